/*
 * Binds each Package in the list to a card that shows its title, its price with the bdt string,
 * and its description, and wires the card's Buy button. On a tap, PreferenceStore and
 * AppConstants' static fields are written before the gateway call, so they already hold this
 * package's values when the gateway runs. The gateway is reached by casting the context, so this
 * adapter works only inside a RechargeBySSLCMRZ.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.AppConstants;
import app.support.ErrorReporter;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.User.RechargeBySSLCMRZ;
import com.galsavo.brexplorer.model.PackageCustomPackageModel.Package;

import java.util.List;

import prefs.PreferenceStore;

/**
 * Lists the fixed packages on sale. Buy keeps the package's id, request count and validity for the
 * payment confirmation, then opens the payment gateway of the RechargeBySSLCMRZ screen.
 */
public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder> {

    public List<Package> packages;
    /**
     * Supplies the bdt string and the error reports. On Buy it is cast to RechargeBySSLCMRZ, so
     * any other context makes the tap throw ClassCastException.
     */
    public Context context;

    public PackageAdapter(List<Package> packages, Context context) {
        this.packages = packages;
        this.context = context;
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_package_info, parent, false);
        return new PackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {

        // Final so that the click listener can capture this row's package.
        final Package pack = packages.get(position);

        // If setting the text throws, for example when a null price makes concat fail, the error
        // is reported and the row stays partly filled. The Buy listener below is still set. A
        // price of "500" is shown as "500 " followed by the bdt string.
        try {
            holder.packageName.setText(pack.getTitle());
            holder.packagePrice.setText(pack.getPackagePrice().concat(" ")
                    .concat(context.getString(R.string.bdt)));
            holder.packageDetails.setText(pack.getDescription());
        } catch (Exception e) {
            new ErrorReporter().sendErrorToServer(context, "PackageAdapter.class", e.getMessage());
        }

        // The handler parses the price with Float.parseFloat, so "500" is sent as 500.0f. A price
        // that is not a number throws NumberFormatException only when Buy is tapped.
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceStore.putString("packageID", pack.getId());
                PreferenceStore.putString("packageTypeName", "package");
                AppConstants.totalRequestsKey = pack.getTotalRequest();
                AppConstants.totalDaysKey = pack.getValidity();
                ((RechargeBySSLCMRZ) context).SSLCMRZ_payment_gateway(
                        Float.parseFloat(pack.getPackagePrice()), "package");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list's current size on each call, so the list passed in must not be null.
        return packages.size();
    }

    public static class PackageViewHolder extends RecyclerView.ViewHolder {
        public TextView packageName, packagePrice, packageDetails;
        public Button buyButton;

        public PackageViewHolder(View itemView) {
            super(itemView);
            packageName = itemView.findViewById(R.id.package_name);
            packagePrice = itemView.findViewById(R.id.package_price);
            packageDetails = itemView.findViewById(R.id.package_details);
            buyButton = itemView.findViewById(R.id.package_buy);
        }
    }

}
