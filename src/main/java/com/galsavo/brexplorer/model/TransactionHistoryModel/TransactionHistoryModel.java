/*
 * Holds one JSON reply carrying a list of Package entries along with an error code, message, data
 * type, an end index and a row total, each filled by Gson from the key in its @SerializedName;
 * missing keys leave their fields null.
 */
package com.galsavo.brexplorer.model.TransactionHistoryModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TransactionHistoryModel {

	@SerializedName("currentEndIndex")
	private Integer currentEndIndex;

	@SerializedName("dataType")
	private String dataType;

	@SerializedName("errorCode")
	private Integer errorCode;

	@SerializedName("message")
	private String message;

	/**
	 * Null rather than empty when the reply has no "packages" key, so check before iterating.
	 */
	@SerializedName("packages")
	private List<Package> packages = null;

	/**
	 * Boxed like the other counters, so it is null if absent, and unboxing it then throws.
	 */
	@SerializedName("totalDBRows")
	private Integer totalDBRows;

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

	public List<Package> getPackages() {
		return packages;
	}

	public Integer getTotalDBRows() {
		return totalDBRows;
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

	public void setPackages(List<Package> packages) {
		this.packages = packages;
	}

	public void setTotalDBRows(Integer totalDBRows) {
		this.totalDBRows = totalDBRows;
	}

}
