/*
 * Shows the live train location request history of the user stored in preferences, in pages of
 * five rows. loadHistoryPage posts a JSON request with the stored phone and uID plus the page
 * start. On the response it parses the body with Gson and refreshes the list, the Previous and
 * Next buttons, the message line and the empty-state text. The Next and Previous buttons move
 * currentStartIndex by five and reload, and every load shows its own progress dialog that the
 * callback dismisses. The window is marked secure, so its content is kept out of screenshots and
 * non-secure displays.
 */
package com.galsavo.brexplorer.activities.User;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.LiveRequestHistoryModel.LiveRequestHistoryModel;

import base.BaseActivity;

import app.adapter.RequestHistoryAdapter;

import prefs.PreferenceStore;

import com.google.gson.Gson;

import app.support.AlertDialogs;
import app.support.DateUtils;
import app.support.ErrorReporter;

import ui.ApiHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;


public class LiveRequestHistory extends BaseActivity {


    public RecyclerView requestHistoryList;
    public RequestHistoryAdapter historyAdapter;

    public TextView noHistoryText, messageText;
    public Button backButton, showNextButton, showPrevButton;

    public ProgressDialog progressDialog;
    /**
     * Row offset of the page on screen; it starts at 0, changes only in steps of HISTORY_RANGE and
     * never goes below 0.
     */
    public int currentStartIndex;
    /**
     * Rows per page, sent as numberOfData and also used as the paging step.
     */
    private static final int HISTORY_RANGE = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_request_history);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        noHistoryText = findViewById(R.id.no_live_request_history);
        backButton = (findViewById(R.id.back));
        showNextButton = (findViewById(R.id.show_next));
        showPrevButton = (findViewById(R.id.show_prev));
        messageText = findViewById(R.id.message);


        // Both paging buttons stay hidden until the first successful response decides which ones
        // apply.
        showNextButton.setVisibility(View.INVISIBLE);
        showPrevButton.setVisibility(View.INVISIBLE);

        currentStartIndex = 0;
        loadHistoryPage(currentStartIndex);

        showNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentStartIndex += HISTORY_RANGE;
                loadHistoryPage(currentStartIndex);
            }
        });

        showPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offset is always a multiple of five, so Previous steps from 5 back to 0, and
                // at 0 it does nothing.
                if (currentStartIndex >= HISTORY_RANGE) {
                    currentStartIndex -= HISTORY_RANGE;
                    loadHistoryPage(currentStartIndex);
                }
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Each call creates and shows a new progress dialog stored in progressDialog; the callback
     * dismisses whichever dialog that field holds when the callback runs.
     */
    public final void loadHistoryPage(int startIndex) {

        // When a preference is missing, the literal text null is sent instead of leaving the field
        // out.
        String phone = PreferenceStore.getString("Phone", "null");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please wait....");
        progressDialog.setTitle("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "getUserLiveTrainLocationHistoryList");
            jsonObject.put("phone", phone);
            jsonObject.put("uID", PreferenceStore.getString("uID", "null"));
            jsonObject.put("indexStart", startIndex);
            jsonObject.put("numberOfData", HISTORY_RANGE);
            jsonObject.put("os", "android");
            jsonObject.put("txID", DateUtils.getDate());

        } catch (JSONException e) {
            // A JSONException leaves the object partly filled, and the request is still sent.
            e.printStackTrace();
        }
        HashMap params = new HashMap<>();
        // params is passed to storeAndCreate and then to the call, so whatever it holds after that
        // is what all sends; enqueue runs the request asynchronously.
        BaseApiPostMethod.ApiGetUserAllTypeResponse apiService = ApiHelper.storeAndCreate(jsonObject, params, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);
        Call<String> call = apiService.all(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                Gson parser = new Gson();
                LiveRequestHistoryModel historyPage = new LiveRequestHistoryModel();
                try {
                    // If the body does not fit LiveRequestHistoryModel, the error text is reported
                    // to the server, the user sees a failure alert and the page on screen is left
                    // as it was.
                    historyPage = parser.fromJson(response.body(), LiveRequestHistoryModel.class);

                } catch (Exception e) {
                    new ErrorReporter().sendErrorToServer(LiveRequestHistory.this, "LiveRequestHistoryModelConversionError", e.getMessage());
                    AlertDialogs.AlerterCustom(LiveRequestHistory.this, getString(R.string.status), getString(R.string.alert_for_data_fail), R.color.DarkRed);
                    return;
                }
                // Only error code 0 updates the list and buttons; any other code leaves the
                // previous page displayed.
                if (historyPage.getErrorCode() == 0) {

                    noHistoryText.setVisibility(View.INVISIBLE);

                    // Next hides on the last page, whose end index is the last row's: 12 rows
                    // end at index 11.
                    if (historyPage.getTotalDBRows() - historyPage.getCurrentEndIndex() == 1) {
                        showNextButton.setVisibility(View.INVISIBLE);
                    } else {
                        showNextButton.setVisibility(View.VISIBLE);
                    }
                    // startIndex is the value passed to this call and captured by the callback, so
                    // the check uses the page that was requested: a start of 0 hides Previous, and
                    // a start of 5 shows it.
                    if (startIndex < HISTORY_RANGE) {
                        showPrevButton.setVisibility(View.INVISIBLE);
                    } else {
                        showPrevButton.setVisibility(View.VISIBLE);
                    }

                    if (!historyPage.getMessage().isEmpty() && historyPage.getMessage().length() != 0) {
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(historyPage.getMessage());
                    } else {
                        messageText.setVisibility(View.GONE);
                    }

                    // A new layout manager and adapter are set on every successful load, so the
                    // prior page's rows are replaced rather than appended.
                    requestHistoryList = findViewById(R.id.request_history_list);
                    requestHistoryList.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(LiveRequestHistory.this);
                    requestHistoryList.setLayoutManager(layoutManager);
                    historyAdapter = new RequestHistoryAdapter(historyPage.getRequestHistory(), LiveRequestHistory.this);
                    requestHistoryList.setAdapter(historyAdapter);

                }
                // This is checked outside the error-code branch, so zero total rows shows the
                // empty-state text whatever the error code.
                if (historyPage.getTotalDBRows() == 0) {
                    noHistoryText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                // Only the text changes here; the visibility of the empty-state view is not
                // touched.
                noHistoryText.setText(getResources().getText(R.string.alert_description_no_internet));
                new ErrorReporter().sendErrorToServer(LiveRequestHistory.this, "getUserLiveTrainLocationHistoryList", t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Runs the inherited back handling first, then finishes the activity.
        super.onBackPressed();
        finish();
    }
}
