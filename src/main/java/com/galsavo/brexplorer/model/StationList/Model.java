/*
 * Holds one page of stations that Gson decodes from JSON, with paging counters, an error code and
 * a data type label. It has the same shape as the train listing model, with an empty constructor
 * for Gson and a full one for building pages in code.
 */
package com.galsavo.brexplorer.model.StationList;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Model implements Serializable {

    /**
     * Fixed id for Java serialization; changing it stops older serialized copies from loading.
     */
    private final static long serialVersionUID = -419711370846832551L;
    @SerializedName("stations")
    private List<Station> stations = null;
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

    /**
     * Takes stations first and dataType last, and the three Integer arguments in between can be
     * swapped without any compile error.
     */
    public Model(List<Station> stations, Integer currentEndIndex, Integer totalDBRows, Integer errorCode, String dataType) {
        super();
        this.stations = stations;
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

    public List<Station> getStations() {
        return stations;
    }

    public Integer getTotalDBRows() {
        return totalDBRows;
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

    public void setStations(List<Station> stations) {
        this.stations = stations;
    }

    public void setTotalDBRows(Integer totalDBRows) {
        this.totalDBRows = totalDBRows;
    }


}
