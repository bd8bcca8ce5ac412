package com.galsavo.brexplorer.model.LiveRequestHistoryModel;

import java.util.List;

import u7.b_2;

/**
 * Boxed fields here stay null when the key is never set, and unboxing a null Integer to int throws
 * NullPointerException.
 */
public class LiveRequestHistoryModel {

    @b_2("currentEndIndex")
    private Integer currentEndIndex;
    @b_2("dataType")
    private String dataType;
    @b_2("errorCode")
    private Integer errorCode;
    @b_2("message")
    private String message;
    /**
     * Stays null, not empty, until set, so check for null before iterating.
     */
    @b_2("requestHistory")
    private List<RequestHistory> requestHistory = null;
    @b_2("totalDBRows")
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
     * Returns the stored list itself, not a copy, so changes made through it alter this model.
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
