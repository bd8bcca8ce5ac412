/*
 * Holds the JSON reply of a version check, mapped by Gson through the SerializedName keys: an App
 * part and a Db part beside a data type string and an error code.
 */
package com.galsavo.brexplorer.model.ApiVersionUpdate;

import com.google.gson.annotations.SerializedName;

public class ApiVersionUpdateModel {

    @SerializedName("app")
    private App app;

    @SerializedName("dataType")
    private String dataType;

    @SerializedName("db")
    private Db db;

    /**
     * Boxed, so it stays null when the reply omits the key, and unboxing it to int then throws
     * NullPointerException.
     */
    @SerializedName("errorCode")
    private Integer errorCode;


    public App getApp() {
        return app;
    }

    public String getDataType() {
        return dataType;
    }


    public Db getDb() {
        return db;
    }

    public Integer getErrorCode() {
        return errorCode;
    }


    public void setApp(App app) {
        this.app = app;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDb(Db db) {
        this.db = db;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }


}
