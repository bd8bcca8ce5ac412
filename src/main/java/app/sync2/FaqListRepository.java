/*
 * Fetches the FAQ list and stores it in the local database. faqList builds a getFAQ request and
 * enqueues it. A parsed reply has its items inserted on a background thread, after which the given
 * version is saved under ApiVersionFaqList. A null body or a failed call ends in one error report
 * to the server, with no retry and no version saved.
 */
package app.sync2;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import app.dao.FaqDao;
import app.support.DateUtils;
import app.support.ErrorReporter;

import com.galsavo.brexplorer.db.database_init;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;
import ui.ApiHelper;

public class FaqListRepository extends ViewModel {

    public Context context;
    public ErrorReporter errorReporter;

    // Database used to insert the fetched data
    public database_init database;
    public FaqDao faqDao;

    public FaqListRepository(Context contextin) {
        this.context = contextin;
        // The context must be assigned first, because getInstance reads it. The DAO taken here is
        // the one the background insert loop writes to.
        database = database_init.getInstance(context);
        faqDao = database.faqListDao();
    }

    public void faqList(String versionNo){
        JSONObject statObj = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever keys were
        // put before it.
        try {
            statObj.put("action", "getFAQ");
            statObj.put("os", "android");
            statObj.put("txID", DateUtils.getDate());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The same map is passed to storeAndCreate and then to service.all, so any entries the
        // helper puts into it are what the call sends.
        Map<String,String > queryMap = new HashMap<>(  );

        BaseApiPostMethod.ApiGetUserAllTypeResponse service = ApiHelper.storeAndCreate(statObj, queryMap, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);
        Call<String> call = service.all(queryMap);

       call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Converting Json Response String To Model Class
                Gson jParser = new Gson();
                UserResponseModel model = jParser.fromJson( response.body(),UserResponseModel.class);
                // An error status leaves the body null: handled as a failed call.
                if (model == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }




                // Inserts run on a fresh single-thread executor, off the callback thread. The
                // shutdown below lets the queued task finish and then ends that thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {

                        // Looped to insert data into faq database
                        for (int i = 0; i < model.getList().size(); i++) {
                            faqDao.insert_Faq_list_data(model.getList().get(i));
                        }

                        // The version is saved only after every item has been inserted. An empty
                        // list still saves it.
                        PreferenceStore.putString("ApiVersionFaqList",versionNo);
                    }
                });
                executor.shutdown();

            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

                errorReporter = new ErrorReporter();
                errorReporter.sendErrorToServer(context,"getFAQ","Unable to fetch station list");


            }
        });


    }
}
