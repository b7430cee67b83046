package com.quatezo.ecp.viewsnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsDoctor_List;

import java.util.ArrayList;

/**
 * First screen of the tour plan doctor groups (Tour_Plan_Group): pick a group to see its members,
 * then edit it or start a new one in TourPlanGroupSecondActivity (extras isNew "N" for a new group
 * or "O" for an existing one, and GROUPNAME). The group list is read again on every resume, so
 * changes made there show on return.
 */
public class TourPlanGroupFirstActivity extends AppCompatActivity {
    public DBAdapter db;
    public Spinner groupSpinner;
    public ListView memberListView;
    public ArrayList<String> groups = new ArrayList<>();
    public ArrayList<clsDoctor_List> members = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tourplan_group_first);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Manage Group");

        db = new DBAdapter(getApplicationContext());

        // The second screen's save/delete bar and filter button are not used here.
        findViewById(R.id.saveDeleteBarNew).setVisibility(View.GONE);
        findViewById(R.id.imageView2).setVisibility(View.GONE);
        findViewById(R.id.saveDeleteBar).setVisibility(View.VISIBLE);
        findViewById(R.id.line_GroupSpinner).setVisibility(View.VISIBLE);

        memberListView = findViewById(R.id.groupList);
        memberListView.setEmptyView(findViewById(R.id.noData));
        memberListView.setAdapter(new MemberAdapter());

        groupSpinner = findViewById(R.id.spinGroup);
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadMembers();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.imgbtnAddGroup).setOnClickListener(v -> openGroup("N", ""));
        findViewById(R.id.imgbtnEditGroup).setOnClickListener(v -> {
            // Position 0 is the "Select group" entry, not a group.
            if (groupSpinner.getSelectedItemPosition() > 0) {
                openGroup("O", (String) groupSpinner.getSelectedItem());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        String selected = (String) groupSpinner.getSelectedItem();
        db.open();
        groups = db.getGroups(true);
        db.close();
        groupSpinner.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, groups));
        int position = selected == null ? -1 : groups.indexOf(selected);
        groupSpinner.setSelection(Math.max(position, 0));
        loadMembers();
    }

    public void loadMembers() {
        members.clear();
        int position = groupSpinner.getSelectedItemPosition();
        if (position > 0) {
            db.open();
            ArrayList<clsDoctor_List> groupMembers = db.getGroupsMember(groups.get(position));
            db.close();
            if (groupMembers != null) {
                members.addAll(groupMembers);
            }
        }
        ((BaseAdapter) memberListView.getAdapter()).notifyDataSetChanged();
    }

    public void openGroup(String isNew, String groupName) {
        Intent intent = new Intent(this, TourPlanGroupSecondActivity.class);
        intent.putExtra("isNew", isNew);
        intent.putExtra("GROUPNAME", groupName);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The selected group's rows as getGroupsMember gives them: a header row with the member count,
     * then one row per doctor.
     */
    public class MemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(TourPlanGroupFirstActivity.this)
                        .inflate(R.layout.row_doctor_list_group, parent, false);
                convertView.findViewById(R.id.checkBox2).setVisibility(View.GONE);
            }
            clsDoctor_List member = members.get(position);
            ((TextView) convertView.findViewById(R.id.textDocName)).setText(member.getVarDrName());
            String details = member.getVarDrCode();
            if (member.getIntGLCode() > 0) {
                details += " | " + member.getVarSpeciality() + " | " + member.getVarCityName()
                        + " | " + member.getVarCategory();
            }
            ((TextView) convertView.findViewById(R.id.textDocDetails)).setText(details);
            return convertView;
        }
    }
}
