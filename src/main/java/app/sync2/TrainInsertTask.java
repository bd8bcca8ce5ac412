/*
 * Stores one parsed train page on a background thread, then either requests the next page or, when
 * the page ends on the last row, saves the version and total row count.
 */
package app.sync2;

import com.galsavo.brexplorer.model.NewTrainList.Model;

import prefs.PreferenceStore;

public class TrainInsertTask implements Runnable {
    public final TrainListCallback callback;
    public final Model model;

    public TrainInsertTask(TrainListCallback callback, Model model) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void run() {

        for (int i = 0; i < model.getTrains().size(); i++) {
            callback.repository.trainDao.insert_train_data(model.getTrains().get(i));
        }

        // Request the next page until the last row has been received
        if (model.getCurrentEndIndex() < model.getTotalDBRows()-1) {
            // The following pages are fixed at 25 rows. For example, with 60 rows a page from 0
            // ends at 24 < 59, so the next starts at 25. A page ending at 59 saves instead.
            callback.repository.trainList(callback.indexStart + callback.numberOfData, 25, callback.versionNo);
        }
        if (model.getCurrentEndIndex() == model.getTotalDBRows() - 1) {
            PreferenceStore.putString("ApiVersionTrain", callback.versionNo);
            PreferenceStore.putString("totalTrainDBRows", model.getTotalDBRows().toString());
        }
    }
}
