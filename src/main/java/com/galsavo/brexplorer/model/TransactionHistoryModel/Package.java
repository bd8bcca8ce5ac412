/*
 * Holds one package entry of the transaction history, filled by Gson from the JSON key named in
 * each @SerializedName; TransactionHistoryModel keeps a list of these. Inside this Java package
 * the simple name Package means this class and hides java.lang.Package, which must then be written
 * fully qualified.
 */
package com.galsavo.brexplorer.model.TransactionHistoryModel;

import com.google.gson.annotations.SerializedName;

public class Package {

	@SerializedName("date")
	private String date;

	@SerializedName("id")
	private Integer id;

	@SerializedName("numberOfDays")
	private Integer numberOfDays;

	@SerializedName("numberOfRequests")
	private Integer numberOfRequests;

	/**
	 * Price is kept as text, not a number, so arithmetic on it needs parsing first.
	 */
	@SerializedName("packagePrice")
	private String packagePrice;

	@SerializedName("title")
	private String title;

	public String getDate() {
		return date;
	}

	public Integer getId() {
		return id;
	}

	public Integer getNumberOfDays() {
		return numberOfDays;
	}

	public Integer getNumberOfRequests() {
		return numberOfRequests;
	}

	public String getPackagePrice() {
		return packagePrice;
	}

	public String getTitle() {
		return title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setNumberOfDays(Integer numberOfDays) {
		this.numberOfDays = numberOfDays;
	}

	public void setNumberOfRequests(Integer numberOfRequests) {
		this.numberOfRequests = numberOfRequests;
	}

	public void setPackagePrice(String packagePrice) {
		this.packagePrice = packagePrice;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
