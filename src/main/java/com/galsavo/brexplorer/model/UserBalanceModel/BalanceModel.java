/*
 * Holds a balance response that Gson fills from JSON: an error code, a message, a list of Package
 * entries and a total package count, each field mapped by @SerializedName to the JSON key of the
 * same name. It implements Serializable so a whole instance, list included, can go through Java
 * serialization.
 */
package com.galsavo.brexplorer.model.UserBalanceModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BalanceModel implements Serializable {

    /**
     * Fixed so serialized copies stay readable as long as the fields stay compatible; changing it
     * makes older serialized data fail to load.
     */
    private static final long serialVersionUID = 5245718529561671241L;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("message")
    private String message;
    @SerializedName("packages")
    private List<Package> packages = null;
    @SerializedName("totalPackage")
    private Integer totalPackage;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public Integer getTotalPackage() {
        return totalPackage;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

    public void setTotalPackage(Integer totalPackage) {
        this.totalPackage = totalPackage;
    }
}
