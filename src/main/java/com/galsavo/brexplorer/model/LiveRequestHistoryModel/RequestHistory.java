package com.galsavo.brexplorer.model.LiveRequestHistoryModel;

import com.google.gson.annotations.SerializedName;

/**
 * One live-location request the user made: the train, the location text it got and when.
 */
public class RequestHistory {

    @SerializedName("trainName")
    private String trainName;
    @SerializedName("content")
    private String content;
    @SerializedName("dateTime")
    private String dateTime;

    public String getTrainName() {
        return trainName;
    }

    public String getContent() {
        return content;
    }

    public String getDateTime() {
        return dateTime;
    }

}
