package com.galsavo.brexplorer.model.SpecificTrainInfoModel;

import u7.b_2;

/**
 * Every field is a raw String. timeStamp is not parsed and locationURL is not checked here, so any
 * text, empty or null, passes through.
 */
public class Info {
    @b_2("locationURL")
    private String locationURL;
    @b_2("message")
    private String message;
    @b_2("phone")
    private String phone;
    @b_2("timeStamp")
    private String timeStamp;
    @b_2("txID")
    private String txID;

    public String getLocationURL() {
        return locationURL;
    }

    public void setLocationURL(String locationURL) {
        this.locationURL = locationURL;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTxID() {
        return txID;
    }

    public void setTxID(String txID) {
        this.txID = txID;
    }

}
