package com.galsavo.brexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import backend.BackendServer;

import com.galsavo.brexplorer.db.database_init;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.BaseApi.BaseApi_live_data;

import app.support.AppConstants;
import app.support.Md5;
import prefs.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the host's part for the app under Robolectric: the replacement back end from stubs/ with
 * the app's base URLs pointed at it, WorkManager's start-up provider, the main looper run while
 * replies arrive, the next screen opened as Android would, and what a screen shows (its visible
 * texts and a PNG).
 */
public final class AppHarness {
    public static BackendServer server;

    private AppHarness() {
    }

    /** Starts a fresh back end and points the app's Retrofit clients at it. */
    public static BackendServer startBackend() {
        if (server != null) {
            server.stop();
        }
        server = BackendServer.start(0);
        BaseApiPostMethod.URL = server.baseUrl();
        BaseApi_live_data.URL_live = server.baseUrl();
        // Retrofit answers on Android's main thread only on Dalvik: the host's part, done here
        BaseApiPostMethod.retrofit = null;
        BaseApiPostMethod.retrofit = BaseApiPostMethod.getRetrofit().newBuilder().callbackExecutor(AppHarness::onMain).build();
        BaseApi_live_data.retrofit_live = null;
        BaseApi_live_data.retrofit_live = BaseApi_live_data.getLiveData().newBuilder().callbackExecutor(AppHarness::onMain).build();
        // Frames come as the clock moves, not at once: the app's endless animations (slides,
        // tickers, spinners) would otherwise keep the main looper busy for ever
        ShadowChoreographer.setPaused(true);
        // A test is a new launch of the app in the same JVM: the process-wide singletons start anew
        if (database_init.instance != null) {
            database_init.instance.close();
            database_init.instance = null;
        }
        // the view models' factory keeps the Application it was first made for
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        AppConstants.firstRun = true;
        AppConstants.updateRunning = false;
        // WorkManager runs work only in the app's default process, known by its name; its start-up
        // provider initialises it for this test's application
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.galsavo.brexplorer.androidx-startup");
        return server;
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Posts one request to the back end as the app does (form field "data"), returning the reply. */
    public static JSONObject post(JSONObject request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "v100/index2.php").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(request.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * An account that exists and is confirmed on the back end, and the session that a login with
     * "remember me" leaves in the preferences, so that the app opens on the Dashboard.
     */
    public static String rememberedUser(String phone, String password) throws Exception {
        String md5 = Md5.toHexString(Md5.computeMD5(password.getBytes()));
        JSONObject reply = post(new JSONObject().put("action", "userRegistration").put("phone", phone).put("uPass", md5));
        post(new JSONObject().put("action", "newUserLoginConfirmation").put("phone", phone).put("userDeviceID", "null"));
        String uID = reply.getString("uID");
        PreferenceStore.putString("Phone", phone);
        PreferenceStore.putString("password", md5);
        PreferenceStore.putString("uID", uID);
        PreferenceStore.putString("Account_status", "true");
        PreferenceStore.putString("Remember_me", "true");
        PreferenceStore.putLong("login_time", System.currentTimeMillis());
        return uID;
    }

    /**
     * Runs the main looper until the condition holds (replies come on OkHttp's threads); the
     * looper's clock moves on 20 ms a round, so the app's timers and frames run as time passes.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets pending requests finish: idles for the given time. */
    public static void settle(long ms) {
        idleUntil(() -> false, ms);
    }

    /** Opens the screen that the given activity started last, as Android would. */
    public static <T extends Activity> T openNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        return open(expected, next);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return controller.get();
    }

    /** The texts of the visible text views and buttons, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the view (a screen's decor view, or a dialog's) into target/screens/NAME.png. */
    public static File screenshot(View view, String name) throws IOException {
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
