/*
 * Shows a spinner whose only entry is a summary text and, when tapped, opens a multi-choice dialog
 * instead of a dropdown. setItems must run first: it stores the items, the listener and a parallel
 * boolean array, which the dialog's checkbox callbacks change in place. Closing the dialog always
 * goes through onCancel, which rebuilds the summary from the checked items and hands the same
 * array to the listener.
 */
package com.quatezo.ecp.views.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

import androidx.appcompat.app.AlertDialog;

public class MultiSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {

    /**
     * Parallel to selected: index i of selected is the checked state of items.get(i).
     */
    public List<String> items;
    public boolean[] selected;
    public String defaultText;
    public SelectionListener listener;

    public ArrayAdapter<String> adapter;

    public MultiSpinner(Context context) {
        super(context);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resets every item to unchecked and shows allText until the dialog is first closed; calling
     * performClick or onCancel before this throws because items is still null.
     */
    public void setItems(List<String> items, String allText,
                         SelectionListener listener) {
        this.items = items;
        this.defaultText = allText;
        this.listener = listener;

        // none selected by default
        selected = new boolean[items.size()];
        for (int i = 0; i < selected.length; i++)
            selected[i] = false;

        // default text on the spinner
        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                new String[]{allText});
        setAdapter(adapter);

    }

    /**
     * Both the OK button and a back press or outside tap end here, so the summary and the listener
     * update on either path.
     */
    public void onCancel(DialogInterface dialog) {
        // refresh text on spinner
        StringBuffer spinnerBuffer = new StringBuffer();
        boolean anySelected = false;
        // Example: items A, B, C with checks true, false, true build "A, C, ", and the trailing
        // two characters are cut to give "A, C".
        for (int i = 0; i < items.size(); i++) {
            if (selected[i] == true) {

                spinnerBuffer.append(items.get(i));
                spinnerBuffer.append(", ");
                anySelected = true;
            }
        }


        String spinnerText;
        if (anySelected) {
            spinnerText = spinnerBuffer.toString();
            if (spinnerText.length() > 2)
                spinnerText = spinnerText.substring(0, spinnerText.length() - 2);

        } else {
            spinnerText = defaultText;

        }

        // The adapter always holds one string, so the closed spinner shows just the summary.
        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, new String[]{spinnerText});
        setAdapter(adapter);

        // The listener gets this field's own array, not a copy, and must not be null or closing
        // the dialog throws.
        listener.onSelectionChanged(selected);
    }

    /**
     * which is an index into items, because the dialog rows were built from items in order.
     */
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked)
            selected[which] = true;
        else
            selected[which] = false;

    }

    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String str = "No data found.";
        if (items.size() > 0)
            str = "Select Item";
        builder.setTitle(str);
        // Passing selected makes the dialog open with the current checks, and the same array
        // receives each change through onClick.
        builder.setMultiChoiceItems(items.toArray(new CharSequence[items.size()]), selected, this);

        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel rather than dismiss, so the cancel listener set below runs and
                        // refreshes the summary.
                        dialog.cancel();
                    }
                });
        builder.setOnCancelListener(this);
        builder.show();

        // Returning true marks the tap as handled in place of the default dropdown.
        return true;
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean[] selected);
    }
}
