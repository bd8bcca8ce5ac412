/*
 * Describes one package entry inside a BalanceModel's packages list, filled by Gson through the
 * @SerializedName keys. Every field is kept as the raw String the JSON holds, including price,
 * remaining requests and expiry date, so no number or date is checked or converted here. It is
 * Serializable so it can travel inside its serialized parent model.
 */
package com.galsavo.brexplorer.model.UserBalanceModel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Package implements Serializable {

    /**
     * Own fixed version id, so this class can be serialized and read back independently of
     * BalanceModel's.
     */
    private static final long serialVersionUID = 2861682217589711388L;
    @SerializedName("description")
    private String description;
    /**
     * Raw text; no date format is checked, so any comparison needs parsing by the caller.
     */
    @SerializedName("expiryDate")
    private String expiryDate;
    @SerializedName("id")
    private String id;
    /**
     * Kept as text: arithmetic needs parsing first, and a missing or non-numeric value makes that
     * parse fail.
     */
    @SerializedName("packagePrice")
    private String packagePrice;
    /**
     * Same as the price: a string that must be parsed before it can be compared or counted down.
     */
    @SerializedName("remainingRequests")
    private String remainingRequests;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;

    public String getDescription() {
        return description;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getId() {
        return id;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    public String getRemainingRequests() {
        return remainingRequests;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
    }

    public void setRemainingRequests(String remainingRequests) {
        this.remainingRequests = remainingRequests;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
