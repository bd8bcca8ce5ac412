/*
 * Holds one balance reply: an error code and a nested UserResponseBalanceInfoModel that Gson
 * builds from the "info" object.
 */
package com.galsavo.brexplorer.model.UserAllTypeResponse;

import com.google.gson.annotations.SerializedName;

public class UserResponseBalanceModel {
	private  static final long serialVersionUID = 1989655848903183961L;

	@SerializedName("errorCode")
	private String errorCode;
	
	/**
	 * Null when the reply has no "info" object, so check it before reading phone or balance.
	 */
	@SerializedName("info")
	private UserResponseBalanceInfoModel info;

	public UserResponseBalanceModel() {
	}

	public UserResponseBalanceModel(String errorCode,
			UserResponseBalanceInfoModel info) {
		this.errorCode = errorCode;
		this.info = info;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public UserResponseBalanceInfoModel getInfo() {
		return info;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setInfo(UserResponseBalanceInfoModel info) {
		this.info = info;
	}

	


}
