/*
 * Declares Train storage: bulk insert and full delete, a blocking count, and LiveData reads of
 * full rows or trainNameID pairs, filtered by type or matched by search text.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import com.galsavo.brexplorer.model.NewTrainList.Train;
import com.galsavo.brexplorer.model.trainNameID;

import java.util.List;

public interface TrainDao {

    void insert_train_data(Train... trains);

    LiveData<List<Train>> getAllTrain();

    LiveData<List<trainNameID>> getTrainNameIDList();

    LiveData<List<trainNameID>> getTrainNameIDListWithoutGroupBy();

    LiveData<List<trainNameID>> getICTrainNameIDList(String type);

    LiveData<List<Train>> getTrainByNameID(String train);

    int getTrainListCount();

    void deleteAllTrains();

}
