package com.galsavo.brexplorer;

import android.app.Activity;
import android.content.Intent;

import com.galsavo.brexplorer.activities.SplashScreen;
import com.galsavo.brexplorer.activities.User.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host (README: mvn test -Dtest=AppStart): the
 * replacement back end, the launcher SplashScreen, a tap on to the next screen; each screen's
 * visible texts are printed and drawn to target/screens/. Not a test of the jobs, so plain
 * `mvn test` does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHarness.startBackend();
        System.out.println("back end: " + AppHarness.server.baseUrl());
        SplashScreen splash = AppHarness.open(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        AppHarness.idleUntil(() -> !AppHarness.server.requests("getApplicationUpdates").isEmpty(), 10_000);
        AppHarness.settle(500);
        show(splash, "1-splash");

        splash.tapForLoginButton.performClick();
        Login login = AppHarness.openNext(splash, Login.class);
        AppHarness.settle(500);
        show(login, "2-login");
    }

    private static void show(Activity screen, String name) throws Exception {
        System.out.println("== " + screen.getClass().getSimpleName() + " shows: "
                + AppHarness.visibleTexts(screen.getWindow().getDecorView()));
        System.out.println("   drawn to " + AppHarness.screenshot(screen.getWindow().getDecorView(), name));
    }
}
