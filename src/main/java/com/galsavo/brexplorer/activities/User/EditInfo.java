/*
 * Shows the edit-info layout when created; no listeners, tracking call or other behaviour is set
 * up here.
 */
package com.galsavo.brexplorer.activities.User;

import android.os.Bundle;

import com.galsavo.brexplorer.R;

import base.BaseActivity;


public class EditInfo extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
    }

}
