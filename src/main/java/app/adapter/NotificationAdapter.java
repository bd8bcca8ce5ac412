/*
 * Lists notifications with title, description and date, and reacts to a tap on a row. Each holder
 * sends taps on its whole row to a NotificationClickListener that onBindViewHolder installs for
 * the entry it binds. A notification titled promo opens the promo-code dialog with its code. Any
 * other notification opens a dialog showing its title and description. Errors while filling a row
 * are reported through ErrorReporter instead of stopping the bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.NotificationModel.Notification;

import app.support.ErrorReporter;
import app.support.PromoCodeDialog;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    public List<Notification> notifications;
    public Context context;

    public NotificationAdapter(List<Notification> notifications, Context context) {
        this.notifications = notifications;
        this.context = context;
    }

    /**
     * Listens on the whole row and forwards each tap to the listener set by onBindViewHolder,
     * passing its adapter position and true as the third argument.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public TextView details;
        public TextView date;
        private ImageView img;
        public NotificationClickListener listener;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            details = itemView.findViewById(R.id.notification_details);
            date = itemView.findViewById(R.id.notification_date);
            img = itemView.findViewById(R.id.notification_img);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Relies on setListener having run in onBindViewHolder before any tap reaches this
            // row.
            this.listener.onClick(view, getAdapterPosition(), true);
        }

        public void setListener(NotificationClickListener listener) {
            this.listener = listener;
        }

        public interface NotificationClickListener {
            void onClick(View view, int position, boolean isLongClick);
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int index) {
        final Notification model = notifications.get(index);
        // A failure in any of the three setText calls is reported with this class name as label,
        // and the click listener is still set afterwards.
        try {
            holder.title.setText(model.getTitle());
            holder.details.setText(model.getDescription());
            holder.date.setText(model.getDate());
        } catch (Exception e) {
            new ErrorReporter().sendErrorToServer(context, "NotificationAdapter.class", e.getMessage());
        }

        // The listener closes over the bound model, so the dialog shows that entry whatever
        // position it is called with; the position argument is not read.
        holder.setListener(new NotificationViewHolder.NotificationClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // The title match ignores case, so "Promo" or "PROMO" also opens the promo dialog.
                if (model.getTitle().equalsIgnoreCase("promo")) {
                    new PromoCodeDialog(context).ApplyPromoDialogBox(model.getPromoCode());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = layoutInflater.inflate(R.layout.dialog_notification_panel_details, null);

                    // The texts are set after show() on the same inflated views, which the shown
                    // dialog displays.
                    builder.setView(layout);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    TextView title = layout.findViewById(R.id.notification_title);
                    TextView details = layout.findViewById(R.id.notification_details);
                    title.setText(model.getTitle());
                    details.setText(model.getDescription());
                }

            }
        });
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.single_notification_info, viewGroup, false);

        return new NotificationViewHolder(view);
    }

}
