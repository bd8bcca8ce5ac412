/*
 * Covers locating a train and its live location under Robolectric, reusing TrainsTest's reset, its
 * synced dashboard and its picker, row and request helpers. One flow goes from the drawer to
 * Locate_Train, through the charge dialog, to Track_Train_info. It checks that the lookup and its
 * confirmation share a txID, and that Open Map hands the reply's URL to the maps app. The other
 * tests cover Locate_Train with no local trains, which asks the server for the route, and the "No
 * Information" alerts raised when there are no requests left or no lookup yet. The last one covers
 * UserLastMessageHitActivity, which asks userLastHit once and afterwards shows its stored copy.
 */
package com.galsavo.brexplorer.activities.DashboardClasses;

import static com.galsavo.brexplorer.activities.TrainsTest.clickRow;
import static com.galsavo.brexplorer.activities.TrainsTest.items;
import static com.galsavo.brexplorer.activities.TrainsTest.pick;
import static com.galsavo.brexplorer.activities.TrainsTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavo.brexplorer.AppHarness;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.Dashboard;
import com.galsavo.brexplorer.activities.TrainsTest;
import com.google.android.material.navigation.NavigationView;

import prefs.PreferenceStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Jobs 21, 22 and 27: locate a train, its live location (charged on confirmation), the last message. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveLocationTest {
    /**
     * The first test expects the lookup's phone and the screen's watermark to be this number.
     */
    private static final String PHONE = "01711000009";

    /**
     * A fresh TrainsTest does the resetting, both before and after each test, so no state passes
     * between tests.
     */
    @Before
    @After
    public void reset() {
        new TrainsTest().reset();
    }

    @Test
    public void locateFromTheDrawerTracksTheChosenTrainAndOpensItsMap() throws Exception {
        Dashboard dashboard = TrainsTest.syncedDashboard(12, 15);
        // The coupon gives the account requests to spend; the no-data test leaves it out and gets
        // refused.
        AppHarness.post(new JSONObject().put("action", "addCouponCode").put("phone", PHONE).put("couponCode", "RAIL10"));
        ((NavigationView) dashboard.findViewById(R.id.nv)).getMenu().performIdentifierAction(R.id.action_locate_train, 0);
        Locate_Train locate = AppHarness.openNext(dashboard, Locate_Train.class);
        // The picker dialog exists only once the train list has loaded, so the wait covers the
        // asynchronous load.
        assertTrue(AppHarness.idleUntil(() -> locate.trainSpinnerDialog != null, 10_000));
        assertEquals(6, items().size());
        pick("Silk City Express");
        RecyclerView rows = locate.findViewById(R.id.locateTrainInfo);
        // Tapping the first route row asks for confirmation before any charge.
        clickRow(rows, 0);
        Dialog charge = ShadowDialog.getLatestDialog();
        assertEquals(locate.getString(R.string.alert_charge_applicable), ((TextView) charge.findViewById(R.id.dialog_body_custom)).getText().toString());
        charge.findViewById(R.id.dialog_yes).performClick();

        Track_Train_info track = AppHarness.openNext(locate, Track_Train_info.class);
        assertEquals("753", track.trainNo);
        // The confirmation is sent only after the location reply arrives, so the test waits for it
        // before reading the info text.
        assertTrue(AppHarness.idleUntil(() -> !AppHarness.server.requests("confirmSuccessTx").isEmpty(), 10_000));
        assertTrue(track.infoTextView.getText().toString().startsWith("Silk City Express (753)"));
        JSONObject asked = sent("getTrainLocationByTrainID", 0), confirmed = sent("confirmSuccessTx", 0);
        // Joining key and phone with "|" checks both in one assertion: the train number and the
        // account's phone.
        assertEquals("753|" + PHONE, asked.getString("key") + "|" + asked.getString("phone"));
        // The same txID ties the charge confirmation to this lookup.
        assertEquals(asked.getString("txID"), confirmed.getString("txID"));
        assertEquals(PHONE, track.waterMarkTextView.getText().toString());
        // The live location screen sets FLAG_SECURE on its window.
        assertTrue((track.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        AppHarness.screenshot(track.getWindow().getDecorView(), "i9-live-location");

        // with the maps app installed, Open Map views the reply's location in it
        String url = AppHarness.post(new JSONObject().put("action", "userLastHit").put("uID", asked.getString("uID")))
                .getJSONObject("info").getString("locationURL");
        // The registered intent must match the one the app builds (ACTION_VIEW, the URL, the maps
        // package) for the package manager to report a match.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.google.android.apps.maps");
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "Maps";
        // Registering this ResolveInfo is what makes the maps app appear installed to the app's
        // check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, maps);
        track.openMapButton.performClick();
        Intent opened = shadowOf(track).getNextStartedActivity();
        assertEquals(url, opened.getDataString());
        assertEquals("com.google.android.apps.maps", opened.getPackage());

        // Back both finishes the screen and starts Dashboard.
        track.backButton.performClick();
        assertTrue(track.isFinishing());
        assertEquals(Dashboard.class.getName(), shadowOf(track).getNextStartedActivity().getComponent().getClassName());
    }

    /** Before any sync nothing is local: Locate asks the server for the train's route; the picker's Close leaves. */
    @Test
    public void locateWithoutLocalTrainsAsksTheServerAndThePickersCloseLeaves() throws Exception {
        // Only the back end is started, with no sync, so no trains are stored locally.
        AppHarness.startBackend();
        Locate_Train locate = AppHarness.open(Locate_Train.class, new Intent().putExtra("trainNo", "709"));
        RecyclerView rows = locate.findViewById(R.id.locateTrainInfo);
        // A single route row for 709, built from the stationsBasedOnTrainID reply.
        assertTrue(AppHarness.idleUntil(() -> rows.getChildCount() == 1, 10_000));
        assertEquals("709", sent("stationsBasedOnTrainID", 0).getString("key"));
        assertTrue(AppHarness.visibleTexts(rows).containsAll(List.of("709", "Dhaka", "Sylhet", "Depart: 06:20", "Arrive: 13:10")));

        // 999 is a number the back end has no route for, so the screen shows the not-available
        // text.
        Locate_Train unknown = AppHarness.open(Locate_Train.class, new Intent().putExtra("trainNo", "999"));
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(unknown.getWindow().getDecorView())
                .contains(unknown.getString(R.string.requested_data_not_available)), 10_000));

        // "0" as trainNo makes the screen offer the train picker instead of a route.
        Locate_Train picker = AppHarness.open(Locate_Train.class, new Intent().putExtra("trainNo", "0"));
        assertTrue(AppHarness.idleUntil(() -> picker.trainSpinnerDialog != null, 10_000));
        picker.trainSpinnerDialog.closeView.performClick();
        assertTrue(picker.isFinishing());
    }

    /** Without requests left the live location and, with no lookup yet, the last message show "No Information". */
    @Test
    public void liveLocationAndLastMessageWithoutDataShowNoInformation() throws Exception {
        AppHarness.startBackend();
        // No coupon is added, so the lookup is refused and nothing is charged.
        AppHarness.rememberedUser(PHONE, "secret9");
        Track_Train_info track = AppHarness.open(Track_Train_info.class, new Intent().putExtra("trainNo", "753"));
        // null as the previous dialog means any AlertDialog satisfies the wait.
        Dialog first = pressOkOnNoInformation(null);
        assertTrue(track.isFinishing());
        // A refused lookup is never confirmed, so no confirmSuccessTx reaches the back end.
        assertTrue(AppHarness.server.requests("confirmSuccessTx").isEmpty());

        UserLastMessageHitActivity last = AppHarness.open(UserLastMessageHitActivity.class, new Intent());
        // Passing the first alert makes the wait require a new one from this screen.
        pressOkOnNoInformation(first);
        assertTrue(last.isFinishing());
    }

    /** Nothing in the app opens it: by its intent it shows the last lookup's message, then the stored copy. */
    @Test
    public void lastMessageShowsTheLastLookupThenItsStoredCopy() throws Exception {
        AppHarness.startBackend();
        String uID = AppHarness.rememberedUser(PHONE, "secret9");
        AppHarness.post(new JSONObject().put("action", "addCouponCode").put("phone", PHONE).put("couponCode", "RAIL10"));
        // A lookup and its confirmation posted directly under txID T1 give the back end a last hit
        // for this user.
        String message = AppHarness.post(new JSONObject().put("action", "getTrainLocationByTrainID").put("key", "709")
                .put("uID", uID).put("txID", "T1")).getJSONObject("info").getString("message");
        AppHarness.post(new JSONObject().put("action", "confirmSuccessTx").put("txID", "T1"));

        UserLastMessageHitActivity last = AppHarness.open(UserLastMessageHitActivity.class, new Intent());
        // The text arrives only after the userLastHit reply, hence the wait.
        assertTrue(AppHarness.idleUntil(() -> last.messageView.getText().toString().startsWith("Parabat Express (709)"), 10_000));
        assertEquals(uID, sent("userLastHit", 0).getString("uID"));
        // The fetched message is also saved in the preferences, which the second screen reads.
        assertEquals(message, PreferenceStore.getString("userLastMessage"));
        AppHarness.screenshot(last.getWindow().getDecorView(), "i9-last-message");

        UserLastMessageHitActivity again = AppHarness.open(UserLastMessageHitActivity.class, new Intent());
        assertTrue(again.messageView.getText().toString().startsWith("Parabat Express (709)"));
        // The second screen shows the stored copy, so the back end still has exactly one
        // userLastHit.
        assertEquals(1, AppHarness.server.requests("userLastHit").size());
    }

    /**
     * Waits for a new AlertDialog, checks its title and presses OK; idling afterwards runs
     * whatever the button posted, such as finishing the screen.
     */
    private static Dialog pressOkOnNoInformation(Dialog previous) {
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog() instanceof AlertDialog, 10_000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Information", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }
}
