/*
 * Wraps a reply that holds an error code and one nested Info record, both filled by Gson from the
 * annotated JSON keys; either one is null when its key is missing.
 */
package com.galsavo.brexplorer.model.SpecificTrainInfoModel;

import com.google.gson.annotations.SerializedName;

public class SpecificTrainInfoModel {
    @SerializedName("errorCode")
    private Integer errorCode;
    @SerializedName("info")
    private Info info;

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }


}
