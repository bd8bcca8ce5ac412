/*
 * Describes one station entry with its index, name, coordinates and stop flag, read by Gson from
 * the annotated keys and usable with Java serialization under a pinned version id.
 */
package com.galsavo.brexplorer.model.StationList;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Station implements Serializable {

    private final static long serialVersionUID = -4931939692238945286L;
    @SerializedName("index")
    private Integer index;
    @SerializedName("stationName")
    private String stationName;
    /**
     * Held as text, as lon is. Double.parseDouble on it throws NumberFormatException when the text
     * is not numeric and NullPointerException when it is null.
     */
    @SerializedName("lat")
    private String lat;
    @SerializedName("lon")
    private String lon;
    /**
     * This is a String, not a boolean, so code must compare its text rather than test it directly.
     */
    @SerializedName("isStop")
    private String isStop;

    public Station(Integer index, String stationName, String lat, String lon, String isStop) {
        super();
        this.index = index;
        this.stationName = stationName;
        this.lat = lat;
        this.lon = lon;
        this.isStop = isStop;
    }

    public Integer getIndex() {
        return index;
    }

    public String getIsStop() {
        return isStop;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getStationName() {
        return stationName;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setIsStop(String isStop) {
        this.isStop = isStop;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }


}
