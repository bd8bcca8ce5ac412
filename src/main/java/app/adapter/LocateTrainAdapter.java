/*
 * Lists trains in a RecyclerView and lets a tap lead to the tracking screen. onBindViewHolder
 * fills each row and gives the holder a ClickListener, and the holder's onClick forwards the
 * current adapter position to it. The listener then calls alerter with that train's id. alerter
 * shows a yes/no dialog, and on yes it starts Track_Train_info with the id under "trainNo" if the
 * network is connected, or shows an error alert otherwise. addDataToDataModel can swap the trains
 * list at any time.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.support.AlertDialogs;
import app.support.NetworkUtils;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.DashboardClasses.Track_Train_info;
import com.galsavo.brexplorer.model.NewTrainList.Train;

import java.util.List;

public class LocateTrainAdapter extends RecyclerView.Adapter<LocateTrainAdapter.TrainInfoViewHolder> {

    public List<Train> trains;
    public Context context;

    public LocateTrainAdapter(List<Train> trains, Context context) {
        this.trains = trains;
        this.context = context;
    }

    /**
     * Swaps in the given list by reference and redraws every row. The list must not be null,
     * because getItemCount calls size on it.
     */
    public void addDataToDataModel(List<Train> trains){
        this.trains = trains;
        notifyDataSetChanged();
    }

    @Override
    public TrainInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_train_info_for_locate_train, parent, false);
        return new TrainInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrainInfoViewHolder holder, int position) {

        Train train = trains.get(position);

        holder.timeToLeave.setText("Depart: " + train.getDepartTime());
        holder.timeToArrive.setText("Arrive: " + train.getArrivalTime());
        holder.type.setText(train.getType());
        holder.trainName.setText(train.getTrainName());
        holder.trainId.setText(train.getTrainID());
        holder.startFrom.setText(train.getDepartStation());
        holder.destinationTo.setText(train.getArrivalStation());
        // A null off day shows just "Off day: ".
        holder.offDay.setText("Off day: ".concat(train.getOffDay() == null ? "" : train.getOffDay()));

        // A new listener replaces the old one on each bind, so a recycled holder never acts for
        // its earlier row. Its position parameter shadows the bind-time position and is the
        // holder's adapter position at tap time, so the id is read from trains when the tap
        // happens.
        holder.setListener(new TrainInfoViewHolder.ClickListener() {
            @Override
            public void onClick(View v, int position, boolean isLongClick) {

                alerter(trains.get(position).getTrainID());

            }
        });

    }


    @Override
    public int getItemCount() {
        return trains.size();
    }

    /**
     * Holds the row's text views and routes a tap on the whole item view to the ClickListener set
     * during binding.
     */
    public static class TrainInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView type, trainName, trainId, startFrom, destinationTo, timeToLeave, timeToArrive, offDay;
        public LocateTrainAdapter.TrainInfoViewHolder.ClickListener clickListener;

        public TrainInfoViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.type);
            trainName = itemView.findViewById(R.id.train_name);
            trainId = itemView.findViewById(R.id.train_id);
            startFrom = itemView.findViewById(R.id.start_from);
            destinationTo = itemView.findViewById(R.id.destination_to);
            timeToLeave = itemView.findViewById(R.id.time_to_leave);
            timeToArrive = itemView.findViewById(R.id.time_to_arrive);
            offDay = itemView.findViewById(R.id.off_day);

            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // A tap while the data is changing has no position (-1) and is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                clickListener.onClick(v,getAdapterPosition(),true);
        }

        public void setListener(LocateTrainAdapter.TrainInfoViewHolder.ClickListener clickListener){
            this.clickListener = clickListener;
        }

        public interface ClickListener {
            void onClick(View v, int position, boolean isLongClick);
        }

    }

    /**
     * The no-internet branch casts context to Activity, so this adapter must be built with an
     * Activity.
     */
    public void alerter(final String trainId) {

        AlertDialog.Builder builder =
                new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        final View dialogView = inflater.inflate(R.layout.dialoge_title_body_yes_no, null);

        builder.setView(dialogView);

        ImageView icon = dialogView.findViewById(R.id.dialog_icon);
        Button yesBtn = dialogView.findViewById(R.id.dialog_yes);
        Button noBtn = dialogView.findViewById(R.id.dialog_no);
        TextView title = dialogView.findViewById(R.id.dialog_title_custom);
        TextView desc = dialogView.findViewById(R.id.dialog_body_custom);

        icon.setBackgroundResource(R.drawable.notification_alert);
        title.setText(context.getText(R.string.locate_train));
        desc.setText(context.getText(R.string.alert_charge_applicable));

        // The dialog is shown before the buttons get listeners. Both steps run on the UI thread,
        // so no tap can arrive in between.
        final AlertDialog dialog = builder.create();

        dialog.show();

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked when yes is tapped, not when the dialog opens.
                if (!NetworkUtils.isConnected(context)) {
                    AlertDialogs.AlerterCustom((Activity) context,context.getString(R.string.error),
                            context.getString(R.string.alert_description_no_internet),R.color.DarkRed);

                } else {

                    Intent intent = new Intent(context, Track_Train_info.class);
                    intent.putExtra("trainNo",trainId);
                    context.startActivity(intent);
                }

                // Runs on both branches, so the dialog closes whether the tracking screen starts
                // or the error alert appears.
                dialog.dismiss();
            }
        });


        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
