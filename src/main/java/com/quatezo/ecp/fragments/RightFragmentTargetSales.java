/*
 * Holds the report option radio buttons: product-wise or stockist-wise, value or quantity, and,
 * for values, one of two amount units. The choices are turned into one-letter codes in static
 * fields of PrimarySecondaryTargerReportActivity. applySelections also passes two of those codes
 * to the host activity through OnTypeSelectedListener. Defaults are applied as soon as the view is
 * built.
 */
package com.quatezo.ecp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.viewsnew.PrimarySecondaryTargerReportActivity;

import java.util.Objects;

import unnamed.OnTypeSelectedListener;

public class RightFragmentTargetSales extends Fragment {


    public OnTypeSelectedListener listener;
    public RadioButton pWiseButton, sWiseButton, valueButton, qtyButton, stdButton;
    public LinearLayout amountLayout;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // The host activity must implement OnTypeSelectedListener, or this cast throws
            // ClassCastException.
            this.listener = (OnTypeSelectedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_target_right, container, false);
        ECPApplication ecpApplication = (ECPApplication) Objects.requireNonNull(getActivity()).getApplicationContext();
        // The label keeps this text unless the application has a dynamic module under the key
        // "St"; that module's display name then replaces the first word.
        String stockistTitle = "Stockist Wise Product Wise";
        if (ecpApplication.getDynamicModule("St") != null) {
            stockistTitle = ecpApplication.getDynamicModule("St").getDisplayName() + " Wise Product Wise";
        }
        pWiseButton = (RadioButton) rootView.findViewById(R.id.pWise);
        sWiseButton = (RadioButton) rootView.findViewById(R.id.sWise);
        valueButton = (RadioButton) rootView.findViewById(R.id.value);
        qtyButton = (RadioButton) rootView.findViewById(R.id.qty);
        stdButton =  (RadioButton) rootView.findViewById(R.id.rbStd);
        RadioButton lacButton =  (RadioButton) rootView.findViewById(R.id.rbLacs);
        amountLayout = rootView.findViewById(R.id.llAmtIn);
        sWiseButton.setText(stockistTitle);

        // The amount-unit options apply only to values. The layout is hidden when value is
        // unchecked, and the unit is reset to stdButton so a hidden choice does not linger.
        valueButton.setOnCheckedChangeListener((CompoundButton compoundButton, boolean checked) -> {
            amountLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
            if (!checked)
                stdButton.setChecked(true);
        });
        // Runs after the listener is attached, so if valueButton starts unchecked, checking it
        // here fires the listener and shows amountLayout.
        selectDefaults();
        return rootView;
    }
    /**
     * Stockist-wise takes priority here and the other button is unchecked, leaving at most one
     * checked. Returns "S" or "P".
     */
    public String selectSalesType() {
        if (sWiseButton.isChecked()) {
            PrimarySecondaryTargerReportActivity.primaryCode = "S";
            pWiseButton.setChecked(false);
        } else {
            PrimarySecondaryTargerReportActivity.primaryCode = "P";
            sWiseButton.setChecked(false);
        }

        return PrimarySecondaryTargerReportActivity.primaryCode;
    }

    public void selectDefaults() {
        pWiseButton.setChecked(true);
        valueButton.setChecked(true);
        stdButton.setChecked(true);
    }
    /**
     * Follows the same pattern for the measure: quantity wins and yields "Q", otherwise "V", and
     * the other button is unchecked.
     */
    public String selectValueType() {
        if (qtyButton.isChecked()) {
            PrimarySecondaryTargerReportActivity.valueCode = "Q";
            valueButton.setChecked(false);
        } else {
            PrimarySecondaryTargerReportActivity.valueCode = "V";
            qtyButton.setChecked(false);
        }
        return PrimarySecondaryTargerReportActivity.valueCode;
    }

    /**
     * Unlike selectSalesType, product-wise decides here. secondaryCode ("S" for stdButton, "L"
     * otherwise) is only written to the static field; the listener receives just the primary and
     * value codes.
     */
    public void applySelections() {
        if (pWiseButton.isChecked())
            PrimarySecondaryTargerReportActivity.primaryCode = "P";
        else
            PrimarySecondaryTargerReportActivity.primaryCode = "S";

        if (valueButton.isChecked())
            PrimarySecondaryTargerReportActivity.valueCode = "V";
        else
            PrimarySecondaryTargerReportActivity.valueCode = "Q";


        if (stdButton.isChecked())
            PrimarySecondaryTargerReportActivity.secondaryCode = "S";
        else
            PrimarySecondaryTargerReportActivity.secondaryCode = "L";

        listener.onTypeSelected(PrimarySecondaryTargerReportActivity.primaryCode, PrimarySecondaryTargerReportActivity.valueCode);


    }
}
