/*
 * Gson model for a single string field, forcePopup. @Expose only matters when the Gson instance
 * excludes fields that lack the annotation.
 */
package com.galsavo.brexplorer.model.ApiVersionUpdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Common {
    @SerializedName("forcePopup")
    @Expose
    private String forcePopup;

    public String getForcePopup() {
        return forcePopup;
    }

    public void setForcePopup(String forcePopup) {
        this.forcePopup = forcePopup;
    }
}
