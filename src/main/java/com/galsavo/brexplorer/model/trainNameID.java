package com.galsavo.brexplorer.model;

/**
 * One train picked by name: the row that the trainList queries return with only trainID and
 * trainName selected.
 */
public class trainNameID {
    public String trainID;
    public String trainName;

    public trainNameID(String trainID, String trainName) {
        this.trainID = trainID;
        this.trainName = trainName;
    }
}
