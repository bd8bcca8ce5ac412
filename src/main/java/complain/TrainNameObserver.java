package complain;

import androidx.lifecycle.Observer;

import com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice.ComplainActivity;
import com.galsavo.brexplorer.model.trainNameID;

import java.util.List;

/** ComplainActivity's twin of ui.TrainNameObserver: appends each train's name to trainNameList. */
public class TrainNameObserver implements Observer<List<trainNameID>> {
    public final ComplainActivity activity;

    /**
     * The index is not stored; there is one kind of train list here.
     */
    public TrainNameObserver(ComplainActivity activity, int index) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<trainNameID> trainNameIDS) {
        for (trainNameID item : trainNameIDS) {
            activity.trainNameList.add(item.trainName);
        }
    }
}
