/*
 * Describes one package entry (its id, title, description, price, total request count and
 * validity), as Gson reads it from the annotated JSON keys. All six values are Strings taken as
 * sent, and the class only stores and returns them.
 */
package com.galsavo.brexplorer.model.PackageCustomPackageModel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Inside this Java package the simple name Package refers to this class rather than
 * java.lang.Package, so code here that needs the latter must use its full name.
 */
public class Package implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to load.
     */
    private final static long serialVersionUID = -5957029545830205855L;
    @SerializedName("description")
    private String description;
    @SerializedName("id")
    private String id;
    @SerializedName("packagePrice")
    private String packagePrice;
    @SerializedName("title")
    private String title;
    @SerializedName("totalRequest")
    private String totalRequest;
    @SerializedName("validity")
    private String validity;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalRequest() {
        return totalRequest;
    }

    public void setTotalRequest(String totalRequest) {
        this.totalRequest = totalRequest;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }


}
