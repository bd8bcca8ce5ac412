/*
 * Spinner click handler for choosing a train. It stores the train name at the clicked position,
 * shows it on the train button and starts observing matching trains through TrainListObserver. It
 * also resets the origin, destination and class choices.
 */
package ui;

import app.spinner.OnSpinnerItemClickListener;

import com.galsavo.brexplorer.activities.TrainFare;

public class TrainSelectListener implements OnSpinnerItemClickListener {

    public final TrainFare fare;

    public TrainSelectListener(TrainFare fare) {
        this.fare = fare;
    }

    @Override
    public void onClick(String item, int position) {
        fare.trainName = fare.trainNames.get(position);
        String id = fare.trainIds.get(position);

        fare.trainEditButton.setText(fare.trainNames.get(position));
        fare.trainViewModel.getAllTrainByNameIDList(fare.trainName).observe(fare, new TrainListObserver(fare));

        fare.toEditButton.setText("TO");
        fare.fromEditButton.setText("FROM");
        fare.seatEditButton.setText("CLASS");
        // Cleared so that stations or a class picked for the previous train are not reused with
        // the new one.
        fare.fromStation = fare.toStation = fare.seatClass = null;
    }
}
