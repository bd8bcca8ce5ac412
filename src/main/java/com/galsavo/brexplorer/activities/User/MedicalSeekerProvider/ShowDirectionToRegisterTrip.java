/*
 * Shows a guidance screen and, after five seconds, replaces the whole task with the Login screen.
 */
package com.galsavo.brexplorer.activities.User.MedicalSeekerProvider;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import base.BaseActivity;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.User.Login;

public class ShowDirectionToRegisterTrip extends BaseActivity {
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_direction_to_register_trip);
        // Login opens after 5 seconds, unless the user left this screen earlier (the Runnable is
        // removed when the screen is destroyed).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent login= new Intent(ShowDirectionToRegisterTrip.this,Login.class);
                startActivity(login);
                // finishAffinity closes this activity and the ones below it in the task, so Back
                // from Login does not come back here.
                finishAffinity();

            }
        }, 5000L);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed Runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
