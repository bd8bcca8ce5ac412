/*
 * LiveData observer that passes each emitted FAQ list to the FAQ screen's adapter through
 * addDataToDataModel, leaving it to the adapter to decide how the list is stored.
 */
package ui;

import androidx.lifecycle.Observer;

import com.galsavo.brexplorer.activities.FAQ;
import com.galsavo.brexplorer.model.FaqListModel;

import java.util.List;

public class FaqListObserver implements Observer<List<FaqListModel>> {

    public final FAQ faq;

    public FaqListObserver(FAQ faq) {
        this.faq = faq;
    }

    @Override
    public void onChanged(List<FaqListModel> faqListModels) {
        faq.faqAdapter.addDataToDataModel(faqListModels);
    }
}
