/*
 * Receives the result of the stoning-report request. A successful HTTP status shows a success
 * alert. A network failure or an error status instead sends the error message to the server under
 * the "reportStoning" tag and shows a dark-red request-failed alert.
 */
package app.activities.handlers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import com.galsavo.brexplorer.R;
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
        AlertDialogs.AlerterCustom(this.activity, this.activity.getString(R.string.error),
                this.activity.getString(R.string.alert_for_request_fail), R.color.DarkRed);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // An error status means the server rejected the report: shown as a failure, not recorded.
        if (!response.isSuccessful()) {
            // Wrapping the response in Retrofit's HttpException sends error statuses down
            // onFailure's reporting path. The exception's message carries the status code, so a
            // 500 reply is reported with text such as "HTTP 500 …".
            onFailure(call, new HttpException(response));
            return;
        }
        AlertDialogs alertDialogs = new AlertDialogs();
        alertDialogs.show_successAlert(this.activity, "Successfully Recorded", "");
    }
}
