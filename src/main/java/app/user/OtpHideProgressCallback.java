/*
 * Retrofit callback for requests whose reply needs no processing. Success and failure both only
 * hide the verification screen's progress bar; because INVISIBLE is used rather than GONE, the bar
 * keeps its layout space. The response body and the error are ignored.
 */
package app.user;

import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.galsavo.brexplorer.activities.User.OTPVerification;

public class OtpHideProgressCallback implements Callback<String> {

    public final OTPVerification verification;

    public OtpHideProgressCallback(final OTPVerification verification) {
        this.verification = verification;
    }

    //region Retrofit response and failure implementation

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        verification.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        verification.progressBar.setVisibility(View.INVISIBLE);
    }

    //endregion

}
