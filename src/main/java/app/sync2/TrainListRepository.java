/*
 * Requests one page of the train list and hands the reply to TrainListCallback. Its
 * TrainInsertTask stores the trains and calls trainList again until the last row arrives. The
 * context, error reporter and train DAO are public fields those classes read, all set in the
 * constructor.
 */
package app.sync2;

import android.content.Context;

import retrofit2.Call;

import app.dao.TrainDao;
import app.support.DateUtils;
import app.support.ErrorReporter;

import com.galsavo.brexplorer.db.database_init;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ui.ApiHelper;

public class TrainListRepository {


    public Context context;
    public ErrorReporter errorReporter;

    // Database used to insert the fetched data
    public database_init database;
    public TrainDao trainDao;

    public TrainListRepository(Context contextin) {
        this.context = contextin;
        database = database_init.getInstance(context);
        trainDao = database.trainListDao();
    }

    public void trainList(Integer indexStart, Integer numberOfData, String versionNo){
        JSONObject statObj = new JSONObject();
        // A JSONException is only printed, and the request still goes out with the keys put before
        // it.
        try {
            statObj.put("action", "allTrainList");
            statObj.put("indexStart", indexStart);
            statObj.put("numberOfData", numberOfData);
            statObj.put("txID", DateUtils.getDate());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        Map<String,String > queryMap = new HashMap<>(  );
        BaseApiPostMethod.ApiGetTrain service = ApiHelper.storeAndCreate(statObj, queryMap, "data", BaseApiPostMethod.ApiGetTrain.class);
        Call<String> call = service.all(queryMap);


       // The callback carries this page's start, size and version so the insert task can compute
       // the next start.
       call.enqueue(new TrainListCallback(this, indexStart, numberOfData, versionNo));

    }
}
