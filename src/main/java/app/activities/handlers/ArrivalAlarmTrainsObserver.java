/*
 * Keeps the activity's trainNameIds list in step with the observed train table. Each list the
 * LiveData emits clears the old entries and adds the new ones in order, so the activity's list
 * always mirrors the latest emission.
 */
package app.activities.handlers;

import androidx.lifecycle.Observer;

import com.galsavo.brexplorer.activities.OnboardExtras.ActivateArrivalAlarm;
import com.galsavo.brexplorer.model.trainNameID;

import java.util.List;

public class ArrivalAlarmTrainsObserver implements Observer<List<trainNameID>> {
    public final ActivateArrivalAlarm activity;

    public ArrivalAlarmTrainsObserver(ActivateArrivalAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<trainNameID> trainNameIDS) {
        // Each emission is the whole table, so it replaces the earlier one.
        this.activity.trainNameIds.clear();
        this.activity.trainNameIds.addAll(trainNameIDS);
    }
}
