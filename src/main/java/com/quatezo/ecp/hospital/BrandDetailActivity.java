/*
 * Lists every brand from the local database as a checkable row, preticking those whose codes
 * arrive in the "Brand_ID" extra. The user can toggle a row, delete it, or pick a feedback label
 * from a dialog. The adapter builds a comma-terminated string of names ticked in this session and
 * adds codes to or removes them from the activity's selectedBrandIds list, which it changes in
 * place. Pressing up returns both under "selectedBrand" and "selBrandList" with RESULT_OK when at
 * least one name was ticked in this session; otherwise the screen finishes without a result.
 */
package com.quatezo.ecp.hospital;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.HospitalBrandModel;

import java.util.ArrayList;

public class BrandDetailActivity extends AppCompatActivity {

    public ListView listView;
    public BrandAdapter adapter;
    /**
     * Replaced in onCreate by the caller's list; the adapter adds and removes codes in it, and it
     * is returned as "selBrandList".
     */
    public ArrayList<Integer> 	selectedBrandIds     = new ArrayList<>();
    /**
     * Row preselected when the feedback dialog opens; it is static, so every instance shares it.
     */
    public  static int feedbackOptionIndex   = 0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branddetailed);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.back_dark);
        ab.setTitle("Brand Details");

        DBAdapter db=new DBAdapter(this);
        db.open();
        // A null or empty result leaves adapter null and the list empty, and pressing up then just
        // finishes.
        ArrayList<HospitalBrandModel> brands = db.getBrandList();
        db.close();

        selectedBrandIds.clear();
        Bundle b               =   getIntent().getExtras();
        // Overwrites the list cleared just above with the caller's list of Integer codes, which
        // are compared with the parsed FkPGGlCode of each brand.
        selectedBrandIds       =   b.getIntegerArrayList("Brand_ID");
        listView               =   (ListView)findViewById(R.id.listBrandDetailFdbck);
        if(brands!=null && brands.size()>0){
          adapter  = new BrandAdapter(brands);
          listView.setAdapter(adapter);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

               // Only names ticked in this session fill selectedNames, so codes passed in by the
               // caller alone do not produce a result.
               if(adapter!=null){
                   if(!adapter.selectedNames.equalsIgnoreCase("")){
                       // Drops the trailing comma: "A,B," becomes "A,B".
                       String selNames = adapter.selectedNames.substring(0, adapter.selectedNames.length()-1);
                       Intent resultIntent =  new Intent();
                       resultIntent.putExtra("selectedBrand", selNames);
                       resultIntent.putIntegerArrayListExtra("selBrandList", selectedBrandIds);
                       setResult(RESULT_OK,resultIntent);
                       finish();
                   }else{
                       finish();
                   }

               }else{
                   finish();
               }

               return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public class BrandAdapter extends BaseAdapter{
        public ArrayList<HospitalBrandModel>	brands;
        /**
         * Comma-terminated names in click order: ticking A then B gives "A,B,", and unticking A
         * removes "A," to leave "B,".
         */
        public String 							selectedNames="";

        public BrandAdapter(ArrayList<HospitalBrandModel> brandList) {
            brands=brandList;
        }

        @Override
        public int getCount() {
            return brands.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup av) {
            View rowItem = null;
            final BrandViewHolder viewHolder ;

            // Recycled rows reuse their holder, so both branches reset the checkbox tag to the
            // model now at this position.
            if (convertView == null) {
                viewHolder=new BrandViewHolder();
                LayoutInflater  inflater = (LayoutInflater)BrandDetailActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowItem =  inflater.inflate(R.layout.row_branddetailed, av, false);
                viewHolder.checkBox         =   (CheckBox)rowItem.findViewById(R.id.checkBrand);
                viewHolder.nameText         =   (TextView)rowItem.findViewById(R.id.txtBrandName);
                viewHolder.feedbackText     =   (TextView)rowItem.findViewById(R.id.txtBrandFeedbck);
                viewHolder.addFeedbackImage =   (ImageView)rowItem.findViewById(R.id.imgAddFeedBack);
                viewHolder.deleteImage      =   (ImageView)rowItem.findViewById(R.id.imgDeleteBrandDetail);
                viewHolder.checkBox       .setTag(brands.get(position));
                rowItem.setTag(viewHolder);
            }
            else
            {
                rowItem = convertView;
                viewHolder = (BrandViewHolder) rowItem.getTag();
                viewHolder.checkBox.setTag(brands.get(position));
            }

            viewHolder.nameText.setText(brands.get(position).getPgvarPGName());

            // Feedback is shown only when it is non-null, non-empty and not the text "null" in any
            // case; otherwise a placeholder string is shown.
            if(brands.get(position).getPgtvarFeedback()!=null && !brands.get(position).getPgtvarFeedback().equalsIgnoreCase("") && !brands.get(position).getPgtvarFeedback().equalsIgnoreCase("null")){
                viewHolder.feedbackText.setText(brands.get(position).getPgtvarFeedback());
            }else{
                viewHolder.feedbackText.setText(R.string.feedback1);
            }

            // For refresh previous selected setting
            int     pgGlCode    =   Integer.parseInt(brands.get(position).getFkPGGlCode());
            boolean flag        =   false;

            for(int i=0;i<selectedBrandIds.size();i++){
                // The Integer is unboxed against the int, so this compares values, not references.
                if(selectedBrandIds.get(i)==pgGlCode){
                    flag=true;
                    break;
                }
            }

            // A code from the caller's list forces the tick; otherwise the model's detailed flag
            // decides it.
            if(flag){
                viewHolder.checkBox.setChecked(true);
            }else{
                viewHolder.checkBox.setChecked(brands.get(position).getSetDetailed());
            }

            viewHolder.checkBox.setOnClickListener( v -> {
                // The toggle reads the model flag or the caller's list, not the checkbox. For brand
                // "A" with code "7" and the flag off, a click sets the flag, appends "A," and adds 7;
                // a second click clears the flag, removes "A," and removes 7 by value through the
                // remove(Object) overload.
                if(brands.get(position).getSetDetailed() || selectedBrandIds.contains(Integer.valueOf(brands.get(position).getFkPGGlCode()))){
                    viewHolder.checkBox.getTag();
                    brands.get(position).setSetDetailed(false);
                    viewHolder.checkBox.setChecked(brands.get(position).getSetDetailed());
                    selectedNames   =   ("," + selectedNames).replace("," + brands.get(position).getPgvarPGName() +",", ",").substring(1);
                    selectedBrandIds.remove(Integer.valueOf(brands.get(position).getFkPGGlCode()));
                }else{
                    viewHolder.checkBox.getTag();
                    brands.get(position).setSetDetailed(true);
                    viewHolder.checkBox.setChecked(brands.get(position).getSetDetailed());
                    selectedNames   =   selectedNames + brands.get(position).getPgvarPGName() +",";
                    selectedBrandIds.add(Integer.valueOf(brands.get(position).getFkPGGlCode()));
                }
            });

            viewHolder.deleteImage.setOnClickListener( v -> {
                // Removes the name, the code and the row, then refreshes; following rows move up one
                // position and rebind with new captured positions.
                selectedNames = ("," + selectedNames).replace("," + brands.get(position).getPgvarPGName() +",", ",").substring(1);
                selectedBrandIds.remove(Integer.valueOf(brands.get(position).getFkPGGlCode()));
                brands.remove(position);
                notifyDataSetChanged();
            });

            viewHolder.addFeedbackImage.setOnClickListener( v -> {

                final String[] listItems = {"great brand","good brand","nice brand","awesome brand","great brand","good brand","nice brand","awesome brand","great brand","good brand","nice brand","awesome brand"};
                AlertDialog.Builder builder = new AlertDialog.Builder(BrandDetailActivity.this,R.style.AppCompatAlertDialogStyle);
                builder.setTitle("Select Feedback");

                // No item listener is given; the dialog's list tracks the choice, and the OK
                // handler reads it back with getCheckedItemPosition.
                builder.setSingleChoiceItems(listItems, feedbackOptionIndex, null);

                builder.setPositiveButton("Ok", (dialog, which) -> {
                    dialog.dismiss();
                    ListView     lw               =  ((AlertDialog)dialog).getListView();
                    int          checkedPosition  =  lw.getCheckedItemPosition();
                    // The label is written only to the row's TextView, not to the model, so
                    // rebinding the row shows the model's feedback again.
                    viewHolder.feedbackText.setText(listItems[checkedPosition]);
                });

                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());


                builder.show();
            });

            return rowItem;
        }

        @Override
        public Object getItem(int position) {
            // Rows read brands directly, so getItem returns null and every item id is 0.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Holds the row's views, found once per inflated row and reused through the row tag.
         */
        public class BrandViewHolder
        {
            public CheckBox    checkBox;
            public TextView 	nameText,feedbackText;
            public ImageView 	deleteImage,addFeedbackImage;
        }

    }

}
