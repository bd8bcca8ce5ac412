/*
 * Maps a JSON object's id, name and url keys onto fields renamed contentID and contentName; Gson
 * fills them on parsing, and the setters allow later changes.
 */
package com.galsavo.brexplorer.model.UserAllTypeResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentUrl{



	/**
	 * Gson reads this from the JSON key id, not from the field name.
	 */
	@SerializedName("id")
	@Expose
	private String contentID;

	@SerializedName("name")
	@Expose
	private String contentName;

	@SerializedName("url")
	@Expose
	private String url;


	public String getContentID() {
		return contentID;
	}

	public String getContentName() {
		return contentName;
	}

	public String getUrl() {
		return url;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
