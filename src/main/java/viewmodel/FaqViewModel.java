package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.dao.FaqDao;

import com.galsavo.brexplorer.db.database_init;
import com.galsavo.brexplorer.model.FaqListModel;

import java.util.List;

/** The FAQ screen's view of the faq_list table. */
public class FaqViewModel extends AndroidViewModel {
    private final FaqDao faqDao;

    public FaqViewModel(@NonNull Application application) {
        super(application);
        faqDao = database_init.getInstance(application).faqListDao();
    }

    /** Every question, sorted, updated whenever the table changes. */
    public LiveData<List<FaqListModel>> getListLiveFaqList() {
        return faqDao.getAllFaqList();
    }
}
