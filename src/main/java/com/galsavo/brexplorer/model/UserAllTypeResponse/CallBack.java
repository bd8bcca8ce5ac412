/*
 * Holds the data and url strings that Gson fills from JSON keys of the same names, exposing
 * getters only.
 */
package com.galsavo.brexplorer.model.UserAllTypeResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CallBack implements Serializable {

    @SerializedName("data")

    @Expose
    private String data;

    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Returns null when the parsed JSON had no data key.
     */
    public String getData() {
        return data;
    }


    public String getUrl() {
        return url;
    }

}
