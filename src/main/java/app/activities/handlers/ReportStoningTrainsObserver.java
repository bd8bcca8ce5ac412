package app.activities.handlers;

import androidx.lifecycle.Observer;

import com.galsavo.brexplorer.activities.OnboardExtras.ReportStoning;
import com.galsavo.brexplorer.model.trainNameID;

import java.util.List;

public class ReportStoningTrainsObserver implements Observer<List<trainNameID>> {
    public final ReportStoning activity;

    public ReportStoningTrainsObserver(ReportStoning activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<trainNameID> trainNameIDS) {
        // Both lists are appended in the same order, so index i of trainNames matches index i of
        // trainNameIDs. Each emission is the whole table, so it replaces the earlier one.
        this.activity.trainNameIDs.clear();
        this.activity.trainNames.clear();
        this.activity.trainNameIDs.addAll(trainNameIDS);
        for (trainNameID item : trainNameIDS) {
            this.activity.trainNames.add(item.trainName);
        }
    }
}
