/*
 * Bundles a reply that lists standard packages and custom packages side by side, with a count for
 * each, a message and an error code, all decoded by Gson from the annotated JSON keys. The lists
 * and their counts are separate fields that nothing here keeps in step, so totalPackage need not
 * equal the size of packages.
 */
package com.galsavo.brexplorer.model.PackageCustomPackageModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PackageCustomPackageModel implements Serializable {
    /**
     * Pinned version id for Java serialization; writing the object also requires every element in
     * both lists to be serializable.
     */
    private final static long serialVersionUID = 2897997523193173962L;
    /**
     * This is null, not empty, when the key is absent, so callers that iterate it must check for
     * null first.
     */
    @SerializedName("customPackages")
    private List<CustomPackage> customPackages = null;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("message")
    private String message;
    @SerializedName("packages")
    private List<Package> packages = null;
    @SerializedName("totalCustomPackage")
    private Integer totalCustomPackage;
    @SerializedName("totalPackage")
    private Integer totalPackage;

    public List<CustomPackage> getCustomPackages() {
        return customPackages;
    }

    public void setCustomPackages(List<CustomPackage> customPackages) {
        this.customPackages = customPackages;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

    public Integer getTotalCustomPackage() {
        return totalCustomPackage;
    }

    public void setTotalCustomPackage(Integer totalCustomPackage) {
        this.totalCustomPackage = totalCustomPackage;
    }

    public Integer getTotalPackage() {
        return totalPackage;
    }

    public void setTotalPackage(Integer totalPackage) {
        this.totalPackage = totalPackage;
    }


}
