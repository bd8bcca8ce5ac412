package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.dao.TrainDao;

import com.galsavo.brexplorer.db.database_init;
import com.galsavo.brexplorer.model.NewTrainList.Train;
import com.galsavo.brexplorer.model.trainNameID;

import java.util.List;

/** The screens' view of the trainList table. */
public class TrainViewModel extends AndroidViewModel {
    private final TrainDao trainDao;

    public TrainViewModel(@NonNull Application application) {
        super(application);
        trainDao = database_init.getInstance(application).trainListDao();
    }

    /** One row per train name. */
    public LiveData<List<Train>> getLiveTrainList() {
        return trainDao.getAllTrain();
    }

    public LiveData<List<trainNameID>> getTrainNameIDList() {
        return trainDao.getTrainNameIDList();
    }

    public LiveData<List<trainNameID>> getTrainNameIDListWithoutGroupByName() {
        return trainDao.getTrainNameIDListWithoutGroupBy();
    }

    public LiveData<List<trainNameID>> getICTrainNameIDList(String type) {
        return trainDao.getICTrainNameIDList(type);
    }

    /** The trains whose name contains, or whose ID is, the given text. */
    public LiveData<List<Train>> getAllTrainByNameIDList(String train) {
        return trainDao.getTrainByNameID(train);
    }

    /** Blocking: call it off the main thread. */
    public int getTrainListCount() {
        return trainDao.getTrainListCount();
    }
}
