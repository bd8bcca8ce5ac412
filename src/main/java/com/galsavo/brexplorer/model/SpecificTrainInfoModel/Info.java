/*
 * Carries the detail record nested in a SpecificTrainInfoModel reply: a location link, a message,
 * a phone value, a timestamp and a transaction id, each read by Gson from its annotated JSON key.
 */
package com.galsavo.brexplorer.model.SpecificTrainInfoModel;

import com.google.gson.annotations.SerializedName;

public class Info {
    /**
     * Stored as a plain String and not checked to be a well-formed URL.
     */
    @SerializedName("locationURL")
    private String locationURL;
    @SerializedName("message")
    private String message;
    @SerializedName("phone")
    private String phone;
    /**
     * Kept as text exactly as sent, so any date parsing is left to callers.
     */
    @SerializedName("timeStamp")
    private String timeStamp;
    @SerializedName("txID")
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
