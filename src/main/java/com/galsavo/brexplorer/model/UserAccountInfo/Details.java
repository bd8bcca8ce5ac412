/*
 * Gson fills the three fields from the JSON keys named in @SerializedName. With no setters, they
 * change only through deserialization, and a key missing from the response leaves its getter
 * returning null.
 */
package com.galsavo.brexplorer.model.UserAccountInfo;

import com.google.gson.annotations.SerializedName;

/**
 * The account's contact details as getUserDetails returns them.
 */
public class Details {

    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("nid")
    private String nid;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getNid() {
        return nid;
    }

}
