/*
 * Handles taps on the dashboard's navigation drawer, using the Dashboard given at construction as
 * context, activity starter and owner of the drawer. Most items just start another screen. The
 * physician item picks a screen from two stored flags, and log out asks for confirmation in a
 * dialog before clearing the stored login flags. The update item starts an app data update only
 * when the device is online and no update is already running. After any item the drawer is closed
 * and the tap is reported as handled.
 */
package com.galsavo.brexplorer.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.DashboardClasses.Locate_Train;
import com.galsavo.brexplorer.activities.User.Login;
import com.galsavo.brexplorer.activities.User.MedicalSeekerProvider.PhysicianTripRegistrationFor12H;
import com.galsavo.brexplorer.activities.User.MedicalSeekerProvider.PhysicianTripUnregistration;
import com.galsavo.brexplorer.activities.User.RechargeBySSLCMRZ;
import com.galsavo.brexplorer.activities.User.UserBalanceShow;
import com.galsavo.brexplorer.activities.User.UserProfile;

import app.support.AlertDialogs;
import app.support.AppConstants;
import app.support.NetworkUtils;
import app.support.UpdateChecker;
import prefs.PreferenceStore;
import helper.ReferralHelper;

public class DashboardNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Held for the listener's whole life; every action below uses its context, layout inflater,
     * string resources or drawer layout.
     */
    public final Dashboard dashboard;

    public DashboardNavigationListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_user_profile:
                dashboard.startActivity(new Intent(dashboard, UserProfile.class));
                break;
            case R.id.action_subscribe:
                dashboard.startActivity(new Intent(dashboard, RechargeBySSLCMRZ.class));
                break;
            case R.id.action_check_balance:
                dashboard.startActivity(new Intent(dashboard, UserBalanceShow.class));
                break;
            case R.id.action_locate_train:
                intent = new Intent(dashboard, Locate_Train.class);
                // From this menu the train screen always opens with trainNo "0".
                intent.putExtra("trainNo", "0");
                dashboard.startActivity(intent);
                break;
            case R.id.action_physician_registration:
                // Physicians manage their trip registration; other users are invited to volunteer
                if(PreferenceStore.getBoolean("Physician", false)) {
                    // Both flags default to false, so a user with no stored Physician flag goes to
                    // the volunteer path, and a physician with no stored trip flag goes to
                    // registration.
                    if (PreferenceStore.getBoolean("isDoctorRegisteredTrip", false)) {
                        dashboard.startActivity(new Intent(dashboard, PhysicianTripUnregistration.class));
                    }
                    else {
                        dashboard.startActivity(new Intent(dashboard, PhysicianTripRegistrationFor12H.class));
                    }
                }
                else{
                    ReferralHelper.ParticipateOnBoardVolunteer(dashboard);
                }

                break;
            case R.id.action_app_update:
                // Opens the app's store listing in whatever app handles ACTION_VIEW for that URL;
                // nothing is updated in place.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.galsavo.brexplorer"));
                dashboard.startActivity(intent);
                break;
            case R.id.action_refer_friend:
                ReferralHelper.referToYourFriend(dashboard);
                break;
            case R.id.action_app_faq:
                dashboard.startActivity(new Intent(dashboard, FAQ.class));
                break;
            case R.id.log_out:
                // The drawer is closed first so the confirmation dialog shows over the dashboard;
                // the close at the end of the method then finds it already closed.
                dashboard.drawerLayout.closeDrawer(GravityCompat.START);
                AlertDialog.Builder builder = new AlertDialog.Builder(dashboard.context);
                View view = dashboard.getLayoutInflater().inflate(R.layout.dialoge_body_yes_no, null);
                builder.setView(view);
                final AlertDialog dialog = builder.create();
                dialog.show();

                TextView txtView = view.findViewById(R.id.dialog_body_custom);
                txtView.setText(dashboard.getString(R.string.you_are_logging_out_this_session));
                // The yes and no buttons are found through the dialog after show(), once the
                // inflated body belongs to it.
                dialog.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Toast.makeText(dashboard, dashboard.getString(R.string.you_are_logged_out), Toast.LENGTH_SHORT).show();
                        // Login state is stored as the text "false", not as booleans, so anything
                        // reading these keys must compare strings.
                        PreferenceStore.putString("Account_status", "false");
                        PreferenceStore.putString("Remember_me", "false");
                        dialog.dismiss();
                        dashboard.startActivity(new Intent(dashboard, Login.class));
                        // finishAffinity closes the dashboard and the activities below it in the
                        // task, so back from Login does not lead into the signed-in screens.
                        dashboard.finishAffinity();

                    }
                });

                dialog.findViewById(R.id.dialog_no).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.update_app_information:
                if (NetworkUtils.isConnected(dashboard.context)) {
                    // AppConstants.updateRunning is a shared flag that keeps a second update from
                    // starting while one runs; it is set true here before the check begins, and
                    // this method never clears it.
                    if (AppConstants.updateRunning) {
                        Toast.makeText(dashboard, "App information is updating. Please wait.", Toast.LENGTH_LONG).show();

                    } else {
                        AppConstants.updateRunning = true;
                        UpdateChecker update_checker = new UpdateChecker();
                        update_checker.checkApp_DB_update(dashboard);
                    }
                } else {
                    // When offline, only a no-internet alert is shown and the flag stays as it
                    // was.
                    AlertDialogs.alerter_for_no_internet(dashboard);
                }
                break;
        }

        // Returning true tells the NavigationView the item was handled, which shows it as the
        // selected item.
        dashboard.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
