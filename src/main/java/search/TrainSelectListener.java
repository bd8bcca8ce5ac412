package search;

import app.spinner.OnSpinnerItemClickListener;

/**
 * Relies on trainNames and trainIds having been filled in the same order, so index i gives both
 * the name and id of one train.
 */
public class TrainSelectListener implements OnSpinnerItemClickListener {
    public final SearchByTrainFragment fragment;

    public TrainSelectListener(SearchByTrainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(String s, int i) {
        fragment.selectedTrainName = fragment.trainNames.get(i);
        String trainId = fragment.trainIds.get(i);
        fragment.selectTrainButton.setText(fragment.trainNames.get(i));

        // The routes found for this name decide between loading directly and asking for a
        // direction. The previous selection's observer goes first, so only this one stays.
        if (fragment.trainRoutes != null)
            fragment.trainRoutes.removeObservers(fragment);
        fragment.trainRoutes = fragment.trainViewModel.getAllTrainByNameIDList(fragment.selectedTrainName);
        fragment.trainRoutes.observe(fragment, new TrainRouteObserver(fragment));
    }
}
