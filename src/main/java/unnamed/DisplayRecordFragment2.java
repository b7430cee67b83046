/*
 * Shows the records linked to the months and the first designation passed in the fragment
 * arguments, then shows one record's breakdown in a popup. onCreateView reads the arguments and
 * starts LoadRelationTask, which queries the database in the background into secondLevelData. Its
 * UI-thread completion builds the adapter and shows either the indexed list or the no-data view.
 * Typing in the search box filters that adapter. Tapping a row runs a second query on the UI
 * thread and fills a dialog with up to four lines. Each query opens and closes the shared
 * dbAdapter around itself.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.sideindexers.IndexableListView;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.ReportPopUpObjectModel;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;

import java.util.ArrayList;
import java.util.Objects;

public class DisplayRecordFragment2 extends Fragment {
    public Activity activity;
    public ArrayList<clsVisitedMedSpe> selectedDesignations;
    public EditText searchEdit;
    public DBAdapter dbAdapter;
    public IndexableListView searchList;
    public TextView noDataView;
    public String selectedMonths;
    public SpecialityListAdapter adapter;
    /**
     * Stays null until the background query assigns it, so the search watcher ignores typing until
     * data has arrived; the no-data path resets it to null.
     */
    public ArrayList<clsVisitedMedSpe> secondLevelData = null;
    public ImageView clearButton;

    public DisplayRecordFragment2() {
        super();
        noDataView = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set only when the host context is an Activity; onCreate, the task and the
        // detail dialog all use this field.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One adapter per fragment, opened and closed around every query rather than held open.
        dbAdapter = new DBAdapter(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_displayrecord_new, container, false);

        // requireNonNull throws if the fragment was created without arguments, so callers must
        // always supply the "selected_months" and "selected_desg" keys.
        selectedMonths = Objects.requireNonNull(getArguments()).getString("selected_months");

        // May be null or empty, which is handled below by showing the no-data view without running
        // any query.
        selectedDesignations = getArguments().getParcelableArrayList("selected_desg");

        searchList = view.findViewById(R.id.searchList);
        searchList.setFastScrollEnabled(true);
        searchList.setTextFilterEnabled(true);

        noDataView = view.findViewById(R.id.noData);

        searchEdit = view.findViewById(R.id.edtSearch);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs only once the loaded list is non-empty. The indexer is hidden
                // while filtering and shown again only when the trimmed text is empty. For
                // example, "  ab " filters on "ab" and keeps the indexer hidden, while "   " trims
                // to "" and restores it.
                if (secondLevelData != null && secondLevelData.size() > 0) {
                    searchList.hideIndexer();
                    adapter.getFilter().filter(s.toString().trim());
                    if (s.toString().trim().length() <= 0) {
                        searchList.showIndexer();
                    }
                    updateClearButtonState(s.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearButton = view.findViewById(R.id.imgSearchMSLClear);
        // Setting empty text fires onTextChanged, which clears the filter, shows the indexer again
        // and disables this button.
        clearButton.setOnClickListener(view1 -> searchEdit.setText(""));

        // Returning false lets the touch reach the EditText so it still gains focus and places its
        // cursor.
        searchEdit.setOnTouchListener((view1, motionEvent) -> {
            searchList.hideIndexer();
            return false;
        });

        // The background load runs only when at least one designation was passed; otherwise the
        // empty state is shown straight away.
        if (selectedDesignations != null && selectedDesignations.size() > 0) {
            new LoadRelationTask(activity).execute(selectedMonths);
        } else {
            secondLevelData = null;
            searchList.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            searchList.hideIndexer();
        }

        // The field starts empty, so the clear button starts dimmed and disabled.
        updateClearButtonState("");

        return view;
    }

    /**
     * The argument is trimmed again, so any whitespace-only text counts as empty: non-empty text
     * shows the light icon and enables the button, and empty text shows the dark icon and disables
     * it.
     */
    public final void updateClearButtonState(String trim) {
        if(trim.trim().length() > 0){
            clearButton.setImageResource(R.drawable.delete_light);
            clearButton.setEnabled(true);
            clearButton.setClickable(true);
        }else {
            clearButton.setImageResource(R.drawable.delete_dark);
            clearButton.setEnabled(false);
            clearButton.setClickable(false);
        }
    }

    /**
     * The months string passed to execute is not read in doInBackground, which uses the fragment's
     * fields directly.
     */
    public class LoadRelationTask extends AsyncTask<String, Void, Object> {
        public ProgressDialog progressDialog;
        public final Activity activity;

        public LoadRelationTask(Context context) {
            this.activity = (Activity) context;
        }

        @Override
        public Object doInBackground(String... params) {
            dbAdapter.open();
            if (selectedDesignations != null && selectedDesignations.size() > 0) {
                // Only the code of the first selected designation is queried; any further entries
                // in the list are not used here.
                secondLevelData = dbAdapter.getMSLSecondLevelRelationData(selectedMonths, selectedDesignations.get(0).getCode());
            }

            dbAdapter.close();

            return null;
        }

        @Override
        public void onPostExecute(Object aVoid) {
            // The progress dialog is dismissed before either outcome is shown, so it never
            // outlives the load.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (secondLevelData != null && secondLevelData.size() > 0) {
                searchList.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                searchList.showIndexer();

                // The adapter and click listener are created only when there is data, which is
                // when the search watcher starts to act.
                adapter = new SpecialityListAdapter(DisplayRecordFragment2.this.activity, secondLevelData);
                searchList.setAdapter(adapter);
                searchList.setOnItemClickListener(new ItemClickListener());
            } else {
                searchList.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                searchList.hideIndexer();
            }
        }

        @Override
        public void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, and the non-cancelable
            // dialog blocks input until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {
        public ItemClickListener() {
            super();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped item's code is the key for the third-level query in showDetailDialog.
            SpecialityListAdapter specialityAdapter = (SpecialityListAdapter) parent.getAdapter();
            clsVisitedMedSpe visitedMedSpe = specialityAdapter.getItem(position);
            showDetailDialog(visitedMedSpe.getCode());
        }

    }

    /**
     * The third-level query runs on the calling thread, which is the UI thread when this is called
     * from a list tap.
     */
    public final void showDetailDialog(int code) {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        // The visible display frame sizes the dialog from the area the window can actually use.
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

        Dialog reportPopUpDialog = new Dialog(activity, R.style.ThemeDialogCustom);

        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View dialogView = inflater.inflate(R.layout.reportpopupdialog, null);

        // For example, a 1080 by 1920 frame gives a minimum width of 918 and a minimum height of
        // 672.
        dialogView.setMinimumWidth((int) (rectangle.width() * 0.85f));
        dialogView.setMinimumHeight((int) (rectangle.height() * 0.35f));

        reportPopUpDialog.setContentView(dialogView);

        dbAdapter.open();
        ArrayList<ReportPopUpObjectModel> reportList = dbAdapter.getMSLThirdLevelRelationData(selectedMonths, code);
        dbAdapter.close();

        int size = reportList.size();

        TextView grpOneTitle = reportPopUpDialog.findViewById(R.id.groupOneTitle);
        TextView grpOneCNT = reportPopUpDialog.findViewById(R.id.groupOneCount);
        // The count views of all four rows are always hidden; each title carries its own count in
        // brackets instead.
        grpOneCNT.setVisibility(View.GONE);
        TextView grpTwoTitle = reportPopUpDialog.findViewById(R.id.groupTwoTitle);
        TextView grpTwoCNT = reportPopUpDialog.findViewById(R.id.groupTwoCount);
        grpTwoCNT.setVisibility(View.GONE);
        TextView grpThreeTitle = reportPopUpDialog.findViewById(R.id.groupThreeTitle);
        TextView grpThreeCNT = reportPopUpDialog.findViewById(R.id.groupThreeCount);
        grpThreeCNT.setVisibility(View.GONE);
        LinearLayout grpFourBarLayout = reportPopUpDialog.findViewById(R.id.groupFourBar);
        grpFourBarLayout.setVisibility(View.VISIBLE);
        TextView grpFourTitle = reportPopUpDialog.findViewById(R.id.groupFourTitle);
        TextView grpFourCNT = reportPopUpDialog.findViewById(R.id.groupFourCount);
        grpFourCNT.setVisibility(View.GONE);

        // Entry i fills row i+1, makes the earlier rows visible and hides the later ones. With two
        // entries, i=0 fills row one and hides rows two to four, then i=1 shows and fills row two
        // while rows three and four stay hidden. Entries past the fourth fall into the default
        // case, and an empty list changes no titles.
        for (int i = 0; i < size; i++) {

            // Each line reads as designation, visit count in brackets, a colon, then the visit
            // dates.
            String repStr = reportList.get(i).getDesignation() + " (" + reportList.get(i).getVisitCount() + ") : " + reportList.get(i).getVisitDates();

            switch (i) {
                case 0:
                    grpOneTitle.setText(repStr);
                    grpTwoTitle.setVisibility(View.INVISIBLE);
                    grpThreeTitle.setVisibility(View.INVISIBLE);
                    grpFourTitle.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    grpTwoTitle.setVisibility(View.VISIBLE);
                    grpTwoTitle.setText(repStr);
                    grpThreeTitle.setVisibility(View.INVISIBLE);
                    grpFourTitle.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    grpTwoTitle.setVisibility(View.VISIBLE);
                    grpThreeTitle.setVisibility(View.VISIBLE);
                    grpThreeTitle.setText(repStr);
                    grpFourTitle.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    grpTwoTitle.setVisibility(View.VISIBLE);
                    grpThreeTitle.setVisibility(View.VISIBLE);
                    grpFourTitle.setVisibility(View.VISIBLE);
                    grpFourTitle.setText(repStr);
                    break;
                default:
                    break;
            }
        }

        Button dialogButton = reportPopUpDialog.findViewById(R.id.btnDismiss);

        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(v -> reportPopUpDialog.cancel());

        reportPopUpDialog.show();
    }
}
