/*
 * Holds a page of notifications that Gson decodes from JSON, plus paging counters, a total
 * notification count, a message and an error code. Each field maps to its annotated key, and any
 * key missing from the reply leaves its field null.
 */
package com.galsavo.brexplorer.model.NotificationModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class NotificationModel {
    @SerializedName("currentEndIndex")
    private Integer currentEndIndex;
    /**
     * Unlike the Integer error codes in the train and station models, this one is a String.
     * Comparing it with a number needs a parse or a text comparison, and equals against an Integer
     * is always false.
     */
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("message")
    private String message;
    @SerializedName("notifications")
    private List<Notification> notifications = null;
    @SerializedName("totalDBRows")
    private Integer totalDBRows;
    @SerializedName("totalNotifications")
    private Integer totalNotifications;

    public Integer getCurrentEndIndex() {
        return currentEndIndex;
    }

    public void setCurrentEndIndex(Integer currentEndIndex) {
        this.currentEndIndex = currentEndIndex;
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

    public List<Notification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }

    public Integer getTotalDBRows() {
        return totalDBRows;
    }

    public void setTotalDBRows(Integer totalDBRows) {
        this.totalDBRows = totalDBRows;
    }

    public Integer getTotalNotifications() {
        return totalNotifications;
    }

    public void setTotalNotifications(Integer totalNotifications) {
        this.totalNotifications = totalNotifications;
    }


}
