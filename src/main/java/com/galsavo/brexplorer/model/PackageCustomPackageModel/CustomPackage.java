package com.galsavo.brexplorer.model.PackageCustomPackageModel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * A price band for custom packages: a request count from rangeStart to rangeEnd costs
 * pricePerRequest each, less discount percent. All numbers arrive as integer text.
 */
public class CustomPackage implements Serializable {

    private final static long serialVersionUID = 4127730585914381203L;
    @SerializedName("id")
    private String id;
    @SerializedName("rangeStart")
    private String rangeStart;
    @SerializedName("rangeEnd")
    private String rangeEnd;
    @SerializedName("discount")
    private String discount;
    @SerializedName("pricePerRequest")
    private String pricePerRequest;
    @SerializedName("description")
    private String description;

    public String getId() {
        return id;
    }

    public String getRangeStart() {
        return rangeStart;
    }

    public String getRangeEnd() {
        return rangeEnd;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPricePerRequest() {
        return pricePerRequest;
    }

    public String getDescription() {
        return description;
    }

}
