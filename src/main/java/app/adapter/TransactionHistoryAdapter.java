/*
 * Lists purchased packages in a RecyclerView. Each row shows the package title, its date and a
 * sentence built from the request count, price and number of days. Errors while binding a row go
 * to ErrorReporter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.ErrorReporter;

import com.galsavo.brexplorer.R;

import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.TransactionViewHolder> {

    public List<com.galsavo.brexplorer.model.TransactionHistoryModel.Package> packages;
    public Context context;

    public TransactionHistoryAdapter(List<com.galsavo.brexplorer.model.TransactionHistoryModel.Package> packages, Context context) {
        this.packages = packages;
        this.context = context;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_transaction_history, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {

        com.galsavo.brexplorer.model.TransactionHistoryModel.Package pack = packages.get(position);

        try {
            holder.packageName.setText(pack.getTitle());

            // Requests 100, price "50" and days 30 give "100 requests for 50 BDT for 30 days.".
            // The price must be a non-null String, or concat throws and the catch leaves this
            // row's details and date unset.
            String details = String.valueOf(pack.getNumberOfRequests()).concat(" requests for ")
                    .concat(pack.getPackagePrice()).concat(" BDT for ")
                    .concat(String.valueOf(pack.getNumberOfDays())).concat(" days.");

            holder.packageDetails.setText(details);
            holder.packageDate.setText(pack.getDate());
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
     * Caches the three text views of one row; rows take no taps.
     */
    public static class TransactionViewHolder extends RecyclerView.ViewHolder{
        public TextView packageName, packageDetails, packageDate;
        public TransactionViewHolder(View itemView) {
            super(itemView);
            packageName = itemView.findViewById(R.id.package_name);
            packageDetails = itemView.findViewById(R.id.package_details);
            packageDate = itemView.findViewById(R.id.package_date);



        }

    }

}
