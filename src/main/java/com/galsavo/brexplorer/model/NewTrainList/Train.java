/*
 * Describes a single train entry in a listing: its index, ID, name, type, end stations, times and
 * off day, each taken from the JSON key named in its annotation. Every value except the index is
 * kept as raw text, so callers that need times or days as numbers or dates must parse them. The
 * only constructor takes all nine values in declared order.
 */
package com.galsavo.brexplorer.model.NewTrainList;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * The class has no no-argument constructor, so Gson creates instances without running a
 * constructor, and field values come only from the JSON keys that are present.
 */
public class Train implements Serializable {

    @SerializedName("index")
    private Integer index;
    @SerializedName("trainID")
    private String trainID;
    @SerializedName("trainName")
    private String trainName;
    @SerializedName("type")
    private String type;
    @SerializedName("departStation")
    private String departStation;
    @SerializedName("arrivalStation")
    private String arrivalStation;
    /**
     * The time is kept exactly as the text in the reply, and no format is checked here.
     */
    @SerializedName("departTime")
    private String departTime;
    @SerializedName("arrivalTime")
    private String arrivalTime;
    @SerializedName("offDay")
    private String offDay;

    /**
     * The arguments are positional and most are Strings, so swapping two of them, such as
     * departStation and arrivalStation, still compiles and silently stores the wrong values.
     */
    public Train(Integer index, String trainID, String trainName, String type, String departStation, String arrivalStation, String departTime, String arrivalTime, String offDay) {
        super();
        this.index = index;
        this.trainID = trainID;
        this.trainName = trainName;
        this.type = type;
        this.departStation = departStation;
        this.arrivalStation = arrivalStation;
        this.departTime = departTime;
        this.arrivalTime = arrivalTime;
        this.offDay = offDay;
    }

    public String getArrivalStation() {
        return arrivalStation;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getDepartStation() {
        return departStation;
    }

    public String getDepartTime() {
        return departTime;
    }

    public Integer getIndex() {
        return index;
    }

    public String getOffDay() {
        return offDay;
    }

    public String getTrainID() {
        return trainID;
    }

    public String getTrainName() {
        return trainName;
    }

    public String getType() {
        return type;
    }

    public void setArrivalStation(String arrivalStation) {
        this.arrivalStation = arrivalStation;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setDepartStation(String departStation) {
        this.departStation = departStation;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setOffDay(String offDay) {
        this.offDay = offDay;
    }

    public void setTrainID(String trainID) {
        this.trainID = trainID;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public void setType(String type) {
        this.type = type;
    }


}
