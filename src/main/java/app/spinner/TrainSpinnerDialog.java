/*
 * Searchable picker over train names, built like SpinnerDialog but backed by a
 * FilterableTrainAdapter that also knows each train's id. containsFilter decides whether typing
 * runs the adapter's substring filter over trains or the ArrayAdapter prefix filter over items. A
 * row click reports the text and a matched index to the bound listener, then closes.
 * setCancellable, setShowKeyboard and the colour fields are read only while showSpinerDialog
 * builds the dialog.
 */
package app.spinner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.DashboardClasses.Locate_Train;
import com.galsavo.brexplorer.model.trainNameID;

import java.util.ArrayList;
import java.util.List;

public class TrainSpinnerDialog {
    public TextView closeView;
    public AlertDialog dialog;
    /**
     * Index of the last matched row; it stays unchanged, 0 at first, when no item matches a click.
     */
    public int selectedPosition;
    public String closeText = "Close";
    public Activity activity;
    public ArrayList<trainNameID> trains;
    /**
     * Handed to the adapter, which deduplicates and sorts it in place and, under the substring
     * filter, clears and refills it.
     */
    public List<String> items;
    public String title;
    public OnSpinnerItemClickListener itemClickListener;
    /**
     * When true, back presses and taps outside the dialog also dismiss it.
     */
    public boolean cancellable = false;
    public boolean showKeyboard = false;
    /**
     * True runs applyContainsFilter over trains; false uses the ArrayAdapter default filter over
     * items.
     */
    public boolean containsFilter = true;
    public int titleColor, searchTextColor, closeTextColor, searchIconColor, adapterTextColor,dividerColor;
    public int animationStyle;

    public TrainSpinnerDialog(Activity activity, List<String> items,ArrayList<trainNameID> trains, String dialogTitle, int animationStyle, String closeTitle) {
        this.items = items;
        this.trains = trains;
        this.activity = activity;
        this.title = dialogTitle;
        this.animationStyle = animationStyle;
        this.closeText = closeTitle;
        // Colours come from app resources here and can be overwritten through the public fields
        // before the dialog is shown.
        titleColor = activity.getResources().getColor(R.color.black);
        searchIconColor = titleColor = activity.getResources().getColor(R.color.black);
        searchTextColor = activity.getResources().getColor(R.color.black);
        adapterTextColor = activity.getResources().getColor(R.color.mat_black);
        closeTextColor = activity.getResources().getColor(R.color.black);
        dividerColor =  activity.getResources().getColor(R.color.Teal);

    }


    public void showSpinerDialog() {

        AlertDialog.Builder alertdialog = new AlertDialog.Builder(activity);
        View rowList = activity.getLayoutInflater().inflate(R.layout.spinner_dialog_layout, null);
        closeView = rowList.findViewById(R.id.close);
        TextView tvTitle = rowList.findViewById(R.id.spinerTitle);
        ImageView searchIcon = rowList.findViewById(R.id.searchIcon);
        closeView.setText(closeText);
        tvTitle.setText(title);
        ListView listView = rowList.findViewById(R.id.list);

        listView.setDivider(new ColorDrawable(dividerColor));
        listView.setDividerHeight(1);

        EditText editText = rowList.findViewById(R.id.searchBox);

        if (showKeyboard) {
            editText.requestFocus();
            // Posted with a 200 ms delay, so the keyboard request runs after this method has
            // returned and the dialog is on screen.
            editText.postDelayed(new TrainShowKeyboardRunnable(this, editText), 200);
        }

        tvTitle.setTextColor(titleColor);
        editText.setTextColor(searchTextColor);
        closeView.setTextColor(closeTextColor);
        searchIcon.setColorFilter(searchIconColor);


        // -- Change search results dynamically
        FilterableTrainAdapter<String> adapter = new FilterableTrainAdapter<String>(activity, R.layout.spinner_items_view, items, trains) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(R.id.text1);
                tv.setTextColor(adapterTextColor);
                return view;
            }
        };

        listView.setAdapter(adapter);

        alertdialog.setView(rowList);
        dialog = alertdialog.create();
        // Has to follow create(), because the window exists only once the dialog does.
        dialog.getWindow().getAttributes().windowAnimations = animationStyle; //set up animation style

        //--Item click listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView t = view.findViewById(R.id.text1);
                // -- position in the item list, found by the clicked text
                for (int i = 0; i < items.size(); i++) {
                    // items is the list the substring filter rewrites, so after such filtering the
                    // index counts within the shown names; the last case-insensitive match wins.
                    if (t.getText().toString().equalsIgnoreCase(items.get(i)))
                        selectedPosition = i;
                }
                // Throws NullPointerException if bindOnSpinerListener was never called.
                itemClickListener.onClick(t.getText().toString(), selectedPosition);
                // Uses closeSpinerDialog, so a pick never finishes the host activity.
                closeSpinerDialog();
            }
        });

        //Add listener to widget
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The substring filter updates the list on this thread at once; the ArrayAdapter
                // filter works in the background and publishes a new list, leaving items as it
                // was.
                if (containsFilter)
                    adapter.applyContainsFilter(editText.getText().toString());
                else
                    adapter.getFilter().filter(editText.getText().toString());
            }

        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        // cancellable is read only here, so setCancellable after the dialog is shown has no effect
        // on it.
        dialog.setCancelable(cancellable);
        dialog.setCanceledOnTouchOutside(cancellable);
        dialog.show();
    }

    /**
     * Any failure is swallowed, for example when no view has focus and getCurrentFocus returns
     * null.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    public void bindOnSpinerListener(OnSpinnerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The Close path: besides dismissing, it finishes the host when that host is a Locate_Train.
     */
    public void closeDialog() {
        hideKeyboard();
        if (dialog != null) {
            dialog.dismiss();
        }
        if( activity instanceof Locate_Train){
            activity.finish();
        }
    }

    /**
     * The pick path: hides the keyboard and dismisses while the activity keeps running.
     */
    public void closeSpinerDialog() {
        hideKeyboard();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setCancellable(boolean isCancellable){
        cancellable = isCancellable;
    }


    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

}
