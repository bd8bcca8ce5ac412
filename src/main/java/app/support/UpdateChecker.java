/*
 * Asks the server which data versions are current and refreshes local data to match.
 * checkApp_DB_update shows a spinner that cannot be cancelled when called from a live Dashboard,
 * then posts the request. The versions in the reply are compared with those kept in
 * PreferenceStore. Train, station and FAQ tables are emptied and refilled on background threads,
 * and a slide-text change resets nine cached preference entries. The progressDialog field is
 * shared between the method and its callbacks, so each call on one instance replaces it.
 */
package app.support;

import android.app.ProgressDialog;
import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.dao.FaqDao;
import app.dao.StationDao;
import app.dao.TrainDao;
import app.sync2.FaqListRepository;
import app.sync2.StationListRepository;
import app.sync2.TrainListRepository;

import com.galsavo.brexplorer.activities.Dashboard;
import com.galsavo.brexplorer.db.database_init;
import com.galsavo.brexplorer.model.ApiVersionUpdate.ApiVersionUpdateModel;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;
import com.google.gson.Gson;
import ui.ApiHelper;

public class UpdateChecker {
    /**
     * Replaced by a new reporter on each error; nothing reads it between reports.
     */
    public ErrorReporter errorReporter;
    /**
     * Stays null unless the context is a Dashboard that is not finishing. The callbacks dismiss it
     * under the same checks and report any exception from dismiss instead of throwing.
     */
    public ProgressDialog progressDialog= null;
    /**
     * Returns at once; the reply arrives on the main thread. With a Dashboard it must be called on
     * the UI thread, which shows the spinner. Both callbacks clear AppConstants.updateRunning.
     */
    public void checkApp_DB_update(final Context context) {
        if (context instanceof Dashboard){
            try {
                // A finishing activity can no longer host a window, so the spinner is skipped. Any
                // exception from creating or showing it is reported under the
                // DashboardProgressDialogForUpdate tag.
                if (!((Dashboard)context).isFinishing()){
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMax(100);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Please wait....");
                    progressDialog.setTitle("Checking for update");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                }
            }
            catch (Exception e){
                new ErrorReporter().sendErrorToServer(context, "DashboardProgressDialogForUpdate", e.getMessage());
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The request carries txID, uID and the action name. A JSONException leaves a partial
            // object, which is still sent.
            jsonObject.put("txID", DateUtils.getDate());
            jsonObject.put("uID", PreferenceStore.getString("uID"));
            jsonObject.put("action", "getApplicationUpdates");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> fields = new HashMap<>();
        BaseApiPostMethod.ApiGetUpdateVersion api = ApiHelper.storeAndCreate(jsonObject, fields, "data", BaseApiPostMethod.ApiGetUpdateVersion.class);
        Call<String> call = api.all(fields);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // An error status gives a null body, Gson returns null, and the getDb() call
                    // below throws. The catch reports it, and the spinner and flag are still
                    // cleared after it.
                    ApiVersionUpdateModel apiVersionUpdateModel = new Gson().fromJson(response.body(), ApiVersionUpdateModel.class);
                    database_init databaseInit = database_init.getInstance(context);
                    // Reload each local table whose server version changed; the dashboard always reloads trains and stations
                    if (!apiVersionUpdateModel.getDb().getTrainList().equalsIgnoreCase(PreferenceStore.getString("ApiVersionTrain", "null")) || context instanceof Dashboard){
                        // When no train version is stored, the fallback is the literal "null", so
                        // any real version counts as changed; the comparison ignores case. Only
                        // the slide-text version is written back in this method.
                        final TrainDao listDao = databaseInit.trainListDao();
                        // Each table gets a fresh single-thread executor. Calling shutdown right
                        // after execute lets the queued task finish and then ends the thread. The
                        // tables therefore reload in parallel, and each one is emptied before its
                        // repository call.
                        ExecutorService executor= Executors.newSingleThreadExecutor();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                listDao.deleteAllTrains();
                                new TrainListRepository(context).trainList(0, 25, apiVersionUpdateModel.getDb().getTrainList());
                            }
                        });
                        executor.shutdown();
                    }
                    if (!apiVersionUpdateModel.getDb().getStationList().equalsIgnoreCase(PreferenceStore.getString("ApiVersionStation", "null")) || context instanceof Dashboard){
                        final StationDao listDao = databaseInit.stationListDao();
                        ExecutorService executor= Executors.newSingleThreadExecutor();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                listDao.deleteAllStations();
                                new StationListRepository(context).stationList(0, 50, apiVersionUpdateModel.getDb().getStationList());
                            }
                        });
                        executor.shutdown();
                    }
                    // Unlike trains and stations, the FAQ list is reloaded only on a version
                    // change, even from the Dashboard.
                    if (!apiVersionUpdateModel.getDb().getFaqList().equalsIgnoreCase(PreferenceStore.getString("ApiVersionFaqList", "null"))){
                        final FaqDao faqListDao = databaseInit.faqListDao();
                        ExecutorService executor= Executors.newSingleThreadExecutor();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                faqListDao.deleteAllFaq_list();
                                new FaqListRepository(context).faqList(apiVersionUpdateModel.getDb().getFaqList());
                            }
                        });
                        executor.shutdown();
                    }
                    if (!apiVersionUpdateModel.getDb().getSlideText().equalsIgnoreCase(PreferenceStore.getString("ApiVersionSlideText", "null"))){
                        // Each cached slide entry is reset to the string "null". The new version
                        // is then stored, so the reset happens once per change.
                        PreferenceStore.putString("tungipara_01", "null");
                        PreferenceStore.putString("syl_08", "null");
                        PreferenceStore.putString("kishor_03", "null");
                        PreferenceStore.putString("ctg_01", "null");
                        PreferenceStore.putString("ctg_05_2", "null");
                        PreferenceStore.putString("ctg_06", "null");
                        PreferenceStore.putString("dinaj_07", "null");
                        PreferenceStore.putString("khulna_02", "null");
                        PreferenceStore.putString("raj_04", "null");
                        PreferenceStore.putString("ApiVersionSlideText", apiVersionUpdateModel.getDb().getSlideText());
                    }
                } catch (Exception e) {
                    errorReporter = new ErrorReporter();
                    errorReporter.sendErrorToServer(context, "getApplicationUpdates", e.getMessage());
                }
                // This sits outside the try, so the spinner closes even when processing failed.
                if (context instanceof Dashboard){
                    try {
                        if (!((Dashboard)context).isFinishing()){
                            progressDialog.dismiss();
                        }
                    }
                    catch (Exception e){
                        new ErrorReporter().sendErrorToServer(context, "DashboardProgressDialogForUpdate", e.getMessage());
                    }
                }
                // Cleared on the main thread once the reply is handled, while the table reloads
                // may still be running.
                AppConstants.updateRunning = false;
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failures land here: the spinner is closed the same way,
                // the error is reported and the flag is cleared.
                if (context instanceof Dashboard){
                    try {
                        if (!((Dashboard)context).isFinishing()){
                            progressDialog.dismiss();
                        }
                    }
                    catch (Exception e){
                        new ErrorReporter().sendErrorToServer(context, "DashboardProgressDialogForUpdate", e.getMessage());
                    }
                }
                errorReporter = new ErrorReporter();
                errorReporter.sendErrorToServer(context, "getApplicationUpdates", t.getMessage());
                AppConstants.updateRunning = false;
            }
        });
    }
}
