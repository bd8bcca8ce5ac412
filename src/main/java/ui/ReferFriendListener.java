/*
 * Click handler that passes the dashboard to ReferralHelper.referToYourFriend, which carries out
 * the referral flow itself.
 */
package ui;

import android.view.View;

import com.galsavo.brexplorer.activities.Dashboard;

import helper.ReferralHelper;

public class ReferFriendListener implements View.OnClickListener {

    public final Dashboard dashboard;

    public ReferFriendListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        ReferralHelper.referToYourFriend(dashboard);
    }
}
