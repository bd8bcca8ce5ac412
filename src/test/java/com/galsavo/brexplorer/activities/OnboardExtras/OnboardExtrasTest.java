/*
 * Robolectric tests for the Dashboard's onboard features (arrival alarm, lost-or-found reports,
 * medical attention, stoning reports, complaints and advice, music and poetry) and for how a later
 * start expires pending requests, all against the stub back end. Screens are reached by tapping
 * the Dashboard's onboard row and then a dialog button, or are opened from bare intents. The
 * helpers then pick rows in list dialogs, press alert buttons and read the last request body the
 * stub received. The alarm tests set the device position on both the application's and the
 * screen's LocationManager, find the WorkManager thread running ActivateArrivalAlarmService.doWork
 * by its stack, and interrupt its sleeps so each poll happens at once. Tests share state through
 * PreferenceStore, the static StationLoader.stationNames list, the latest ShadowDialog and
 * AppHarness.server.
 */
package com.galsavo.brexplorer.activities.OnboardExtras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.galsavo.brexplorer.AppHarness;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.Dashboard;
import com.galsavo.brexplorer.activities.SplashScreen;
import com.galsavo.brexplorer.model.trainNameID;
import com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice.AdviceActivity;
import com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice.ComplainActivity;
import com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice.ComplainAdviceActivity;
import com.galsavo.brexplorer.service.ActivateArrivalAlarmService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.activities.handlers.ArrivalAlarmRouteObserver;
import app.activities.handlers.LostFoundRouteObserver;
import app.activities.handlers.MedicalRouteObserver;
import app.adapter.CheckBoxSpinnerAdapter;
import app.support.AppConstants;
import app.support.StationLoader;
import prefs.PreferenceStore;

