/*
 * Click handler that answers a language-selection tap with a long toast saying only English is
 * available; it changes no setting.
 */
package ui;

import android.view.View;
import android.widget.Toast;

import com.galsavo.brexplorer.activities.Dashboard;

public class LanguageNoticeListener implements View.OnClickListener {

    public final Dashboard dashboard;

    public LanguageNoticeListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(dashboard, "Currently only English is available.", Toast.LENGTH_LONG).show();
    }
}
