package com.galsavo.brexplorer.model.TransactionHistoryModel;

import u7.b_2;

/**
 * packagePrice is text, so parse it before doing arithmetic. Using + on Strings concatenates
 * instead of adding.
 */
public class Package {

	@b_2("date")
	private String date;

	/**
	 * id and the count fields may be null, and unboxing them to int throws NullPointerException.
	 */
	@b_2("id")
	private Integer id;

	@b_2("numberOfDays")
	private Integer numberOfDays;

	@b_2("numberOfRequests")
	private Integer numberOfRequests;

	@b_2("packagePrice")
	private String packagePrice;

	@b_2("title")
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
