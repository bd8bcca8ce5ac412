/*
 * Receives the result of the FAQ request and then sets up the FAQ screen's list. A body that
 * parses is read as UserResponseModel, and an error code other than "0" clears the stored FAQs and
 * reloads them in the background for the reported version. On that path the screen's FaqViewModel
 * LiveData is observed through FaqListObserver, and the RecyclerView gets an adapter that starts
 * empty. Both success and failure hide the progress bar, and failures are reported through
 * ErrorReporter.
 */
package com.galsavo.brexplorer.activities;

import ui.FaqListObserver;

import android.os.AsyncTask;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import com.galsavo.brexplorer.db.database_init;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

import app.adapter.FaqAdapter;
import app.dao.FaqDao;
import app.sync2.FaqListRepository;
import app.support.ErrorReporter;
import viewmodel.FaqViewModel;

import java.util.ArrayList;

import com.google.gson.Gson;

public class FaqCallback implements Callback<String> {
    public final FAQ faq;

    public FaqCallback(FAQ faq) {
        this.faq = faq;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Gson returns null for a null string, which the null check below depends on.
        UserResponseModel jsonModel = new Gson().fromJson(response.body(), UserResponseModel.class);
        // An error status leaves the body null: handled as a failed call.
        if (jsonModel == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        // compareToIgnoreCase against "0" means any other code, e.g. "1", triggers the reload; the
        // list is set up below in either case.
        if (jsonModel.getErrorCode().compareToIgnoreCase("0") != 0) {
            final FaqDao faqDao = database_init.getInstance(faq).faqListDao();

            // The delete runs off the main thread through AsyncTask's shared executor; the reload
            // starts after it, so the delete can't remove the rows the reload inserts.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    faqDao.deleteAllFaq_list();
                    FaqListRepository repositoryList = new FaqListRepository(faq);
                    repositoryList.faqList(jsonModel.getFaqVersion());
                }
            });
        }

        // The observer is bound to the FAQ activity's lifecycle, so it only gets updates while
        // that screen is active.
        FaqViewModel faqViewModel = new ViewModelProvider(faq).get(FaqViewModel.class);
        faqViewModel.getListLiveFaqList().observe(faq, new FaqListObserver(faq));

        faq.faqList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(faq);
        faq.faqList.setLayoutManager(layoutManager);
        // The adapter starts with an empty list.
        faq.faqAdapter = new FaqAdapter(new ArrayList<>(), faq);
        faq.faqList.setAdapter(faq.faqAdapter);

        // The empty catch stops an exception while hiding the progress bar from ending the
        // callback.
        try {
            faq.progressBar.setVisibility(View.INVISIBLE);

        } catch (Exception ex) {
        }

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

        ErrorReporter errorReporter = new ErrorReporter();
        // The report is tagged with the call name "getFAQ" and the throwable's message; on the
        // null-body path that message comes from the HttpException built from the response.
        errorReporter.sendErrorToServer(faq, "getFAQ", t.getMessage() + "faqList update fail");
        try {
            faq.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception ex) {
        }
    }
}
