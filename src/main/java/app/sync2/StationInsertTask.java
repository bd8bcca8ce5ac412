/*
 * Stores one parsed station page on a background thread, then decides whether to fetch more. While
 * the page ends before the last row, it requests the next page. When it ends exactly on the last
 * row, it saves the version and total row count.
 */
package app.sync2;

import com.galsavo.brexplorer.model.StationList.Model;

import prefs.PreferenceStore;

public class StationInsertTask implements Runnable {
    public final StationListCallback callback;
    public final Model model;

    public StationInsertTask(StationListCallback callback, Model model) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void run() {
        for (int i = 0; i < model.getStations().size(); i++) {
            callback.repository.stationDao.insert_station_data(model.getStations().get(i));
        }

        // Request the next page until the last row has been received
        if (model.getCurrentEndIndex() < model.getTotalDBRows()-1) {
            // The next page is fixed at 50 rows. For example, a page starting at 0 with 120 total
            // rows ends at index 49, and 49 < 119 gives a next start of 0 + 50 = 50.
            callback.repository.stationList(callback.indexStart + callback.numberOfData, 50, callback.versionNo);
        }
        if (model.getCurrentEndIndex() == model.getTotalDBRows() - 1) {
            PreferenceStore.putString("ApiVersionStation", callback.versionNo);
            PreferenceStore.putString("totalStationDBRows", model.getTotalDBRows().toString());
        }
    }
}
