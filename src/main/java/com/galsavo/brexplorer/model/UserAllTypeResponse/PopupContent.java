/*
 * Holds a content ID and a URL, both as text, filled by Gson from the "contentID" and "url" JSON
 * keys; UserResponseModel carries one of these.
 */
package com.galsavo.brexplorer.model.UserAllTypeResponse;

import com.google.gson.annotations.SerializedName;

public class PopupContent {

	@SerializedName("contentID")
	private String contentID;

	@SerializedName("url")
	private String url;

	public String getContentID() {
		return contentID;
	}

	public String getUrl() {
		return url;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
