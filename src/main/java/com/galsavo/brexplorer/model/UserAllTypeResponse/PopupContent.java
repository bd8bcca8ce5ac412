package com.galsavo.brexplorer.model.UserAllTypeResponse;

import u7.b_2;

/**
 * Both values are plain text, and url is neither checked nor parsed here.
 */
public class PopupContent {

	@b_2("contentID")
	private String contentID;

	@b_2("url")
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
