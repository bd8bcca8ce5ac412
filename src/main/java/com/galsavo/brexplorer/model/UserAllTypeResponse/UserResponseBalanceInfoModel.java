/*
 * Holds a phone number, balance and last recharge value, all as text, filled by Gson from matching
 * JSON keys; UserResponseBalanceModel wraps one under its "info" key. Balance is a string, so any
 * sum or comparison must parse it first.
 */
package com.galsavo.brexplorer.model.UserAllTypeResponse;

import com.google.gson.annotations.SerializedName;

public class UserResponseBalanceInfoModel {
	private  static final long serialVersionUID = -1734384128803683489L;
	@SerializedName("phone")
	private String phone;
	
	@SerializedName("balance")
	private String balance;
	
	@SerializedName("lastRecharge")
	private String lastRecharge;
	public UserResponseBalanceInfoModel() {
	}
	/**
	 * Parameter order is phone, balance, lastRecharge.
	 */
	public UserResponseBalanceInfoModel(String phone, String balance,
			String lastRecharge) {
		this.phone = phone;
		this.balance = balance;
		this.lastRecharge = lastRecharge;
	}
	public String getBalance() {
		return balance;
	}
	public String getLastRecharge() {
		return lastRecharge;
	}
	public String getPhone() {
		return phone;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setLastRecharge(String lastRecharge) {
		this.lastRecharge = lastRecharge;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}


}
