/*
 * Parses a userLastHit reply into a SpecificTrainInfoModel and updates UserLastMessageHitActivity
 * through its public fields. Each path hides the progress bar first: success, a nonzero code, a
 * parse error and a network failure. A good message is shown as HTML and saved in PreferenceStore
 * as userLastMessage, with isLastMessage set to true.
 */
package callbacks;

import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import com.galsavo.brexplorer.activities.DashboardClasses.UserLastMessageHitActivity;
import com.galsavo.brexplorer.model.SpecificTrainInfoModel.SpecificTrainInfoModel;
import com.google.gson.Gson;

import app.support.ErrorReporter;

import prefs.PreferenceStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the userLastHit reply, which has the live-location form (errorCode, info.message). Error
 * code 0 shows the message and keeps it as the stored last message; anything else, or a failure,
 * shows the activity's no-data alert.
 */
public class TrainLocationCallback implements Callback<String> {
    public final UserLastMessageHitActivity activity;

    public TrainLocationCallback(UserLastMessageHitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        activity.progressBar.setVisibility(View.INVISIBLE);
        try {
            SpecificTrainInfoModel model = new Gson().fromJson(response.body(), SpecificTrainInfoModel.class);
            // Any nonzero code, for example 1, counts as no data, and the message is read only
            // when the code is 0.
            if (model.getErrorCode() != 0) {
                activity.alerter_for_no_data();
            } else {
                String message = model.getInfo().getMessage();
                // fromHtml styles the view, but the stored string is the raw message with its tags
                // included.
                activity.messageView.setText(Html.fromHtml(message));
                PreferenceStore.putString("userLastMessage", message);
                PreferenceStore.putBoolean("isLastMessage", true);
            }
        } catch (Exception e) {
            // A null body makes fromJson return null, so reading the error code throws and the
            // reply ends here: it is reported and shown as no data.
            new ErrorReporter().sendErrorToServer(activity, "userLastHit", e.getMessage());
            activity.alerter_for_no_data();
        }
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        activity.progressBar.setVisibility(View.INVISIBLE);
        new ErrorReporter().sendErrorToServer(activity, "userLastHit", t.getMessage());
        activity.alerter_for_no_data();
    }
}
