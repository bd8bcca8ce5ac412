/*
 * Exercises the background version check as the CheckUpdateVersion worker runs it, and the
 * push-message service. The worker tests first store first-launch preferences and start a test
 * server whose data each test can change. They then run doWork on a worker thread and poll until
 * the stored row totals and versions appear. Finally they compare the database rows and the
 * requests the server recorded. Other tests cover a stopped server, error statuses per table, a
 * flag read from FlagStore, and NotificationService turning messages into notifications whose tap
 * target depends on the stored account status. Preferences are shared between the app code and
 * these checks. AppConstants.updateRunning is used to tell when a repeat run has finished.
 */
package com.galsavo.brexplorer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.galsavo.brexplorer.AppHarness;
import com.galsavo.brexplorer.activities.DashboardTest;
import com.galsavo.brexplorer.activities.SplashScreen;
import com.galsavo.brexplorer.activities.User.NotificationPanel;
import com.galsavo.brexplorer.db.database_init;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.FlagStore;
import app.support.AppConstants;
import prefs.PreferenceStore;

/** Job 3 as the 15-minute worker runs it (the Dashboard's and the drawer's runs are in DashboardTest), and job 4. */
@RunWith(RobolectricTestRunner.class)
public class SyncAndPushTest {
    /**
     * The cached slide-text keys; when the slide-text version changes, each one is expected to be
     * reset to the string "null".
     */
    private static final String[] SLIDE_KEYS = {"ctg_01", "khulna_02", "tungipara_01", "kishor_03", "raj_04", "ctg_05_2", "ctg_06", "dinaj_07", "syl_08"};
    /**
     * One thread serves as the executor in the worker's parameters, as the thread doWork runs on,
     * and as the thread off runs DAO calls on.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the first launch leaves: versions "1" and cached slide texts. */
    private static void firstLaunchState() {
        PreferenceStore.putString("uID", "1001");
        PreferenceStore.putString("ApiVersionTrain", "1");
        PreferenceStore.putString("ApiVersionStation", "1");
        PreferenceStore.putString("ApiVersionSlideText", "1");
        for (String key : SLIDE_KEYS) {
            PreferenceStore.putString(key, "cached text");
        }
    }

    /** Runs CheckUpdateVersion as WorkManager would: built with its parameters, doWork on a worker thread. */
    private ListenableWorker.Result runCheckUpdateVersion() throws Exception {
        // Empty input data and no tags; the executor passed here is the same single thread that
        // doWork is submitted to below.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, worker, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        CheckUpdateVersion check = new CheckUpdateVersion(app, parameters);
        // The result comes back before the table reloads finish, which is why the callers poll
        // with idleUntil afterwards.
        return worker.submit(check::doWork).get();
    }

    private <T> T off(Callable<T> call) throws Exception {
        return worker.submit(call).get();
    }

    private static int sent(String action) {
        // Counts every body the server recorded for one action.
        return AppHarness.server.requests(action).size();
    }

