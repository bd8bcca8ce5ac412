/*
 * Holds one user-related JSON reply, with Gson filling each field from the key in its
 * @SerializedName, including a nested PopupContent and a list of FaqListModel entries. Every
 * scalar field is a String, even isPhysician and hasNotification, so callers compare text rather
 * than booleans or numbers. Besides the no-argument constructor, three constructors set growing
 * subsets: error code and message, then uID, then OTP; every field they skip stays null, as does
 * any field whose key the reply lacks.
 */
package com.galsavo.brexplorer.model.UserAllTypeResponse;

import com.galsavo.brexplorer.model.FaqListModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserResponseModel implements Serializable {


	@SerializedName("deviceID")
	private String deviceID;
	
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
	
	@SerializedName("uID")
	private String uID;
	
	@SerializedName("uNID")
	private String uNID;
	
	/**
	 * The JSON key is upper-case "OTP" and Gson matches it exactly, so a reply using a lower-case
	 * key would leave this null.
	 */
	@SerializedName("OTP")
	private String OTP;
	
	@SerializedName("isPhysician")
	private String isPhysician;
	
	@SerializedName("hasNotification")
	private String hasNotification;
	
	@SerializedName("supportContact")
	private String supportContact;
	
	@SerializedName("uEmail")
	private String uEmail;
	
	/**
	 * Kept as a string, so comparing versions here is a text comparison unless callers parse it.
	 */
	@SerializedName("faqVersion")
	private String faqVersion;
	
	@SerializedName("refCode")
	private String refCode;
	
	@SerializedName("refNumOfRequest")
	private String refNumOfRequest;
	
	@SerializedName("status")
    private String status;
	
	@SerializedName("popupContent")
	private PopupContent popupContent;
	
	/**
	 * Null rather than empty when the reply has no "list" key; otherwise Gson builds one
	 * FaqListModel per array item.
	 */
	@SerializedName("list")
	private List<FaqListModel> list = null;
	
	public UserResponseModel() {
	}

	/**
	 * Sets only error code and message, leaving every other field null.
	 */
	public UserResponseModel(String errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	/**
	 * Adds uID on top of the two-argument form.
	 */
	public UserResponseModel(String errorCode, String message, String uID) {
		this.errorCode = errorCode;
		this.message = message;
		this.uID = uID;
	}

	/**
	 * Adds OTP after uID; argument order is error code, message, uID, OTP.
	 */
	public UserResponseModel(String errorCode, String message, String uID,
			String OTP) {
		this.errorCode = errorCode;
		this.message = message;
		this.uID = uID;
		this.OTP = OTP;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getFaqVersion() {
		return faqVersion;
	}

	public String getHasNotification() {
		return hasNotification;
	}

	public String getIsPhysician() {
		return isPhysician;
	}

	public List<FaqListModel> getList() {
		return list;
	}

	public String getMessage() {
		return message;
	}

	public String getOTP() {
		return OTP;
	}

	public PopupContent getPopupContent() {
		return popupContent;
	}

	public String getRefCode() {
		return refCode;
	}

	public String getRefNumOfRequest() {
		return refNumOfRequest;
	}

	public String getStatus() {
		return status;
	}

	public String getSupportContact() {
		return supportContact;
	}

	/**
	 * Accessor names keep the field's lowercase leading letter (getuEmail, getuID, getuNID and
	 * their setters), so search for them by that spelling.
	 */
	public String getuEmail() {
		return uEmail;
	}

	public String getuID() {
		return uID;
	}

	public String getuNID() {
		return uNID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setFaqVersion(String faqVersion) {
		this.faqVersion = faqVersion;
	}

	public void setHasNotification(String hasNotification) {
		this.hasNotification = hasNotification;
	}

	public void setIsPhysician(String isPhysician) {
		this.isPhysician = isPhysician;
	}

	public void setList(List<FaqListModel> list) {
		this.list = list;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOTP(String OTP) {
		this.OTP = OTP;
	}

	public void setPopupContent(PopupContent popupContent) {
		this.popupContent = popupContent;
	}

	public void setRefCode(String refCode) {
		this.refCode = refCode;
	}

	public void setRefNumOfRequest(String refNumOfRequest) {
		this.refNumOfRequest = refNumOfRequest;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSupportContact(String supportContact) {
		this.supportContact = supportContact;
	}

	public void setuEmail(String uEmail) {
		this.uEmail = uEmail;
	}

	public void setuID(String uID) {
		this.uID = uID;
	}

	public void setuNID(String uNID) {
		this.uNID = uNID;
	}

}
