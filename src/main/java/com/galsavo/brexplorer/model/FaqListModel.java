/*
 * One question-and-answer pair, keyed qtn and ans for Gson, that is also Serializable so whole
 * instances can be written with Java serialization.
 */
package com.galsavo.brexplorer.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing
 * members breaks reading older serialized instances.
 */
public class FaqListModel implements Serializable {

    @SerializedName("qtn")
    private String qtn;

    @SerializedName("ans")
    private String ans;

    public FaqListModel(String qtn, String ans) {
        this.qtn = qtn;
        this.ans = ans;
    }

    public String getAns() {
        return ans;
    }

    public String getQtn() {
        return qtn;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public void setQtn(String qtn) {
        this.qtn = qtn;
    }
}
