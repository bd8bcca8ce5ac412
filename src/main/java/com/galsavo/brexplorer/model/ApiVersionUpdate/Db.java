/*
 * Gson target for the "db" object of the version reply, with four string fields keyed faqList,
 * slideText, stationList and trainList.
 */
package com.galsavo.brexplorer.model.ApiVersionUpdate;

import com.google.gson.annotations.SerializedName;

public class Db {

    /**
     * Each field is typed as String, so its key must hold a JSON string or number. A nested array
     * or object there makes Gson throw, and an absent key leaves null.
     */
    @SerializedName("faqList")
    private String faqList;

    @SerializedName("slideText")
    private String slideText;


    @SerializedName("stationList")
    private String stationList;


    @SerializedName("trainList")
    private String trainList;


    public String getFaqList() {
        return faqList;
    }

    public String getSlideText() {
        return slideText;
    }

    public String getStationList() {
        return stationList;
    }

    public String getTrainList() {
        return trainList;
    }

    public void setFaqList(String faqList) {
        this.faqList = faqList;
    }

    public void setSlideText(String slideText) {
        this.slideText = slideText;
    }

    public void setStationList(String stationList) {
        this.stationList = stationList;
    }

    public void setTrainList(String trainList) {
        this.trainList = trainList;
    }
}
