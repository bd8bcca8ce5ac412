/*
 * Robolectric tests that start the app at SplashScreen, reach the Dashboard and its slide details,
 * and check screens, requests, preferences and scheduled work against a stub back end. Each
 * scenario first calls startBackend, which serves stubs/backend/data.json after an optional
 * in-place edit. It then drives taps and waits through AppHarness, reading AppHarness.server's
 * request log, PreferenceStore, WorkManager and the latest ShadowDialog or ShadowToast. The
 * dashboard helper keeps its ActivityController in a field, so a test can later pause, stop,
 * restart or destroy that same Dashboard. Screen changes are checked by taking the next started
 * intent from the launching activity, so each assertOpens consumes one intent.
 */
package com.galsavo.brexplorer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.galsavo.brexplorer.AppHarness;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.DashboardClasses.ImageDetailsOfDashboard;
import com.galsavo.brexplorer.activities.DashboardClasses.Locate_Train;
import com.galsavo.brexplorer.activities.OnboardExtras.ActivateArrivalAlarm;
import com.galsavo.brexplorer.activities.User.*;
import com.galsavo.brexplorer.db.database_init;
import com.galsavo.brexplorer.model.trainNameID;
import com.galsavo.brexplorer.service.ActivateArrivalAlarmService;
import com.galsavo.brexplorer.service.CheckUpdateVersion;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.support.AlertDialogs;
import app.support.AppConstants;
import prefs.PreferenceStore;

