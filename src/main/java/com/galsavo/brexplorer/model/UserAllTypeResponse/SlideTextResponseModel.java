/*
 * Holds one JSON reply with a slide caption and detail text plus an error code and message, all
 * strings that Gson fills from each @SerializedName key. The four-argument constructor lets code
 * build the same reply directly, in the order error code, message, caption, detail text.
 */
package com.galsavo.brexplorer.model.UserAllTypeResponse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class SlideTextResponseModel implements Serializable{
	
	@SerializedName("errorCode")
	private String errorCode;
	
	/**
	 * Error Message describing the error information of API.
	 * 
	 */
	@SerializedName("message")
	private String message;
	
	@SerializedName("slideCaption")
	private String slideCaption;
	
	@SerializedName("slideDetailText")
	private String slideDetailText;

	public SlideTextResponseModel() {
	}

	/**
	 * Every field is set here, so an object built this way has no null fields unless a null is
	 * passed in.
	 */
	public SlideTextResponseModel(String errorCode, String message,
			String slideCaption, String slideDetailText) {
		this.errorCode = errorCode;
		this.message = message;
		this.slideCaption = slideCaption;
		this.slideDetailText = slideDetailText;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}

	public String getSlideCaption() {
		return slideCaption;
	}

	public String getSlideDetailText() {
		return slideDetailText;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSlideCaption(String slideCaption) {
		this.slideCaption = slideCaption;
	}

	public void setSlideDetailText(String slideDetailText) {
		this.slideDetailText = slideDetailText;
	}

}
