/*
 * Shows the user's notifications five at a time in a RecyclerView, fetched through a
 * getUserNotifications request. currentIndex holds the offset of the current page; the next and
 * previous buttons move it by 5 and call loadNotifications. Each reply decides which paging
 * buttons are visible. Opening the screen also writes "0" to hasNotification.
 */
package com.galsavo.brexplorer.activities.User;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.NotificationModel.NotificationModel;

import base.BaseActivity;

import app.adapter.NotificationAdapter;

import app.support.DateUtils;
import app.support.ErrorReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

import ui.ApiHelper;

public class NotificationPanel extends BaseActivity {
    public RecyclerView recyclerView;
    public Button backButton,prevButton, nextButton;
    public TextView noNotificationText;
    public NotificationAdapter adapter;
    public ProgressBar progressBar;
    /**
     * Offset of the first notification on the current page. It starts at 0, moves only in steps of
     * 5, and never goes below 0.
     */
    public int currentIndex;
    public ErrorReporter errorReporter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_panel);

        backButton = (Button) findViewById(R.id.back);
        noNotificationText = (TextView)findViewById(R.id.no_notification);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        nextButton = (Button) findViewById(R.id.show_next);
        prevButton = (Button) findViewById(R.id.show_prev);

        // Both paging buttons stay hidden until the first reply decides which ones apply.
        nextButton.setVisibility(View.INVISIBLE);
        prevButton.setVisibility(View.INVISIBLE);

        PreferenceStore.putString("hasNotification", "0");

        currentIndex = 0; //initial value
        loadNotifications(currentIndex);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances even before the reply arrives; the next button is only visible when the
                // previous reply showed more rows.
                currentIndex=currentIndex+5;
                loadNotifications(currentIndex);
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guard keeps the offset from going negative: 5 goes to 0, and a click at 0
                // does nothing.
                if (currentIndex>=5) {
                    currentIndex = currentIndex - 5;
                    loadNotifications(currentIndex);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Requests five rows starting at indexStart. On success it sets the paging buttons and builds
     * a new layout manager and adapter for the list each time.
     */
    public final void loadNotifications(final int indexStart){
        progressBar.setVisibility((View.VISIBLE));

        JSONObject notificationObject = new JSONObject();
        try {
            notificationObject.put("action", "getUserNotifications");
            notificationObject.put("uID", PreferenceStore.getString("uID", "null"));
            notificationObject.put("phone", PreferenceStore.getString("Phone", "null"));
            notificationObject.put("indexStart",indexStart);
            // The page size of 5 must match the step of 5 used by both buttons and the indexStart
            // < 5 check.
            notificationObject.put("numberOfData", 5);
            notificationObject.put("os","android");
            notificationObject.put("txID", DateUtils.getDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> headerMap = new HashMap<>();
        BaseApiPostMethod.ApiGetUserNotification api = ApiHelper.storeAndCreate(notificationObject,headerMap, "data", BaseApiPostMethod.ApiGetUserNotification.class);
        retrofit2.Call<String> call = api.all(headerMap);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility((View.INVISIBLE));
                Gson parser = new Gson();

                try {
                    NotificationModel notificationModel = parser.fromJson(response.body(), NotificationModel.class);

                    // An errorCode other than "0" shows noNotificationText and leaves the previous
                    // list and buttons as they were.
                    if (notificationModel.getErrorCode().equalsIgnoreCase("0")) {
                        noNotificationText.setVisibility(View.INVISIBLE);

                        //checking next
                        //the next button is hidden when the last row has been reached
                        if (notificationModel.getTotalDBRows()-notificationModel.getCurrentEndIndex()==1){
                            nextButton.setVisibility(View.INVISIBLE);
                        }else{ nextButton.setVisibility(View.VISIBLE);}

                        //checking prev
                        if (indexStart<5){
                            prevButton.setVisibility(View.INVISIBLE);
                        }else{ prevButton.setVisibility(View.VISIBLE);}

                        recyclerView = NotificationPanel.this.findViewById(R.id.notification_list);
                        recyclerView.setHasFixedSize(true);

                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(NotificationPanel.this);
                        recyclerView.setLayoutManager(layoutManager);

                        adapter = new NotificationAdapter(notificationModel.getNotifications(), NotificationPanel.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        noNotificationText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Catches parse errors, and the NullPointerException that occurs when a null
                    // body leaves notificationModel null; both are reported under
                    // getUserNotifications.
                    errorReporter = new ErrorReporter();
                    errorReporter.sendErrorToServer(NotificationPanel.this,"getUserNotifications", e.getMessage());

                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                progressBar.setVisibility((View.INVISIBLE));
                // Only the message text changes here, not its visibility, so it shows only if it
                // was already visible.
                noNotificationText.setText(getResources().getText(R.string.alert_description_no_internet));
                errorReporter = new ErrorReporter();
                errorReporter.sendErrorToServer(NotificationPanel.this,"getUserNotifications", t.getMessage());

            }
        });
    }
    @Override
    public void onBackPressed() {
        // Finishes this activity before running the default back handling.
        finish();
        super.onBackPressed();
    }

}
