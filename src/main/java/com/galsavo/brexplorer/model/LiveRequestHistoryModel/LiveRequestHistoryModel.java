/*
 * Holds one page of request-history results that Gson decodes from a JSON reply, along with the
 * paging counters and status fields that come with it. Each field is filled from the JSON key
 * named in its annotation, and a key missing from the reply leaves its field null. The class has
 * no logic beyond plain accessors.
 */
package com.galsavo.brexplorer.model.LiveRequestHistoryModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LiveRequestHistoryModel {

    /**
     * This is a boxed Integer, so a missing key leaves it null, and unboxing it into an int then
     * throws a NullPointerException.
     */
    @SerializedName("currentEndIndex")
    private Integer currentEndIndex;
    @SerializedName("dataType")
    private String dataType;
    @SerializedName("errorCode")
    private Integer errorCode;
    @SerializedName("message")
    private String message;
    @SerializedName("requestHistory")
    private List<RequestHistory> requestHistory = null;
    @SerializedName("totalDBRows")
    private Integer totalDBRows;

    public Integer getCurrentEndIndex() {
        return currentEndIndex;
    }

    public void setCurrentEndIndex(Integer currentEndIndex) {
        this.currentEndIndex = currentEndIndex;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, not a copy, so any change the caller makes to it also shows
     * up in this model.
     */
    public List<RequestHistory> getRequestHistory() {
        return requestHistory;
    }

    public void setRequestHistory(List<RequestHistory> requestHistory) {
        this.requestHistory = requestHistory;
    }

    public Integer getTotalDBRows() {
        return totalDBRows;
    }

    public void setTotalDBRows(Integer totalDBRows) {
        this.totalDBRows = totalDBRows;
    }

}
