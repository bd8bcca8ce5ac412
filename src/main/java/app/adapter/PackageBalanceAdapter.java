/*
 * Shows a user's package balances in a RecyclerView. Each row gets the package title, its
 * remaining request count followed by " remaining." and its expiry date. Rows of type "custom" or
 * "package" switch the image to the package icon. Any exception while binding a row is sent
 * through ErrorReporter instead of reaching the list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.ErrorReporter;

import com.galsavo.brexplorer.R;

import java.util.List;

public class PackageBalanceAdapter extends RecyclerView.Adapter<PackageBalanceAdapter.BalanceViewHolder> {

    public List<com.galsavo.brexplorer.model.UserBalanceModel.Package> packages;
    public Context context;

    public PackageBalanceAdapter(List<com.galsavo.brexplorer.model.UserBalanceModel.Package> packages, Context context) {
        this.packages = packages;
        this.context = context;
    }

    @Override
    public BalanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_balance_info, parent, false);
        return new BalanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BalanceViewHolder holder, int position) {

        com.galsavo.brexplorer.model.UserBalanceModel.Package pack = packages.get(position);

        try {
            holder.balanceTitle.setText(pack.getTitle());
            // getRemainingRequests gives a String here, so "5" becomes "5 remaining.". A null
            // throws at concat and jumps to the catch, leaving the row's remaining fields unset.
            holder.balanceDetails.setText(pack.getRemainingRequests().concat(" remaining."));
            holder.balanceDate.setText(pack.getExpiryDate());

            // Case is ignored. With no else branch, other types keep whatever image the view
            // already has, including one set for an earlier row.
            if ((pack.getType().equalsIgnoreCase("custom")) || pack.getType().equalsIgnoreCase("package")) {
                holder.balanceImage.setImageResource(R.drawable.package_icon);
            }
        }
        catch (Exception e){
            ErrorReporter errorReporter = new ErrorReporter();
            errorReporter.sendErrorToServer(context,"NotificationAdapter.class",e.getMessage());

        }






    }


    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * Caches the image and three text views of one row.
     */
    public static class BalanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView balanceImage;
        public TextView balanceTitle, balanceDetails, balanceDate;
        public BalanceViewHolder(View itemView) {
            super(itemView);
            balanceImage = itemView.findViewById(R.id.balance_img);
            balanceTitle = itemView.findViewById(R.id.balance_title);
            balanceDetails = itemView.findViewById(R.id.balance_details);
            balanceDate = itemView.findViewById(R.id.balance_date);


        }

        // No click listener is ever attached to this holder
        @Override
        public void onClick(View v) {
            getAdapterPosition();
            throw new NullPointerException();
        }
    }

}
