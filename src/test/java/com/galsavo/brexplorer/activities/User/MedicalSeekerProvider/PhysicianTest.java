/*
 * Exercises the Dashboard drawer's physician item under Robolectric against the stub back end. It
 * covers registering a volunteer as a physician, registering and cancelling a trip, and how server
 * failures are handled. dashboard() starts the back end, remembers a user and may register that
 * user as a physician on the server and in preferences; the item then leads to a volunteer
 * question, trip registration or trip cancellation, depending on that state and
 * isDoctorRegisteredTrip. Helpers pick rows in list dialogs, press alert buttons and wait through
 * AppHarness.idleUntil. Requests are read by their position in the server's log.
 */
package com.galsavo.brexplorer.activities.User.MedicalSeekerProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;


import com.galsavo.brexplorer.AppHarness;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.Dashboard;
import com.galsavo.brexplorer.activities.SplashScreen;
import com.galsavo.brexplorer.activities.User.Login;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.support.StationLoader;
import observers.TrainByNameObserver;
import prefs.PreferenceStore;

/** Job 34: a volunteer registers as a physician, and a physician registers and cancels a 12-hour trip, from the Dashboard's drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhysicianTest {
    /**
     * The limit that every await passes to AppHarness.idleUntil.
     */
    private static final long WAIT = 30_000;

    /** The back end and a remembered user; then the app from its start to the Dashboard. */
    private static Dashboard dashboard(boolean physician) throws Exception {
        AppHarness.startBackend();
        // A remembered user makes the splash button lead to Dashboard instead of Login.
        String uID = AppHarness.rememberedUser("01722222222", "secret");
        if (physician) {
            // The server gets the physician record directly. This post is the first
            // physicianRegistration request in the log, which is why later reads start at count 2.
            AppHarness.post(new JSONObject().put("action", "physicianRegistration").put("uID", uID)
                    .put("physicianName", "Rahima Khatun").put("bmdcNo", "A-12345"));
            PreferenceStore.putBoolean("Physician", true);
        }
        SplashScreen splash = AppHarness.open(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        splash.tapForLoginButton.performClick();
        return AppHarness.openNext(splash, Dashboard.class);
    }

    /** Chooses the drawer's physician item. */
    private static void physicianItem(Dashboard dash) {
        NavigationView drawer = dash.findViewById(R.id.nv);
        // Acts as if the drawer item had been chosen, without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.action_physician_registration, 0);
        AppHarness.settle(50);
    }

    private static void await(BooleanSupplier condition) {
        assertTrue(AppHarness.idleUntil(condition, WAIT));
    }

    private static List<String> offered() {
        // Reads the rows of the latest dialog's list through its adapter, each as String.valueOf
        // of the item.
        ListAdapter adapter = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) items.add(String.valueOf(adapter.getItem(i)));
        return items;
    }

    /** Clicks the row showing the text in the latest picker dialog. */
    private static void pick(String text) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        int i = offered().indexOf(text);
        if (i < 0) fail(text + " is not offered: " + offered());
        // Clicks the row through performItemClick with a view from the adapter, as a tap would; a
        // missing row fails with the rows that were offered.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        AppHarness.settle(50);
    }

    private static void button(int which) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        AppHarness.settle(50);
    }

    private static String texts(Object shown) {
        // Joins the visible texts into one string, so contains here matches substrings, not whole
        // texts.
        return String.valueOf(AppHarness.visibleTexts(shown instanceof Dialog
                ? ((Dialog) shown).getWindow().getDecorView() : ((Activity) shown).getWindow().getDecorView()));
    }

    private static JSONObject lastRequest(String action, int count) throws Exception {
        await(() -> AppHarness.server.requests(action).size() >= count);
        // Count is 1-based: count 2 waits for at least two requests and returns the one at index
        // 1.
        return new JSONObject(AppHarness.server.requests(action).get(count - 1));
    }

    private static void show(Activity screen, String name) throws Exception {
        // Half a second of looper time lets the screen settle before its texts are printed and it
        // is captured with an "i11-" prefix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("== " + name + ": " + texts(screen));
        AppHarness.screenshot(screen.getWindow().getDecorView(), "i11-" + name);
    }

    @Test
    public void volunteerRegistersAsPhysicianThenIsSentToLogin() throws Exception {
        Dashboard dash = dashboard(false);
        physicianItem(dash);
        // Answers yes to the volunteer question, which opens the registration form.
        button(DialogInterface.BUTTON_POSITIVE); // yes, volunteer
        PhysicianRegistration form = AppHarness.openNext(dash, PhysicianRegistration.class);
        await(() -> form.stationList.contains("Sylhet"));
        form.specialityButton.performClick();
        // Choosing Other opens an input dialog; an empty submit is refused with the required-field
        // error.
        pick(form.getString(R.string.sp_other));
        Dialog other = ShadowDialog.getLatestDialog();
        other.findViewById(R.id.alert_submit).performClick();
        assertTrue(texts(form).contains(form.getString(R.string.error_field_required)));
        ((EditText) other.findViewById(R.id.alert_et_input_box)).setText("Cardiac surgery");
        other.findViewById(R.id.alert_submit).performClick();
        assertEquals("Cardiac surgery", form.specialityButton.getText().toString());
        form.stationButton.performClick();
        pick("Sylhet");

        // Name and BMDC number are required: the back end refuses, the app reports it and the form stays
        form.submitButton.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(lastRequest("physicianRegistration", 1).getString("physicianName").isEmpty());
        await(() -> AppHarness.server.requests("sendErrorToServer").toString().contains("Name and BMDC number are required"));
        assertNull(shadowOf(form).getNextStartedActivity());

        form.fullNameField.setText("Rahima Khatun");
        form.bmdcNumberField.setText("A-12345");
        form.submitButton.performClick();
        // The confirmation dialog lists the chosen speciality before sending.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Speciality: Cardiac surgery"));
        button(DialogInterface.BUTTON_POSITIVE);
        JSONObject sent = lastRequest("physicianRegistration", 2);
        assertEquals("A-12345", sent.getString("bmdcNo"));
        assertEquals("Cardiac surgery", sent.getString("speciality"));
        assertEquals("Sylhet", sent.getString("nearest_station"));
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertTrue(PreferenceStore.getBoolean("Physician", false));
        ShowDirectionToRegisterTrip direction = AppHarness.openNext(form, ShowDirectionToRegisterTrip.class);
        show(direction, "physician-direction");
        // Five seconds later the direction screen moves on to Login and finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppHarness.openNext(direction, Login.class);
        assertTrue(direction.isFinishing());
        // The server now marks the user as a physician in its login reply.
        assertEquals("1", AppHarness.post(new JSONObject().put("action", "userLogin").put("phone", "01722222222")
                .put("uPass", "x")).getString("isPhysician"));
    }

    @Test
    public void physicianRegistersATripThenCancelsIt() throws Exception {
        // Registered as a physician with no trip, so the drawer item opens trip registration.
        Dashboard dash = dashboard(true);
        physicianItem(dash);
        PhysicianTripRegistrationFor12H trip = AppHarness.openNext(dash, PhysicianTripRegistrationFor12H.class);
        await(() -> trip.trainNames.contains("Parabat Express"));
        trip.trainNameButton.performClick();
        // Clearing the loaded stations after the train list opens means the wait below passes only
        // once the chosen route reloads them.
        StationLoader.stationNames.clear();
        Dialog trains = ShadowDialog.getLatestDialog();
        pick("Parabat Express");
        // Picking a train opens a route dialog that replaces the train list.
        await(() -> ShadowDialog.getLatestDialog() != trains);
        ShadowDialog.getLatestDialog().findViewById(R.id.route_up).performClick(); // Dhaka to Sylhet
        await(() -> !StationLoader.stationNames.isEmpty());
        trip.fromStationButton.performClick();
        pick("Bhairab Bazar");
        trip.toStationButton.performClick();
        // Only the stations after Bhairab Bazar on the Dhaka to Sylhet route are offered as
        // destinations.
        assertEquals(List.of("Brahmanbaria", "Srimangal", "Sylhet"), offered());
        pick("Srimangal");
        trip.registerButton.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        // Count 2 because the setup post in dashboard() is the first request.
        JSONObject sent = lastRequest("physicianRegistration", 2);
        assertEquals("Parabat Express", sent.getString("trainName"));
        assertEquals("Bhairab Bazar", sent.getString("fromStation"));
        assertEquals("Srimangal", sent.getString("toStation"));
        await(() -> texts(ShadowDialog.getLatestDialog()).contains("You are the onboard physician on Parabat Express from Bhairab Bazar to Srimangal"));
        assertTrue(PreferenceStore.getBoolean("isDoctorRegisteredTrip", false));

        // With a trip registered, the same drawer item opens its cancellation
        physicianItem(dash);
        PhysicianTripUnregistration cancel = AppHarness.openNext(dash, PhysicianTripUnregistration.class);
        show(cancel, "physician-trip");
        assertTrue(cancel.registeredTripDetails.getText().toString().contains("Bhairab Bazar"));
        cancel.cancelButton.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        assertFalse(PreferenceStore.getBoolean("isDoctorRegisteredTrip", true));
        assertTrue(cancel.isFinishing());
        JSONObject cancelled = lastRequest("physicianRegistration", 3);
        // Cancelling sends another physicianRegistration request for the same uID, without trip
        // fields.
        assertFalse(cancelled.has("trainName"));
        assertEquals(sent.getString("uID"), cancelled.getString("uID"));
        // After cancelling, the item leads back to trip registration.
        physicianItem(dash);
        AppHarness.openNext(dash, PhysicianTripRegistrationFor12H.class);
    }

    @Test
    public void serverErrorsRegisterNothingAndCloseNoScreen() throws Exception {
        Dashboard dash = dashboard(true);
        physicianItem(dash);
        PhysicianTripRegistrationFor12H trip = AppHarness.openNext(dash, PhysicianTripRegistrationFor12H.class);
        // a sync empties the train table before reloading it: a picked train's route query sees no row
        new TrainByNameObserver(trip).onChanged(new ArrayList<>());
        // Every physicianRegistration call fails with 500 for the rest of the test, which covers
        // all three steps below.
        AppHarness.server.failWith("physicianRegistration", 500);
        trip.registerButton.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        await(() -> texts(trip).contains(trip.getString(R.string.alert_for_request_fail)));
        // A failed registration leaves the trip flag unset.
        assertFalse(PreferenceStore.getBoolean("isDoctorRegisteredTrip", false));

        // The flag is set by hand so the cancellation screen has a trip to cancel; its failure is
        // only reported to the server.
        PreferenceStore.putBoolean("isDoctorRegisteredTrip", true);
        PhysicianTripUnregistration cancel = AppHarness.open(PhysicianTripUnregistration.class, new Intent());
        cancel.cancelButton.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        await(() -> AppHarness.server.requests("sendErrorToServer").toString().contains("unable to register trip for physician"));

        PhysicianRegistration form = AppHarness.open(PhysicianRegistration.class, new Intent());
        form.fullNameField.setText("Rahima Khatun");
        form.bmdcNumberField.setText("A-12345");
        form.submitButton.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        // A failed physician registration reports the server's error and leaves the form open,
        // with no next screen.
        await(() -> AppHarness.server.requests("sendErrorToServer").toString().contains("Internal Server Error"));
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }
}
