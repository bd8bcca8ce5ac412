/*
 * Screen that shows the FAQ list. It shows a progress bar, posts a getFAQ request carrying the
 * stored FAQ version and the current date, and hands the reply to FaqCallback together with this
 * activity. The layout's back button and the system back key both close the screen.
 */
package com.galsavo.brexplorer.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.FaqAdapter;
import app.support.DateUtils;

import prefs.PreferenceStore;

import ui.ApiHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FAQ extends AppCompatActivity {

    public Button back;
    public RecyclerView faqList;
    public FaqAdapter faqAdapter;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        back = findViewById(R.id.back);
        faqList = findViewById(R.id.faq_list);
        progressBar = findViewById(R.id.progressBar);



        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Shows the progress bar before the request goes out; an exception here is swallowed, so
        // it cannot stop the request.
        try {
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {

        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "getFAQ");
            jsonObject.put("os", "android");
            jsonObject.put("faqVersion", PreferenceStore.getString("ApiVersionFaqList"));
            jsonObject.put("txID", DateUtils.getDate());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Map passed to storeAndCreate with the JSON under the key "data", then sent as the call's
        // parameters.
        final HashMap params = new HashMap<>();
        BaseApiPostMethod.ApiGetUserAllTypeResponse api = ApiHelper.storeAndCreate(jsonObject, params, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);
        Call<String> getApiResponse = api.all(params);
        // The reply is handled in FaqCallback, which is given this activity, not in this class.
        getApiResponse.enqueue(new FaqCallback(FAQ.this));




    }

    @Override
    public void onBackPressed() {

        // finish() runs before the default back handling; either way the screen closes.
        finish();
        super.onBackPressed();
    }
}
