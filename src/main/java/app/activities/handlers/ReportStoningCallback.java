package app.activities.handlers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.galsavo.brexplorer.activities.OnboardExtras.ReportStoning;

import app.support.AlertDialogs;
import app.support.ErrorReporter;

public class ReportStoningCallback implements Callback<String> {
    public final ReportStoning activity;

    public ReportStoningCallback(ReportStoning activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        ErrorReporter errorReporter = new ErrorReporter();
        errorReporter.sendErrorToServer(this.activity, "reportStoning", t.getMessage());
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        AlertDialogs alertDialogs = new AlertDialogs();
        alertDialogs.show_successAlert(this.activity, "Successfully Recorded", "");
    }
}
