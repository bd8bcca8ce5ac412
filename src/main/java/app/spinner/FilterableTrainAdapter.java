/*
 * List adapter over train names that can narrow them by a substring of a train's name or id. The
 * constructor deduplicates and sorts the items list in place and keeps that same list as
 * displayedNames. Rewriting displayedNames therefore changes the rows the ArrayAdapter draws, and
 * notifyDataSetChanged redraws them.
 */
package app.spinner;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.galsavo.brexplorer.model.trainNameID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Adapter over train names; applyContainsFilter matches a substring of a train's name or id.
 */
public class FilterableTrainAdapter<S> extends ArrayAdapter {

    public ArrayList<trainNameID> trains;
    public List<String> displayedNames = new ArrayList<>();

    public FilterableTrainAdapter(Activity context, int resource, List<String> items,ArrayList<trainNameID> trains) {
        super(context, resource, items);
        this.displayedNames = distinctTrainName(items);
        this.trains = trains;

    }

    /**
     * Works in place: duplicates are dropped through a HashSet, the list is sorted, and the same
     * list object is returned, so every holder of it sees the change.
     */
    public List<String> distinctTrainName(List<String> items){
        //-- Distinct train names in list
        Set<String> uniqueList = new HashSet<String>();
        uniqueList.addAll(items);
        items.clear();
        items.addAll(uniqueList);
        Collections.sort(items);

        return items;
    }

    public void applyContainsFilter(String constraint){

        // Example: "ab" matches the name "Abc" or the id "12ab"; the id is compared as stored, the
        // name after lowercasing.
        constraint = constraint.toLowerCase(Locale.getDefault());
        displayedNames.clear();

        // An empty constraint brings back every train name.
        if (constraint.length() == 0) {
            for (trainNameID nameID :  trains) {
                displayedNames.add(nameID.trainName);
            }
        }
        //-- This allows user to search trains by name or id
        else {
            for (trainNameID nameID : trains) {
                if (nameID.trainID.contains(constraint) || nameID.trainName.toLowerCase(Locale.getDefault()).contains(constraint)) {
                    displayedNames.add(nameID.trainName);
                }

            }

        }
        // Several trains can share a name, so the result is deduplicated and sorted again.
        displayedNames = distinctTrainName(displayedNames);
        this.notifyDataSetChanged();

    }


    public Filter getFilter() {
        return super.getFilter();
    }
}
