package com.galsavo.brexplorer.model.NotificationModel;

import com.google.gson.annotations.SerializedName;

/**
 * One notification. A title of "promo" marks a coupon, whose code is in promoCode.
 */
public class Notification {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("date")
    private String date;
    @SerializedName("promoCode")
    private String promoCode;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getPromoCode() {
        return promoCode;
    }

}
