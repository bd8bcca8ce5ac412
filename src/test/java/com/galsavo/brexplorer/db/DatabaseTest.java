/*
 * Builds the app's Room database through database_init.getInstance and checks that its DAOs store
 * rows and answer the queries the screens use. Blocking DAO calls run through off on a single
 * worker thread. LiveData queries are read through live, which observes them and idles the main
 * looper until a value arrives. The singleton is cleared before each test and closed after it, so
 * each test works on its own open instance.
 */
package com.galsavo.brexplorer.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.galsavo.brexplorer.model.FaqListModel;
import com.galsavo.brexplorer.model.NewTrainList.Train;
import com.galsavo.brexplorer.model.StationList.Station;
import com.galsavo.brexplorer.model.trainNameID;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Room database as the app builds it (database_init.getInstance) and the DAO queries its screens use. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * One thread, so queued database calls run in the order they were submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void freshLaunch() {
        // another test of this JVM may have left the app's singleton open on its own database
        database_init.instance = null;
    }

    @After
    public void close() {
        // Relies on the test having called getInstance; closing here stops the next test from
        // finding this open database.
        database_init.instance.close();
        database_init.instance = null;
        worker.shutdown();
    }

    /** Room refuses blocking queries on the main thread, as the app's callers know. */
    private <T> T off(Callable<T> call) throws Exception {
        // get() blocks until the call ends, and rethrows any failure wrapped in an
        // ExecutionException.
        return worker.submit(call).get();
    }

    static <T> T live(LiveData<T> data) throws InterruptedException {
        // LiveData only computes while it is observed, so an empty observer is attached and never
        // removed.
        data.observeForever(value -> { });
        // Waits at most 500 × 10 ms = 5 s, idling the main looper so posted values get delivered;
        // returns null if none arrives in time.
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    private static Train train(String id, String name, String type) {
        return new Train(0, id, name, type, "Dhaka", "Chattogram", "07:00", "13:00", "No");
    }

    @Test
    public void storesTrainsStationsAndFaqAndAnswersTheScreensQueries() throws Exception {
        database_init db = database_init.getInstance(RuntimeEnvironment.getApplication());
        off(() -> {
            db.trainListDao().insert_train_data(train("701", "Subarna Express", "IC"),
                    train("702", "Subarna Express", "IC"), train("1", "Karnaphuli Express", "Mail"));
            // the sync inserts with INSERT OR REPLACE: a row sent again replaces the old one
            db.trainListDao().insert_train_data(train("1", "Karnaphuli Express", "Mail"));
            db.stationListDao().insert_station_data(new Station(0, "Dhaka", "23.73", "90.42", "1"),
                    new Station(1, "Chattogram", "22.33", "91.83", "1"));
            db.faqListDao().insert_Faq_list_data(new FaqListModel("How?", "Like this."));
            return null;
        });
        // There were four train inserts but only three rows: train "1", inserted twice, is kept
        // once.
        assertEquals(3, (int) off(() -> db.trainListDao().getTrainListCount()));
        assertEquals(2, (int) off(() -> db.stationListDao().getStationListCount()));

        // The two IC trains share a name and come back as one entry, while the ungrouped list
        // below returns all three trains.
        List<trainNameID> ic = live(db.trainListDao().getICTrainNameIDList("IC"));
        assertEquals(1, ic.size());
        assertEquals("Subarna Express", ic.get(0).trainName);
        assertEquals(3, live(db.trainListDao().getTrainNameIDListWithoutGroupBy()).size());
        // Both Subarna trains are returned by name, 701 first.
        List<Train> byName = live(db.trainListDao().getTrainByNameID("Subarna Express"));
        assertEquals("701", byName.get(0).getTrainID());
        assertEquals(2, byName.size());
        // Chattogram is expected first although Dhaka was inserted first, so the result is not in
        // insertion order.
        assertEquals("Chattogram", live(db.stationListDao().getAllStation()).get(0).getStationName());
        assertEquals("Like this.", live(db.faqListDao().getAllFaqList()).get(0).getAns());

        off(() -> {
            db.trainListDao().deleteAllTrains();
            // clearAllTables empties every table, which is why the station count drops to 0 too.
            db.clearAllTables();
            return null;
        });
        assertEquals(0, (int) off(() -> db.trainListDao().getTrainListCount()));
        assertEquals(0, (int) off(() -> db.stationListDao().getStationListCount()));
    }
}
