/*
 * Loads a relation tree from the local database for the days, categories, designation and customer
 * selection passed in the fragment arguments, then shows it in a tree list or shows a no-data
 * message. onCreate creates the database adapter, and it builds relationMap over selectionSet.
 * onCreateView reads the arguments, looks up the designation name, styles the list and starts
 * LoadRelationsTask. The task queries the first, second and third levels on a background thread
 * and adds each entry to relationMap under its dash-joined codes. On the main thread it then hands
 * selectionSet to a RelationTreeAdapter and calls collapseChildren for each top-level key.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.treeviews.TreeViewList;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;

import java.util.ArrayList;

public class DisplayRecordFragment extends Fragment {

    public TreeViewList treeView;

    public DataList<String> selectionSet=null;
    public DBAdapter dbAdapter;

    /**
     * relationMap is built over selectionSet, the same list later given to the tree adapter. The
     * background task writes through relationMap, and onPostExecute passes selectionSet on.
     */
    public RelationMap<String> relationMap = null;

    public String selectedDays;
    public String selectedCustomers;
    public String selectedCategories;

    public TextView noDataView=null;

    public int selectedDesignation;
    public String designationName=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbAdapter = new DBAdapter(getActivity());
        selectionSet = new DataList<String>();
        relationMap = new RelationMap<String>(selectionSet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_displayrecord, container, false);

        // Arguments must be set before this view is created. "selected_cust" must also be present,
        // because doInBackground and onPostExecute both call equalsIgnoreCase on it.
        selectedDays = getArguments().getString("selected_days");
        selectedCustomers = getArguments().getString("selected_cust");
        selectedCategories = getArguments().getString("selected_cats");
        // getInt yields 0 when "selected_desg" is absent. That skips the name lookup below and
        // leaves designationName null.
        selectedDesignation = getArguments().getInt("selected_desg");

        if (selectedDesignation > 0) {
            dbAdapter.open();
            designationName = dbAdapter.getDesignationName(selectedDesignation);
            dbAdapter.close();
        }

        // Both gradient stops are the same light grey and the corners are square, so with height 1
        // the divider is a flat single-colour line between rows.
        GradientDrawable divider= new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {0xffe8e8e8,0xffe8e8e8});
        divider.setCornerRadius(0.0f);
        divider.setDither(true);

        treeView = (TreeViewList) view.findViewById(R.id.mainTreeView);
        treeView.setDivider(divider);
        treeView.setDividerHeight(1);
        noDataView = (TextView) view.findViewById(R.id.noData);

        // The order is days, categories, designation, customers, and doInBackground reads them
        // back by index. The designation travels as a string because every task parameter is a
        // String, and it is parsed back with Integer.parseInt at each query.
        new LoadRelationsTask(getActivity()).execute(selectedDays, selectedCategories, String.valueOf(selectedDesignation), selectedCustomers);
        return view;
    }


    public class LoadRelationsTask extends AsyncTask<String, Void, Object> {

        public ProgressDialog progressDialog;
        /**
         * relations is filled in doInBackground and read in onPostExecute. AsyncTask makes these
         * background writes visible on the main thread.
         */
        public ArrayList<clsVisitedMedSpe> relations = null;
        public final Activity activity;

        public LoadRelationsTask(Context context) {
            // The cast requires an Activity, and the fragment passes getActivity(). The
            // ProgressDialog in onPreExecute is built on it.
            activity = (Activity) context;
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        public Object doInBackground(String... params) {

            // The adapter stays open for every level query below and is closed only after all
            // first-level records are processed.
            dbAdapter.open();

            relations = dbAdapter.getFirstLevelRelationId(params[0], params[1], Integer.parseInt(params[2]), params[3]);

            if (relations != null && relations.size() > 0) {
                for (int i = 0; i < relations.size(); i++) {

                    int firstRelationId = relations.get(i).getCode();
                    // Each first-level code becomes a root node at level 0.
                    relationMap.addNode(String.valueOf(firstRelationId), 0);

                    // "ST" records have no second level; their third level hangs directly below the first
                    if (!params[3].equalsIgnoreCase("ST")) {

                        Cursor cursor2 = dbAdapter.getSecondLevelRelationId(params[0], params[1], Integer.parseInt(params[2]), firstRelationId, params[3]);
                        if (cursor2 != null && cursor2.getCount() > 0) {

                            int secondRelationId;
                            if (cursor2.moveToFirst()) {
                                do {
                                    // Each row's "code" column is read by name, and the
                                    // moveToFirst/moveToNext loop visits every row once.
                                    secondRelationId = cursor2.getInt(cursor2.getColumnIndex("code"));

                                    // Keys join codes with "-" so the same child code under
                                    // different parents stays distinct. For example, first code
                                    // 12, second 7 and third 3 give "12", "12-7" and "12-7-3".
                                    String secondRelation = firstRelationId + "-" + secondRelationId;
                                    relationMap.addRelation(String.valueOf(firstRelationId), secondRelation);

                                    Cursor cursor3 = dbAdapter.getThirdLevelRelationId(params[0], params[1], Integer.parseInt(params[2]), firstRelationId, secondRelationId, params[3]);
                                    if (cursor3 != null && cursor3.getCount() > 0) {

                                        int thirdRelationId;
                                        if (cursor3.moveToFirst()) {
                                            do {
                                                thirdRelationId = cursor3.getInt(cursor3.getColumnIndex("code"));
                                                String thirdRelation = secondRelation + "-" + thirdRelationId;
                                                relationMap.addRelation(secondRelation, thirdRelation);
                                            } while (cursor3.moveToNext());
                                        }
                                        // Each cursor is closed right after its rows are read, and
                                        // only inside its non-empty check.
                                        cursor3.close();
                                    }

                                } while (cursor2.moveToNext());
                            }
                            cursor2.close();
                        }
                    } else {
                        // For "ST", the third-level query gets 0 in the second-level position, and
                        // each result is keyed under the first level. For example, codes 12 and 3
                        // give "12-3".
                        Cursor cursor2 = dbAdapter.getThirdLevelRelationId(params[0], params[1], Integer.parseInt(params[2]), firstRelationId, 0, params[3]);
                        if (cursor2 != null && cursor2.getCount() > 0) {

                            int thirdRelationId;
                            if (cursor2.moveToFirst()) {
                                do {
                                    thirdRelationId = cursor2.getInt(cursor2.getColumnIndex("code"));
                                    String thirdRelation = firstRelationId + "-" + thirdRelationId;
                                    relationMap.addRelation(String.valueOf(firstRelationId), thirdRelation);
                                } while (cursor2.moveToNext());
                            }
                            cursor2.close();
                        }
                    }
                }
            }

            dbAdapter.close();
            return null;
        }

        public void onPostExecute(Object result) {

            if (progressDialog != null && (progressDialog.isShowing()))
                progressDialog.dismiss();
            // The screen was left or turned while loading: this fragment has no screen to show on.
            if (getActivity() == null) {
                return;
            }

            // The adapter receives 3 for "ST" customers and 4 otherwise. It also gets the same
            // filters the task used and the designation name found in onCreateView.
            RelationTreeAdapter adapter = new RelationTreeAdapter(getActivity(), selectionSet, selectedCustomers.equalsIgnoreCase("ST") ? 3 : 4, selectedDays, selectedCategories, selectedDesignation, designationName);
            treeView.setAdapter(adapter);

            if (relations != null && relations.size() > 0) {
                treeView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);

                for (int i = 0; i < relations.size(); i++) {
                    // collapseChildren is called with each root key, the same string passed to
                    // addNode in doInBackground.
                    selectionSet.collapseChildren(String.valueOf(relations.get(i).getCode()));
                }

            } else {
                // When relations is null or empty, the list is hidden and noDataView is shown. The
                // adapter has still been set.
                treeView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }
}
