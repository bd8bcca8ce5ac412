/*
 * Holds one JSON reply listing a train's stations, with Gson filling each field from the key in
 * its @SerializedName. Besides the Station list it carries an error code, message, data type and
 * end index; any key missing from the reply leaves its field null.
 */
package com.galsavo.brexplorer.model.StationsBaseOnTrainIDModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StationsBaseOnTrainIDModel implements Serializable{

	/**
	 * Serializing this object writes out its Station list too, so Station must stay Serializable.
	 */
	private final static long serialVersionUID = 5757954498618395449L;
	@SerializedName("currentEndIndex")
    private Integer currentEndIndex;
	
	@SerializedName("dataType")
    private String dataType;
	
	@SerializedName("errorCode")
    private Integer errorCode;
	
	@SerializedName("message")
    private String message;
	
	/**
	 * Stays null, not empty, when the reply has no "stations" key, so callers must check before
	 * iterating.
	 */
	@SerializedName("stations")
    private List<Station> stations = null;

	public StationsBaseOnTrainIDModel() {
	}

	/**
	 * Sets every field but message, which stays null until setMessage is called.
	 */
	public StationsBaseOnTrainIDModel(List<Station> stations,Integer currentEndIndex, Integer errorCode,
			String dataType) {
		this.stations = stations;
		this.currentEndIndex = currentEndIndex;
		this.errorCode = errorCode;
		this.dataType = dataType;
	}

	

	public Integer getCurrentEndIndex() {
		return currentEndIndex;
	}

	public String getDataType() {
		return dataType;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}

	public List<Station> getStations() {
		return stations;
	}

	public void setCurrentEndIndex(Integer currentEndIndex) {
		this.currentEndIndex = currentEndIndex;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStations(List<Station> stations) {
		this.stations = stations;
	}


	
}
