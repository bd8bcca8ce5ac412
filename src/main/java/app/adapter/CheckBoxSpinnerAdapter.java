/*
 * Turns a list of titled, selectable models into a spinner whose closed view and dropdown rows are
 * both checkboxes, because getView and getDropDownView each hand off to getCustomView. That method
 * reuses a cached holder and styles rows titled "Symptoms" or "Submit" as bold centred headings.
 * It also restores each row's checked state and attaches a listener. Ticking an ordinary row
 * updates the model, selectedTitles and selectedText, and ticking "Submit" closes the popup. The
 * updating flag is shared by binding and the listener, so restoring a state is not taken for a
 * tap.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.SpinnerWithCheckBoxModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CheckBoxSpinnerAdapter extends ArrayAdapter<SpinnerWithCheckBoxModel> {

    // Your sent context
    public Context context;
    // Your custom values for the spinner (User)
    public ArrayList<SpinnerWithCheckBoxModel> items;
    // Your spinner
    public Spinner spinner;
    // Your selected text
    public TextView selectedText;
    // Your selected names
    public List<String> selectedTitles;
    // Suppresses the checked-change listener while a row is being bound
    public boolean updating = false;

    /**
     * objects must be an ArrayList or the cast throws ClassCastException, and items and the
     * ArrayAdapter share that one list. selectedTitles starts empty, so models already marked
     * selected appear in selectedText only after they are toggled.
     */
    public CheckBoxSpinnerAdapter(Context context, int textViewResourceId,
                                  List<SpinnerWithCheckBoxModel> objects, Spinner spinner, TextView selectedText) {
        super(context, textViewResourceId, objects);

        this.context = context;
        this.selectedTitles = new ArrayList<>();
        this.items = (ArrayList<SpinnerWithCheckBoxModel>) objects;
        this.spinner = spinner;
        this.selectedText = selectedText;
    }


    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        CheckBoxHolder holder = null;

        // Inflate your custom layout
        if (convertView == null) {
            LayoutInflater inflator = LayoutInflater.from(context);
            convertView = inflator.inflate(R.layout.spinner_with_checkbox_item, null);

            holder = new CheckBoxHolder();
            // The holder keeps the CheckBox in the row's tag, so a recycled convertView skips this
            // lookup.
            holder.checkBox = convertView.findViewById(com.ixdelor.utils.R.id.checkbox);

            convertView.setTag(holder);
        }
        else
            holder = (CheckBoxHolder) convertView.getTag();


        // Set the spinner list values to the checkbox
        holder.checkBox.setText(items.get(position).getTitle());
        // Matching ignores case, so "submit" or "SYMPTOMS" also become heading rows, and every
        // other title gets the normal checkbox style.
        if (holder.checkBox.getText().toString().equalsIgnoreCase("Symptoms") ||
                                holder.checkBox.getText().toString().equalsIgnoreCase("Submit")){

            holder.checkBox.setGravity(Gravity.CENTER);
            holder.checkBox.setTextSize(16);
            holder.checkBox.setTypeface(Typeface.DEFAULT_BOLD);
            holder.checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

        }
        else  {

            holder.checkBox.setGravity(Gravity.CENTER_VERTICAL);
            holder.checkBox.setTypeface(Typeface.DEFAULT);
            holder.checkBox.setTextSize(13);
            // Resolves the theme's multiple-choice indicator and sets it as the end drawable, so
            // the tick sits after the text. Heading rows pass 0 everywhere, which removes any
            // drawable a recycled view still carries.
            TypedValue typedValue = new TypedValue();
            context.getTheme()
                    .resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, typedValue, true);

            holder.checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, typedValue.resourceId, 0);

        }

        // A recycled view still holds the listener from its earlier binding, and that listener
        // captured the old position. setChecked fires it when the state changes, so raising
        // updating first keeps it from writing this row's state into the old item.
        updating = true;
        holder.checkBox.setChecked(items.get(position).isSelected());
        updating = false;
        // (Checkbox listener)
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Heading rows never change a model or the title list.
                if (!updating && !items.get(position).getTitle().equalsIgnoreCase("Submit") &&
                        !items.get(position).getTitle().equalsIgnoreCase("Symptoms") ) {


                    items.get(position).setSelected(isChecked);

                    if (isChecked) {
                        // onCheckedChanged runs only on a real change, so a title is added once
                        // per tick and removed once per untick.
                        selectedTitles.add(items.get(position).getTitle());
                    } else {
                        selectedTitles.remove(items.get(position).getTitle());
                    }

                    // String.valueOf of the list gives "[A, B]"; stripping the brackets leaves "A,
                    // B", and an empty list gives an empty label.
                    selectedText.setText(String.valueOf(selectedTitles).replaceAll("\\[|\\]", ""));
                }

                if (!updating && items.get(position).getTitle().equalsIgnoreCase("Submit")){
                    // Closes the spinner popup through its hidden onDetachedFromWindow
                    try {
                        Method method = Spinner.class.getDeclaredMethod("onDetachedFromWindow");
                        method.setAccessible(true);
                        method.invoke(spinner);
                    }
                    catch (Exception e) {
                        // If the reflective call fails, the trace is printed and the popup stays
                        // open.
                        e.printStackTrace();
                    }

                }



            }
        });

        return convertView;
    }

    /**
     * The dropdown and the closed spinner use the same checkbox row.
     */
    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }
    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    public class CheckBoxHolder {
       public CheckBox checkBox;
    }

}
