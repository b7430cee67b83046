/*
 * Shows a list of service rows for a visit, lets the user tick rows and attach feedback to them,
 * and hands the ticked rows back to the calling screen as JSON. onCreate binds BrandAdapter to the
 * inherited items list and reads a flag that decides whether feedback is typed freely or picked
 * from a dialog. DetailLoadTask then queries the database off the main thread, copies the stored
 * detailed flag and feedback onto selected rows, loads the feedback options, and refreshes the
 * list back on the main thread. Row listeners write edits straight into items, and ticking a box
 * adds or removes its service code in selectedCodes. The sync menu action commits pending text and
 * calls returnResult, which serializes the selected models under "Hash_Data".
 */
package com.quatezo.ecp.hospital;

import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.models.CompagnModel;
import com.quatezo.ecplibrary.models.inputRequireModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppConstants;
import unnamed.StringUtils2;

public class HsBrandDetailActivity extends HsSelectionParentActivity {
    /**
     * Labels for the feedback dialog; index k matches inputRequireList index k because both are
     * filled in the same loop, and the array stays null until a load finds at least one row.
     */
    public String[] feedbackOptions;

    public ListView listView;
    public BrandAdapter adapter;

    /**
     * Read once in onCreate and checked by getView for every row: when true, the typed field is
     * disabled and the add button opens the picker dialog; when false, the add button is hidden
     * and the field is editable.
     */
    public boolean flagEnabled;
    public ArrayList<inputRequireModel> inputRequireList = new ArrayList<>();

