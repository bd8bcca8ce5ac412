/*
 * Declares bulk insert, LiveData list, blocking count and full delete for Station rows.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import com.galsavo.brexplorer.model.StationList.Station;

import java.util.List;

public interface StationDao {

    void insert_station_data(Station... station);

    LiveData<List<Station>> getAllStation();

    int getStationListCount();

    void deleteAllStations();

}
