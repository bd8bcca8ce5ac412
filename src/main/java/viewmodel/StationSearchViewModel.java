package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.dao.StationDao;

import com.galsavo.brexplorer.db.database_init;
import com.galsavo.brexplorer.model.StationList.Station;

import java.util.List;

/** The screens' view of the stationList table. */
public class StationSearchViewModel extends AndroidViewModel {
    private final StationDao stationDao;

    public StationSearchViewModel(@NonNull Application application) {
        super(application);
        stationDao = database_init.getInstance(application).stationListDao();
    }

    /** All stations by name. */
    public LiveData<List<Station>> getListLiveStationList() {
        return stationDao.getAllStation();
    }

    /** Blocking: call it off the main thread. */
    public int getStationListCount() {
        return stationDao.getStationListCount();
    }
}
