/*
 * Lists trains by type, name, departure station and arrival station, and opens the train-locating
 * screen when a row is tapped. The list comes in through the constructor or through
 * addDataToDataModel, which swaps the reference and redraws all rows. Each holder forwards row
 * taps to an ItemClickListener that onBindViewHolder installs. That listener looks up the train by
 * the tapped position.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.DashboardClasses.Locate_Train;
import com.galsavo.brexplorer.model.NewTrainList.Train;

import java.util.List;

public class TrainAdapter extends RecyclerView.Adapter<TrainAdapter.TrainViewHolder> {
    public List<Train> trains;
    public Context context;

    public TrainAdapter(List<Train> trains, Context context) {

        this.trains = trains;
        this.context = context;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every row is rebound; a later
     * tap reads from this new list.
     */
    public void addDataToDataModel(List<Train> trains) {
        this.trains = trains;
        notifyDataSetChanged();
    }

    public static class TrainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView type;
        public TextView trainName;
        public TextView startFrom;
        public TextView destinationTo;
        /**
         * Set on each bind through setListener and called from onClick, so a holder must be bound
         * before its row can be tapped.
         */
        public ItemClickListener listener;

        public TrainViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.type);
            trainName = itemView.findViewById(R.id.train_name);
            startFrom = itemView.findViewById(R.id.start_from);
            destinationTo = itemView.findViewById(R.id.destination_to);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // listener is assigned in onBindViewHolder, so each bound row has one. The third
            // argument is always true. A tap while the data is changing has no position (-1) and
            // is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                this.listener.onClick(view, getAdapterPosition(), true);
        }

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        public interface ItemClickListener {
            void onClick(View view, int position, boolean isLongClick);
        }
    }

    @Override
    public int getItemCount() {
        return trains.size();
    }

    @Override
    public void onBindViewHolder(TrainViewHolder holder, int index) {
        final Train model = trains.get(index);

        holder.type.setText(model.getType());
        holder.trainName.setText(model.getTrainName());
        holder.startFrom.setText(model.getDepartStation());
        holder.destinationTo.setText(model.getArrivalStation());

        // The listener reads trains at tap time by the position passed in, rather than keeping the
        // bound model, so it follows the list held when the tap happens.
        holder.setListener(new TrainViewHolder.ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {

                Intent intent = new Intent(context, Locate_Train.class);
                // The train name, taken from getTrainName, is what gets sent under the "trainNo"
                // key.
                intent.putExtra("trainNo", trains.get(position).getTrainName());

                context.startActivity(intent);

            }
        });


    }

    @Override
    public TrainViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.single_train_info, viewGroup, false);

        return new TrainViewHolder(view);
    }

}
