/*
 * Carries one page of train listings that Gson decodes from JSON, together with paging counters,
 * an error code and a data type label. Gson fills the fields by their annotated keys through the
 * empty constructor, while the full constructor lets code build a page directly. It implements
 * Serializable, so it can go through Java serialization along with its Train entries.
 */
package com.galsavo.brexplorer.model.NewTrainList;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * No serialVersionUID is declared, so Java derives one from the class members, and adding or
 * changing fields changes it.
 */
public class Model implements Serializable {

    @SerializedName("trains")
    private List<Train> trains = null;
    @SerializedName("currentEndIndex")
    private Integer currentEndIndex;
    @SerializedName("totalDBRows")
    private Integer totalDBRows;
    @SerializedName("errorCode")
    private Integer errorCode;
    @SerializedName("dataType")
    private String dataType;

    public Model() {
    }

    public Model(List<Train> trains, Integer currentEndIndex, Integer totalDBRows, Integer errorCode, String dataType) {
        super();
        this.trains = trains;
        this.currentEndIndex = currentEndIndex;
        this.totalDBRows = totalDBRows;
        this.errorCode = errorCode;
        this.dataType = dataType;
    }

    public Integer getCurrentEndIndex() {
        return currentEndIndex;
    }

    public String getDataType() {
        return dataType;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public Integer getTotalDBRows() {
        return totalDBRows;
    }

    public List<Train> getTrains() {
        return trains;
    }

    public void setCurrentEndIndex(Integer currentEndIndex) {
        this.currentEndIndex = currentEndIndex;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setTotalDBRows(Integer totalDBRows) {
        this.totalDBRows = totalDBRows;
    }

    public void setTrains(List<Train> trains) {
        this.trains = trains;
    }


}