    @Test
    public void workerReloadsChangedTablesResetsSlideTextsAndSkipsUnchangedOnes() throws Exception {
        // Unchanged server data reports version 2 for trains, stations and FAQ, against the stored
        // "1" (and no stored FAQ version).
        DashboardTest.startBackend(data -> { });
        firstLaunchState();
        assertEquals(ListenableWorker.Result.success(), runCheckUpdateVersion());
        // each table's version is stored after its last page, then its row total
        assertTrue(AppHarness.idleUntil(() -> PreferenceStore.getString("totalTrainDBRows", null) != null
                && PreferenceStore.getString("totalStationDBRows", null) != null
                && PreferenceStore.getString("ApiVersionFaqList", null) != null, 20_000));
        assertEquals("2", PreferenceStore.getString("ApiVersionTrain", null));
        assertEquals("2", PreferenceStore.getString("ApiVersionStation", null));
        assertEquals("2", PreferenceStore.getString("ApiVersionFaqList", null));
        // The version check identifies the user by the stored uID.
        JsonObject asked = JsonParser.parseString(AppHarness.server.requests("getApplicationUpdates").get(0)).getAsJsonObject();
        assertEquals("1001", asked.get("uID").getAsString());
        database_init db = database_init.getInstance(app);
        // The default server data holds 12 trains and 15 stations, and the stored row totals match
        // the database counts.
        assertEquals(12, (int) off(() -> db.trainListDao().getTrainListCount()));
        assertEquals(15, (int) off(() -> db.stationListDao().getStationListCount()));
        assertEquals("12", PreferenceStore.getString("totalTrainDBRows", null));
        assertEquals("15", PreferenceStore.getString("totalStationDBRows", null));
        // The changed slide-text version resets each cached text to the string "null".
        for (String key : SLIDE_KEYS) {
            assertEquals(key, "null", PreferenceStore.getString(key, null));
        }
        assertEquals("2", PreferenceStore.getString("ApiVersionSlideText", null));

        // the same versions again: the worker (not a Dashboard) reloads nothing
        PreferenceStore.putString("ctg_01", "cached text");
        // Marks a run as under way; the worker clearing the flag is the sign that the second run
        // is over.
        AppConstants.updateRunning = true;
        runCheckUpdateVersion();
        assertTrue(AppHarness.idleUntil(() -> !AppConstants.updateRunning, 20_000));
        // Only the version check was sent again; each table still has just its single first-run
        // request.
        assertEquals(2, sent("getApplicationUpdates"));
        assertEquals(1, sent("allTrainList"));
        assertEquals(1, sent("allStationList"));
        assertEquals(1, sent("getFAQ"));
        // The restored text survives because the slide-text version did not change.
        assertEquals("cached text", PreferenceStore.getString("ctg_01", null));
    }

    @Test
    public void syncFetchesEveryPageAndAFailedCheckChangesNothing() throws Exception {
        // 30 trains and 60 stations: two pages of each (25 and 50 a page)
        DashboardTest.startBackend(data -> {
            // Copies of the first train get new IDs and copies of the first station get new names,
            // so no copy replaces another on insert.
            JsonArray trains = data.getAsJsonArray("trains"), stations = data.getAsJsonArray("stations");
            for (int i = trains.size(); i < 30; i++) {
                JsonObject train = trains.get(0).getAsJsonObject().deepCopy();
                train.addProperty("trainID", String.valueOf(900 + i));
                trains.add(train);
            }
            for (int i = stations.size(); i < 60; i++) {
                JsonObject station = stations.get(0).getAsJsonObject().deepCopy();
                station.addProperty("name", "Halt " + i);
                stations.add(station);
            }
        });
        firstLaunchState();
        runCheckUpdateVersion();
        assertTrue(AppHarness.idleUntil(() -> PreferenceStore.getString("totalTrainDBRows", null) != null
                && PreferenceStore.getString("totalStationDBRows", null) != null, 20_000));
        List<String> trainPages = AppHarness.server.requests("allTrainList");
        assertEquals(2, trainPages.size());
        // The second page starts where the first ended: index 25 for trains, 50 for stations.
        assertEquals(25, JsonParser.parseString(trainPages.get(1)).getAsJsonObject().get("indexStart").getAsInt());
        List<String> stationPages = AppHarness.server.requests("allStationList");
        assertEquals(2, stationPages.size());
        assertEquals(50, JsonParser.parseString(stationPages.get(1)).getAsJsonObject().get("indexStart").getAsInt());
        database_init db = database_init.getInstance(app);
        assertEquals(30, (int) off(() -> db.trainListDao().getTrainListCount()));
        assertEquals(60, (int) off(() -> db.stationListDao().getStationListCount()));
        assertEquals("30", PreferenceStore.getString("totalTrainDBRows", null));
        assertEquals("60", PreferenceStore.getString("totalStationDBRows", null));

        // no answer from the back end: the versions stay, and the next check may run
        PreferenceStore.putString("ApiVersionTrain", "1");
        AppHarness.server.stop();
        // The flag is expected to be cleared even though the check got no answer.
        AppConstants.updateRunning = true;
        runCheckUpdateVersion();
        assertTrue(AppHarness.idleUntil(() -> !AppConstants.updateRunning, 20_000));
        assertEquals("1", PreferenceStore.getString("ApiVersionTrain", null));
        assertEquals(30, (int) off(() -> db.trainListDao().getTrainListCount()));
    }

