/*
 * Declares inserting FaqListModel rows in bulk, observing them all as LiveData, and deleting them
 * all.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import com.galsavo.brexplorer.model.FaqListModel;

import java.util.List;

public interface FaqDao {

    void insert_Faq_list_data(FaqListModel... faqLists);

    LiveData<List<FaqListModel>> getAllFaqList();

    void deleteAllFaq_list();

}
