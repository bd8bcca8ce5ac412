package com.galsavo.brexplorer.model.UserAccountInfo;

import com.google.gson.annotations.SerializedName;

/**
 * errorCode is a String here, whereas TrainList and TransactionHistoryModel hold it as an Integer,
 * so compare codes accordingly.
 */
public class UserAccountInfo {

	/**
	 * Earned points and remaining requests of the user.
	 */
	@SerializedName("accountInfo")
	private AccountInfo accountInfo;

	@SerializedName("details")
	private Details details;

	/**
	 * Error Message describing the error information of API.
	 */
	@SerializedName("message")
	private String message;

	/**
	 * Error code returned by API.
	 */
	@SerializedName("errorCode")
	private String errorCode;

	/**
	 * accountInfo and details stay null when not set, so check them before reading their fields.
	 */
	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

	public Details getDetails() {
		return details;
	}

	/**
	 * Error Message describing the error information of API.
	 */
	public String getMessage() {
		return message;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setAccountInfo(AccountInfo accountInfo) {
		this.accountInfo = accountInfo;
	}

	public void setDetails(Details details) {
		this.details = details;
	}

	/**
	 * Error message describing the error information of API.
	 *
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Error code returned by API.
	 *
	 * @param errorCode
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

}
