/*
 * Drives the train-route screen under Robolectric. The first test walks from SplashScreen through
 * Dashboard to TrainRoutes and checks that opening the map with no route picked only shows a
 * toast. It then opens ShowKmlFile for one route and hands it a GoogleMap built on proxy
 * delegates, which record each polyline drawn and each camera move into the lines and camera
 * fields. The test compares those records with points parsed straight from the route's raw KML
 * file. The second test checks that, for every spinner position, the index sent in the intent
 * picks the raw resource whose file matches the route's label.
 */
package com.galsavo.brexplorer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galsavo.brexplorer.AppHarness;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.DashboardClasses.ShowKmlFile;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.support.AppConstants;

/** Job 24: TrainRoutes opens ShowKmlFile, which draws the chosen raw KML route on the map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrainRoutesTest {

    /**
     * Filled by the addPolyline proxy and emptied by the remove proxy, so after onMapReady it
     * holds only the lines still on the map; JUnit makes a new instance per test, so it starts
     * empty each time.
     */
    private final List<PolylineOptions> lines = new ArrayList<>();
    /**
     * Receives the unwrapped camera-update list of each moveCamera call: the factory method name
     * followed by its arguments.
     */
    private final List<Object> camera = new ArrayList<>();

    @Test
    public void chosenRouteIsDrawnFromItsRawFile() throws Exception {
        AppHarness.startBackend();
        AppHarness.rememberedUser("01710000024", "secret");
        SplashScreen splash = AppHarness.open(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        splash.tapForLoginButton.performClick();
        Dashboard dashboard = AppHarness.openNext(splash, Dashboard.class);
        dashboard.findViewById(R.id.train_route).performClick();
        TrainRoutes routes = AppHarness.openNext(dashboard, TrainRoutes.class);

        routes.openMapButton.performClick();
        // With the spinner still on its default position, the button only shows this toast and
        // starts no activity.
        assertEquals(routes.getString(R.string.select_route_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(routes).getNextStartedActivity());

        routes.routesSpinner.setSelection(8);
        AppHarness.settle(100);
        routes.openMapButton.performClick();
        ShowKmlFile map = AppHarness.openNext(routes, ShowKmlFile.class);
        AppHarness.screenshot(map.getWindow().getDecorView(), "i10-kml");
        // onMapReady is called directly with the recording map, so everything it draws lands in
        // lines and camera before the assertions run.
        map.onMapReady(recordingMap());

        assertEquals(1, lines.size());
        assertEquals(pointsOf(rawFileOf(routes.routeNames.get(8))), lines.get(0).getPoints());
        // CameraUpdateFactory.newLatLngZoom(latLng, 7) reaches the factory proxy as a call to
        // "newLatLngZoom" with arguments (latLng, 7f), which becomes the list [name, latLng, 7f];
        // moveCamera then unwraps that list into camera.
        assertEquals(Arrays.asList("newLatLngZoom", new LatLng(23.777176, 90.399452), 7f), camera);
    }

    /** Each spinner position sends its own index, and that index names the raw file of that route. */
    @Test
    public void eachRouteIndexOpensItsOwnRawFile() {
        AppHarness.startBackend();
        TrainRoutes routes = AppHarness.open(TrainRoutes.class, new Intent());
        assertEquals(22, routes.routesSpinner.getCount());
        // Position 0 is the default that the first test shows opens nothing, so the loop starts at
        // 1; 22 spinner entries give 21 checked routes.
        for (int i = 1; i < routes.routeNames.size(); i++) {
            routes.routesSpinner.setSelection(i);
            AppHarness.settle(0);
            // If the extra were missing, the default 0 would silently select routeRawIds[0], and
            // the file-name comparison below would catch the mismatch.
            int index = routes.kmlIntent.getIntExtra("fileOpen", 0);
            String file = routes.getResources().getResourceEntryName(AppConstants.routeRawIds[index]);
            assertEquals(rawFileOf(routes.routeNames.get(i)).getName(), file + ".kml");
        }
    }

    /** The raw file named after a route's label, e.g. "Dhaka - Khulna" is dhaka_khulna_409km.kml. */
    private static File rawFileOf(String route) {
        // "Dhaka - Khulna" lowercases to "dhaka - khulna", and " - " becomes "_", giving the
        // prefix "dhaka_khulna_"; the trailing underscore keeps one route's prefix from matching a
        // longer name.
        String prefix = route.toLowerCase().replace(" - ", "_") + "_";
        // The path is relative to the working directory, so the test expects to run from the
        // module root; listFiles returns null if the folder is absent.
        File[] files = new File("src/main/res/raw").listFiles((dir, name) -> name.startsWith(prefix));
        // Exactly one raw file must match each label, or the assertion fails with the route in its
        // message.
        assertEquals(route, 1, files.length);
        return files[0];
    }

    private static List<LatLng> pointsOf(File kml) throws Exception {
        List<LatLng> points = new ArrayList<>();
        // Matches each "lon,lat,alt" triple of a KML coordinates list; KML puts longitude first,
        // so "90.4,23.7,0" becomes LatLng(23.7, 90.4) below.
        Matcher m = Pattern.compile("(-?[\\d.]+),(-?[\\d.]+),[-\\d.]+").matcher(new String(Files.readAllBytes(kml.toPath()), "UTF-8"));
        while (m.find()) {
            points.add(new LatLng(Double.parseDouble(m.group(2)), Double.parseDouble(m.group(1))));
        }
        // A route needs at least two points to be a line, and this also catches a regex that
        // matched nothing.
        assertTrue(kml.getName(), points.size() > 1);
        return points;
    }

    /**
     * Plays Play services' part, which can't be had here: the camera factory and the map delegate
     * that a GoogleMap wraps, recording the lines on the map (drawn, not removed) and the camera moves.
     */
    private GoogleMap recordingMap() {
        // Each factory call returns a wrapped list of the method name followed by its arguments,
        // so the camera update itself carries a readable record of how it was built.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (m, a) -> {
            List<Object> update = new ArrayList<>(Arrays.asList(a));
            update.add(0, m.getName());
            return ObjectWrapper.wrap(update);
        }));
        return new GoogleMap(proxy(IGoogleMapDelegate.class, (m, a) -> {
            if (m.getName().equals("addPolyline")) {
                PolylineOptions line = (PolylineOptions) a[0];
                lines.add(line);
                // The handle returned for a drawn line answers only "remove" by dropping that same
                // line object from lines; any other call gets the zero or null default.
                return proxy(zzz.class, (m2, a2) -> {
                    if (m2.getName().equals("remove")) {
                        lines.remove(line);
                    }
                    return null;
                });
            }
            if (m.getName().equals("moveCamera")) {
                camera.addAll(ObjectWrapper.<List<Object>>unwrap((IObjectWrapper) a[0]));
            }
            return null;
        }));
    }

    /** An interface whose calls the given function answers (null answers become 0/false). */
    private static <T> T proxy(Class<T> type, BiFunction<Method, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            // Reflection passes null for a method with no parameters, so an empty array is
            // substituted to let the answering functions index args uniformly.
            Object result = answer.apply(m, a == null ? new Object[0] : a);
            Class<?> r = m.getReturnType();
            // A null answer to a method returning int, boolean and so on would fail unboxing, so
            // the element of a fresh one-element array of that type is returned instead: 0, false
            // or '\0'; void methods keep null.
            return result == null && r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : result;
        }));
    }
}