    @Test
    public void anErrorStatusForATableIsReportedAndItsVersionStays() throws Exception {
        DashboardTest.startBackend(data -> { });
        firstLaunchState();
        // Only the table endpoints answer 500; the version check itself still gets its normal
        // reply.
        for (String action : new String[]{"allTrainList", "allStationList", "getFAQ"}) {
            AppHarness.server.failWith(action, 500);
        }
        runCheckUpdateVersion();
        // Each failed table is reported through a sendErrorToServer request naming its action.
        assertTrue(AppHarness.idleUntil(() -> reported("allTrainList") && reported("allStationList") && reported("getFAQ"), 20_000));
        assertEquals("1", PreferenceStore.getString("ApiVersionTrain", null));
        assertEquals("1", PreferenceStore.getString("ApiVersionStation", null));
        // FAQ had no stored version before the run, and it still has none.
        assertNull(PreferenceStore.getString("ApiVersionFaqList", null));
    }

    private static boolean reported(String where) {
        // Matches the compact JSON text "where":"<action>" in each error body, so a body written
        // with spaces around the colon would not match.
        return AppHarness.server.requests("sendErrorToServer").stream().anyMatch(r -> r.contains("\"where\":\"" + where + "\""));
    }

    @Test
    public void aStoredAssetOnlyUpdatesFlagIsReadBack() {
        FlagStore flags = new FlagStore();
        // With no stored entry the flag reads false; once true is put in values it reads true, for
        // a fresh instance as well.
        assertFalse(flags.isAssetOnlyUpdates(null));
        flags.values.put("assetOnlyUpdates", true);
        assertTrue(flags.isAssetOnlyUpdates(null));
        FlagStore stored = new FlagStore();
        stored.values.put("assetOnlyUpdates", true);
        assertTrue(stored.isAssetOnlyUpdates(null));
    }

    @Test
    public void messageBecomesANotificationThatOpensThePanelOrTheSplashAndTheTokenIsKept() throws Exception {
        // Robolectric builds the service and runs its creation callbacks.
        NotificationService service = Robolectric.setupService(NotificationService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Schedule");
        message.putString("gcm.n.body", "Parabat Express does not run on Tuesdays");

        // With Account_status "true", a tap opens NotificationPanel with the message body as an
        // extra.
        PreferenceStore.putString("Account_status", "true");
        service.onMessageReceived(new RemoteMessage(message));
        // The notification is posted under id 0, and the later checks read a second message from
        // the same id.
        Notification shown = shadowOf(manager).getNotification(0);
        assertNotNull(shown);
        assertEquals("1", shown.getChannelId());
        assertEquals("Schedule", shadowOf(shown).getContentTitle().toString());
        assertEquals("Parabat Express does not run on Tuesdays", shadowOf(shown).getContentText().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationPanel.class.getName(), tap.getComponent().getClassName());
        assertEquals("Parabat Express does not run on Tuesdays", tap.getStringExtra("body"));

        // logged out, a tap starts from the splash; a message without a title shows nothing
        PreferenceStore.putString("Account_status", "false");
        service.onMessageReceived(new RemoteMessage(message));
        tap = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        // Cleared so the next check can show that a data-only message adds no notification.
        manager.cancelAll();
        Bundle dataOnly = new Bundle();
        dataOnly.putString("promo", "RAIL10");
        // A bundle holding only a data key and no title is posted as nothing.
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(0, shadowOf(manager).size());

        // A new token is stored under FCM_token.
        service.onNewToken("token-2");
        assertEquals("token-2", PreferenceStore.getString("FCM_token", null));
    }

    @Test
    public void aSecondMessageOpensWithItsOwnBody() {
        // Both messages are posted under id 0, and the tap intent read back carries the second
        // body, so an earlier message's extras do not carry over.
        NotificationService service = Robolectric.setupService(NotificationService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PreferenceStore.putString("Account_status", "true");
        for (String body : new String[]{"Parabat Express does not run on Tuesdays", "Subarna Express leaves at 07:00"}) {
            Bundle message = new Bundle();
            message.putString("gcm.n.e", "1");
            message.putString("gcm.n.title", "Schedule");
            message.putString("gcm.n.body", body);
            service.onMessageReceived(new RemoteMessage(message));
        }
        Intent tap = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertEquals("Subarna Express leaves at 07:00", tap.getStringExtra("body"));
    }
}
