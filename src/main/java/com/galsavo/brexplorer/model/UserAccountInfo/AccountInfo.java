package com.galsavo.brexplorer.model.UserAccountInfo;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {

	/**
	 * Reward points the user has earned.
	 */
	@SerializedName("earnedPoints")
	private Integer earnedPoints;

	/**
	 * Number of requests the user has left.
	 */
	@SerializedName("remainingRequests")
	private String remainingRequests;

	public Integer getEarnedPoints() {
		return earnedPoints;
	}

	/**
	 * Unlike earnedPoints, remainingRequests is a String. Integer.parseInt throws
	 * NumberFormatException on non-numeric text.
	 */
	public String getRemainingRequests() {
		return remainingRequests;
	}

	public void setEarnedPoints(Integer earnedPoints) {
		this.earnedPoints = earnedPoints;
	}

	public void setRemainingRequests(String remainingRequests) {
		this.remainingRequests = remainingRequests;
	}

}
