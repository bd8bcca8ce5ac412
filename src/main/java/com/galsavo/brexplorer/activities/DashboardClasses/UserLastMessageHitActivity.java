/*
 * Shows the user's last message on a window that blocks screenshots, with the stored phone number
 * overlaid as a watermark. On create, it first checks for a network connection. Without one, it
 * only shows the no-internet alert. With one, it renders the cached HTML message if the
 * "isLastMessage" flag is set, and otherwise posts a "userLastHit" request with the stored
 * coordinates and hands the reply to TrainLocationCallback. alerter_for_no_data is public, so code
 * holding this activity can raise a blocking "No Information" dialog.
 */
package com.galsavo.brexplorer.activities.DashboardClasses;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import listeners.ClosePageListener;

import callbacks.DialogButtonListener;
import callbacks.TrainLocationCallback;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.BaseApi.BaseApi_live_data;

import java.util.HashMap;
import java.util.Map;

import app.support.ActivityTracker;
import utils.AppSettings;
import app.support.AlertDialogs;
import utils.JsonRequestBuilder;
import app.support.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

public class UserLastMessageHitActivity extends AppCompatActivity {

    public TextView messageView;
    public TextView waterMarkView;
    public ProgressBar progressBar;
    public Button backButton;
    public AppSettings appSettings;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting FLAG_SECURE before the layout is inflated makes the window secure, so
        // screenshots and screen recordings show nothing of the message.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_user_last_message_hit);
        ActivityTracker.setActivityCountToServer("TrackTrainInfo");
        messageView = findViewById(R.id.tr_name);
        waterMarkView = findViewById(R.id.water_mark_text);
        TextView copyrightView = findViewById(R.id.copyright);
        progressBar = findViewById(R.id.progressbar);
        backButton = findViewById(R.id.back);

        // If no phone number is stored, the watermark shows the literal default text "null".
        String mobile = PreferenceStore.getString("Phone", "null");
        waterMarkView.setText(mobile);

        if (NetworkUtils.isConnected(UserLastMessageHitActivity.this)) {
            // A true flag means the message is already stored, so no request is sent; this branch
            // is still reached only while online.
            if (!PreferenceStore.getBoolean("isLastMessage", false)) {
                getUserLastMessage();                                  //GET LAST MESSAGE FROM SERVER
            } else {
                String lastMessage = PreferenceStore.getString("userLastMessage");
                // The cached text is parsed as HTML markup, so tags in it become formatting rather
                // than visible text.
                messageView.setText(Html.fromHtml(lastMessage));
            }
        } else {
            AlertDialogs.alerter_for_no_internet(UserLastMessageHitActivity.this);
        }
        backButton.setOnClickListener(new ClosePageListener(this, 1));
    }

    public void getUserLastMessage() {
        // The progress bar is made visible here, and nothing in this method hides it again.
        progressBar.setVisibility(View.VISIBLE);
        // Missing coordinates fall back to the string "0" and are sent unchanged.
        String lat = PreferenceStore.getString("Latitude", "0");
        String lon = PreferenceStore.getString("Longitude", "0");

        JSONObject jsonObject = JsonRequestBuilder.commonJsonObject(this, "userLastHit");
        // If adding a field throws, the error is only printed, and the request is still sent with
        // whatever the object holds.
        try {
            jsonObject.put("lat", lat);
            jsonObject.put("lon", lon);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> data = new HashMap<>();
        // The whole JSON request travels as the single form field "data".
        data.put("data", jsonObject.toString());
        BaseApi_live_data.ResponseBody_for_common_live allTypeLiveData = BaseApi_live_data.getLiveData().create(BaseApi_live_data.ResponseBody_for_common_live.class);
        // enqueue runs the call off the main thread; the response or failure goes to
        // TrainLocationCallback, which is given this activity.
        allTypeLiveData.all(data).enqueue(new TrainLocationCallback(this));
    }


    @Override
    public void onDestroy() {
        finish();
        super.onDestroy();
    }

    public void alerter_for_no_data() {// shown when the requested data is not available
        AlertDialog alertDialog = new AlertDialog.Builder(UserLastMessageHitActivity.this).setTitle("No Information").
                setCancelable(false)
                .setMessage(getResources().getString(R.string.requested_data_not_available))
                .setIcon(R.drawable.search_train).create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
                new DialogButtonListener(this, 0));

        // Showing a dialog on an activity that is finishing throws a bad-token error, so the
        // dialog is skipped in that case.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }
}
