package app.activities.handlers;

import androidx.lifecycle.Observer;

import com.galsavo.brexplorer.activities.OnboardExtras.LostOrFoundThing;
import com.galsavo.brexplorer.model.trainNameID;

import java.util.List;

public class LostFoundTrainsObserver implements Observer<List<trainNameID>> {
    public final LostOrFoundThing activity;

    public LostFoundTrainsObserver(LostOrFoundThing activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<trainNameID> trainNameIDS) {
        // Both lists are appended in the same order, so index i of trainNameList matches index i
        // of trainNameIdList. Each emission is the whole table, so it replaces the earlier one.
        this.activity.trainNameIdList.clear();
        this.activity.trainNameList.clear();
        this.activity.trainNameIdList.addAll(trainNameIDS);
        for (trainNameID item : trainNameIDS) {
            this.activity.trainNameList.add(item.trainName);
        }
    }
}
