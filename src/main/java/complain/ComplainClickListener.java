/*
 * All buttons share one onClick that branches on the index fixed at construction. The picker
 * indexes reach showPicker, whose item callback branches on the same index to store the pick in
 * the activity's value fields and button labels. A train pick also resets the station, because
 * that train's stations are then fetched again through the activity's view model and
 * StationLoader.
 */
package complain;

import android.view.View;

import androidx.lifecycle.Observer;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice.ComplainActivity;
import com.galsavo.brexplorer.model.NewTrainList.Train;

import java.util.ArrayList;
import java.util.List;

import app.spinner.OnSpinnerItemClickListener;
import app.spinner.SpinnerDialog;
import app.support.AlertDialogs;
import app.support.AppConstants;
import app.support.StationLoader;

/**
 * ComplainActivity's buttons by index: 0 train picker, 1 station picker, 2 coach picker, 3 submit,
 * 4 back. Picking a train enables the station, coach and seat fields (setSectionVisibility leaves
 * them disabled) and loads that train's stations for the station picker.
 */
public class ComplainClickListener implements View.OnClickListener {
    public final ComplainActivity activity;
    public final int index;

    public ComplainClickListener(ComplainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                showPicker(activity.trainNameList, activity.getString(R.string.select_train));
                break;
            case 1:
                // StationLoader.stationNames is a static list shared with other screens.
                // onTrainPicked clears it and the station fetch refills it, so this picker can
                // open empty if that fetch has not returned.
                showPicker(StationLoader.stationNames, activity.getString(R.string.select_station));
                break;
            case 2:
                // Coach names are rebuilt from the string ids on every click, so they follow the
                // current locale.
                ArrayList<String> coaches = new ArrayList<>();
                for (int coachTitleId : AppConstants.coachTitleIds) coaches.add(activity.getString(coachTitleId));
                showPicker(coaches, activity.getString(R.string.your_coach));
                break;
            case 3:
                activity.submitComplain();
                break;
            case 4:
                activity.onBackPressed();
                break;
        }
    }

    private void showPicker(ArrayList<String> items, String title) {
        SpinnerDialog spinnerDialog = new SpinnerDialog(activity, items, title, R.style.DialogAnimations_SmileWindow, "Close");
        spinnerDialog.bindOnSpinerListener(new OnSpinnerItemClickListener() {
            @Override
            public void onClick(String item, int position) {
                // The callback reads the listener's index; only indexes 0 to 2 ever open a picker,
                // and index 2 lands in the last branch.
                if (index == 0) {
                    onTrainPicked(item);
                } else if (index == 1) {
                    activity.stationValue = item;
                    activity.stationButton.setText(item);
                } else {
                    activity.coachValue = item;
                    activity.coachButton.setText(item);
                }
            }
        });
        spinnerDialog.setShowKeyboard(true);
        spinnerDialog.showSpinerDialog();
    }

    private void onTrainPicked(String trainName) {
        activity.trainValue = trainName;
        activity.trainNameButton.setText(trainName);
        // A station chosen earlier belongs to the old train's route.
        activity.stationValue = "null";
        // The text "null" matches what ComplainHelper sends for a value that was never chosen, and
        // the label goes back to the station placeholder.
        activity.stationButton.setText(R.string.station);
        activity.stationButton.setEnabled(true);
        // Copying the train button's text colors makes the newly enabled buttons look like it.
        activity.stationButton.setTextColor(activity.trainNameButton.getTextColors());
        activity.coachButton.setEnabled(true);
        activity.coachButton.setTextColor(activity.trainNameButton.getTextColors());
        activity.seatNumberInput.setEnabled(true);
        // The list is cleared before the query so that the previous train's stations cannot be
        // picked while the new ones load.
        StationLoader.stationNames.clear();
        activity.viewModel.getAllTrainByNameIDList(trainName).observe(activity, new Observer<List<Train>>() {
            @Override
            public void onChanged(List<Train> trainData) {
                // Two results are the two directions of one train: the user picks the route.
                if (trainData.size() == 2) {
                    AlertDialogs.alert_dialog_for_route_select(activity, trainData);
                } else if (!trainData.isEmpty()) {
                    // One result, or three or more, loads only the first train's stations.
                    StationLoader.getStationsFromServer(activity, trainData.get(0).getTrainID());
                }
            }
        });
    }
}
