/*
 * Draws a train's stations as a vertical timeline, each row showing the station name and departure
 * time beside a marker image. onBindViewHolder copies the row's current constraints into a
 * ConstraintSet and edits them for the first, last or a middle row. Each case sets the marker,
 * text size, image margins and where the name sits against the image. The method then gives the
 * image new layout params and applies the set to the layout. Because holders are recycled, each
 * branch sets the properties the other branches change.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ErrorReporter;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.StationsBaseOnTrainIDModel.Station;

import java.util.List;

public class StationDistanceAdapter extends RecyclerView.Adapter<StationDistanceAdapter.StationViewHolder> {

    public List<Station> stations;
    public Context context;

    public StationDistanceAdapter(List<Station> stations, Context context) {
        this.stations = stations;
        this.context = context;
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_station_distance, parent, false);
        return new StationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StationViewHolder holder, int position) {

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(holder.trainInfoLayout);
        // A fresh 15 by 50 pixel params object on every bind, so margins from an earlier row never
        // carry over; each branch then sets its own margins.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ConstraintLayout.LayoutParams(15, 50);

        // With 3 stations, row 0 takes this branch, row 2 the last-row branch and row 1 the middle
        // branch. A one-station list only ever reaches this branch.
        if (position == 0) {

            holder.distanceImage.setImageResource(R.drawable.station_distance);
            holder.stationName.setTextSize(18);

            marginLayoutParams.setMargins(0, 0, 0, 0);

            // Clearing the name's top link and tying its bottom to the image's top puts the name
            // above the marker, which sits 120 pixels below the parent's top.
            constraintSet.clear(holder.stationName.getId(),ConstraintSet.TOP);

            constraintSet.connect(holder.distanceImage.getId(),ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP,120);
            constraintSet.connect(holder.distanceImage.getId(),ConstraintSet.LEFT,ConstraintSet.PARENT_ID,ConstraintSet.LEFT,2);

            constraintSet.connect(holder.stationName.getId(),ConstraintSet.BOTTOM,holder.distanceImage.getId(),ConstraintSet.TOP,0);
            constraintSet.connect(holder.stationName.getId(),ConstraintSet.LEFT,ConstraintSet.PARENT_ID,ConstraintSet.LEFT,2);

        }

        else if (position == stations.size()-1){
            holder.distanceImage.setImageResource(R.drawable.red_yellish_circle);
            holder.stationName.setTextSize(18);

            marginLayoutParams.setMargins(0, 0, 0, 0);

            // Clears the bottom link a first-row binding may have left on a recycled view, then
            // puts the name 50 pixels below the image's top.
            constraintSet.clear(holder.stationName.getId(),ConstraintSet.BOTTOM);
            constraintSet.connect(holder.distanceImage.getId(),ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP,0);
            constraintSet.connect(holder.distanceImage.getId(),ConstraintSet.LEFT,ConstraintSet.PARENT_ID,ConstraintSet.LEFT,2);

            constraintSet.connect(holder.stationName.getId(),ConstraintSet.TOP,holder.distanceImage.getId(),ConstraintSet.TOP,50);
            constraintSet.connect(holder.stationName.getId(),ConstraintSet.LEFT,ConstraintSet.PARENT_ID,ConstraintSet.LEFT,2);

        }

        else {
            holder.stationName.setTextSize(14);
            marginLayoutParams.setMargins(5, 0, 0, 0);
            holder.distanceImage.setImageResource(R.drawable.station_distance_small);
            // Middle rows clear the same bottom link, align the name with the image's top and
            // indent it 50 pixels from the parent's left.
            constraintSet.clear(holder.stationName.getId(),ConstraintSet.BOTTOM);

            constraintSet.connect(holder.distanceImage.getId(),ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP,0);
            constraintSet.connect(holder.distanceImage.getId(),ConstraintSet.LEFT,ConstraintSet.PARENT_ID,ConstraintSet.LEFT,6);

            constraintSet.connect(holder.stationName.getId(),ConstraintSet.TOP,holder.distanceImage.getId(),ConstraintSet.TOP,0);
            constraintSet.connect(holder.stationName.getId(),ConstraintSet.LEFT,ConstraintSet.PARENT_ID,ConstraintSet.LEFT,50);

        }

        try {

            // The params must be set before applyTo. applyTo writes the constraints into the
            // image's current layout params, and params set afterwards would carry none.
            holder.distanceImage.setLayoutParams(marginLayoutParams);
            constraintSet.applyTo(holder.trainInfoLayout);

            // Name and departure time go on two lines, separated by a line break.
            holder.stationName.setText(stations.get(position).getStationName() + "\n" + stations.get(position).getDepartTime());

        }
        catch (Exception e){

            ErrorReporter errorReporter = new ErrorReporter();
            errorReporter.sendErrorToServer(context,"StationDistanceAdapter.class",e.getMessage());

        }


    }


    @Override
    public int getItemCount() {
        return stations.size();
    }

    public static class StationViewHolder extends RecyclerView.ViewHolder  {

        public ConstraintLayout trainInfoLayout;
        public TextView stationName;
        public ImageView distanceImage;

        public StationViewHolder(View itemView) {
            super(itemView);
            trainInfoLayout = itemView.findViewById(R.id.single_train_info);
            stationName = itemView.findViewById(R.id.station_name);
            distanceImage = itemView.findViewById(R.id.distance_img);

        }


    }

}
