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
        // Appends without clearing, so repeated emissions build up and duplicates are kept.
        fare.trainNameIdList.addAll(trainNameIDS);
    }
}
