/*
 * Offers a brand list and an All, Planned or UnPlanned radio group, and writes the chosen brand
 * code and filter text into static fields of AppConstants for other code to read. onCreate resets
 * the filter to "All" and loads the brands. onCreateView binds the radio group and the list and
 * stores the first brand's code as the default. Each brand row is a radio button whose checked
 * state comes from the adapter's selectedPosition.
 */
package com.quatezo.ecp.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.BrandModel;

import java.util.ArrayList;

import unnamed.AppConstants;

public class RightFragment_DocProduct  extends Fragment{


    /**
     * Stays null or empty if the database returns no brands; the list then gets no adapter and
     * productGroupCode is left unchanged.
     */
    public ArrayList<BrandModel> brands = null;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset on every creation, so a filter chosen in an earlier instance does not carry over.
        AppConstants.productListFilter = "All";

        DBAdapter db = new DBAdapter(getActivity());
        db.open();
        brands = db.getAllBrand();
        db.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.right_fragment_products_drpob, container, false);

        RadioGroup radioGrp = rootView.findViewById(R.id.catTypeGrp);
        // Checked before the listener is attached, so this default does not fire it;
        // productListFilter is already "All".
        radioGrp.check(R.id.catAll);

        radioGrp.setOnCheckedChangeListener((radioGroup, i) -> {

            // Reads the id from the group rather than from the lambda's second argument; both name
            // the newly checked button. Any other id, including -1 when the group is cleared, maps
            // to "All".
            int selectedRadio = radioGroup.getCheckedRadioButtonId();
            if (selectedRadio == R.id.catAll) {
                AppConstants.productListFilter = "All";
            } else if (selectedRadio == R.id.catPlanned) {
                AppConstants.productListFilter = "Planned";
            } else if (selectedRadio == R.id.catUnplanned) {
                AppConstants.productListFilter = "UnPlanned";
            } else {
                AppConstants.productListFilter = "All";
            }
        });

        ListView brandList = rootView.findViewById(R.id.catList);

        if (brands != null && brands.size() > 0) {
            BrandAdapter brandAdapter = new BrandAdapter(getActivity(), brands);
            // The first row is marked and its brand code stored, so the filter matches the
            // checked row until another brand is tapped.
            brandAdapter.selectedPosition = 0;
            if (brands.get(0) != null) {
                AppConstants.productGroupCode = brands.get(0).getIntGlCode();
            }
            brandList.setAdapter(brandAdapter);
        }

        return rootView;
    }


    /******* ------------------------------------------------------  BrandAdapter ------------------------------------------------------------ *******/
    public class BrandAdapter extends BaseAdapter {

        public final LayoutInflater inflater;
        public final ArrayList<BrandModel> brands;

        /**
         * -1 means no row is checked; onCreateView sets it to 0 before binding.
         */
        public int selectedPosition = -1;

        public BrandAdapter(Activity activity, ArrayList<BrandModel> brands) {
            inflater = LayoutInflater.from(activity);
            this.brands = brands;

        }

        @Override
        public int getCount() {
            return brands.size();
        }

        @Override
        public Object getItem(int position) {
            return brands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            BrandHolder holder = null;
            // Recycled rows keep their BrandHolder in the view tag, so the radio button lookup
            // runs only for newly inflated rows.
            if (convertView == null) {
                holder = new BrandHolder();
                convertView = inflater.inflate(R.layout.fragment_claim_approval_left_row, parent, false);
                holder.radioButton = (RadioButton) convertView.findViewById(R.id.catRadio);
                convertView.setTag(holder);
            } else {
                holder = (BrandHolder) convertView.getTag();
            }

            final BrandModel brand = brands.get(position);

            if (brand != null) {
                holder.radioButton.setText(brand.getName());
                // The checked state is set on every bind, because a recycled button would
                // otherwise carry over its previous row's state.
                if (selectedPosition == position) {
                    holder.radioButton.setChecked(true);
                } else {
                    holder.radioButton.setChecked(false);
                }

                // Set again for each row so the click captures this position. It stores the brand
                // code from the fragment's list, which is the same list passed to this adapter,
                // then redraws all rows so the old pick is unchecked.
                holder.radioButton.setOnClickListener(view -> {
                    AppConstants.productGroupCode = RightFragment_DocProduct.this.brands.get(position).getIntGlCode();

                    selectedPosition = position;
                    notifyDataSetChanged();

                });
            }
            return convertView;
        }

        /******* ------------------------------------------------------  BrandHolder ------------------------------------------------------------ *******/
        public class BrandHolder {
            public RadioButton radioButton;
        }
    }
}
