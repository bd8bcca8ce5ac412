/*
 * Holds one train running between a departure and an arrival station, decoded by Gson from a JSON
 * object whose keys match each @SerializedName. It declares no constructor, so Gson builds it
 * through the implicit no-argument one and then fills the fields; keys absent from the JSON leave
 * their fields null. Every value except index stays as text, so callers must parse the times
 * themselves.
 */
package com.galsavo.brexplorer.model.TrainListBasedOnFromToStation;

import com.google.gson.annotations.SerializedName;

public class Train {

	@SerializedName("arrivalStation")
	private String arrivalStation;

	@SerializedName("arrivalTime")
	private String arrivalTime;

	@SerializedName("departStation")
	private String departStation;

	@SerializedName("departTime")
	private String departTime;

	/**
	 * Boxed Integer, so it is null rather than zero when the key is missing, and unboxing it to
	 * int then throws NullPointerException.
	 */
	@SerializedName("index")
	private Integer index;

	@SerializedName("offDay")
	private String offDay;

	@SerializedName("trainID")
	private String trainID;

	@SerializedName("trainName")
	private String trainName;

	@SerializedName("type")
	private String type;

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