    /**
     * Opens the database, reads every Input_Required_Mst row ordered by name and then stage order,
     * and rebuilds inputRequireList and feedbackOptions side by side. It is called from
     * DetailLoadTask.doInBackground. If the query returns no rows, both are left as they were.
     */
    public static void loadInputRequires(HsBrandDetailActivity hsBrandDetailActivity) {
        hsBrandDetailActivity.dbAdapter.open();
        String sql = "";
        StringBuilder append = new StringBuilder().append(sql);
        sql = append.append("SELECT * FROM Input_Required_Mst ORDER BY varInputName, intStageOrder;").toString();
        Cursor cursor = hsBrandDetailActivity.dbAdapter.getDBObj().rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            hsBrandDetailActivity.inputRequireList.clear();
            // The array is sized to the row count so the counter fills it exactly; for example, 3
            // rows fill indices 0, 1 and 2.
            hsBrandDetailActivity.feedbackOptions = new String[cursor.getCount()];
            int counter = 0;
            if (cursor.moveToFirst()) {
                do {
                    int intGlCode = cursor.getInt(cursor.getColumnIndex("intGlCode"));
                    int intStageOrder = cursor.getInt(cursor.getColumnIndex("intStageOrder"));
                    String varInputCode = cursor.getString(cursor.getColumnIndex("varInputCode"));
                    String varInputName = cursor.getString(cursor.getColumnIndex("varInputName"));
                    String varDescription = cursor.getString(cursor.getColumnIndex("varDescription"));
                    String varInputShortName = cursor.getString(cursor.getColumnIndex("varInputShortName"));
                    inputRequireModel req = new inputRequireModel();
                    req.setVarInputShortName(varInputShortName);
                    req.setVarDescription(varDescription);
                    req.setVarInputName(varInputName);
                    req.setVarInputCode(varInputCode);
                    req.setIntStageOrder(intStageOrder);
                    req.setIntGlCode(intGlCode);
                    hsBrandDetailActivity.inputRequireList.add(req);
                    hsBrandDetailActivity.feedbackOptions[counter] = varInputName;
                    counter += 1;
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        // Closes the connection opened at the start, after the cursor is done.
        hsBrandDetailActivity.dbAdapter.close();
    }

    public static void openFeedbackDialog(HsBrandDetailActivity hsBrandDetailActivity, int position) {
        hsBrandDetailActivity.showFeedbackDialog(position);
    }

    /**
     * Builds a single-choice dialog with the first option pre-checked. On Ok, the chosen option's
     * input name is stored as the feedback of row position. Because options and inputRequireList
     * share indices, the stored name is the label the user picked.
     */
    public final void showFeedbackDialog(final int position) {
        AlertDialog.Builder alert_dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String msg = "Select Feedback";
        alert_dialog.setTitle(msg);
        int checkedItem = 0;
        String[] strArr = this.feedbackOptions;
        alert_dialog.setSingleChoiceItems(strArr, checkedItem, null);
        DialogInterface.OnClickListener OnClk = (dialog, which) -> {
            dialog.dismiss();
            // strArr is captured when the dialog is built; when no options were loaded it is null,
            // and Ok only dismisses the dialog.
            if (strArr == null) {
                return;
            }
            // The checked position of the dialog list indexes directly into inputRequireList.
            int selSpCode = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
            this.items.get(position).setVarFeedback(this.inputRequireList.get(selSpCode).getVarInputName());
            adapter.notifyDataSetChanged();
        };
        String ok = "Ok";
        alert_dialog.setPositiveButton(ok, OnClk);
        DialogInterface.OnClickListener OnClk2 = (dialog, which) -> dialog.dismiss();
        alert_dialog.setNegativeButton("Cancel", OnClk2);
        alert_dialog.show();
    }

    /**
     * For each code in selectedCodes, in list order, looks up the model and collects it, then
     * serializes the list with Gson. On an exception the trace is printed and the activity neither
     * sets a result nor finishes.
     */
    public final void returnResult() {
        toggleKeyboard();
        try {
            int totLength = selectedCodes.size();
            Gson parser = new Gson();
            if (totLength > 0) {
                ArrayList<CompagnModel> models = new ArrayList<>();
                models.clear();
                for (int i = 0; i < totLength; i++) {
                    CompagnModel model = findModelByCode(selectedCodes.get(i));
                    String s2 = model.getVarFeedback() + "";
                    models.add(model);
                }
                String jsonString = parser.toJson(models);
                String s = jsonString + "";
                Intent intent = new Intent();
                intent.putExtra("Hash_Data", jsonString);
                // The caller gets OK only when at least one code is selected.
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            // With nothing selected, the caller gets an empty "Hash_Data" string and
            // RESULT_CANCELED.
            Intent intent2 = new Intent();
            intent2.putExtra("Hash_Data", "");
            setResult(RESULT_CANCELED, intent2);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hs_brand_details);
        setActionBarTitle("Brand Details");

        readExtras(getIntent().getExtras());

        listView = (ListView) findViewById(R.id.listBrandDetailFdbck);
        // The adapter is handed the items list object itself, so in-place changes to items appear
        // after notifyDataSetChanged.
        adapter = new BrandAdapter(this, items);
        listView.setAdapter(adapter);
        dbAdapter.open();
        // The flag must be known before rows are drawn, because getView reads it for each row.
        flagEnabled = dbAdapter.checkFlagLableMst(AppConstants.flagLabel);
        this.dbAdapter.close();
        DetailLoadTask detailLoadTask = new DetailLoadTask(HsBrandDetailActivity.this);
        // Loading runs off the main thread; onPreExecute first shows a progress dialog that cannot
        // be cancelled.
        detailLoadTask.execute(new String[0]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home closes the screen without calling returnResult. The web search item is consumed and
        // does nothing.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId != R.id.action_sync) {
            if (itemId != R.id.action_websearch) {
                return super.onOptionsItemSelected(item);
            }
            return true;
        } else {
            // Sync branch: saves typed text, then returns the result to the caller.
            toggleKeyboard();
            // Take over the text of the last touched row before returning the result
            int nSelItemPos = this.adapter.lastTouchedPosition;
            if (nSelItemPos != -1) {
                // Maps the adapter position to a child index of the ListView. For example, last
                // touched row 12, first visible position 10 and no headers give child 2.
                int visibleIndex = nSelItemPos - (this.listView.getFirstVisiblePosition() - this.listView.getHeaderViewsCount());
                // When the row is scrolled off screen it has no child view to read, so the result
                // is returned without its text and the event is reported as unhandled.
                if (visibleIndex < 0 || visibleIndex >= this.listView.getChildCount()) {
                    returnResult();
                    return false;
                }
                BrandViewHolder rowHolder = (BrandViewHolder) this.listView.getChildAt(visibleIndex).getTag();
                String feedback = StringUtils2.getText(rowHolder.feedbackInput);
                // Empty text keeps the feedback already stored for that row.
                if (feedback.length() > 0) {
                    this.adapter.models.get(nSelItemPos).setVarFeedback(feedback);
                    this.items.get(nSelItemPos).setVarFeedback(feedback);
                }
            }
            // Moving focus onto and then off the most recently bound row's field makes a focused
            // field lose focus, which runs the focus listener set in getView that stores non-empty
            // text.
            if (this.items.size() > 0) {
                this.adapter.holder.feedbackInput.requestFocus();
                this.adapter.holder.feedbackInput.clearFocus();
            }
            returnResult();
            return true;
        }
    }

    /**
     * Runs in this order: onPreExecute shows the progress dialog, doInBackground loads rows and
     * options, and onPostExecute swaps the rows into items and refreshes. The activity is held
     * weakly so a finished screen is not kept alive.
     */
    public static class DetailLoadTask extends AsyncTask {
        public ProgressDialog dialog;
        public WeakReference<HsBrandDetailActivity> activityRef;
        private ArrayList<CompagnModel> bandDetails;

        public DetailLoadTask(HsBrandDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] strArr = (String[]) params;
            // selectedCodes is emptied and refilled by collectSelectedCodes before the loaded rows
            // are matched below.
            activityRef.get().selectedCodes.clear();
            activityRef.get().collectSelectedCodes();

            // Integer.parseInt throws NumberFormatException for non-numeric codes, and nothing in
            // this task catches it.
            bandDetails = new DBAdapterNew().getBandDetails(activityRef.get().dbAdapter, Integer.parseInt(activityRef.get().proLineCode),
                    false, Integer.parseInt(activityRef.get().drCode), Integer.parseInt(activityRef.get().dgmCode), Integer.parseInt(activityRef.get().empCode),
                    activityRef.get().visitDate, activityRef.get().parentTableCode);
            // When the query returns no rows, the stored flags and feedback are applied to the
            // current items instead.
            ArrayList<CompagnModel> target = bandDetails.size() > 0 ? bandDetails : activityRef.get().items;
            if (target.size() > 0) {
                for (CompagnModel model : target) {
                    if (activityRef.get().isSelected(model.getFk_ServiceGlCode_Camp())) {
                        model.setDetailed(activityRef.get().getDetailedFlag(model.getFk_ServiceGlCode_Camp()));
                        model.setVarFeedback(activityRef.get().getFeedback(model.getFk_ServiceGlCode_Camp()));
                    }
                }
            }
            loadInputRequires(activityRef.get());
            return "Executed";
        }

        @Override
        public void onPostExecute(Object result) {
            String strFromDoInBg = (String) result;
            HsBrandDetailActivity activity = activityRef.get();
            // The activity is gone, so there is nothing to update or dismiss.
            if (activity == null) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // items is refilled in place rather than replaced, so the adapter keeps the same list.
            // With no loaded rows, the current items stay as updated in doInBackground.
            if (bandDetails.size() > 0) {
                activity.items.clear();
                activity.items.addAll(bandDetails);
            }
            refreshAdapter(activity);
        }

        @Override
        public void onPreExecute() {
            dialog = new ProgressDialog(activityRef.get());
            dialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            Void[] voidArr = (Void[]) values;
        }
    }

    /**
     * Views of one row, stored as the row's tag so recycled rows skip findViewById.
     */
    public class BrandViewHolder {
        public CheckBox checkBox;
        public EditText feedbackInput;
        public TextView nameView;
        public ImageView addButton, deleteButton;
    }

    /**
     * Notifies only when rows exist and the adapter has been created.
     */
    public static void refreshAdapter(HsBrandDetailActivity hsBrandDetailActivity) {
        if (hsBrandDetailActivity.items.size() > 0 && hsBrandDetailActivity.adapter != null) {
            hsBrandDetailActivity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * This is the only shown way to set feedback to empty, because the typed-text listeners ignore
     * empty text.
     */
    public static void clearFeedback(HsBrandDetailActivity hsBrandDetailActivity, int position) {
        hsBrandDetailActivity.items.get(position).setVarFeedback("");
        hsBrandDetailActivity.adapter.notifyDataSetChanged();
    }

    public class BrandAdapter extends BaseAdapter {
        public ArrayList<CompagnModel> models;
        /**
         * Row index of the feedback field touched last, set by the touch listener and read by the
         * sync action.
         */
        public int lastTouchedPosition;
        public LayoutInflater inflater;
        /**
         * Holder of the most recently bound row, overwritten on every getView call.
         */
        public HsBrandDetailActivity.BrandViewHolder holder;

        public BrandAdapter(Activity context, ArrayList<CompagnModel> items) {
            models = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the model.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public View getView(final int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new HsBrandDetailActivity.BrandViewHolder();
                convertView = this.inflater.inflate(R.layout.row_hs_brand_details, parent, false);
                holder.nameView = convertView.findViewById(R.id.txtBrandName);
                holder.checkBox = convertView.findViewById(R.id.checkBrand);
                holder.feedbackInput = convertView.findViewById(R.id.txtBrandFeedbck);
                holder.addButton = convertView.findViewById(R.id.imgAddFeedBack);
                holder.deleteButton = convertView.findViewById(R.id.imgDeleteBrandDetail);
                convertView.setTag(holder);

            } else {
                holder = (HsBrandDetailActivity.BrandViewHolder) convertView.getTag();
            }

            if (flagEnabled) {
                holder.addButton.setVisibility(View.VISIBLE);
                holder.feedbackInput.setEnabled(false);
            } else {
                holder.addButton.setVisibility(View.GONE);
                holder.feedbackInput.setEnabled(true);
            }

            CompagnModel c = models.get(i);

            holder.nameView.setText(c.getVarServiceName());
            holder.feedbackInput.setText(c.getVarFeedback());

            // Tag holds "<service code>-<position>"
            final String _tag = c.getFk_ServiceGlCode_Camp() + "-" + i;
            // The tag is set before setChecked, so a change listener left from an earlier bind of
            // this recycled view, fired by setChecked, reads this row's tag and writes to this
            // row.
            holder.checkBox.setTag(_tag);

            holder.addButton.setTag(i);
            holder.deleteButton.setTag(i);

            if (c.getDetailed() != null && c.getDetailed().equalsIgnoreCase("Y")) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // The number parsed from the tag is used as the row index, and the row is marked "Y"
            // when checked or "N" when unchecked.
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

                int position = parseSecondCode(buttonView.getTag());

                if (isChecked) {
                    models.get(position).setDetailed("Y");
                    items.get(position).setDetailed("Y");
                } else {
                    models.get(position).setDetailed("N");
                    items.get(position).setDetailed("N");
                }
            });

            // A CheckBox toggles, and fires the change listener, before onClick runs, so isChecked
            // is already the new state here.
            holder.checkBox.setOnClickListener(view -> {

                CheckBox checkBox = (CheckBox) view;

                int code = parseFirstCode(checkBox.getTag());

                try {

                    if (checkBox.isChecked()) {
                        // The contains checks keep each service code at most once in
                        // selectedCodes.
                        if (!selectedCodes.contains(code)) {
                            selectedCodes.add(code);
                        }

                    } else {
                        if (selectedCodes.contains(code)) {
                            // Integer.valueOf selects remove(Object), so the code is removed by
                            // value instead of being treated as an index.
                            selectedCodes.remove(Integer.valueOf(code));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                notifyDataSetChanged();

            });

            holder.addButton.setOnClickListener(view -> {
                // The button tag holds the row position set during binding.
                openFeedbackDialog(HsBrandDetailActivity.this, (Integer) view.getTag());
            });

            holder.deleteButton.setOnClickListener(view -> {
                clearFeedback(HsBrandDetailActivity.this, (Integer) view.getTag());
            });

            // On losing focus, stores non-empty text on the row bound in this call; empty text is
            // ignored.
            holder.feedbackInput.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    String feedbackString = StringUtils2.getText((EditText) v.findViewById(R.id.txtBrandFeedbck));
                    if (feedbackString.length() <= 0) {
                        return;
                    }
                    try {
                        models.get(i).setVarFeedback(feedbackString);
                        items.get(i).setVarFeedback(feedbackString);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });


            // Stores non-empty text the same way when an editor action fires, and returns false so
            // the default action still runs.
            holder.feedbackInput.setOnEditorActionListener((v, actionId, event) -> {
                String feedbackString = StringUtils2.getText((EditText) v);
                if (feedbackString.length() <= 0) {
                    return false;
                }
                try {
                    models.get(i).setVarFeedback(feedbackString);
                    items.get(i).setVarFeedback(feedbackString);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                return false;
            });

            holder.feedbackInput.setTag(i);
            // Returns false so the field still handles the touch, taking focus and placing the
            // cursor.
            holder.feedbackInput.setOnTouchListener((v, event) -> {
                this.lastTouchedPosition = Integer.parseInt(v.getTag().toString());
                return false;
            });

            return convertView;
        }

    }

}
