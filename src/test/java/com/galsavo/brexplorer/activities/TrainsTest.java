/*
 * Tests the train lists, searches, fare and FAQ screens against the stub back end, mostly starting
 * from syncedDashboard, which logs a remembered user in and waits until the Dashboard's sync has
 * filled Room and stored the FAQ version. Each test then steers real activities and fragments
 * through clicks, picks rows in the latest searchable dialog with pick and items, and waits with
 * AppHarness.idleUntil for asynchronous loads. Room queries in the tests go through off, which
 * runs them on one background thread and blocks for the result. The requests the app sent are read
 * back as JSON through sent. Server failures are staged with failWith before the action that
 * triggers them. reset clears the shared static station lists and the data-file property around
 * every test, so no test sees another's state.
 */
package com.galsavo.brexplorer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavo.brexplorer.AppHarness;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.DashboardClasses.Locate_Train;
import com.galsavo.brexplorer.activities.DashboardClasses.Track_Train_info;
import com.galsavo.brexplorer.activities.User.Login;
import com.galsavo.brexplorer.activities.User.User_info;
import com.galsavo.brexplorer.db.database_init;
import com.galsavo.brexplorer.model.TrainListBasedOnFromToStation.Train;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.support.StationLoader;
import prefs.PreferenceStore;
import search.SearchByStationFragment;
import search.SearchByTrainFragment;
import search.TrainRouteObserver;
import ui.TrainListObserver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18-20, 23 and 26: all trains, search by train and by station, fare, FAQ, on trains and stations the Dashboard synced. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrainsTest {
    /**
     * Static and single-threaded, so every off() call from every test runs in order on the same
     * thread rather than on the main thread Robolectric tests run on.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /** Each test is a new launch of the app: its own data file and station lists. */
    @Before
    @After
    public void reset() {
        // Only searchByStationSortsALongListWithEqualDepartures sets this property to a temporary
        // data file; clearing it both before and after returns the back end to its default data
        // even if that test failed halfway.
        System.clearProperty("backend.data");
        // These static lists outlive an activity, so without clearing, station names loaded in one
        // test would count toward the size waits in the next.
        StationLoader.stationNames.clear();
        StationLoader.stationIndexes.clear();
    }

    @Test
    public void allTrainsListsEachTrainOnceAndOpensItsScreens() throws Exception {
        // 12 synced train rows show as 6 entries, which the idleUntil below waits for.
        Dashboard dashboard = syncedDashboard(12, 15);
        dashboard.allTrainBtn.performClick();
        AllTrainInfo all = AppHarness.openNext(dashboard, AllTrainInfo.class);
        assertTrue(AppHarness.idleUntil(() -> all.trainAdapter.getItemCount() == 6, 10_000));
        AppHarness.screenshot(all.getWindow().getDecorView(), "i9-all-trains");
        assertEquals("Karnaphuli Express", all.trainAdapter.trains.get(0).getTrainName());

        // Row 4 is Subarna Express; its name, not a number, goes out as the trainNo extra, and
        // Locate_Train then lists both trains of that name, 701 and 702.
        clickRow(all.trainRecyclerView, 4);
        Locate_Train locate = AppHarness.openNext(all, Locate_Train.class);
        assertEquals("Subarna Express", locate.getIntent().getStringExtra("trainNo"));
        RecyclerView rows = locate.findViewById(R.id.locateTrainInfo);
        assertTrue(AppHarness.idleUntil(() -> rows.getAdapter().getItemCount() == 2, 10_000));
        assertTrue(AppHarness.visibleTexts(rows).containsAll(List.of("701", "702", "Depart: 16:30", "Off day: Monday")));

        all.findViewById(R.id.navigation_locate).performClick();
        // The bottom-bar locate button sends "0" as its trainNo.
        assertEquals("0", AppHarness.openNext(all, Locate_Train.class).getIntent().getStringExtra("trainNo"));
        all.findViewById(R.id.navigation_person).performClick();
        assertEquals(User_info.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
        all.findViewById(R.id.navigation_train).performClick();
        AppHarness.openNext(all, Search_Train.class);
        // Home starts Dashboard and finishes AllTrainInfo, which the two assertions after it
        // check.
        all.homeButton.performClick();
        assertEquals(Dashboard.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
        assertTrue(all.isFinishing());
    }

    @Test
    public void searchByTrainShowsTheChosenRouteAndLocatesAfterTheChargeDialog() throws Exception {
        Dashboard dashboard = syncedDashboard(12, 15);
        dashboard.searchTrainBtn.performClick();
        Search_Train search = AppHarness.openNext(dashboard, Search_Train.class);
        SearchByTrainFragment byTrain = page(search, SearchByTrainFragment.class);
        // Before any train is picked, locating only shows a toast.
        byTrain.locateTrainButton.performClick();
        assertEquals("No train selected", ShadowToast.getTextOfLatestToast());

        byTrain.selectTrainButton.performClick();
        pick("Subarna Express");
        // two trains carry the name: the route dialog offers both directions
        Dialog routes = routeDialog();
        assertEquals("Chittagong  -->  Dhaka    701", ((TextView) routes.findViewById(R.id.route_up)).getText().toString());
        // route_up reads Chittagong to Dhaka for 701, so route_down asks for 702's stations, and
        // the first stationsBasedOnTrainID request carries key "702".
        routes.findViewById(R.id.route_down).performClick();
        assertTrue(AppHarness.idleUntil(() -> byTrain.stationsList.getChildCount() == 2, 10_000));
        assertEquals("702", sent("stationsBasedOnTrainID", 0).getString("key"));
        assertEquals(List.of("Dhaka\n16:30", "Chittagong\n21:40"), AppHarness.visibleTexts(byTrain.stationsList));
        AppHarness.screenshot(search.getWindow().getDecorView(), "i9-search-by-train");

        byTrain.locateTrainButton.performClick();
        Dialog charge = ShadowDialog.getLatestDialog();
        assertEquals(search.getString(R.string.alert_charge_applicable), ((TextView) charge.findViewById(R.id.dialog_body_custom)).getText().toString());
        // Only after the charge dialog is confirmed does Track_Train_info open, with the route
        // chosen earlier.
        charge.findViewById(R.id.dialog_yes).performClick();
        assertEquals("702", AppHarness.openNext(search, Track_Train_info.class).trainNo);
    }

    /** The server failing the station list (an error status, no body): the failure is told, no crash. */
    @Test
    public void searchByTrainTellsAFailedStationList() throws Exception {
        Dashboard dashboard = syncedDashboard(12, 15);
        dashboard.searchTrainBtn.performClick();
        Search_Train search = AppHarness.openNext(dashboard, Search_Train.class);
        // Staged before the route is picked, so the stationsBasedOnTrainID request this triggers
        // gets a 500 with no body.
        AppHarness.server.failWith("stationsBasedOnTrainID", 500);
        page(search, SearchByTrainFragment.class).selectTrainButton.performClick();
        pick("Subarna Express");
        routeDialog().findViewById(R.id.route_up).performClick();
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(search.getWindow().getDecorView()).contains(search.getString(R.string.alert_for_data_fail)), 10_000));
    }

    /** A sync empties the train table before reloading it: a picked train's route query sees no row. */
    @Test
    public void emptiedTrainTableLeavesSearchAndFareOpen() {
        AppHarness.startBackend();
        Search_Train search = AppHarness.open(Search_Train.class, new Intent());
        // Both observers are fed the empty list that an emptied table produces; the test has no
        // assertions and passes as long as neither onChanged call throws.
        new TrainRouteObserver(page(search, SearchByTrainFragment.class)).onChanged(new ArrayList<>());
        new TrainListObserver(AppHarness.open(TrainFare.class, new Intent())).onChanged(new ArrayList<>());
    }

    @Test
    public void searchByStationListsTrainsByDepartureOrSaysNoneRun() throws Exception {
        Dashboard dashboard = syncedDashboard(12, 15);
        dashboard.searchTrainBtn.performClick();
        Search_Train search = AppHarness.openNext(dashboard, Search_Train.class);
        // Tab 1 is the by-station page.
        search.tablayout.getTabAt(1).select();
        SearchByStationFragment byStation = page(search, SearchByStationFragment.class);
        searchBetween(byStation, "Dhaka", "Chittagong");
        // the back end lists 702 (16:30), 704 (07:00), 3 (10:30)
        assertEquals(List.of("704", "3", "702"), byStation.trainAdapter.trains.stream().map(Train::getTrainID).collect(Collectors.toList()));
        // The pause lets the result list lay out before the screenshot.
        AppHarness.settle(500);
        AppHarness.screenshot(search.getWindow().getDecorView(), "i9-search-by-station");
        clickRow(byStation.resultList, 0);
        assertEquals("704", AppHarness.openNext(search, Locate_Train.class).getIntent().getStringExtra("trainNo"));

        searchBetween(byStation, "Chittagong", "Sylhet");
        // No train runs Chittagong to Sylhet: the list is hidden and noTrainView carries the
        // message instead.
        assertTrue(AppHarness.idleUntil(() -> byStation.resultList.getVisibility() == View.INVISIBLE, 10_000));
        assertEquals(search.getString(R.string.no_train_available), byStation.noTrainView.getText().toString());
    }

    /** Many trains leaving at the same times: the sort must not break its contract (it showed "No data found"). */
    @Test
    public void searchByStationSortsALongListWithEqualDepartures() throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(new File("stubs/backend/data.json").toPath())).getAsJsonObject();
        data.getAsJsonArray("stations").add(JsonParser.parseString("{\"name\":\"Gazipur\",\"lat\":\"24.0\",\"lon\":\"90.4\"}"));
        // Train i departs at "0" + (7 + i % 3) + ":00", cycling 07:00, 08:00, 09:00; across i =
        // 0..31 that is 11 at 07:00, 11 at 08:00 and 10 at 09:00, so many departures compare
        // equal.
        for (int i = 0; i < 32; i++) {
            data.getAsJsonArray("trains").add(JsonParser.parseString("{\"trainID\":\"9" + i + "\",\"trainName\":\"Commuter " + i
                    + "\",\"type\":\"Local\",\"offDay\":\"None\",\"classes\":[\"Shovon\"],\"route\":[[\"Gazipur\",\"0" + (7 + i % 3)
                    + ":00\",0],[\"Tangail\",\"11:00\",60]]}"));
        }
        File file = File.createTempFile("data", ".json");
        Files.writeString(file.toPath(), data.toString());
        // The back end started by syncedDashboard reads this file instead of the stub data; reset
        // clears the property afterwards.
        System.setProperty("backend.data", file.getPath());
        // The stub's 12 trains plus 32 added make 44; its 15 stations plus Gazipur make 16.
        Dashboard dashboard = syncedDashboard(44, 16);
        dashboard.searchTrainBtn.performClick();
        Search_Train search = AppHarness.openNext(dashboard, Search_Train.class);
        SearchByStationFragment byStation = page(search, SearchByStationFragment.class);
        searchBetween(byStation, "Gazipur", "Tangail");
        // On failure the message shows whatever noTrainView says.
        assertTrue(byStation.noTrainView.getText().toString(), byStation.noTrainView.getVisibility() != View.VISIBLE);
        List<Train> trains = byStation.trainAdapter.trains;
        assertEquals(32, trains.size());
        assertEquals("07:00|09:00", trains.get(0).getDepartTime() + "|" + trains.get(31).getDepartTime());
        // Indexes 0 to 10 hold the eleven 07:00 trains, so index 11 is the first 08:00 train and
        // index 31 the last 09:00 one.
        assertEquals("08:00", trains.get(11).getDepartTime());
    }

    /** The page's view made anew (detached and attached, as a pager or back stack does): only the live view observes the stations. */
    @Test
    public void searchByStationObservesOnlyWhileItsViewLives() throws Exception {
        Dashboard dashboard = syncedDashboard(12, 15);
        dashboard.searchTrainBtn.performClick();
        Search_Train search = AppHarness.openNext(dashboard, Search_Train.class);
        SearchByStationFragment byStation = page(search, SearchByStationFragment.class);
        assertTrue(AppHarness.idleUntil(() -> byStation.stationNames.size() == 15, 5_000));
        // Detach destroys the fragment's view but keeps the fragment; the stations are then
        // deleted while no view exists.
        search.getSupportFragmentManager().beginTransaction().detach(byStation).commitNow();
        database_init db = database_init.getInstance(RuntimeEnvironment.getApplication());
        // The DAO call goes through off because it runs against Room on the worker thread.
        off(() -> { db.stationListDao().deleteAllStations(); return null; });
        AppHarness.settle(1_000);
        // the destroyed view's observer no longer fills the names
        assertEquals(15, byStation.stationNames.size());
        // Attaching builds a new view, whose observer sees the now-empty station table and empties
        // the names.
        search.getSupportFragmentManager().beginTransaction().attach(byStation).commitNow();
        assertTrue(AppHarness.idleUntil(() -> byStation.stationNames.isEmpty(), 5_000));
    }

    @Test
    public void fareOfAnIcTrainBetweenItsStationsAndBackToTheForm() throws Exception {
        Dashboard dashboard = syncedDashboard(12, 15);
        dashboard.trainFareBtn.performClick();
        TrainFare fare = AppHarness.openNext(dashboard, TrainFare.class);
        // Only the 5 IC trains are listed, which the picker check below relies on.
        assertTrue(AppHarness.idleUntil(() -> fare.trainNameIdList.size() == 5, 10_000));
        fare.trainEditButton.performClick();
        // only IC trains: the mail train is not offered
        assertFalse(items().contains("Karnaphuli Express"));
        chooseTrain(fare, "Subarna Express", 2);
        chittagongToDhakaSnighdha(fare);

        // a second train clears the choices made for the first: the form is incomplete again
        chooseTrain(fare, "Mohanagar Godhuli", 7);
        assertEquals("FROM|TO|CLASS", fare.fromEditButton.getText() + "|" + fare.toEditButton.getText() + "|" + fare.seatEditButton.getText());
        fare.getFareButton.performClick();
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(fare.getWindow().getDecorView()).contains(fare.getString(R.string.incomplete)), 5_000));
        // An incomplete form is refused locally, so no fare request reaches the server.
        assertTrue(AppHarness.server.requests("getTrainTicketFare").isEmpty());

        fare.fromEditButton.performClick();
        pick("Cumilla");
        fare.toEditButton.performClick();
        // only the stations after Cumilla
        assertEquals(List.of("Akhaura", "Bhairab Bazar", "Biman Bandar", "Dhaka"), items());
        pick("Dhaka");
        fare.seatEditButton.performClick();
        // The class picker offers 8 seat classes for this train.
        assertEquals(8, items().size());
        pick("AC_Seat");
        fare.getFareButton.performClick();
        assertTrue(AppHarness.idleUntil(() -> fare.fareContentText != null, 10_000));
        assertEquals("BDT 468 (191 km)", fare.fareContentText.getText().toString());
        // The first getTrainTicketFare request, because the incomplete attempt above sent none.
        JSONObject sent = sent("getTrainTicketFare", 0);
        assertEquals("Mohanagar Godhuli|Cumilla|Dhaka|AC_Seat", sent.getString("trainName") + "|" + sent.getString("fromStation")
                + "|" + sent.getString("toStation") + "|" + sent.getString("trainClass"));
        AppHarness.screenshot(fare.getWindow().getDecorView(), "i9-fare");

        // the form's layout is back at once; the recreate that follows is posted (not run here: Robolectric's
        // recreate needs a frame that its paused Choreographer does not draw)
        fare.findViewById(R.id.show_fare_back).performClick();
        // The back press restores the form's layout without a recreate pending, and the getFare
        // button is findable again.
        assertFalse(fare.recreateOnBack);
        assertTrue(fare.findViewById(R.id.getFare) != null);
    }

    /** The train picker closed unchosen leaves no stations to offer; a fare the server fails (no body) shows "Error" and keeps the form. */
    @Test
    public void fareAfterAClosedTrainPickerAndAFailedFareRequest() throws Exception {
        Dashboard dashboard = syncedDashboard(12, 15);
        dashboard.trainFareBtn.performClick();
        TrainFare fare = AppHarness.openNext(dashboard, TrainFare.class);
        assertTrue(AppHarness.idleUntil(() -> fare.trainNameIdList.size() == 5, 10_000));
        chooseTrain(fare, "Subarna Express", 2);
        fare.trainEditButton.performClick();
        // Closing the picker unchosen leaves no stations, so the to picker that opens next lists
        // nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        fare.toEditButton.performClick();
        assertEquals(List.of(), items());

        chooseTrain(fare, "Subarna Express", 2);
        chittagongToDhakaSnighdha(fare);
        // The second, complete attempt gets a 500 with no body: the app toasts "Error" and keeps
        // the form rather than showing a result.
        AppHarness.server.failWith("getTrainTicketFare", 500);
        fare.getFareButton.performClick();
        assertTrue(AppHarness.idleUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertTrue(fare.findViewById(R.id.getFare) != null);
    }

    /** A fresh install has no FAQ version: the check says stale, the list is fetched into Room and shown. */
    @Test
    public void faqFromLoginFetchesTheListAndTogglesAnswers() throws Exception {
        AppHarness.startBackend();
        SplashScreen splash = AppHarness.open(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        splash.tapForLoginButton.performClick();
        Login login = AppHarness.openNext(splash, Login.class);
        login.faqButton.performClick();
        FAQ faq = AppHarness.openNext(login, FAQ.class);
        // The failure message reports the adapter state and the getFAQ requests seen so far.
        assertTrue((faq.faqAdapter == null ? "no list" : faq.faqAdapter.getItemCount() + " rows") + AppHarness.server.requests("getFAQ"),
                AppHarness.idleUntil(() -> faq.faqAdapter != null && faq.faqAdapter.getItemCount() == 5 && faq.faqList.getChildCount() > 1, 10_000));
        // With no stored version the check sends an empty faqVersion; the check and the list fetch
        // make two getFAQ requests, and the version "2" is stored afterwards.
        assertEquals("", sent("getFAQ", 0).getString("faqVersion"));
        assertEquals(2, AppHarness.server.requests("getFAQ").size());
        assertTrue(AppHarness.idleUntil(() -> "2".equals(PreferenceStore.getString("ApiVersionFaqList")), 5_000));
        AppHarness.screenshot(faq.getWindow().getDecorView(), "i9-faq");

        View first = faq.faqList.getChildAt(0), second = faq.faqList.getChildAt(1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.faq_ans).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.faq_ans).getVisibility());
        // The second answer is opened first and the first closed next, so the assertions see the
        // two states swapped from their start.
        second.findViewById(R.id.faq_arrow_up_down_btn).performClick();
        first.findViewById(R.id.faq_arrow_up_down_btn).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.faq_ans).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.faq_ans).getVisibility());
        assertEquals("Buy a package from Subscribe, or apply a promo code from your account page.",
                ((TextView) second.findViewById(R.id.faq_ans)).getText().toString());
    }

    /** After the Dashboard's sync the version is current: FAQ (drawer) shows Room's list without fetching it again. */
    @Test
    public void faqFromTheDrawerWithACurrentVersionShowsTheStoredList() throws Exception {
        Dashboard dashboard = syncedDashboard(12, 15);
        // Counts the getFAQ requests the Dashboard sync already made, so the drawer's own request
        // is found at index before.
        int before = AppHarness.server.requests("getFAQ").size();
        ((NavigationView) dashboard.findViewById(R.id.nv)).getMenu().performIdentifierAction(R.id.action_app_faq, 0);
        FAQ faq = AppHarness.openNext(dashboard, FAQ.class);
        assertTrue(AppHarness.idleUntil(() -> faq.faqAdapter != null && faq.faqAdapter.getItemCount() == 5, 10_000));
        assertEquals("2", sent("getFAQ", before).getString("faqVersion"));
        // Exactly one more request: with version "2" current, the list is not fetched again and
        // comes from Room.
        assertEquals(before + 1, AppHarness.server.requests("getFAQ").size());
    }

    /** An error status from the FAQ check is reported as a failure and the spinner goes. */
    @Test
    public void faqCheckAnsweredWithAnErrorStatusIsReported() throws Exception {
        AppHarness.startBackend();
        AppHarness.server.failWith("getFAQ", 500);
        SplashScreen splash = AppHarness.open(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        splash.tapForLoginButton.performClick();
        Login login = AppHarness.openNext(splash, Login.class);
        login.faqButton.performClick();
        FAQ faq = AppHarness.openNext(login, FAQ.class);
        // The error is reported through a sendErrorToServer request whose body names getFAQ as
        // where it happened.
        assertTrue(AppHarness.idleUntil(() -> AppHarness.server.requests("sendErrorToServer").stream().anyMatch(r -> r.contains("\"where\":\"getFAQ\"")), 10_000));
        assertEquals(View.INVISIBLE, faq.progressBar.getVisibility());
        // With the check failed, no list fetch follows.
        assertEquals(1, AppHarness.server.requests("getFAQ").size());
    }

    // ---- helpers

    /**
     * A remembered user taps through SplashScreen to Dashboard, whose empty-table check syncs
     * trains, stations and the FAQ into Room (waited for whole, so that none of it runs on into the next test).
     */
    public static Dashboard syncedDashboard(int trains, int stations) throws Exception {
        AppHarness.startBackend();
        AppHarness.rememberedUser("01711000009", "secret9");
        SplashScreen splash = AppHarness.open(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        splash.tapForLoginButton.performClick();
        Dashboard dashboard = AppHarness.openNext(splash, Dashboard.class);
        database_init db = database_init.getInstance(RuntimeEnvironment.getApplication());
        // Waits up to 30 seconds until Room holds the expected train and station counts and the
        // FAQ version "2" is stored; the counts are queried through off, since Room queries are
        // run off the main thread.
        assertTrue(AppHarness.idleUntil(() -> off(() -> db.trainListDao().getTrainListCount()) == trains
                && off(() -> db.stationListDao().getStationListCount()) == stations
                && "2".equals(PreferenceStore.getString("ApiVersionFaqList")), 30_000));
        return dashboard;
    }

    public static <T> T off(Callable<T> call) {
        try {
            // Blocks until the call finishes on the worker thread; any failure, including the
            // call's own exception wrapped in an ExecutionException, is rethrown as an
            // AssertionError so lambdas can use it without declaring exceptions.
            return WORKER.submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static JSONObject sent(String action, int i) throws Exception {
        // The i-th request body sent for that action, in send order, parsed as JSON; an index past
        // the requests made throws.
        return new JSONObject(AppHarness.server.requests(action).get(i));
    }

    static <T extends Fragment> T page(Search_Train search, Class<T> type) {
        // Returns the first fragment of the requested type that the fragment manager holds, and
        // fails if none is attached.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The rows of the searchable list dialog (SpinnerDialog or TrainSpinnerDialog) shown last. */
    public static List<String> items() {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        List<String> items = new ArrayList<>();
        // Reads the adapter's items as strings, in adapter order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    /** Taps the row of the searchable list dialog shown last. */
    public static void pick(String text) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Fails with the text and the full item list if the text is not offered.
        int i = items().indexOf(text);
        assertTrue(text + " in " + items(), i >= 0);
        // A row view is built through the adapter so the click listener receives a real view, with
        // position and id both i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // The short pause lets the dialog close and the pick's follow-up work run before the next
        // step.
        AppHarness.settle(50);
    }

    /** Picks a fare train with two routes, takes the first and waits for its stations. */
    static void chooseTrain(TrainFare fare, String name, int stations) {
        fare.trainEditButton.performClick();
        pick(name);
        // Always takes route_up, and waits until the static station list reaches the given count,
        // which differs per train, for example 2 for Subarna Express.
        routeDialog().findViewById(R.id.route_up).performClick();
        assertTrue(AppHarness.idleUntil(() -> StationLoader.stationNames.size() == stations, 10_000));
    }

    /** The rest of the fare form: from, to and class. */
    static void chittagongToDhakaSnighdha(TrainFare fare) {
        fare.fromEditButton.performClick();
        pick("Chittagong");
        fare.toEditButton.performClick();
        pick("Dhaka");
        fare.seatEditButton.performClick();
        pick("Snighdha");
    }

    static Dialog routeDialog() {
        // The route dialog appears after the pick's asynchronous work, so this waits until the
        // latest dialog is the one with route_up.
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.route_up) != null, 5_000));
        return ShadowDialog.getLatestDialog();
    }

    static void searchBetween(SearchByStationFragment byStation, String from, String to) {
        // The from and to pickers list stationNames, so searching before they load would find no
        // matching row.
        assertTrue(AppHarness.idleUntil(() -> !byStation.stationNames.isEmpty(), 5_000));
        byStation.fromButton.performClick();
        pick(from);
        byStation.toButton.performClick();
        pick(to);
        byStation.searchButton.performClick();
        // The search shows a progress dialog; waiting until it closes means the results or the
        // no-train message are in place.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.idleUntil(() -> !progress.isShowing(), 10_000));
    }

    public static void clickRow(RecyclerView list, int row) {
        // Waits until the RecyclerView has laid out a view holder for that adapter position before
        // clicking it.
        assertTrue(AppHarness.idleUntil(() -> list.findViewHolderForAdapterPosition(row) != null, 5_000));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }
}
