/*
 * Holds one stop of a train's route, filled by Gson from the JSON key named in each
 * @SerializedName; StationsBaseOnTrainIDModel keeps a list of these. Time and coordinates stay as
 * text, so callers must parse them before any numeric or time use.
 */
package com.galsavo.brexplorer.model.StationsBaseOnTrainIDModel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Station implements Serializable{
	
	/**
	 * Fixed version for Java serialization; changing it makes stations serialized under the old
	 * value unreadable.
	 */
	private final static long serialVersionUID = 3399765943916910477L;
	@SerializedName("departTime")
    private String departTime;
	
	@SerializedName("index")
    private Integer index;
	
	@SerializedName("lat")
    private String lat;
	
	@SerializedName("lon")
    private String lon;
	
	@SerializedName("stationName")
    private String stationName;
	
	

	public Station() {
	}

	/**
	 * Arguments come in a different order from the field declarations (index, name, depart time,
	 * lat, lon), so positional callers must follow this order.
	 */
	public Station(Integer index, String stationName, String departTime, String lat,
			String lon) {
		this.index = index;
		this.stationName = stationName;
		this.departTime = departTime;
		this.lat = lat;
		this.lon = lon;
	}

	

	public String getDepartTime() {
		return departTime;
	}

	public Integer getIndex() {
		return index;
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

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public void setIndex(Integer index) {
		this.index = index;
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
