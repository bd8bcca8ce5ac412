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

        String searchTerm = fragment.selectedTrainName;
        // The routes found for this name decide between loading directly and asking for a
        // direction. Each selection adds another observer tied to the fragment.
        fragment.trainViewModel.getAllTrainByNameIDList(searchTerm).observe(fragment, new TrainRouteObserver(fragment));
    }
}
