/*
 * Retrofit callback for the splash screen's update check. Both outcomes hide the progress bar, and
 * a failed request or any parsing error is reported through a new ErrorReporter. A successful body
 * is parsed with Gson, and the server's version is compared with the installed one as floats. When
 * the server version is higher, the callback clears AppConstants.firstRun and shows the update
 * dialog.
 */
package ui;

import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.support.AppConstants;
import app.support.ErrorReporter;

import com.galsavo.brexplorer.activities.SplashScreen;
import com.galsavo.brexplorer.model.ApiVersionUpdate.ApiVersionUpdateModel;

import com.google.gson.Gson;

public class UpdateCheckCallback implements Callback<String> {

    public final SplashScreen splashScreen;

    public UpdateCheckCallback(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        splashScreen.progressBar.setVisibility(View.INVISIBLE);
        new ErrorReporter()
                .sendErrorToServer(splashScreen, "getApplicationUpdates", t.getMessage());
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Gson jsonParser = new Gson();
        splashScreen.progressBar.setVisibility(View.INVISIBLE);

        try {
            ApiVersionUpdateModel updateModel = jsonParser.fromJson(response.body(), ApiVersionUpdateModel.class);
            // A version string that is not a number makes parseFloat throw NumberFormatException,
            // which the catch below reports; equal versions show no dialog.
            if (Float.parseFloat(updateModel.getApp().getVersion()) > Float.parseFloat(AppConstants.appVersionCode(splashScreen))) {
                AppConstants.firstRun = false;
                splashScreen.updateApplicationDialog();
            }
        } catch (Exception e) {
            new ErrorReporter().sendErrorToServer(splashScreen, "getApplicationUpdates", e.getLocalizedMessage());
        }
    }
}