/** Jobs 1, 2 and 5: the app's start, the Dashboard and the slide details, reached from SplashScreen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTest {
    /**
     * One hour in milliseconds, 60 × 60 × 1000 = 3,600,000, used to backdate the stored login,
     * lost/found and medical timestamps.
     */
    private static final long HOUR = 3_600_000L;
    /**
     * Set only by dashboard(); tests that never call it leave it null, and lifecycle calls on it
     * act on the very Dashboard that dashboard() returned.
     */
    private ActivityController<Dashboard> controller;

    /** A back end serving data.json as changed by the edit. */
    public static void startBackend(Consumer<JsonObject> edit) throws Exception {
        // The fixture is read and parsed anew on every call, so an edit made for one start changes
        // only that start's copy, not the file.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/backend/data.json"))).getAsJsonObject();
        edit.accept(data);
        // The edited JSON goes to a temporary file that is removed when the JVM exits, leaving
        // stubs/backend/data.json untouched.
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        file.toFile().deleteOnExit();
        // The path is published as the backend.data system property only around
        // AppHarness.startBackend() and cleared straight after, so a later start that does not set
        // it again does not see this edit.
        System.setProperty("backend.data", file.toString());
        AppHarness.startBackend();
        System.clearProperty("backend.data");
    }

    private static SplashScreen splash() {
        // ACTION_MAIN mimics a launcher start of the splash.
        return AppHarness.open(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
    }

    /** A remembered user taps through the splash to the Dashboard, which loads its tables and news. */
    private Dashboard dashboard() throws Exception {
        // An empty edit serves data.json as it is.
        startBackend(data -> { });
        AppHarness.rememberedUser("01711111111", "secret1");
        SplashScreen splash = splash();
        splash.tapForLoginButton.performClick();
        // assertOpens takes the intent the splash tap started, and buildActivity(...).setup() runs
        // create, start and resume on a Dashboard made from it.
        controller = Robolectric.buildActivity(Dashboard.class, assertOpens(splash, Dashboard.class)).setup();
        Dashboard dashboard = controller.get();
        // Ready means the train and station row counts and the FAQ API version are stored, the
        // news list has items, and a dialog has been shown and closed again; anything short of
        // that within 60 s fails the test.
        assertTrue(AppHarness.idleUntil(() -> PreferenceStore.getString("totalTrainDBRows", null) != null
                && PreferenceStore.getString("totalStationDBRows", null) != null
                && PreferenceStore.getString("ApiVersionFaqList", null) != null && !dashboard.BreakingNewsItems.isEmpty()
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing(), 60_000));
        return dashboard;
    }

    private static List<WorkInfo> checkWork() throws Exception {
        // Work is found by a tag equal to CheckUpdateVersion's class name; get() blocks until
        // WorkManager answers.
        return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(CheckUpdateVersion.class.getName()).get();
    }

    /** Draws frames as a display would, so that the drawer slides. */
    private static void frames(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so draw() has a full canvas to render into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 steps of 16 ms, about one 60 Hz frame each, advance 640 ms of main-looper time and
        // draw after each step, which lets a drawer slide finish.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Taps the toolbar's drawer button. */
    private static void openDrawer(Dashboard dashboard) {
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        // Every ImageButton in the toolbar other than the bell is clicked; the drawer toggle is
        // such a button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton && toolbar.getChildAt(i) != dashboard.notificationButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frames(dashboard);
        assertTrue(dashboard.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    private static Intent assertOpens(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A null screen expects an intent without a component, such as a chooser; otherwise the
        // component's class name must match. With no started intent, next is null and the test
        // fails on it.
        assertEquals(screen == null ? null : screen.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        return next;
    }

    private static void assertOpensStore(Activity from) {
        // The store intent is recognised only by its URI ending with the app's package id.
        assertTrue(shadowOf(from).getNextStartedActivity().getData().toString().endsWith("id=com.galsavo.brexplorer"));
    }

    @Test
    public void firstStartSeedsSchedulesTheCheckAndOpensDashboardForARememberedSession() throws Exception {
        startBackend(data -> { });
        AppHarness.rememberedUser("01711111111", "secret1");
        // Work is counted before the splash opens, so the checks below are relative to whatever
        // earlier tests left behind.
        int scheduled = checkWork().size();
        SplashScreen splash = splash();
        // Done means the update check has been requested and the splash's progress bar is no
        // longer visible.
        assertTrue(AppHarness.idleUntil(() -> !AppHarness.server.requests("getApplicationUpdates").isEmpty()
                && splash.progressBar.getVisibility() != View.VISIBLE, 10_000));
        // The first getApplicationUpdates body must carry the installed version 1.76 and the
        // remembered phone number.
        JsonObject asked = JsonParser.parseString(AppHarness.server.requests("getApplicationUpdates").get(0)).getAsJsonObject();
        assertEquals("1.76", asked.get("appVersion").getAsString());
        assertEquals("01711111111", asked.get("phone").getAsString());
        assertNull("same version: no update dialog", ShadowDialog.getLatestDialog());
        // The splash stores version "1" for trains, stations and slide text from the unedited
        // stub.
        for (String key : new String[]{"ApiVersionTrain", "ApiVersionStation", "ApiVersionSlideText"}) {
            assertEquals("1", PreferenceStore.getString(key, null));
        }
        List<WorkInfo> work = checkWork();
        // Exactly one work entry was added by this start.
        assertEquals(scheduled + 1, work.size());
        // Index scheduled is the first entry past those counted earlier; its WorkSpec is looked up
        // by id in WorkManager's database on a separate single-thread executor.
        WorkSpec spec = Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(splash).getWorkDatabase()
                .workSpecDao().getWorkSpec(work.get(scheduled).getId().toString())).get();
        // 15 minutes is 900,000 ms, WorkManager's smallest periodic interval, and the check runs
        // only with a connected network.
        assertEquals(TimeUnit.MINUTES.toMillis(15), spec.intervalDuration);
        assertEquals(NetworkType.CONNECTED, spec.constraints.getRequiredNetworkType());

        splash.tapForLoginButton.performClick();
        assertOpens(splash, Dashboard.class);
        // After the tap, 6 s more of looper time would let the splash's own timer fire, and it
        // must open nothing further.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull("after a tap the timer opens nothing", shadowOf(splash).getNextStartedActivity());
        // A second splash start must leave the count at scheduled + 1.
        splash();
        assertEquals("a later start schedules nothing", scheduled + 1, checkWork().size());
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialogAndStopsTheTimerOthersDoNot() throws Exception {
        // 1.80 is above the installed 1.76, so the update dialog appears.
        startBackend(data -> data.getAsJsonObject("versions").addProperty("app", "1.80"));
        SplashScreen splash = splash();
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10_000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_update_app).performClick();
        assertOpensStore(splash);
        // 7 s is past the splash timer, yet nothing opens and the dialog stays up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull("the timer opens nothing under the dialog", shadowOf(splash).getNextStartedActivity());
        assertTrue(dialog.isShowing());

        // not a number: no dialog, the error is reported, and the timer opens Login
        ShadowDialog.reset();
        // "1.8.0" cannot be read as one number; the failure shows up as a sendErrorToServer
        // request rather than as a dialog.
        startBackend(data -> data.getAsJsonObject("versions").addProperty("app", "1.8.0"));
        SplashScreen second = splash();
        assertTrue(AppHarness.idleUntil(() -> !AppHarness.server.requests("sendErrorToServer").isEmpty(), 10_000));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertOpens(second, Login.class);
    }

    @Test
    public void startExpiresOldFlagsAndSessionsAndRearmsOrStopsTheAlarm() throws Exception {
        startBackend(data -> { });
        long[][] ages = {{25, 13}, {23, 11}}; // hours since the lost/found report and the medical request
        for (long[] age : ages) {
            // Pass one, {25, 13}, is stale since 25 > 24; pass two, {23, 11}, is not.
            boolean stale = age[0] > 24;
            long now = System.currentTimeMillis();
            // Each pass uses its own phone number, so the two remembered users differ.
            AppHarness.rememberedUser(stale ? "01711111111" : "01722222222", "secret1");
            // toHours truncates, so a login 24 h 59 min ago is not yet over 24 h old
            PreferenceStore.putLong("login_time", now - 25 * HOUR + (stale ? 0 : 60_000));
            PreferenceStore.putLong("LostFoundThingTime", now - age[0] * HOUR);
            PreferenceStore.putLong("MedicalAttentionTime", now - age[1] * HOUR);
            PreferenceStore.putBoolean("isUserLostFoundSomething", true);
            PreferenceStore.putBoolean("isUserSeekingMedicalAttention", true);
            // alarmStatus is "true" only in the stale pass, so the start has an alarm to re-arm
            // there and one to stop in the fresh pass.
            PreferenceStore.putString("alarmStatus", String.valueOf(stale));
            SplashScreen splash = splash();
            // In the stale pass a login 25 h old ends the session and Account_status becomes
            // "false"; in the fresh pass, at 24 h 59 min, it stays "true".
            assertEquals(String.valueOf(!stale), PreferenceStore.getString("Account_status", null));
            // The default equals stale, so a removed key fails both passes: the stale pass needs
            // the flag stored as false and the fresh pass needs it still true.
            assertEquals(!stale, PreferenceStore.getBoolean("isUserLostFoundSomething", stale));
            assertEquals(!stale, PreferenceStore.getBoolean("isUserSeekingMedicalAttention", stale));
            assertEquals("alarm re-armed or stopped", stale, ActivateArrivalAlarmService.isAlarmActive);
            // Each pass leaves exactly one WorkInfo under the unique alarm name, whether the alarm
            // was re-armed or stopped.
            assertEquals(1, WorkManager.getInstance(splash).getWorkInfosForUniqueWork(ActivateArrivalAlarm.ALARM_WORK).get().size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // Six seconds of looper time let the splash timer choose the next screen: Login for
            // the expired session, Dashboard otherwise.
            assertOpens(splash, stale ? Login.class : Dashboard.class);
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp-xhdpi")
    public void dashboardShowsNewsBellSlidesAndBottomSheetAndEachButtonOpensItsScreen() throws Exception {
        Dashboard dashboard = dashboard();
        // The tall w400dp-h900dp qualifiers give normal-size floating buttons; the drawer test, on
        // default qualifiers, sees mini ones.
        assertEquals("the tall layout", FloatingActionButton.SIZE_NORMAL, dashboard.allTrainBtn.getSize());
        assertEquals("V: 1.76", dashboard.version_code.getText().toString());
        assertEquals("Breaking News: Eid special trains run from next week", dashboard.BreakingNewsItems.get(0).getName());
        assertTrue(AppHarness.visibleTexts(dashboard.breakingNewsList).contains("Breaking News: Eid special trains run from next week"));
        // a new account has an unread notification: the bell shows it in red
        Bitmap icon = ((BitmapDrawable) dashboard.notificationButton.getDrawable()).getBitmap();
        // The bell's colour is sampled at the centre pixel of its bitmap: red above 150 with green
        // below 100 counts as red.
        int bell = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
        assertTrue(Color.red(bell) > 150 && Color.green(bell) < 100);

        ViewPager pager = (ViewPager) dashboard.imageSlider.getChildAt(0);
        assertEquals(9, pager.getAdapter().getCount());
        // After 15 s of looper time the pager moves from slide 0 to slide 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("slides cycle every 15 s", 1, pager.getCurrentItem());

        // Each pair is a button and the screen it must open; assertOpens takes the intent each
        // click started, so the pairs do not see each other's intents.
        Object[][] buttons = {{dashboard.allTrainBtn, AllTrainInfo.class}, {dashboard.searchTrainBtn, Search_Train.class},
                {dashboard.loginBtn, User_info.class}, {dashboard.amenityBtn, Amenity.class}, {dashboard.trainFareBtn, TrainFare.class},
                {dashboard.trainRouteBtn, TrainRoutes.class}, {dashboard.notificationButton, NotificationPanel.class}};
        for (Object[] button : buttons) {
            ((View) button[0]).performClick();
            assertOpens(dashboard, (Class<?>) button[1]);
        }
        for (View pending : new View[]{dashboard.ticketBtn, dashboard.freightBtn}) {
            // Reset before each click, so the toast checked is this button's.
            ShadowToast.reset();
            pending.performClick();
            assertEquals("Decision Pending", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(dashboard).getNextStartedActivity());
        }

        // Stored before the sheet opens, so the share text can include it.
        PreferenceStore.putString("refCode", "REF123");
        dashboard.bottomSheetButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView share = sheet.findViewById(R.id.shareLink);
        assertEquals("Reference Code", share.getText().toString());
        share.performClick();
        // The chooser has no component, so null is expected; its wrapped EXTRA_INTENT carries the
        // text with the reference code.
        Intent chooser = assertOpens(dashboard, null);
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("REF123"));
        sheet.findViewById(R.id.about).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("v: 1.76"));
        sheet.findViewById(R.id.language).performClick();
        assertEquals("Currently only English is available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLogOutAndBackAskFirst() throws Exception {
        Dashboard dashboard = dashboard();
        // Default qualifiers give mini floating buttons here.
        assertEquals("the small layout", FloatingActionButton.SIZE_MINI, dashboard.allTrainBtn.getSize());
        NavigationView nv = dashboard.findViewById(R.id.nv);
        // Each drawer item id is paired with the screen it must open.
        Object[][] items = {{R.id.action_user_profile, UserProfile.class}, {R.id.action_subscribe, RechargeBySSLCMRZ.class},
                {R.id.action_check_balance, UserBalanceShow.class}, {R.id.action_locate_train, Locate_Train.class},
                {R.id.action_app_faq, FAQ.class}};
        for (Object[] item : items) {
            // The drawer is reopened for each item because each item closes it.
            openDrawer(dashboard);
            nv.getMenu().performIdentifierAction((Integer) item[0], 0);
            Intent intent = assertOpens(dashboard, (Class<?>) item[1]);
            // Only Locate_Train gets a trainNo extra, "0"; the other screens get none.
            assertEquals(item[1] == Locate_Train.class ? "0" : null, intent.getStringExtra("trainNo"));
            frames(dashboard);
            assertFalse("the drawer closes", dashboard.drawerLayout.isDrawerOpen(nv));
        }
        nv.getMenu().performIdentifierAction(R.id.action_app_update, 0);
        assertOpensStore(dashboard);
        nv.getMenu().performIdentifierAction(R.id.action_refer_friend, 0);
        assertEquals(Intent.ACTION_CHOOSER, assertOpens(dashboard, null).getAction());

        // back closes an open drawer first, and otherwise asks before closing the app
        openDrawer(dashboard);
        // Recorded before back; it must still be the latest dialog after back closes the drawer,
        // which shows that no exit prompt appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        dashboard.onBackPressed();
        frames(dashboard);
        assertFalse(dashboard.drawerLayout.isDrawerOpen(nv));
        assertEquals(before, ShadowDialog.getLatestDialog());
        // With the drawer closed, back shows a prompt: "no" keeps the Dashboard and "yes" finishes
        // it.
        dashboard.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertTrue(dashboard.isFinishing());

        // Log out also asks first; "yes" sets both Account_status and Remember_me to "false" and
        // opens Login.
        nv.getMenu().performIdentifierAction(R.id.log_out, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertEquals("false", PreferenceStore.getString("Account_status", null));
        assertEquals("false", PreferenceStore.getString("Remember_me", null));
        assertOpens(dashboard, Login.class);
    }

    @Test
    public void slideDetailsShowTheServersTextAndThenTheCachedOne() throws Exception {
        Dashboard dashboard = dashboard();
        ViewPager pager = (ViewPager) dashboard.imageSlider.getChildAt(0);
        // Jumps to slide 1 without animation; idling then lays out its page.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = pager.getChildAt(1); // pages are added in order: 0 and 1 at first, then 2
        // Page index 1 shows caption 2, and its details request below asks for slideNum "2".
        assertEquals(dashboard.getString(R.string.dashboard_caption_2),
                ((TextView) page.findViewById(R.id.tv_auto_image_slider)).getText().toString());
        page.findViewById(R.id.image_details).performClick();
        ImageDetailsOfDashboard details = AppHarness.openNext(dashboard, ImageDetailsOfDashboard.class);
        // Waits for the server's text to replace whatever the screen showed at first, then checks
        // that it was cached under khulna_02.
        assertTrue(AppHarness.idleUntil(() -> details.detailsTextView.getText().toString().startsWith("Khulna, gateway"), 10_000));
        assertEquals(details.detailsTextView.getText().toString(), PreferenceStore.getString("khulna_02", null));
        assertTrue(AppHarness.server.requests("getSlideText").get(0).contains("\"slideNum\":\"2\""));

        // Opened again directly with position 2, the screen shows the same text from the cache,
        // and the request count stays at one.
        Intent again = new Intent(dashboard, ImageDetailsOfDashboard.class).putExtra("position", 2);
        ImageDetailsOfDashboard cached = AppHarness.open(ImageDetailsOfDashboard.class, again);
        assertEquals(details.detailsTextView.getText().toString(), cached.detailsTextView.getText().toString());
        assertEquals("no second request", 1, AppHarness.server.requests("getSlideText").size());
        // The back button opens the Dashboard as a new screen rather than only finishing.
        cached.backButton.performClick();
        assertOpens(cached, Dashboard.class);
    }

    @Test
    public void slideDetailsAfterAnErrorStatusShowAndCacheNothing() throws Exception {
        startBackend(data -> { });
        // Every getSlideText request gets status 500.
        AppHarness.server.failWith("getSlideText", 500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailsOfDashboard.class).putExtra("position", 2);
        ImageDetailsOfDashboard details = AppHarness.open(ImageDetailsOfDashboard.class, intent);
        // Captured before the request completes, as the baseline the screen must keep.
        String shown = details.detailsTextView.getText().toString();
        assertTrue(AppHarness.idleUntil(() -> !AppHarness.server.requests("getSlideText").isEmpty(), 10_000));
        // Half a second more lets any late response land before the text is compared.
        AppHarness.settle(500);
        assertEquals(shown, details.detailsTextView.getText().toString());
        assertNull("asked again next time", PreferenceStore.getString("khulna_02", null));
    }

    /** The onboard list scrolls on the UI thread; once the Dashboard is gone its tickers stop and a late success alert does no harm. */
    @Test
    public void leavingTheDashboardStopsItsTickersAndItsSuccessAlert() throws Exception {
        // Timer threads alive before the Dashboard opens; the difference taken below leaves only
        // the ones it started.
        Set<Thread> timers = timerThreads();
        Dashboard dashboard = dashboard();
        // java.util.Timer names its threads "Timer-" plus a number by default, which timerThreads
        // relies on.
        Set<Thread> mine = timerThreads();
        mine.removeAll(timers);
        // A one-element array lets the anonymous layout manager store the thread it was called on.
        Thread[] scrolledOn = new Thread[1];
        // The replacement manager records which thread asks for a smooth scroll instead of
        // scrolling.
        dashboard.onboardExtrasList.setLayoutManager(new LinearLayoutManager(dashboard) {
            @Override
            public void smoothScrollToPosition(RecyclerView list, RecyclerView.State state, int position) {
                scrolledOn[0] = Thread.currentThread();
            }
        });
        assertTrue(AppHarness.idleUntil(() -> scrolledOn[0] != null, 15_000));
        // The scroll must come from the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), scrolledOn[0]);

        // A success alert is left showing as the Dashboard is destroyed.
        new AlertDialogs().show_successAlert(dashboard, "Successfully Recorded", "");
        controller.pause().stop().destroy();
        // as Android does at destroy, the screen's windows go, the alert's with them
        dashboard.getWindowManager().removeViewImmediate(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Taken after destroy; 6 s later the news position must not have moved.
        int scrolled = dashboard.scrollPosition;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("the news ticker stopped", scrolled, dashboard.scrollPosition);
        // At least one new timer existed, so the next check is not trivially true.
        assertFalse(mine.isEmpty());
        // Every timer the Dashboard started must end within 5 s.
        assertTrue("the onboard timer ended", AppHarness.idleUntil(() -> mine.stream().noneMatch(Thread::isAlive), 5_000));
    }

    /**
     * Snapshot of the live threads whose names start with "Timer-".
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void emptyTrainTableStartsTheSyncTheDrawerRepeatsItAndRestartsDoNotRepeatTheNews() throws Exception {
        Dashboard dashboard = dashboard();
        database_init db = database_init.getInstance(dashboard);
        // After the Dashboard's load the train table holds 12 rows; the count runs on its own
        // executor thread.
        assertEquals(12, (int) Executors.newSingleThreadExecutor().submit(() -> db.trainListDao().getTrainListCount()).get());
        // The stored train version is "2" here, where the splash alone stored "1".
        assertEquals("2", PreferenceStore.getString("ApiVersionTrain", null));

        // the drawer's update shows its spinner, runs one check at a time and closes the drawer;
        // from the Dashboard the trains are loaded again although their version is the same
        NavigationView nv = dashboard.findViewById(R.id.nv);
        // Baseline, so the wait below can demand exactly one more train-list request.
        int trainPages = AppHarness.server.requests("allTrainList").size();
        openDrawer(dashboard);
        nv.getMenu().performIdentifierAction(R.id.update_app_information, 0);
        // The first tap shows a ProgressDialog that is still showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        // A second tap while the first update runs only shows a toast.
        nv.getMenu().performIdentifierAction(R.id.update_app_information, 0);
        assertEquals("App information is updating. Please wait.", ShadowToast.getTextOfLatestToast());
        frames(dashboard);
        assertFalse(dashboard.drawerLayout.isDrawerOpen(nv));
        // Finished means updateRunning is cleared, the spinner is hidden, and there are exactly
        // trainPages + 1 train-list requests.
        assertTrue(AppHarness.idleUntil(() -> !AppConstants.updateRunning && !ShadowDialog.getLatestDialog().isShowing()
                && AppHarness.server.requests("allTrainList").size() == trainPages + 1, 20_000));

        // the fare screen's train picker lists each IC train once while the trains reload
        dashboard.trainFareBtn.performClick();
        // The fare screen is opened from the Dashboard, and its train list is left to fill.
        TrainFare fare = AppHarness.openNext(dashboard, TrainFare.class);
        assertTrue(AppHarness.idleUntil(() -> !fare.trainNameIdList.isEmpty(), 10_000));
        // Clearing the stored row count and updating again reloads the trains while the fare
        // screen is open; the wait ends when the count is stored anew.
        PreferenceStore.putString("totalTrainDBRows", null);
        nv.getMenu().performIdentifierAction(R.id.update_app_information, 0);
        assertTrue(AppHarness.idleUntil(() -> PreferenceStore.getString("totalTrainDBRows", null) != null, 20_000));
        // One extra second lets the fare list take in the reload.
        AppHarness.settle(1000);
        Set<String> names = new HashSet<>();
        for (trainNameID train : fare.trainNameIdList) {
            // Set.add returns false for a repeat, which fails the test with that train's name.
            assertTrue("listed once: " + train.trainName, names.add(train.trainName));
        }

        // back on the Dashboard the news is loaded again, not appended
        Set<Object> old = new HashSet<>(dashboard.BreakingNewsItems);
        // Leaving and returning runs the Dashboard's restart path.
        controller.pause().stop().restart().start().resume();
        assertTrue(AppHarness.idleUntil(() -> !old.contains(dashboard.BreakingNewsItems.get(0)), 20_000));
        // Every item must be new, not only the first one waited for above.
        for (Object item : dashboard.BreakingNewsItems) {
            assertFalse(old.contains(item));
        }
    }

    @Test
    public void offlineTheStartSendsNothingAndTheDashboardShowsTheNoInternetAlert() throws Exception {
        startBackend(data -> { });
        AppHarness.rememberedUser("01711111111", "secret1");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees itself as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        SplashScreen splash = splash();
        splash.tapForLoginButton.performClick();
        Dashboard dashboard = AppHarness.openNext(splash, Dashboard.class);
        // the empty-table check runs in the background and shows the alert on the UI thread
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10_000));
        assertEquals(dashboard.getString(R.string.alert_title_no_internet),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Offline, neither the update check nor the news request is sent.
        assertTrue(AppHarness.server.requests("getApplicationUpdates").isEmpty());
        assertTrue(AppHarness.server.requests("getLostFoundBreakingNewsOther").isEmpty());
        // Dismissed, so the isShowing check below needs a new dialog from the update item.
        ShadowDialog.getLatestDialog().dismiss();
        NavigationView nv = dashboard.findViewById(R.id.nv);
        // Offline, the drawer's update shows an alert again and never marks an update as running.
        nv.getMenu().performIdentifierAction(R.id.update_app_information, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppConstants.updateRunning);
    }
}
