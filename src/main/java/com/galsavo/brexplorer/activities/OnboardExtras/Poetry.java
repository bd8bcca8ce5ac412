/*
 * Shows the poetry screen from its layout resource and reports a visit named "Poetry" to
 * ActivityTracker when created; nothing else happens here.
 */
package com.galsavo.brexplorer.activities.OnboardExtras;

import android.os.Bundle;

import com.galsavo.brexplorer.R;

import base.BaseActivity;

import app.support.ActivityTracker;


public class Poetry extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry);

        ActivityTracker.setActivityCountToServer("Poetry");
    }
}
