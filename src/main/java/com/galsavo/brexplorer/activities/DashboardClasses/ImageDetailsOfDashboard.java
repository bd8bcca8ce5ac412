package com.galsavo.brexplorer.activities.DashboardClasses;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.Dashboard;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.UserAllTypeResponse.SlideTextResponseModel;

import base.BaseActivity;

import java.util.HashMap;

import app.support.ActivityTracker;
import app.support.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import ui.ApiHelper;

import prefs.PreferenceStore;

/**
 * Shows the text for one of nine dashboard slides. After the first server fetch, each slide's text
 * is cached in PreferenceStore under its own key, so later visits read it locally instead of
 * calling the API.
 */
public class ImageDetailsOfDashboard extends BaseActivity {

    public Button backButton;

    public TextView detailsTextView;

    /*
     * INIT A DEFAULT OPTION , IF NO OPTION HAS BEEN SELECTED YET
     * */
    public static final int DEFAULT_POSITION = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details_of_dashboard);

        ActivityTracker.setActivityCountToServer("ImageDetailsOfDashboard");

        backButton = findViewById(R.id.back);

        detailsTextView = findViewById(R.id.details_about_image);

        Intent intent = getIntent();


        /*
         *FETCH THE POSITION PASSED WITH THE INTENT
         * */
        int position = intent.getIntExtra("position", DEFAULT_POSITION);

        /*
         *SHOW THE DETAILS FOR THAT POSITION, FROM LOCAL STORE OR FROM SERVER
         * */
        switch (position) {
            // Only positions 1 to 9 are handled. A missing extra gives DEFAULT_POSITION 0, which
            // matches no case, so the text view keeps its layout content and no request is made.
            // Each key read here must match the one setDataToPreference writes for the same
            // position, or the cache is never hit and every visit goes to the server.
            case 1:
                /*
                 *THIS VALUE TO BE SAVE TO RETRIVE IN FUTURE TO AVOID API CALL IN FUTURE
                 * */
                String chittagong = "ctg_01";
                // A missing key returns the default "null", which triggers a fetch. A stored empty
                // string, or a stored text equal to "null" in any letter case, is treated the same
                // way, so an empty server reply is fetched again on every visit.
                if (PreferenceStore.getString(chittagong, "null").equalsIgnoreCase("null") || PreferenceStore.getString(chittagong, "null").isEmpty()) {
                    fetchSlideText(String.valueOf(position));
                } else {
                    /*
                     *FETCH THE DATA FROM LOCAL STORE RATHER THAN API CALLING IN FUTURE
                     * */
                    String data = PreferenceStore.getString(chittagong, "No data");
                    // The "No data" default is only reached if the key disappears between the
                    // check above and this read.
                    detailsTextView.setText(data);
                }
                break;

            case 2:
                /*
                 *THIS VALUE TO BE SAVE TO RETRIVE IN FUTURE TO AVOID API CALL IN FUTURE
                 * */
                String khulna = "khulna_02";
                if (PreferenceStore.getString(khulna, "null").equalsIgnoreCase("null") || PreferenceStore.getString(khulna, "null").isEmpty()) {
                    fetchSlideText(String.valueOf(position));
                } else {
                    /*
                     *FETCH THE DATA FROM LOCAL STORE RATHER THAN API CALLING IN FUTURE
                     * */
                    String data = PreferenceStore.getString(khulna, "No data");
                    detailsTextView.setText(data);
                }

                break;
            case 3:
                /*
                 *THIS VALUE TO BE SAVE TO RETRIVE IN FUTURE TO AVOID API CALL IN FUTURE
                 * */
                String tungipara = "tungipara_01";
                if (PreferenceStore.getString(tungipara, "null").equalsIgnoreCase("null") || PreferenceStore.getString(tungipara, "null").isEmpty()) {
                    fetchSlideText(String.valueOf(position));
                } else {
                    /*
                     *FETCH THE DATA FROM LOCAL STORE RATHER THAN API CALLING IN FUTURE
                     * */
                    String data = PreferenceStore.getString(tungipara, "No data");
                    detailsTextView.setText(data);
                }
                break;
            case 4:
                /*
                 *THIS VALUE TO BE SAVE TO RETRIVE IN FUTURE TO AVOID API CALL IN FUTURE
                 * */

                String kishoragonj = "kishor_03";
                if (PreferenceStore.getString(kishoragonj, "null").equalsIgnoreCase("null") || PreferenceStore.getString(kishoragonj, "null").isEmpty()) {
                    fetchSlideText(String.valueOf(position));
                } else {
                    /*
                     *FETCH THE DATA FROM LOCAL STORE RATHER THAN API CALLING IN FUTURE
                     * */
                    String data = PreferenceStore.getString(kishoragonj, "No data");
                    detailsTextView.setText(data);
                }
                break;
            case 5:
                /*
                 *THIS VALUE TO BE SAVE TO RETRIVE IN FUTURE TO AVOID API CALL IN FUTURE
                 * */
                String natore = "raj_04";
                if (PreferenceStore.getString(natore, "null").equalsIgnoreCase("null") || PreferenceStore.getString(natore, "null").isEmpty()) {
                    fetchSlideText(String.valueOf(position));
                } else {
                    /*
                     *FETCH THE DATA FROM LOCAL STORE RATHER THAN API CALLING IN FUTURE
                     * */
                    String data = PreferenceStore.getString(natore, "No data");
                    detailsTextView.setText(data);
                }

                break;
            case 6:
                /*
                 *THIS VALUE TO BE SAVE TO RETRIVE IN FUTURE TO AVOID API CALL IN FUTURE
                 * */
                String badarTala = "ctg_05_2";
                if (PreferenceStore.getString(badarTala, "null").equalsIgnoreCase("null") || PreferenceStore.getString(badarTala, "null").isEmpty()) {
                    fetchSlideText(String.valueOf(position));
                } else {
                    /*
                     *FETCH THE DATA FROM LOCAL STORE RATHER THAN API CALLING IN FUTURE
                     * */
                    String data = PreferenceStore.getString(badarTala, "No data");
                    detailsTextView.setText(data);
                }
                break;
            case 7:
                /*
                 *THIS VALUE TO BE SAVE TO RETRIVE IN FUTURE TO AVOID API CALL IN FUTURE
                 * */
                String ctg06 = "ctg_06";
                if (PreferenceStore.getString(ctg06, "null").equalsIgnoreCase("null") || PreferenceStore.getString(ctg06, "null").isEmpty()) {
                    fetchSlideText(String.valueOf(position));
                } else {
                    /*
                     *FETCH THE DATA FROM LOCAL STORE RATHER THAN API CALLING IN FUTURE
                     * */
                    String data = PreferenceStore.getString(ctg06, "No data");
                    detailsTextView.setText(data);
                }
                break;
            case 8:
                /*
                 *THIS VALUE TO BE SAVE TO RETRIVE IN FUTURE TO AVOID API CALL IN FUTURE
                 * */
                String parvatipur = "dinaj_07";
                if (PreferenceStore.getString(parvatipur, "null").equalsIgnoreCase("null") || PreferenceStore.getString(parvatipur, "null").isEmpty()) {
                    fetchSlideText(String.valueOf(position));
                } else {
                    /*
                     *FETCH THE DATA FROM LOCAL STORE RATHER THAN API CALLING IN FUTURE
                     * */
                    String data = PreferenceStore.getString(parvatipur, "No data");
                    detailsTextView.setText(data);
                }
                break;
            case 9:
                /*
                 *THIS VALUE TO BE SAVE TO RETRIVE IN FUTURE TO AVOID API CALL IN FUTURE
                 * */
                String sylhet = "syl_08";
                if (PreferenceStore.getString(sylhet, "null").equalsIgnoreCase("null") || PreferenceStore.getString(sylhet, "null").isEmpty()) {
                    fetchSlideText(String.valueOf(position));
                } else {
                    /*
                     *FETCH THE DATA FROM LOCAL STORE RATHER THAN API CALLING IN FUTURE
                     * */
                    String data = PreferenceStore.getString(sylhet, "No data");
                    detailsTextView.setText(data);
                }
                break;
        }

        // Back starts a fresh Dashboard and finishes this screen, rather than returning to
        // whatever opened it.
        backButton.setOnClickListener(v -> {
            Intent dashBoard = new Intent(ImageDetailsOfDashboard.this, Dashboard.class);
            startActivity(dashBoard);
            finish();
        });
    }

    // FETCH THE SLIDE TEXT FROM SERVER, SAVE IT TO PREFERENCE AND SHOW IT
    public final void fetchSlideText(String position) {

        // The position must be a decimal integer string. The callback parses it back with
        // Integer.valueOf to choose the cache key, and any other value throws there.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "getSlideText");
            jsonObject.put("slideNum", position);
            jsonObject.put("txID", DateUtils.getDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The map starts empty and is handed to storeAndCreate together with the key "data". The
        // same map is what all() sends.
        HashMap<String, String> hashMap = new HashMap<>();

        BaseApiPostMethod.ApiGetUpdateVersion apiGetUpdateVersion = ApiHelper.storeAndCreate(jsonObject, hashMap, "data", BaseApiPostMethod.ApiGetUpdateVersion.class);
        Call<String> call = apiGetUpdateVersion.all(hashMap);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Gson gson = new Gson();
                // An error status leaves the body null and is ignored like a failed call in
                // onFailure, so the text stays empty and nothing is cached, and the next visit
                // tries the server again.
                SlideTextResponseModel slideTextResponseModel = gson.fromJson(response.body(), SlideTextResponseModel.class);
                if (slideTextResponseModel == null) {
                    return;
                }

                int pos = Integer.valueOf(position);
                //save the related text to preference
                String details = slideTextResponseModel.getSlideDetailText();
                // The text is cached before it is shown, so the next visit for this position is
                // served from PreferenceStore.
                setDataToPreference(pos, details);

                detailsTextView.setText(details);


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


    /**
     * Maps a slide position to its cache key, mirroring the keys read in onCreate. For example,
     * position 3 is written under "tungipara_01" and read back from the same key. Positions
     * outside 1 to 9 are not stored.
     */
    private void setDataToPreference(int position, String data) {

        /*
         *THIS VALUE TO BE SAVE TO RETRIVE IN FUTURE TO AVOID API CALL IN FUTURE
         * */
        switch (position) {
            case 1:
                PreferenceStore.putString("ctg_01", data);
                break;
            case 2:
                PreferenceStore.putString("khulna_02", data);
                break;
            case 3:
                PreferenceStore.putString("tungipara_01", data);
                break;

            case 4:
                PreferenceStore.putString("kishor_03", data);

                break;
            case 5:
                PreferenceStore.putString("raj_04", data);
                break;
            case 6:
                PreferenceStore.putString("ctg_05_2", data);
                break;
            case 7:
                PreferenceStore.putString("ctg_06", data);

                break;
            case 8:
                PreferenceStore.putString("dinaj_07", data);

                break;
            case 9:
                PreferenceStore.putString("syl_08", data);

                break;
        }
    }
}
