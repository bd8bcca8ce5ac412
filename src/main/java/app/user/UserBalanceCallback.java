/*
 * Fills the balance screen from the reply to a balance enquiry. After dismissing the progress
 * dialog, it parses the body into a balance model and shows the server message if there is one. On
 * error code "0" it binds the package list to a RecyclerView through a new PackageBalanceAdapter;
 * other codes reveal the no-data text. Any exception in this work is reported under
 * "balanceEnquiry", and network failures put the no-internet text into the no-data view.
 */
package app.user;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.User.UserBalanceShow;
import com.galsavo.brexplorer.model.UserBalanceModel.BalanceModel;

import app.adapter.PackageBalanceAdapter;
import app.support.ErrorReporter;

// Retrofit balance enquiry call back handling class
public class UserBalanceCallback implements Callback<String> {
    public final UserBalanceShow balanceScreen;

    public UserBalanceCallback(final UserBalanceShow balanceScreen){

        this.balanceScreen=balanceScreen;
    }

    //region Retrofit response/failure implementation

    @Override
    public void onResponse(Call<String> balanceEnquiryResponseCall, Response<String> balanceEnquiryResponse) {
        this.balanceScreen.progressDialog.dismiss();

        Gson jsonParser = new Gson();
        BalanceModel userBalanceResponse = null;

        try {
            userBalanceResponse = jsonParser.fromJson(balanceEnquiryResponse.body(), BalanceModel.class);
            // A null body yields a null model, so this call throws and control goes to the catch,
            // leaving the list unbound and the no-data text unchanged.
            if (userBalanceResponse.getMessage().isEmpty() || userBalanceResponse.getMessage().length() == 0) {
                this.balanceScreen.messageText.setVisibility(View.GONE);
            } else {
                this.balanceScreen.messageText.setVisibility(View.VISIBLE);
                this.balanceScreen.messageText.setText(userBalanceResponse.getMessage());
            }
            if (userBalanceResponse.getErrorCode().equalsIgnoreCase("0")) {
                this.balanceScreen.noDataText.setVisibility(View.INVISIBLE);

                // The list view, layout manager and adapter are set up on each successful reply,
                // replacing the adapter from any earlier reply.
                this.balanceScreen.balanceList = this.balanceScreen.findViewById(R.id.balance_list);

                this.balanceScreen.balanceList.setHasFixedSize(true);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.balanceScreen);
                this.balanceScreen.balanceList.setLayoutManager(linearLayoutManager);

                this.balanceScreen.balanceAdapter = new PackageBalanceAdapter(userBalanceResponse.getPackages(),this.balanceScreen);
                this.balanceScreen.balanceList.setAdapter(this.balanceScreen.balanceAdapter);
            } else {
                this.balanceScreen.noDataText.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            ErrorReporter error = new ErrorReporter();
            error.sendErrorToServer(this.balanceScreen,"balanceEnquiry",ex.getMessage());
        }

    }

    @Override
    public void onFailure(Call<String> balanceEnquiryCall, Throwable t) {
        this.balanceScreen.progressDialog.dismiss();
        // Only the text changes; the view's visibility stays as the layout or an earlier reply
        // left it.
        this.balanceScreen.noDataText.setText(this.balanceScreen.getResources().getText(R.string.alert_description_no_internet));
        this.balanceScreen.errorReporter = new ErrorReporter();
        this.balanceScreen.errorReporter.sendErrorToServer(this.balanceScreen,"balanceEnquiry", t.getMessage());
    }


    //endregion
}
