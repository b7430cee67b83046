/*
 * Shows a checkable list of brands built from the brandModels extra, with the VarWeekList extra
 * shown as the date text. Each checkbox click flips that item's checked and selected fields
 * in place inside brandItems. The save button passes the whole brandItems list, checked or not, to
 * Gson.toJson and returns the resulting string under Hash_Data with RESULT_OK. An empty list instead
 * returns an empty string with RESULT_CANCELED.
 */
package com.quatezo.ecp.hstourplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;

import java.util.ArrayList;

import unnamed.BrandItem;
import unnamed.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class HsTPBrandDetailActivity extends AppCompatActivity {
    public TextView dateText;
    public ListView brandList;
    /**
     * Starts empty and is replaced by the list built from the extra. The adapter shares this same
     * list object, so row clicks change exactly what save sends back.
     */
    public ArrayList<BrandItem> brandItems = new ArrayList();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hospital_brand);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Select Brand");
        this.brandList = this.findViewById(R.id.listBrand);
        this.dateText = this.findViewById(R.id.txtDate);
        // Any exception raised while building the result is printed, and the activity stays open
        // without setting a result.
        this.findViewById(R.id.imgBtnSave).setOnClickListener((view) -> {
            try {
                Gson mapper = new Gson();
                // List size, not selection, decides the outcome. Three brands with none checked
                // still finish with RESULT_OK, and all three items are
                // passed to Gson.toJson.
                if (this.brandItems.size() > 0) {
                    String variable = mapper.toJson(this.brandItems);
                    String stringValue = variable + "";
                    Intent intent = new Intent();
                    intent.putExtra("Hash_Data", variable);
                    this.setResult(RESULT_OK, intent);
                    this.finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("Hash_Data", "");
                    this.setResult(RESULT_CANCELED, intent);
                    this.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        // The launching intent must carry extras, because the bundle returned here is read without
        // a null check.
        Bundle bundle = this.getIntent().getExtras();
        String selectedDates = bundle.getString("VarWeekList");
        this.dateText.setText(selectedDates);
        if (bundle.getString("brandModels") != null) {
            String brandModels = bundle.getString("brandModels");
            // The brandModels string is passed to Gson.fromJson together with the type from
            // TypeToken, and the returned value becomes brandItems. A missing or empty value
            // leaves the list empty, so no adapter is set and save cancels.
            if (brandModels != null && !brandModels.equalsIgnoreCase("")) {
                Gson jsonParser = new Gson();
                this.brandItems = (ArrayList) jsonParser.fromJson(brandModels, new TypeToken<ArrayList<BrandItem>>() {}.getType());
                StringBuilder builder = StringUtils2.newStringBuilder("");
                StringUtils2.appendItems(this.brandItems, builder);
            }
        }

        if (this.brandItems.size() > 0) {
            BrandAdapter adapter = new BrandAdapter(this, this.brandItems);
            this.brandList.setAdapter(adapter);
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public class BrandAdapter extends BaseAdapter {
        public ArrayList<BrandItem> brands;
        public LayoutInflater inflater;

        public BrandAdapter(Activity activity, ArrayList<BrandItem> brands) {
            this.brands = brands;
            this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return this.brands.size();
        }

        /**
         * Returns the position itself, not the BrandItem. Code that needs the item must index
         * brands directly.
         */
        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return (long)i;
        }

        public View getView(int pos, View vi, ViewGroup parent) {
            HsTPBrandDetailActivity.BrandAdapter.ViewHolder holder;
            View v;
            if (vi == null) {
                holder = new HsTPBrandDetailActivity.BrandAdapter.ViewHolder();
                v = this.inflater.inflate(R.layout.hs_list_prducts_brand, parent, false);
                holder.checkBox = v.findViewById(R.id.cbListProductItem);
                v.setTag(holder);
            } else {
                holder = (HsTPBrandDetailActivity.BrandAdapter.ViewHolder)vi.getTag();
                v = vi;
            }

            BrandItem model = this.brands.get(pos);
            // The row position is stored on the checkbox so the click listener finds the right
            // item even after this view is recycled for another row.
            holder.checkBox.setTag(pos);
            String sts;
            if (model != null) {
                holder.checkBox.setText(model.name);
                if (model.checked) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }

                // The listener changes only the model and does not call notifyDataSetChanged. The
                // checkbox's own toggle shows the change, and the next getView call redraws the
                // row from selected.
                holder.checkBox.setOnClickListener((view) -> {
                    BrandItem brand = this.brands.get((Integer)view.getTag());
                    if (brand.checked) {
                        brand.checked = false;
                        brand.selected = "N";
                    } else {
                        brand.checked = true;
                        brand.selected = "Y";
                    }

                });
            }

            // selected is applied last and overrides the checked state set from checked
            // above. A row therefore shows as checked only when the flag is Y, ignoring case.
            sts = model.selected;
            if (sts != null && sts.equalsIgnoreCase("Y")) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            return v;
        }

        public class ViewHolder {
            public CheckBox checkBox;
        }
    }
}
