/*
 * Shows a checkable list of campaigns built from the compaignModels extra, with the VarWeekList
 * extra shown above the list. Checkbox clicks flip each CampaignItem's checked and selected
 * in place in campaignItems, which the adapter shares. Save passes the entire list to Gson.toJson and
 * returns that string under Hash_Data with RESULT_OK. It returns an empty string with
 * RESULT_CANCELED when there are no campaigns.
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

import unnamed.CampaignItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class HsTPCampaignSelectionActivity extends AppCompatActivity 
{
    /**
     * Replaced by the list built from the extra when one is given. Both the adapter and the save
     * handler read this same list object.
     */
    public ArrayList<CampaignItem> campaignItems = new ArrayList<CampaignItem>();
    public TextView dateText;
    public ListView campaignList;    
    
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_brand);
        
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Select Campaign");
       
        campaignList = (ListView) findViewById(R.id.listBrand);
        dateText = (TextView) findViewById(R.id.txtDate);

        findViewById(R.id.imgBtnSave).setOnClickListener(view ->
        {
            // If the Gson.toJson call throws, the stack trace is printed and the activity stays open
            // with no result.
            try {

                Gson jsonParser = new Gson();

                // Only the list size is checked, so returning unchanged campaigns with none
                // checked still yields RESULT_OK and the full list.
                if(campaignItems.size()>0)
                {
                    String jsonData=jsonParser.toJson(campaignItems);
                    String str = jsonData+"";

                    Intent intent = new Intent();
                    intent.putExtra("Hash_Data", jsonData);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                else
                {
                    Intent intent = new Intent();
                    intent.putExtra("Hash_Data", "");
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();

                }


            }catch (Exception e){
                e.printStackTrace();
            }
        });
        
        // Extras are required here, since the bundle is used directly, and the VarWeekList value
        // is shown as it arrives.
        Bundle bundle = getIntent().getExtras();
        String selectedDates = bundle.getString("VarWeekList");        
        dateText.setText(selectedDates);
        
        if(bundle.getString("compaignModels") != null)
        {
            String str = bundle.getString("compaignModels");
            // The compaignModels string is passed with the TypeToken type to Gson.fromJson, and
            // the returned value is cast to the list. A null or empty string leaves campaignItems
            // empty.
            if (str != null && !str.equalsIgnoreCase("")) {

                Gson jsonParser = new Gson();
                campaignItems = (ArrayList) jsonParser.fromJson(str, new TypeToken<ArrayList<CampaignItem>>() {}.getType());
            }
        }
        
        // With no campaigns the ListView gets no adapter and stays blank, and save then cancels.
        if(campaignItems.size()>0)
        {            
            CampaignAdapter adapter = new CampaignAdapter(this, campaignItems);
            campaignList.setAdapter(adapter);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) 
    {
        switch (item.getItemId()) 
        {            
            case android.R.id.home: 
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public class CampaignAdapter extends BaseAdapter
    {
        public ArrayList<CampaignItem> campaigns;
        public LayoutInflater inflater;
        public CampaignAdapter(Activity activity, ArrayList<CampaignItem> values1) 
        {           
            campaigns = values1;

            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);           
        }

        @Override
        public int getCount() {
            return campaigns.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the CampaignItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View vi, ViewGroup parent)
        {
            ViewHolder holder;
            View v = null;
            if(vi == null)
            {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.hs_list_prducts_brand, parent, false);
                holder.checkBox = (CheckBox)v.findViewById(R.id.cbListProductItem);
                v.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)vi.getTag();
                v = vi;
            }

            CampaignItem campaignModel = campaigns.get(pos);
            // Tagging the checkbox with the current position lets a recycled row's listener
            // address the campaign it now shows.
            holder.checkBox.setTag(pos);
                        
            if(campaignModel != null)
            {               
                holder.checkBox.setText(campaignModel.name);
                
                if(campaignModel.checked)
                    holder.checkBox.setChecked(true);
                else
                    holder.checkBox.setChecked(false);
                
                holder.checkBox.setOnClickListener(view ->
                {
                    // The tag is read at click time rather than captured from pos. The campaign is
                    // flipped both ways: checked true maps to flag Y and false to N.
                    int k = (int)view.getTag();
                    CampaignItem bcmodel = campaigns.get(k);
                    if (bcmodel.checked) {
                        bcmodel.checked = false;
                        bcmodel.selected = "N";
                    } else {
                        bcmodel.checked = true;
                        bcmodel.selected = "Y";
                    }
                });
                
            }
            
            // The flag check runs after the checked check and wins. For example, an item with
            // checked true but a null flag is shown unchecked.
            String flag = campaignModel.selected;
            
            if(flag != null && flag.equalsIgnoreCase("Y"))
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
            
            return v;
        }
        
        public class ViewHolder
        {
            public CheckBox checkBox;
        }
    }
}
