package app.spinner;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

//-- adapter over a list of strings that also keeps a copy of all items
public class StringListAdapter<S> extends ArrayAdapter {
    public List<String> items = null;
    /**
     * A copy taken at construction; later changes to items are not reflected here.
     */
    public ArrayList<String> allItems;

    public StringListAdapter(Activity context,int resource, ArrayList<String> items) {
        super(context, resource, items);
        this.items = items;
        allItems = new ArrayList<>();
        allItems.addAll(items);
    }


    /**
     * Uses the ArrayAdapter default filter; no custom matching.
     */
    public Filter getFilter() {
        return super.getFilter();
    }
}
