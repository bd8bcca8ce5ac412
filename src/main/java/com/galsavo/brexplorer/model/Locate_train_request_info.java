/*
 * Carries one train-location request record: request and train ids, a message, a status and a
 * date. All five are plain strings, set through the constructor or the setters.
 */
package com.galsavo.brexplorer.model;

public class Locate_train_request_info {
    private String request_id,train_no,messege;
    private String status;
    private String pDate;
    /**
     * There is no no-argument constructor, so each caller must supply all five values in this
     * order; any of them may be null.
     */
    public Locate_train_request_info(String request_id, String train_no, String messege, String status, String pDate) {
        this.request_id = request_id;
        this.train_no = train_no;
        this.messege = messege;
        this.status = status;
        this.pDate = pDate;
    }

    public String getMessege() {
        return messege;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTrain_no() {
        return train_no;
    }

    /**
     * The getter keeps the field's lowercase p, so it is named getpDate rather than getPDate.
     */
    public String getpDate() {
        return pDate;
    }

    public void setMessege(String messege) {
        this.messege = messege;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTrain_no(String train_no) {
        this.train_no = train_no;
    }

    public void setpDate(String pDate) {
        this.pDate = pDate;
    }
}
