/*
 * Shows the train ticket layout and reports a visit under the name "TrainTicket" through
 * ActivityTracker; it does nothing else.
 */
package com.galsavo.brexplorer.activities;

import android.os.Bundle;

import com.galsavo.brexplorer.R;

import base.BaseActivity;

import app.support.ActivityTracker;

public class Train_Ticket extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train__ticket);
        ActivityTracker.setActivityCountToServer("TrainTicket");
    }
}
