package ui;

import androidx.lifecycle.Observer;

import com.galsavo.brexplorer.activities.TrainFare;
import com.galsavo.brexplorer.model.trainNameID;

import java.util.List;

public class TrainNameObserver implements Observer<List<trainNameID>> {

    public final TrainFare fare;

    public TrainNameObserver(TrainFare fare) {
        this.fare = fare;
    }

    @Override
    public void onChanged(List<trainNameID> trainNameIDS) {
        // Each emission is the whole list, so it replaces the previous one.
        fare.trainNameIdList.clear();
        fare.trainNameIdList.addAll(trainNameIDS);
    }
}
