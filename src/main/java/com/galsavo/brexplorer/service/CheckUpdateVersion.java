/*
 * Runs as a WorkManager job that hands UpdateChecker.checkApp_DB_update to a new plain thread and
 * returns success at once. Because doWork does not wait for that thread, the result it reports
 * says nothing about whether the check finished or failed.
 */
package com.galsavo.brexplorer.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.support.UpdateChecker;

public class CheckUpdateVersion extends Worker {

    public Context context;

    public CheckUpdateVersion(@NonNull Context context,
                              @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateChecker updateChecker = new UpdateChecker();
                updateChecker.checkApp_DB_update(context);
            }
        }).start();

        return Result.success();
    }

}
