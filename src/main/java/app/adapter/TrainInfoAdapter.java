/*
 * Lists trains found by a from/to station search. Each row shows the train's own fields plus the
 * chosen from and to stations read from PreferenceStore, which default to "From" and "To". A tap
 * goes from the holder's onClick to the ClickListener set during binding. That listener checks
 * that the train has an id and a name. It then starts Locate_Train with the id under "trainNo" and
 * the train's details under "trainInfo". Binding errors go to ErrorReporter.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import prefs.PreferenceStore;
import app.support.ErrorReporter;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.DashboardClasses.Locate_Train;
import com.galsavo.brexplorer.model.TrainListBasedOnFromToStation.Train;

import java.util.ArrayList;
import java.util.List;

public class TrainInfoAdapter extends RecyclerView.Adapter<TrainInfoAdapter.TrainViewHolder> {

    public List<Train> trains;
    public Context context;

    public TrainInfoAdapter(List<Train> trains, Context context) {
        this.trains = trains;
        this.context = context;
    }

    @Override
    public TrainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_train_for_search_train, parent, false);
        return new TrainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrainViewHolder holder, int position) {

        Train train = trains.get(position);

        // A getter returning null leaves its field empty (the off day's too), so no field keeps
        // the recycled row's value.
        try {
            holder.type.setText(train.getType());
            holder.trainName.setText(train.getTrainName());
            holder.trainId.setText(train.getTrainID());
            holder.startFrom.setText(train.getDepartStation());
            holder.destinationTo.setText(train.getArrivalStation());
            // The same two preference values show on every row and are read again at each bind, so
            // a changed search appears once the list rebinds.
            holder.selectedStationFrom.setText(PreferenceStore.getString("selected_station_from_search","From"));
            holder.selectedStationTo.setText(PreferenceStore.getString("selected_station_to_search","To"));
            holder.timeToLeave.setText( train.getDepartTime());
            holder.timeToArrive.setText( train.getArrivalTime());
            holder.offDay.setText("Off day: ".concat(train.getOffDay() == null ? "" : train.getOffDay()));


        }
        catch (Exception e){

            ErrorReporter errorReporter = new ErrorReporter();
            errorReporter.sendErrorToServer(context,"TrainInfoAdapter.class",e.getMessage());

        }

        // The listener is replaced on each bind, and its position is the holder's adapter position
        // at tap time, so the train is looked up when the tap happens.
        holder.setListener(new TrainViewHolder.ClickListener() {
            @Override
            public void onClick(View v, int position, boolean isLongClick) {

                // An empty id or name shows a toast and stops. Both getters must return non-null
                // here, because this listener catches nothing.
                if (trains.get(position).getTrainID().isEmpty()
                        || trains.get(position).getTrainID().compareToIgnoreCase("") == 0
                        || trains.get(position).getTrainName().isEmpty()
                        || trains.get(position).getTrainName().compareToIgnoreCase("") == 0 ){
                    Toast.makeText(context, "Unable to locate live location", Toast.LENGTH_LONG).show();
                    return;
                }

                // The receiver reads these by index in this order: id, name, arrival station,
                // depart station, arrival time, depart time, off day. The off-day entry may be
                // null.
                ArrayList<String> trainInfo = new ArrayList<>();

                trainInfo.add(String.valueOf(trains.get(position).getTrainID()));
                trainInfo.add(trains.get(position).getTrainName());
                trainInfo.add(trains.get(position).getArrivalStation());
                trainInfo.add(trains.get(position).getDepartStation());
                trainInfo.add(trains.get(position).getArrivalTime());
                trainInfo.add(trains.get(position).getDepartTime());
                trainInfo.add(trains.get(position).getOffDay());

                Intent intent = new Intent(context, Locate_Train.class);
                intent.putExtra("trainNo", String.valueOf(trains.get(position).getTrainID()));
                intent.putStringArrayListExtra("trainInfo",trainInfo);
                context.startActivity(intent);

            }
        });


    }


    @Override
    public int getItemCount() {
        return trains.size();
    }

    /**
     * Caches one row's text views and forwards taps on the whole item view to the ClickListener.
     */
    public static class TrainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView type, trainName, trainId, startFrom, destinationTo, timeToLeave, timeToArrive, selectedStationFrom, selectedStationTo, offDay;
        public ClickListener clickListener;

        public TrainViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.type);
            trainName = itemView.findViewById(R.id.train_name);
            trainId = itemView.findViewById(R.id.train_id);
            startFrom = itemView.findViewById(R.id.start_from);
            destinationTo = itemView.findViewById(R.id.destination_to);
            timeToLeave = itemView.findViewById(R.id.time_to_leave);
            timeToArrive = itemView.findViewById(R.id.time_to_arrive);
            selectedStationFrom = itemView.findViewById(R.id.selected_station_from);
            selectedStationTo = itemView.findViewById(R.id.selected_station_to);
            TextView lineSeparatorView = itemView.findViewById(R.id.line_separator_view);
            offDay = itemView.findViewById(R.id.off_day);

            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 (NO_POSITION) while the item is being removed or the
            // data is changing; such a tap is ignored. isLongClick is always true.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                clickListener.onClick(v,getAdapterPosition(),true);
        }

        public void setListener(ClickListener clickListener){
            this.clickListener = clickListener;
        }

        public interface ClickListener {
            void onClick(View v, int position, boolean isLongClick);
        }

    }

}
