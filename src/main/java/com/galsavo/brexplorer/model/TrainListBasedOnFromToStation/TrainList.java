package com.galsavo.brexplorer.model.TrainListBasedOnFromToStation;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Response containing the trains running between two stations.
 */
public class TrainList {

	@SerializedName("dataType")
	private String dataType;

	/**
	 * This is an Integer here, while UserAccountInfo and the UserAllTypeResponse classes hold
	 * errorCode as a String.
	 */
	@SerializedName("errorCode")
	private Integer errorCode;

	/**
	 * Error Message describing the error information of API.
	 */
	@SerializedName("message")
	private String message;

	/**
	 * List of "Train" objects (all trains according to From and To Station).
	 */
	@SerializedName("trains")
	private List<Train> trains = null;

	public String getDataType() {
		return dataType;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Returns null, not an empty list, when no trains were set, so check before iterating.
	 */
	public List<Train> getTrains() {
		return trains;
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

	public void setTrains(List<Train> trains) {
		this.trains = trains;
	}

}
