package ui;

import android.view.View;

import annotations.marker.b_2;
import annotations.marker.d_2;
import annotations.marker.v_2;

import app.support.AppConstants;
import app.support.ErrorReporter;

import com.galsavo.brexplorer.activities.SplashScreen;
import com.galsavo.brexplorer.model.ApiVersionUpdate.ApiVersionUpdateModel;

import t7.j_2;

public class UpdateCheckCallback implements d_2<String> {

    public final SplashScreen splashScreen;

    public UpdateCheckCallback(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onFailure(b_2<String> call, Throwable t) {
        // The bar is hidden on both failure and response, so the splash never keeps spinning.
        splashScreen.progressBar.setVisibility(View.INVISIBLE);
        new ErrorReporter()
                .sendErrorToServer(splashScreen, "getApplicationUpdates", t.getMessage());
    }

    @Override
    public void onResponse(b_2<String> call, v_2<String> response) {
        j_2 jsonParser = new j_2();
        splashScreen.progressBar.setVisibility(View.INVISIBLE);

        try {
            ApiVersionUpdateModel updateModel = jsonParser.fromJson(response.body(), ApiVersionUpdateModel.class);
            // Both versions are parsed as floats; a non-numeric value throws and is reported
            // below, with no dialog.
            if (Float.parseFloat(updateModel.getApp().getVersion()) > Float.parseFloat(AppConstants.appVersionCode(splashScreen))) {
                // Cleared only when the server version is greater.
                AppConstants.firstRun = false;
                splashScreen.updateApplicationDialog();
            }
        } catch (Exception e) {
            // Any parsing or comparison exception is reported, and the dialog is skipped.
            new ErrorReporter().sendErrorToServer(splashScreen, "getApplicationUpdates", e.getLocalizedMessage());
        }
    }
}
