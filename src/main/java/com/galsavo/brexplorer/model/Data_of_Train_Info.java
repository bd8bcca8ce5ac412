/*
 * Plain holder for one train's timing row: an id, a name, departure and arrival values, a
 * departure window and a zone. All of them are strings with no parsing or checks. It is filled
 * either through the full constructor or through the empty one followed by setters.
 */
package com.galsavo.brexplorer.model;

public class Data_of_Train_Info {
    /**
     * There are no SerializedName annotations, so if Gson fills this class, the JSON keys must
     * match these field names exactly, underscores included.
     */
    private String id,train_name,t_depart,t_arrival,depart_from_time
            ,depart_to_time,t_zone;

    /**
     * Leaves every field null until a setter runs.
     */
    public Data_of_Train_Info(){

    }

    public Data_of_Train_Info(String id, String train_name, String t_depart, String t_arrival,
                              String depart_from_time, String depart_to_time, String t_zone) {
        this.id = id;
        this.train_name = train_name;
        this.t_depart = t_depart;
        this.t_arrival = t_arrival;
        this.depart_from_time = depart_from_time;
        this.depart_to_time = depart_to_time;
        this.t_zone = t_zone;
    }

    public String getDepart_to_time() {
        return depart_to_time;
    }

    public String getId() {
        return id;
    }

    public String getT_arrival() {
        return t_arrival;
    }

    public String getTrain_name() {
        return train_name;
    }

    /**
     * Accessor names mix casing (getdepart_from_time, gett_depart and gett_zone beside
     * getT_arrival), so callers must use each name exactly as written.
     */
    public String getdepart_from_time() {
        return depart_from_time;
    }

    public String gett_depart() {
        return t_depart;
    }

    public String gett_zone() {
        return t_zone;
    }

    public void setDepart_to_time(String depart_to_time) {
        this.depart_to_time = depart_to_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setT_arrival(String t_arrival) {
        this.t_arrival = t_arrival;
    }

    public void setTrain_name(String train_name) {
        this.train_name = train_name;
    }

    public void setdepart_from_time(String depart_from_time) {
        this.depart_from_time = depart_from_time;
    }

    public void sett_depart(String t_depart) {
        this.t_depart = t_depart;
    }

    public void sett_zone(String t_zone) {
        this.t_zone = t_zone;
    }
}
