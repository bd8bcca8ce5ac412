/*
 * Click handler that shows a short toast with a developer credit and the app version code, which
 * AppConstants reads from the dashboard's context.
 */
package ui;

import android.view.View;
import android.widget.Toast;

import app.support.AppConstants;

import com.galsavo.brexplorer.activities.Dashboard;

public class AboutClickListener implements View.OnClickListener {

    public final Dashboard dashboard;

    public AboutClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(dashboard, "Developed by Example Studio v: " + AppConstants.appVersionCode(dashboard.context), Toast.LENGTH_SHORT).show();
    }
}
