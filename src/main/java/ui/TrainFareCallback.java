/*
 * Retrofit callback for the train fare request. It dismisses the progress dialog and parses the
 * body with Gson into a UserResponseModel. On error code "0" it switches the fare screen to the
 * details layout and fills it with the activity's chosen train, stations and class, plus the
 * returned message as the fare. Failed requests, non-zero codes and exceptions are each reported
 * through a new ErrorReporter stored on the activity.
 */
package ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import app.support.ErrorReporter;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.TrainFare;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

import com.google.gson.Gson;

public class TrainFareCallback implements Callback<String> {

    public final TrainFare fare;
    public final ProgressDialog progressDialog;

    public TrainFareCallback(TrainFare fare, ProgressDialog progressDialog) {
        this.fare = fare;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Dismissed first in both callbacks, so the dialog does not outlast the request whatever
        // the outcome.
        progressDialog.dismiss();
        // Each report uses a new ErrorReporter stored in errorReporter.
        fare.errorReporter = new ErrorReporter();
        fare.errorReporter.sendErrorToServer(fare, "getTrainTicketFare", t.getMessage());
        Toast.makeText(fare.getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        progressDialog.dismiss();

        UserResponseModel res = new Gson().fromJson(response.body(), UserResponseModel.class);
        // An error status comes with no body: handled as a failed request.
        if (res == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        try {
            if (res.getErrorCode().equalsIgnoreCase("0")) {
                fare.setContentView(R.layout.activity_show_train_fare_details);
                // Follows setContentView so that it works on the details layout just set, before
                // the text fields below are written.
                TrainFare.bindViews(fare);

                // Marks that the details view is showing; FareResetListener clears the flag when
                // it restores the form.
                fare.recreateOnBack = true;
                fare.trainNameText.setText(fare.trainName);
                fare.placeFromText.setText(fare.fromStation);
                fare.placeToText.setText(fare.toStation);
                fare.fareTitleText.setText("Fare: ");
                fare.fareContentText.setText(res.getMessage());
                fare.trainSeatText.setText(fare.seatClass);
            } else {
                fare.errorReporter = new ErrorReporter();
                fare.errorReporter.sendErrorToServer(fare, "getTrainTicketFare", res.getMessage());
            }
        } catch (Exception e) {
            fare.errorReporter = new ErrorReporter();
            fare.errorReporter.sendErrorToServer(fare, "getTrainTicketFare", res.getMessage());
            Toast.makeText(fare.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
