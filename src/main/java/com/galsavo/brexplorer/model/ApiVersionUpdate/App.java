/*
 * Gson target for the "app" object of the version reply, carrying a version string and its release
 * note text exactly as received, with no parsing or comparison here.
 */
package com.galsavo.brexplorer.model.ApiVersionUpdate;

import com.google.gson.annotations.SerializedName;

public class App {

    @SerializedName("releaseNote")
    private String releaseNote;

    @SerializedName("version")
    private String version;


    public String getReleaseNote() {
        return releaseNote;
    }

    public String getVersion() {
        return version;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
