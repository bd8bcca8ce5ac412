/*
 * Drives the amenity screens under Robolectric through AppHarness, after startBackend has reset
 * the app's singletons. The first test goes from the splash, through a remembered login, to
 * Dashboard and Amenity. It checks that tapping the station image with no station chosen only
 * shows a toast, then opens the Chittagong plan and reads one icon's dialog. The second test opens
 * Amenity directly. For each spinner station it opens the plan, clicks every ImageButton in the
 * view tree and records each dialog's body text under the icon's resource entry name.
 */
package com.galsavo.brexplorer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galsavo.brexplorer.AppHarness;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.DashboardClasses.Amenity_with_station_plan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Job 25: the station spinner opens the chosen station's plan, whose icons show their dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AmenityTest {

    @Test
    public void chosenStationPlanShowsIconDialog() throws Exception {
        // The back end must be running before rememberedUser, because that call posts the
        // registration and confirmation to it.
        AppHarness.startBackend();
        AppHarness.rememberedUser("01710000025", "secret");
        // The session saved by rememberedUser is why the splash's login tap leads to Dashboard
        // rather than Login.
        SplashScreen splash = AppHarness.open(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        splash.tapForLoginButton.performClick();
        Dashboard dashboard = AppHarness.openNext(splash, Dashboard.class);
        dashboard.findViewById(R.id.amenity).performClick();
        Amenity amenity = AppHarness.openNext(dashboard, Amenity.class);

        // With the spinner still on its first entry, the tap must only show the route toast and
        // start no screen.
        amenity.findViewById(R.id.open_station_image).performClick();
        assertEquals(amenity.getString(R.string.select_route_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(amenity).getNextStartedActivity());

        // Index 2 is Chittagong, as the plan's stationName asserts below; settle lets the
        // selection callback run on the main looper.
        amenity.stationSpinner.setSelection(2);
        AppHarness.settle(100);
        amenity.findViewById(R.id.open_station_image).performClick();
        Amenity_with_station_plan plan = AppHarness.openNext(amenity, Amenity_with_station_plan.class);
        assertEquals("Chittagong", plan.stationName);
        AppHarness.screenshot(plan.getWindow().getDecorView(), "i10-plan-chittagong");

        plan.atm.performClick();
        // The dialog is taken before settling, and the settle then lets it finish showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHarness.settle(100);
        assertTrue(dialog.isShowing());
        assertEquals("DBBL atm \nbooth &\nNCC bank atm \nbooth", textOf(dialog));
        AppHarness.screenshot(dialog.getWindow().getDecorView(), "i10-plan-dialog");
    }

    /** Each spinner station opens its own plan, and every icon on it shows a dialog. */
    @Test
    public void eachStationPlanOpensWithIconsThatShowDialogs() {
        AppHarness.startBackend();
        Amenity amenity = AppHarness.open(Amenity.class, new Intent());
        // Six entries, of which the loop below uses only indexes 1 to 5; icons[0] is a placeholder
        // for the first entry.
        assertEquals(6, amenity.stationSpinner.getCount());
        // icons per plan: 13 on every plan plus the station's own
        int[] icons = {0, 13 + 8, 13 + 14, 13 + 3, 13 + 1, 13 + 6};
        for (int i = 1; i < icons.length; i++) {
            amenity.stationSpinner.setSelection(i);
            // settle(0) still idles the looper at least one 20 ms round, so the selection takes
            // effect before the tap.
            AppHarness.settle(0);
            amenity.findViewById(R.id.open_station_image).performClick();
            Amenity_with_station_plan plan = AppHarness.openNext(amenity, Amenity_with_station_plan.class);
            String station = amenity.stationNames.get(i);
            Map<String, String> texts = new LinkedHashMap<>();
            for (ImageButton icon : iconsOf(plan.getWindow().getDecorView(), new ArrayList<>())) {
                // Keeping the previous latest dialog lets assertNotSame prove that this click made
                // a new one.
                Dialog before = ShadowDialog.getLatestDialog();
                icon.performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                String name = plan.getResources().getResourceEntryName(icon.getId());
                assertNotSame(station + " " + name, before, dialog);
                assertTrue(station + " " + name, dialog.isShowing());
                texts.put(name, textOf(dialog));
                // Dismissing keeps the dialogs from piling up on the plan while the remaining
                // icons are clicked.
                dialog.dismiss();
            }
            // The map is keyed by entry name, so icons sharing a name collapse and the count falls
            // short. For example, Chittagong at index 2 needs 13 + 14 = 27 distinct icons.
            assertEquals(station, icons[i], texts.size());
            assertEquals("Station entrance", texts.get("entry"));
            if (station.equals("Khulna")) {
                assertEquals("Prayer room \nat second floor", texts.get("prayer_room"));
                // On Khulna's plan the atm icon still opens a dialog, but with an empty body.
                assertEquals("", texts.get("atm"));
            } else if (station.equals("Chittagong")) {
                assertEquals("Prayer room", texts.get("prayer_room"));
            }
        }
    }

    /**
     * Depth-first over the tree, so the buttons come in layout order; the same list is filled and
     * returned.
     */
    private static List<ImageButton> iconsOf(View view, List<ImageButton> icons) {
        if (view instanceof ImageButton) {
            icons.add((ImageButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                iconsOf(((ViewGroup) view).getChildAt(i), icons);
            }
        }
        return icons;
    }

    /**
     * Assumes every icon dialog uses the custom layout with dialog_body_custom; any other dialog
     * fails here instead of returning text.
     */
    private static String textOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_body_custom)).getText().toString();
    }
}
