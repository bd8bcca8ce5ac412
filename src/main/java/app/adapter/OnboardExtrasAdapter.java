/*
 * Shows one dashboard row for each entry of AppConstants.onboardExtraTitleIds, labelled with that
 * entry. The row count and the labels come from the same array, so they always match. Every row
 * gets the same click handler, which passes the held Dashboard to its static dialog method.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.Dashboard;

import app.support.AppConstants;

/**
 * Lists the onboard extras named by AppConstants.onboardExtraTitleIds on the dashboard. Tapping
 * any row opens the onboard dialog, which offers all four extras.
 */
public class OnboardExtrasAdapter extends RecyclerView.Adapter<OnboardExtrasAdapter.OnboardExtraViewHolder> {

    /**
     * Kept for the click handlers, because the dialog method is static and takes the dashboard as
     * its argument.
     */
    public final Dashboard dashboard;

    public OnboardExtrasAdapter(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public int getItemCount() {
        return AppConstants.onboardExtraTitleIds.length;
    }

    @Override
    public OnboardExtraViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.single_onboard_extra, viewGroup, false);
        return new OnboardExtraViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OnboardExtraViewHolder holder, int position) {
        holder.title.setText(AppConstants.onboardExtraTitleIds[position]);
        // The listener ignores the position, so a recycled holder behaves the same whichever row
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dashboard.alert_dialog_for_onboard_extra(dashboard);
            }
        });
    }

    public static class OnboardExtraViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public OnboardExtraViewHolder(View itemView) {
            super(itemView);
            // Looked up once for each holder, not on every bind.
            title = itemView.findViewById(R.id.onboard_extra_title);
        }
    }
}
