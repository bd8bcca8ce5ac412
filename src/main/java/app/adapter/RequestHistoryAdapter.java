/*
 * Lists live-location request history: each row shows the train name, the request content and its
 * date. A tap goes from the holder's onClick to the ClickListener set during binding. That
 * listener builds an AlertDialog from a custom layout, marks its window secure and shows the
 * request content in it. Binding errors go to ErrorReporter rather than up the call stack.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ErrorReporter;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.LiveRequestHistoryModel.RequestHistory;

import java.util.List;

public class RequestHistoryAdapter extends RecyclerView.Adapter<RequestHistoryAdapter.RequestHistoryViewHolder> {

    public List<RequestHistory> history;
    public Context context;

    public RequestHistoryAdapter(List<RequestHistory> history, Context context) {
        this.history = history;
        this.context = context;
    }

    @Override
    public RequestHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_live_request_history, parent, false);
        return new RequestHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RequestHistoryViewHolder holder, final int position) {

        final RequestHistory request = history.get(position);

       try {
           holder.trainTitle.setText(request.getTrainName());
           holder.locationDetails.setText(request.getContent());
           holder.requestDate.setText(request.getDateTime());
       }
       catch (Exception e){
           ErrorReporter errorReporter = new ErrorReporter();
           errorReporter.sendErrorToServer(context,"NotificationAdapter.class",e.getMessage());

       }


        // The listener captures the request bound here rather than using the position it is called
        // with, so the dialog always shows this row's content. Setting a fresh listener on each
        // bind keeps a recycled holder tied to its current row.
        holder.setListener(new RequestHistoryViewHolder.ClickListener() {
            @Override
            public void onClick(View v, int position, boolean isLongClick) {
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(context);


                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

                final View dialogView = inflater.inflate(R.layout.dialog_live_train_history, null);

                builder.setView(dialogView);

                final Dialog dialog = builder.create();
                // FLAG_SECURE is set on the window before show, and keeps the dialog's content out
                // of screenshots and off non-secure displays.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);

                dialog.show();

                // The view is already part of the dialog, so filling it after show still updates
                // what the user sees.
                TextView locationDetails = dialogView.findViewById(R.id.location_details);
                locationDetails.setText(request.getContent());

            }
        });



    }


    @Override
    public int getItemCount() {
        return history.size();
    }

    public static class RequestHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView trainTitle, locationDetails, requestDate;
        public ClickListener clickListener;
        public RequestHistoryViewHolder(View itemView) {
            super(itemView);
            trainTitle = itemView.findViewById(R.id.train_title);
            locationDetails = itemView.findViewById(R.id.location_history_details);
            requestDate = itemView.findViewById(R.id.request_date);

            // The holder is its own click listener. setListener, which every bind calls, must have
            // run before a tap reaches clickListener.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            clickListener.onClick(v,getAdapterPosition(), true);
        }

        public void setListener(ClickListener clickListener){
            this.clickListener = clickListener;
        }

        public interface ClickListener {
            void onClick(View v, int position, boolean isLongClick);
        }
    }

}