/** Jobs 28-33, from the Dashboard's onboard dialog (or their intents) against the back end in stubs/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnboardExtrasTest {
    /**
     * A 30 s cap on every await; a condition that is still false by then fails the test.
     */
    private static final long WAIT = 30_000;
    // Feni, a stop of Mohanagar Godhuli, and one km in degrees of latitude
    private static final double FENI_LAT = 23.0117, FENI_LON = 91.3975, KM = 1 / 111.19;

    /**
     * Serves the stub back end's default data.
     */
    private static void backend() {
        AppHarness.startBackend();
    }

    /**
     * Logs in through the splash as a remembered user and returns the Dashboard that its tap
     * opens.
     */
    private static Dashboard dashboard() throws Exception {
        backend();
        AppHarness.rememberedUser("01711111111", "secret");
        SplashScreen splash = AppHarness.open(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        splash.tapForLoginButton.performClick();
        return AppHarness.openNext(splash, Dashboard.class);
    }

    /** Taps an onboard-extras row of the Dashboard, then the given button of the dialog it opens. */
    private static <T extends Activity> T onboard(Dashboard dash, int button, Class<T> screen) {
        // Uses the list's first child, so the onboard list must have laid out at least one row;
        // the dialog and the button decide which screen opens, and openNext returns it.
        dash.onboardExtrasList.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return AppHarness.openNext(dash, screen);
    }

    private static void await(BooleanSupplier condition) {
        assertTrue(AppHarness.idleUntil(condition, WAIT));
    }

    /** Waits until the screen's train list (filled from the database as it syncs) holds the train. */
    private static void awaitTrain(List<?> trains, String name) {
        await(() -> {
            // Iterates an array copy from toArray rather than the live list, which fills while the
            // database syncs.
            for (Object train : trains.toArray()) {
                // Rows may be trainNameID objects, matched by trainName, or plain values, matched
                // by equals.
                if (name.equals(train instanceof trainNameID ? ((trainNameID) train).trainName : train)) return true;
            }
            return false;
        });
    }

    /** Clicks the row showing the text in the latest picker dialog. */
    private static void pick(String text) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every row up to the match is recorded, so a miss can list what was offered.
            offered.add(String.valueOf(adapter.getItem(i)));
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                // The click goes through the ListView with a freshly built row view, as a tap
                // would, followed by 50 ms of settling.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                AppHarness.settle(50);
                return;
            }
        }
        fail(text + " is not offered: " + offered);
    }

    /** Picks a train that runs both ways, then its first route, and waits for the route's stations. */
    private static void pickTrain(String train) {
        // Emptied first, so the wait below sees this train's stations rather than those of an
        // earlier pick.
        StationLoader.stationNames.clear();
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(train);
        // The pick must replace the picker with the route dialog before that dialog's route_up
        // button can be clicked.
        await(() -> ShadowDialog.getLatestDialog() != picker);
        ShadowDialog.getLatestDialog().findViewById(R.id.route_up).performClick();
        await(() -> !StationLoader.stationNames.isEmpty());
    }

    private static void button(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may be an androidx or a platform AlertDialog; which is one of the
        // DialogInterface.BUTTON_ constants.
        if (d instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        else ((android.app.AlertDialog) d).getButton(which).performClick();
        AppHarness.settle(50);
    }

    private static String texts(Dialog dialog) {
        // The visible texts are flattened into one string for substring checks.
        return String.valueOf(AppHarness.visibleTexts(dialog.getWindow().getDecorView()));
    }

    private static JSONObject lastRequest(String action) throws Exception {
        await(() -> !AppHarness.server.requests(action).isEmpty());
        List<String> requests = AppHarness.server.requests(action);
        // Returns the newest body sent for that action, after waiting for at least one.
        return new JSONObject(requests.get(requests.size() - 1));
    }

    private static void show(Activity screen, String name) throws Exception {
        // Half a second of looper time passes before the visible texts are printed and a
        // screenshot is saved under the given name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("== " + name + ": " + AppHarness.visibleTexts(screen.getWindow().getDecorView()));
        AppHarness.screenshot(screen.getWindow().getDecorView(), "i11-" + name);
    }

    // ---- arrival alarm: the device's position and the horn's media are the host's part

    /** The location permission, and media for the horn. */
    private static void alarmHost() {
        // Fine location is granted to the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Every media source reports a 1000 ms duration and no preparation delay, so the horn's
        // player can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The device's position, as the application and the screen read it. */
    private static void deviceAt(Context screen, double lat, double lon) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // The same fix goes to the LocationManagers of both contexts, with the network provider
        // enabled, since either may be asked.
        for (Context context : new Context[]{RuntimeEnvironment.getApplication(), screen}) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        }
    }

    private static String notificationText() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Text of the first posted notification, or null when none has been posted.
        return all.isEmpty() ? null : String.valueOf(all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Whether the thread is in the alarm worker's polling loop. */
    private static boolean polling(Thread thread) {
        for (StackTraceElement frame : thread.getStackTrace()) {
            // A frame in ActivateArrivalAlarmService.doWork marks the worker's thread.
            if (frame.getClassName().equals(ActivateArrivalAlarmService.class.getName()) && frame.getMethodName().equals("doWork")) return true;
        }
        return false;
    }

    /** The thread on which WorkManager runs the alarm's worker. */
    private static Thread alarmWorker() {
        Thread[] found = new Thread[1];
        // Scans all live threads until one is in doWork; if several are, the last one seen is
        // kept.
        await(() -> {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (polling(thread)) found[0] = thread;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until the worker sleeps between its polls. */
    private static void awaitSleep(Thread worker) {
        // Sleeping is told apart from other waits by both the TIMED_WAITING state and a
        // Thread.sleep frame.
        await(() -> worker.getState() == Thread.State.TIMED_WAITING && Arrays.toString(worker.getStackTrace()).contains("Thread.sleep"));
    }

    /** Cuts the worker's current 10-second sleep short (the poll interval is not under test). */
    private static void wake(Thread worker) {
        // Waiting for the sleep first makes the interrupt land on it rather than on a poll in
        // progress.
        awaitSleep(worker);
        worker.interrupt();
    }

    private static WorkInfo.State alarmWork() throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(ActivateArrivalAlarm.ALARM_WORK).get();
        // State of the first WorkInfo under the unique name, or null when none exists.
        return infos.isEmpty() ? null : infos.get(0).getState();
    }

    @Test
    public void arrivalAlarmAlertsAt5And1KmAndOnArrivalThenStops() throws Exception {
        alarmHost();
        Dashboard dash = dashboard();
        ActivateArrivalAlarm alarm = onboard(dash, R.id.arrival_alarm, ActivateArrivalAlarm.class);
        // The train must be in the screen's list before its picker is opened.
        awaitTrain(alarm.trainNameIds, "Mohanagar Godhuli");
        alarm.trainNameButton.performClick();
        pickTrain("Mohanagar Godhuli");
        alarm.stationButton.performClick();
        pick("Feni");
        // 5.2 × KM is about 0.0468° of latitude, which puts the device about 5.2 km due south of
        // Feni.
        deviceAt(alarm, FENI_LAT - 5.2 * KM, FENI_LON);
        alarm.activateButton.performClick();
        // The confirmation names both alert distances and the station picked.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("5 km and 1 km before Feni"));
        button(DialogInterface.BUTTON_POSITIVE);
        show(alarm, "alarm-on");
        // Confirming stores alarmStatus "true".
        assertEquals("true", PreferenceStore.getString("alarmStatus", ""));

        Thread worker = alarmWorker();
        // The first poll at 5.2 km posts the 5 km alert.
        await(() -> alarm.getString(R.string.alert_5_km).equals(notificationText()));
        // 1.2 km south; the wake makes the worker poll this position at once and post the 1 km
        // alert.
        deviceAt(alarm, FENI_LAT - 1.2 * KM, FENI_LON);
        wake(worker);
        await(() -> alarm.getString(R.string.alert_1km).equals(notificationText()));
        // 0.2 km south gives the arrival alert.
        deviceAt(alarm, FENI_LAT - 0.2 * KM, FENI_LON);
        wake(worker);
        await(() -> alarm.getString(R.string.on_destination_alert).equals(notificationText()));
        // The poll after arrival clears isAlarmActive and stores alarmStatus "false".
        wake(worker);
        await(() -> !ActivateArrivalAlarmService.isAlarmActive);
        assertEquals("false", PreferenceStore.getString("alarmStatus", ""));
        // One more wake lets the worker leave doWork, after which the work is finished.
        wake(worker);
        await(() -> !polling(worker));
        assertTrue(alarmWork().isFinished());
        assertFalse("the horn is silenced", ActivateArrivalAlarmService.isAlarmTurnedOn);
    }

    @Test
    public void splashReArmsTheAlarmAndDeactivationStopsIt() throws Exception {
        // Stored as if an alarm for Feni were still on before the start.
        PreferenceStore.putString("alarmStatus", "true");
        PreferenceStore.putString("SelectedPlaceAlarm", "Feni");
        PreferenceStore.putString("SelectedPlaceAlarmLat", String.valueOf(FENI_LAT));
        PreferenceStore.putString("SelectedPlaceAlarmLon", String.valueOf(FENI_LON));
        alarmHost();
        // The device is 3 km south of Feni.
        deviceAt(RuntimeEnvironment.getApplication(), FENI_LAT - 3 * KM, FENI_LON);
        // The splash on the way to the Dashboard re-arms the stored alarm.
        Dashboard dash = dashboard();
        Thread worker = alarmWorker();
        awaitSleep(worker);
        assertNull("3 km lies between the bands", notificationText());

        // With an alarm on, the same onboard button opens DeActivateArrivalAlert instead of the
        // activate screen.
        DeActivateArrivalAlert screen = onboard(dash, R.id.arrival_alarm, DeActivateArrivalAlert.class);
        assertTrue(screen.alarmStationView.getText().toString().endsWith("Feni"));
        screen.deactivateButton.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("false", PreferenceStore.getString("alarmStatus", ""));
        assertFalse(ActivateArrivalAlarmService.isAlarmActive);
        // alarmWork throws checked exceptions, so any failure counts as not yet cancelled and the
        // wait goes on.
        await(() -> { try { return alarmWork() == WorkInfo.State.CANCELLED; } catch (Exception e) { return false; } });
        // Woken after cancellation, the worker leaves doWork without posting anything.
        wake(worker);
        await(() -> !polling(worker));
        assertNull(notificationText());
    }

    @Test
    public void alarmStartedBeforeAnyFixWaitsForTheFirstOne() throws Exception {
        PreferenceStore.putString("alarmStatus", "true");
        // Only the coordinates are stored, with no station name.
        PreferenceStore.putString("SelectedPlaceAlarmLat", String.valueOf(FENI_LAT));
        PreferenceStore.putString("SelectedPlaceAlarmLon", String.valueOf(FENI_LON));
        alarmHost();
        Context app = RuntimeEnvironment.getApplication();
        // the provider is on, but has no fix yet
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The start re-arms the alarm while the provider has no fix.
        dashboard();
        Thread worker = alarmWorker();
        // The first fix, 5.2 km south, arrives after the worker is already running; once woken,
        // the worker posts the 5 km alert.
        deviceAt(app, FENI_LAT - 5.2 * KM, FENI_LON);
        wake(worker);
        await(() -> app.getString(R.string.alert_5_km).equals(notificationText()));
        // Stopping through ActivateArrivalAlarm lets the next wake end the worker's loop.
        ActivateArrivalAlarm.stopAlarm(app);
        wake(worker);
        await(() -> !polling(worker));
    }

    @Test
    public void emptiedTrainTableLeavesTheOnboardScreensOpen() throws Exception {
        backend();
        // a sync empties the train table before reloading it: a picked train's route query sees no row
        new ArrivalAlarmRouteObserver(AppHarness.open(ActivateArrivalAlarm.class, new Intent())).onChanged(new ArrayList<>());
        // Each observer gets an empty route list; with no assertion, the test passes when none of
        // the three calls throws.
        new LostFoundRouteObserver(AppHarness.open(LostOrFoundThing.class, new Intent())).onChanged(new ArrayList<>());
        new MedicalRouteObserver(AppHarness.open(Medical_attention.class, new Intent())).onChanged(new ArrayList<>());
    }

    // ---- lost or found

    @Test
    public void lostOrFoundReportIsRecordedThenDismissed() throws Exception {
        Dashboard dash = dashboard();
        LostOrFoundThing form = onboard(dash, R.id.lost_found, LostOrFoundThing.class);
        awaitTrain(form.trainNameIdList, "Parabat Express");
        ((RadioButton) form.findViewById(R.id.lost)).performClick();
        // Each radio button sets category to its own word.
        assertEquals("Lost", form.category);
        ((RadioButton) form.findViewById(R.id.found)).performClick();
        assertEquals("Found", form.category);
        form.lostOrFoundButton.performClick();
        // Bag is picked from the item list that the button opens.
        pick("Bag");
        form.trainNameButton.performClick();
        pickTrain("Parabat Express");
        form.stationButton.performClick();
        pick("Srimangal");
        form.dateButton.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (2024, 2, 5) is 5 March, shown unpadded as 2024-3-5.
        date.updateDate(2024, 2, 5);
        button(DialogInterface.BUTTON_POSITIVE);
        form.descriptionField.setText("Black bag with a laptop");
        form.submitButton.performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("You are reporting Bag Found in train Parabat Express appx. near Srimangal on 2024-3-5"));
        button(DialogInterface.BUTTON_POSITIVE);

        JSONObject sent = lastRequest("lostFoundRequest");
        assertEquals("Found", sent.getString("category"));
        assertEquals("Bag", sent.getString("lost_foundItemName"));
        assertEquals("Srimangal", sent.getString("station"));
        // The reference number joins category, item and date: Found + Bag + 2024-3-5.
        assertEquals("FoundBag2024-3-5", sent.getString("referenceNo"));
        await(() -> texts(ShadowDialog.getLatestDialog()).contains("Your found report is recorded. Reference no: FoundBag2024-3-5"));
        show(form, "lost-found-sent");
        // A recorded report sets the pending flag.
        assertTrue(PreferenceStore.getBoolean("isUserLostFoundSomething", false));

        // With a report pending, the lost_found button opens DismissLostFoundRequest.
        DismissLostFoundRequest pending = onboard(dash, R.id.lost_found, DismissLostFoundRequest.class);
        assertTrue(pending.requestDetails.getText().toString().endsWith("Your reference no: FoundBag2024-3-5"));
        pending.dismissButton.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        // The default is true, so the flag must be stored as false.
        assertFalse(PreferenceStore.getBoolean("isUserLostFoundSomething", true));
        assertTrue(pending.isFinishing());
    }

    // ---- medical attention

    @Test
    public void medicalAttentionRequestIsSentThenDismissed() throws Exception {
        Dashboard dash = dashboard();
        Medical_attention form = onboard(dash, R.id.media_attention, Medical_attention.class);
        button(DialogInterface.BUTTON_POSITIVE); // yes, emergency
        // The symptom spinner's adapter builds check-box rows.
        CheckBoxSpinnerAdapter symptoms = (CheckBoxSpinnerAdapter) form.symptomsSpinner.getAdapter();
        // Rows 1 and 2 are ticked through their drop-down views; row 0 is left alone.
        for (int row : new int[]{1, 2}) {
            ((CheckBox) symptoms.getDropDownView(row, null, form.symptomsSpinner).findViewById(com.ixdelor.utils.R.id.checkbox)).performClick();
        }
        // Ticked symptoms are joined with ", " in row order.
        String ticked = form.getString(R.string.cat_chest_pain_left) + ", " + form.getString(R.string.cat_dizzing);
        assertEquals(ticked, form.selectedSymptomsView.getText().toString());
        // Confirms the symptom dialog; the form then waits for its train list.
        button(DialogInterface.BUTTON_POSITIVE);
        awaitTrain(form.trainList, "Subarna Express");
        form.trainNameButton.performClick();
        pickTrain("Subarna Express");
        form.destinationButton.performClick();
        pick("Dhaka");
        // The third coach title.
        String coach = form.getString(AppConstants.coachTitleIds[2]);
        form.coachButton.performClick();
        pick(coach);
        form.seatNumberField.setText("42");
        form.submitButton.performClick();
        // The confirmation shows the seat number.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(form.getString(R.string.seat_number) + ": 42"));
        button(DialogInterface.BUTTON_POSITIVE);

        JSONObject sent = lastRequest("medicalAttentionSeekerRegister");
        assertEquals(ticked, sent.getString("symptoms"));
        assertEquals("Subarna Express", sent.getString("trainName"));
        assertEquals("Dhaka", sent.getString("destination"));
        assertEquals(coach, sent.getString("classNo"));
        assertEquals("42", sent.getString("seatNo"));
        // The pending flag is set once the server accepts the request.
        await(() -> PreferenceStore.getBoolean("isUserSeekingMedicalAttention", false));
        show(form, "medical-sent");

        // With a request pending, the button opens DismissMedicalAttentionRequest.
        DismissMedicalAttentionRequest pending = onboard(dash, R.id.media_attention, DismissMedicalAttentionRequest.class);
        assertTrue(pending.requestDetails.getText().toString().contains(form.getString(R.string.seat_number) + ": 42"));
        pending.dismissButton.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        // The default is true, so the flag must be stored as false.
        assertFalse(PreferenceStore.getBoolean("isUserSeekingMedicalAttention", true));

        // With the request dismissed the dialog offers a new one; "no" at its prompt goes back to the Dashboard
        Medical_attention again = onboard(dash, R.id.media_attention, Medical_attention.class);
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Dashboard.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** Submits and confirms twice, against an error status and then a stopped server: a failure shows each time, never success. */
    private static void failTwice(Activity form, android.view.View submit, String action) {
        // The failure text is looked up from resources so it matches what the form shows.
        String failed = form.getString(R.string.alert_for_request_fail);
        // The first pass gets status 500 from the stub; the second pass finds the stub stopped.
        AppHarness.server.failWith(action, 500);
        for (int i = 0; i < 2; i++) {
            if (i == 1) AppHarness.server.stop();
            submit.performClick();
            button(DialogInterface.BUTTON_POSITIVE);
            // Waits until the failure text is visible in the form's window.
            await(() -> AppHarness.visibleTexts(form.getWindow().getDecorView()).contains(failed));
            // The latest dialog must not be the success alert.
            assertFalse(texts(ShadowDialog.getLatestDialog()).contains("Successfully Recorded"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the banner goes
        }
    }

    @Test
    public void medicalAttentionFailingIsNotRecorded() throws Exception {
        Dashboard dash = dashboard();
        // The form is submitted with only a seat number and no train picked.
        Medical_attention form = onboard(dash, R.id.media_attention, Medical_attention.class);
        button(DialogInterface.BUTTON_POSITIVE); // yes, emergency
        button(DialogInterface.BUTTON_POSITIVE); // symptoms
        form.seatNumberField.setText("42");
        failTwice(form, form.submitButton, "medicalAttentionSeekerRegister");
        // Neither attempt sets the flag or stores medicalAttentionSaveInfo.
        assertFalse(PreferenceStore.getBoolean("isUserSeekingMedicalAttention", false));
        assertEquals("", PreferenceStore.getString("medicalAttentionSaveInfo", ""));
    }

    // ---- report stoning

    @Test
    public void stoningReportNeedsEveryFieldThenIsRecorded() throws Exception {
        Dashboard dash = dashboard();
        ReportStoning form = onboard(dash, R.id.report_stoning, ReportStoning.class);
        button(DialogInterface.BUTTON_POSITIVE); // yes, report
        awaitTrain(form.trainNameIDs, "Parabat Express");
        form.trainNameButton.performClick();
        // Only the train is picked here, so the first submit is incomplete.
        pick("Parabat Express");
        form.submitButton.performClick();
        // The incomplete submit shows error_all_required.
        assertTrue(AppHarness.visibleTexts(form.getWindow().getDecorView()).contains(form.getString(R.string.error_all_required)));

        // Month 0 is January, so the request carries the zero-padded 2024-01-07.
        form.dateButton.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2024, 0, 7);
        button(DialogInterface.BUTTON_POSITIVE);
        // 9:05 is sent as 09:05:00.
        form.timeButton.performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 5);
        button(DialogInterface.BUTTON_POSITIVE);
        String coach = form.getString(AppConstants.coachTitleIds[0]);
        form.coachNoButton.performClick();
        pick(coach);
        // Nothing was sent by the incomplete submit.
        assertTrue(AppHarness.server.requests("reportStoning").isEmpty());
        form.submitButton.performClick();
        // The confirmation repeats train, date, time and coach.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("stoning at train Parabat Express at 2024-01-07 09:05:00 at coach " + coach));
        button(DialogInterface.BUTTON_POSITIVE);

        JSONObject sent = lastRequest("reportStoning");
        assertEquals("2024-01-07", sent.getString("date"));
        assertEquals("09:05:00", sent.getString("time"));
        assertEquals(coach, sent.getString("coachNo"));
        // Success shows the "Successfully Recorded" alert.
        await(() -> texts(ShadowDialog.getLatestDialog()).contains("Successfully Recorded"));
    }

    @Test
    public void stoningReportFailingIsShownAsAFailure() throws Exception {
        Dashboard dash = dashboard();
        ReportStoning form = onboard(dash, R.id.report_stoning, ReportStoning.class);
        button(DialogInterface.BUTTON_POSITIVE); // yes, report
        awaitTrain(form.trainNameIDs, "Parabat Express");
        form.trainNameButton.performClick();
        pick("Parabat Express");
        // Date and time are confirmed as the pickers first show them.
        form.dateButton.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        form.timeButton.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        form.coachNoButton.performClick();
        pick(form.getString(AppConstants.coachTitleIds[0]));
        // Both failure modes are checked on the stoning form.
        failTwice(form, form.submitButton, "reportStoning");
    }

    // ---- complaint and advice, music and poetry: opened by their intents

    @Test
    public void complaintAndAdviceAreSent() throws Exception {
        // the trains come as the app syncs them, on the Dashboard
        dashboard();
        // The chooser opens from a bare intent, but the trains come from the Dashboard's sync
        // started just before.
        ComplainAdviceActivity chooser = AppHarness.open(ComplainAdviceActivity.class, new Intent());
        chooser.findViewById(R.id.btn_complain).performClick();
        ComplainActivity form = AppHarness.openNext(chooser, ComplainActivity.class);
        // The train button stays hidden until on_board_yes is chosen.
        assertEquals(android.view.View.GONE, form.trainNameButton.getVisibility());
        ((RadioButton) form.findViewById(R.id.on_board_yes)).performClick();
        assertEquals(android.view.View.VISIBLE, form.trainNameButton.getVisibility());
        // The station button stays disabled until a train and a route are picked.
        assertFalse(form.stationButton.isEnabled());
        awaitTrain(form.trainNameList, "Parabat Express");
        form.trainNameButton.performClick();
        pickTrain("Parabat Express");
        assertTrue(form.stationButton.isEnabled());
        form.stationButton.performClick();
        pick("Sylhet");
        form.coachButton.performClick();
        // The second coach title.
        pick(form.getString(AppConstants.coachTitleIds[1]));
        form.seatNumberInput.setText("12");
        // Guard and Others are ticked, with the accused named in the others field.
        form.guardCheckBox.performClick();
        form.othersCheckBox.performClick();
        form.otherAccusedInput.setText("Ticket checker");
        form.complainDescriptionInput.setText("Asked for money");
        form.submitButton.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        JSONObject sent = lastRequest("registerComplain");
        assertEquals("Parabat Express", sent.getString("trainName"));
        assertEquals("Sylhet", sent.getString("station"));
        // Ticked types are sent joined with "##".
        assertEquals("Guard##Others", sent.getString("complainType"));
        assertEquals("Asked for money", sent.getString("description"));
        await(() -> texts(ShadowDialog.getLatestDialog()).contains("Your complaint is recorded"));
        show(form, "complain-sent");

        // The same chooser opens the advice form.
        chooser.findViewById(R.id.btn_advice).performClick();
        AdviceActivity advice = AppHarness.openNext(chooser, AdviceActivity.class);
        advice.adviceDescriptionInput.setText("More trains to Sylhet");
        advice.submitButton.performClick();
        assertEquals("More trains to Sylhet", lastRequest("registerAdvice").getString("advice"));
        await(() -> texts(ShadowDialog.getLatestDialog()).contains("Thank you for your advice"));
    }

    @Test
    public void complaintCarriesOnlyTheTypesTickedAtItsSubmit() throws Exception {
        backend();
        // Opened directly, with no Dashboard and no train sync.
        ComplainActivity form = AppHarness.open(ComplainActivity.class, new Intent());
        ((RadioButton) form.findViewById(R.id.on_board_yes)).performClick();
        form.guardCheckBox.performClick();
        form.complainDescriptionInput.setText("Asked for money");
        form.submitButton.performClick();
        // The first confirmation is cancelled while Guard is still ticked.
        button(DialogInterface.BUTTON_NEGATIVE);
        // Unticking Guard leaves no type ticked at the second submit, whose request carries the
        // string "null".
        form.guardCheckBox.performClick();
        form.submitButton.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("null", lastRequest("registerComplain").getString("complainType"));
    }

    @Test
    public void musicOpensTheHornAndPoetryShowsItsText() throws Exception {
        AppHarness.startBackend();
        Music music = AppHarness.open(Music.class, new Intent());
        // Music starts a view intent at once, for the raw train_horn resource as audio.
        Intent horn = shadowOf(music).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, horn.getAction());
        assertEquals("android.resource://" + music.getPackageName() + "/raw/train_horn", horn.getData().toString());
        assertEquals("audio/*", horn.getType());
        // Poetry shows the poetry string resource.
        Poetry poetry = AppHarness.open(Poetry.class, new Intent());
        show(poetry, "poetry");
        assertTrue(AppHarness.visibleTexts(poetry.getWindow().getDecorView()).contains(poetry.getString(R.string.poetry)));
    }

    // ---- pending requests expire at the next start: lost or found after 24 h, medical attention after 12 h

    @Test
    public void splashExpiresPendingRequestsByTheirOwnWindows() throws Exception {
        AppHarness.startBackend();
        // 13 h is more than 12 and less than 24, so only the medical request expires.
        long thirteenHoursAgo = System.currentTimeMillis() - 13 * 3_600_000L;
        PreferenceStore.putBoolean("isUserLostFoundSomething", true);
        PreferenceStore.putLong("LostFoundThingTime", thirteenHoursAgo);
        PreferenceStore.putBoolean("isUserSeekingMedicalAttention", true);
        PreferenceStore.putLong("MedicalAttentionTime", thirteenHoursAgo);
        // The splash start alone runs the expiry checks.
        AppHarness.open(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        // The defaults oppose the expected values, so the lost/found flag must still be stored as
        // true and the medical flag must be stored as false.
        assertTrue(PreferenceStore.getBoolean("isUserLostFoundSomething", false));
        assertFalse(PreferenceStore.getBoolean("isUserSeekingMedicalAttention", true));
    }
}
