/*
 * Click handler that toggles the dashboard's navigation drawer on the start edge, closing it when
 * it is open and opening it otherwise.
 */
package ui;

import android.view.Gravity;
import android.view.View;

import com.galsavo.brexplorer.activities.Dashboard;

public class DrawerToggleListener implements View.OnClickListener {

    public final Dashboard dashboard;

    public DrawerToggleListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        // Gravity.START follows the layout direction, so the same drawer is toggled in
        // right-to-left layouts.
        if (dashboard.drawerLayout.isDrawerOpen(Gravity.START)) {
            dashboard.drawerLayout.closeDrawer(Gravity.START);
        } else {
            dashboard.drawerLayout.openDrawer(Gravity.START);
        }
    }
}
