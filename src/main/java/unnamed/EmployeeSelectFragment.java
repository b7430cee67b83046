/*
 * Lets the user pick employees as TO, CC or BCC recipients of a message being composed.
 * loadEmployees checks connectivity and starts EmployeeLoadTask, which fetches the employee list
 * from a web service off the UI thread. Its onPostExecute fills employees and groupNames, sorts
 * them, and binds EmployeeAdapter and the spinner. The user ticks rows, filters them by a name
 * prefix or ticks all shown rows; the tick is a flag on shared ModelDevision objects, so the full
 * list and the filtered list see the same ticks. The save button adds newly ticked employees to
 * the static recipient lists and strings of MessageComposeActivity for the type in
 * MailSenderDetailActivity.isForType, then publishRecipients rebuilds those strings and finishes
 * the activity.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.LeftFragmentSender;
import com.quatezo.ecp.viewsnew.MailSenderDetailActivity;
import com.quatezo.ecp.viewsnew.MessageComposeActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ModelDevision;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps view references and list state in public fields; the inner adapter, filter and load task
 * read and write these fields directly instead of holding their own copies.
 */
public class EmployeeSelectFragment extends Fragment{


    /**
     * Full list from the last successful load, sorted by name; the save button scans this list,
     * not the filtered one, so ticks on rows hidden by a search still count.
     */
    public ArrayList<ModelDevision> employees;
    /**
     * Spinner entries: " ALL" plus each distinct upper-cased designation name from the last load.
     */
    public ArrayList<String> groupNames ;
    public RelativeLayout searchlay;
    /**
     * Read by the filter when it picks which field to compare.
     */
    public int searchBy = 0; // 0: Name, 1: Division
    /**
     * True while the search bar is open; the text watcher only filters while this is set, so text
     * typed into a hidden box never changes the list.
     */
    public boolean btnSearchClick = false;
    public EmployeeAdapter adapter;
    public ImageView clear;
    public EditText searchEdit;
    /**
     * Mirrors the select-all box and is the value written into every shown row's flag.
     */
    public boolean btnCheckAllClick = false;
    /**
     * Shared between onPreExecute, which creates and shows it, and onPostExecute, which dismisses
     * it.
     */
    public ProgressDialog pd;
    public DBAdapter db = null;
    public Spinner spinner;
    public ListView lvEmp;
    public CheckBox checkSelectAll;
    public LinearLayout selectLine;

    /**
     * Source list the filter searches; the adapter's constructor points it at the list it was
     * given, which is employees itself.
     */
    public ArrayList<ModelDevision> allEnals;
    /**
     * The list the ListView is drawing right now: either the same object as allEnals or a filter
     * result holding the same ModelDevision objects.
     */
    public ArrayList<ModelDevision> lstfilteredEmps;

    /**
     * Both lists are created here and afterwards only cleared and refilled in place, so they are
     * never null.
     */
    public EmployeeSelectFragment() {
        employees = new ArrayList<ModelDevision>();
        groupNames = new ArrayList<String>();


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment; EmployeeLoadTask opens and closes it around its reads.
        db = new DBAdapter(getActivity());

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_fragment_sender, container, false);
        lvEmp = (ListView) rootView.findViewById(R.id.list_employee);
        TextView tv = (TextView) rootView.findViewById(R.id.textNodataSender);
        // The "no data" text shows while the list has no adapter or the adapter reports zero rows.
        lvEmp.setEmptyView(tv);
        checkSelectAll = (CheckBox) rootView.findViewById(R.id.checkSelectAll);


        spinner = (Spinner) rootView.findViewById((R.id.spinner));

        // Fires only when the box's state actually changes, including calls to setChecked from
        // code. The search button and onPostExecute call setChecked(false), so a ticked box clears
        // the flags of every shown row at that moment.
        checkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                btnCheckAllClick = isChecked;
                // Only the rows in the current filtered list change, so with a search active, rows
                // that are hidden keep their flags.
                if (lstfilteredEmps != null) {
                    if (lstfilteredEmps.size() > 0) {
                        for (int i = 0; i < lstfilteredEmps.size(); i++) {
                            lstfilteredEmps.get(i).setIsitemChecked(btnCheckAllClick);
                        }
                    }
                }
                // Redraws the rows so each row's checkbox picks up the new flag in getView.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        });

        searchlay = (RelativeLayout) rootView.findViewById(R.id.searchLayout);
        searchEdit = (EditText) rootView.findViewById(R.id.edtSearch);



        ImageButton imgbtnsavePhoto = (ImageButton) rootView.findViewById(R.id.imgbtnDrVisitSave);
        imgbtnsavePhoto.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Does nothing while no employees are loaded; with employees but no tick it shows
                // a prompt instead of closing.
                if (employees != null)
                if (employees.size() > 0){
                        boolean isSelect = false;
                        for (int i = 0; i < employees.size(); i++) {
                            if (employees.get(i).isitemChecked()) {
                                isSelect = true;
                                break;
                            }
                        }

                        if (isSelect){

                            // Clears the name and code strings of the chosen type first, so they
                            // are rebuilt below from an empty start.
                            int cnt = employees.size();
                            if (MailSenderDetailActivity.isForType.equalsIgnoreCase("TO")){
                                if (!MessageComposeActivity.toNames.equalsIgnoreCase("")) {
                                    MessageComposeActivity.toNames = "";
                                    MessageComposeActivity.toEmpCodes = "";
                                }
                            }else if (MailSenderDetailActivity.isForType.equalsIgnoreCase("CC")){
                                if (!MessageComposeActivity.ccNames.equalsIgnoreCase("")) {
                                    MessageComposeActivity.ccNames = "";
                                    MessageComposeActivity.ccEmpCodes = "";
                                }
                            }else if (MailSenderDetailActivity.isForType.equalsIgnoreCase("BCC")){
                                if (!MessageComposeActivity.bccNames.equalsIgnoreCase("")) {
                                    MessageComposeActivity.bccNames = "";
                                    MessageComposeActivity.bccEmpCodes = "";
                                }
                            }
                            for (int i = 0; i < cnt; i++) {
                                // A ticked employee is only added when isNotInRecipients finds no
                                // entry with the same name (ignoring case) and the same GL code.
                                // If isForType is none of TO, CC or BCC, isNotInList stays false
                                // and nothing is added.
                                if (employees.get(i).isitemChecked()){

                                    String empName = employees.get(i).getVarEmpName();
                                    int empGlCode = employees.get(i).getFk_EmpGlCode();
                                    boolean isNotInList =false;
                                    if (MailSenderDetailActivity.isForType.equalsIgnoreCase("TO"))
                                        isNotInList = isNotInRecipients(empName,empGlCode,MessageComposeActivity.toRecipients);
                                    else if (MailSenderDetailActivity.isForType.equalsIgnoreCase("CC"))
                                        isNotInList = isNotInRecipients(empName,empGlCode,MessageComposeActivity.ccRecipients);
                                    else if (MailSenderDetailActivity.isForType.equalsIgnoreCase("BCC"))
                                        isNotInList = isNotInRecipients(empName,empGlCode,MessageComposeActivity.bccRecipients);

                                    if (isNotInList) {
                                        // A fresh ModelDevision is stored in the recipient list,
                                        // so its tick flag is not the one on the row object.
                                        ModelDevision emp = new ModelDevision();
                                        emp.setVarEmpName((employees.get(i).getVarEmpName()));
                                        emp.setFk_EmpGlCode(employees.get(i).getFk_EmpGlCode());
                                        emp.setVarEmpCode(employees.get(i).getVarEmpCode());
                                        emp.setVarDesiName(employees.get(i).getVarDesiName());
                                        emp.setFk_DesiGlCode(employees.get(i).getFk_DesiGlCode());
                                        emp.setFk_DivisionGlCode(employees.get(i).getFk_DivisionGlCode());

                                        if (MailSenderDetailActivity.isForType.equalsIgnoreCase("TO")) {
                                            // The first name starts the string without a comma;
                                            // later ones are joined with ",". For example, "Asha"
                                            // then "Ravi" gives "Asha,Ravi". Codes are built the
                                            // same way through StringUtils2.appendEmployee.
                                            if (MessageComposeActivity.toNames.equalsIgnoreCase(""))
                                            {
                                                MessageComposeActivity.toNames = employees.get(i).getVarEmpName();
                                                StringBuilder strBuilderTo = StringUtils2.builderFor("");
                                                MessageComposeActivity.toEmpCodes = StringUtils2.appendEmployee(employees.get(i), strBuilderTo);
                                            }
                                            else
                                            {
                                                MessageComposeActivity.toNames = MessageComposeActivity.toNames + "," + employees.get(i).getVarEmpName();
                                                StringBuilder strBuilderTo = new StringBuilder().append(MessageComposeActivity.toEmpCodes).append(",");
                                                MessageComposeActivity.toEmpCodes = StringUtils2.appendEmployee(employees.get(i), strBuilderTo);
                                            }
                                            MessageComposeActivity.toRecipients.add(emp);
                                        } else if (MailSenderDetailActivity.isForType.equalsIgnoreCase("CC")) {
                                            // Same join as for TO, writing to the CC string pair
                                            // and list.
                                            if (MessageComposeActivity.ccNames.equalsIgnoreCase("")) {
                                                MessageComposeActivity.ccNames = employees.get(i).getVarEmpName();
                                                StringBuilder strBuilderCc = StringUtils2.builderFor("");
                                                MessageComposeActivity.ccEmpCodes = StringUtils2.appendEmployee(employees.get(i), strBuilderCc);
                                            }
                                            else
                                            {
                                                MessageComposeActivity.ccNames = MessageComposeActivity.ccNames + "," + employees.get(i).getVarEmpName();
                                                StringBuilder strBuilderCc = new StringBuilder().append(MessageComposeActivity.ccEmpCodes).append(",");
                                                MessageComposeActivity.ccEmpCodes = StringUtils2.appendEmployee(employees.get(i), strBuilderCc);
                                            }
                                            MessageComposeActivity.ccRecipients.add(emp);
                                        } else if (MailSenderDetailActivity.isForType.equalsIgnoreCase("BCC")) {
                                            // Same join as for TO, writing to the BCC string pair
                                            // and list.
                                            if (MessageComposeActivity.bccNames.equalsIgnoreCase(""))
                                            {
                                                MessageComposeActivity.bccNames = employees.get(i).getVarEmpName();
                                                StringBuilder strBuilderBcc = StringUtils2.builderFor("");

                                                MessageComposeActivity.bccEmpCodes = StringUtils2.appendEmployee(employees.get(i), strBuilderBcc);                                            }
                                            else
                                            {
                                                MessageComposeActivity.bccNames = MessageComposeActivity.bccNames + "," + employees.get(i).getVarEmpName();
                                                StringBuilder strBuilderBcc = new StringBuilder().append(MessageComposeActivity.bccEmpCodes).append(",");
                                                MessageComposeActivity.bccEmpCodes = StringUtils2.appendEmployee(employees.get(i), strBuilderBcc);
                                            }
                                            MessageComposeActivity.bccRecipients.add(emp);
                                        }
                                    }
                                }
                            }

                            StringBuilder builderfor = StringUtils2.builderFor("MessageComposeActivity.empitemsto ");
                            String name = builderfor.append(MessageComposeActivity.toRecipients.size()).toString();
                            String str1 = "MessageComposeActivity.empitemscc " + MessageComposeActivity.ccRecipients.size();
                            StringUtils2.appendEmployees(MessageComposeActivity.bccRecipients, new StringBuilder().append("MessageComposeActivity.empitemsbcc "));


                            // Rebuilds the strings for the chosen type from its whole recipient
                            // list, including entries from earlier visits, and then closes the
                            // activity.
                            publishRecipients();

                        }else{

                            MessageType messageType = MessageType.INFO;
                            new MessageDialog(getActivity(), "Please select employee first", messageType).show();
                        }




                }


            }
        });


        selectLine = (LinearLayout) rootView.findViewById(R.id.selectLine);


        final ImageButton search = (ImageButton) rootView
                .findViewById((R.id.imageSearch));


        // Toggles search mode. Opening it hides the select-all line, unticks select-all and
        // empties the box. Emptying the box runs the filter with "", which restores the full list.
        // Closing only swaps the two layouts back.
        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (employees != null)
                    if (employees.size() > 0) {

                        btnSearchClick = !btnSearchClick;
                        if (btnSearchClick) {

                            selectLine.setVisibility(View.GONE);


                            checkSelectAll.setChecked(false);
                            searchlay.setVisibility(View.VISIBLE);
                            searchEdit.setText("");
                        } else {

                            selectLine.setVisibility(View.VISIBLE);
                            searchlay.setVisibility(View.GONE);

                        }


                    }
            }
        });


        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each keystroke starts a new asynchronous filter on the trimmed text, and the
                // clear icon follows whether that text is empty.
                if (btnSearchClick) {
                    adapter.getFilter().filter(s.toString().trim());
                    updateClearButton(s.toString().trim());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });




        clear = (ImageView) rootView.findViewById(R.id.imgSearchClear);
        // Clearing the text fires the watcher, which in search mode filters with "" and shows the
        // whole list again.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchlay.getVisibility() == View.VISIBLE) {

                    searchEdit.setText("");
                    updateClearButton("");
                }
            }
        });


        return rootView;
    }

    /**
     * Returns true when the list is null, empty or holds no entry that matches on both keys. For
     * example, with an entry ("ravi", 12), asking for ("Ravi", 12) gives false, but ("Ravi", 13)
     * gives true.
     */
    public final boolean isNotInRecipients(String empname,int empglCode,ArrayList<ModelDevision> senderRecipients){
        boolean isNotExits = true;

        boolean isExist = false;
        if (senderRecipients != null)
            if (senderRecipients.size() > 0){
                for (int i =0 ; i < senderRecipients.size(); i++){
                    ModelDevision emp = senderRecipients.get(i);
                    // The name is compared ignoring case; the GL code must also be equal, so two
                    // people with the same name but different codes are both allowed.
                    if (emp.getVarEmpName().equalsIgnoreCase(empname))
                        if (emp.getFk_EmpGlCode() == empglCode){
                            isExist = true;
                            break;
                        }

                }
            }
        isNotExits = !isExist;


        return isNotExits;
    }

    // Rebuilds the name and code strings of the current recipient type from its list and reports whether any recipient is set.
    public final void publishRecipients() {
        // Copies the chosen type's list, so a value of isForType that is none of the three leaves
        // it empty and the activity finishes with "N".
        ArrayList<ModelDevision> recipients = new ArrayList<>();
        if (MailSenderDetailActivity.isForType.equalsIgnoreCase("TO")) {
            recipients.addAll(MessageComposeActivity.toRecipients);
        } else if (MailSenderDetailActivity.isForType.equalsIgnoreCase("CC")) {
            recipients.addAll(MessageComposeActivity.ccRecipients);
        } else if (MailSenderDetailActivity.isForType.equalsIgnoreCase("BCC")) {
            recipients.addAll(MessageComposeActivity.bccRecipients);
        }

        if (recipients.size() > 0) {
            int cnt = recipients.size();
            // The strings are emptied first so that the loop below writes exactly one entry per
            // list element, in list order.
            if (MailSenderDetailActivity.isForType.equalsIgnoreCase("TO")){
                if (!MessageComposeActivity.toNames.equalsIgnoreCase("")) {
                    MessageComposeActivity.toNames = "";
                    MessageComposeActivity.toEmpCodes = "";
                }
            }else if (MailSenderDetailActivity.isForType.equalsIgnoreCase("CC")){
                if (!MessageComposeActivity.ccNames.equalsIgnoreCase("")) {
                    MessageComposeActivity.ccNames = "";
                    MessageComposeActivity.ccEmpCodes = "";
                }
            }else if (MailSenderDetailActivity.isForType.equalsIgnoreCase("BCC")){
                if (!MessageComposeActivity.bccNames.equalsIgnoreCase("")) {
                    MessageComposeActivity.bccNames = "";
                    MessageComposeActivity.bccEmpCodes = "";
                }
            }
            // Same join rule as in the save button: the first entry without a comma, each later
            // one after ",".
            for (int i = 0; i < cnt; i++) {
                if (MailSenderDetailActivity.isForType.equalsIgnoreCase("TO")) {
                    if (MessageComposeActivity.toNames.equalsIgnoreCase("")) {
                        MessageComposeActivity.toNames = recipients.get(i).getVarEmpName();
                        StringBuilder strBuilderTo = StringUtils2.builderFor("");
                        MessageComposeActivity.toEmpCodes = StringUtils2.appendEmployee(recipients.get(i), strBuilderTo);
                    } else {
                        MessageComposeActivity.toNames = MessageComposeActivity.toNames + "," + recipients.get(i).getVarEmpName();
                        StringBuilder strBuilderTo = new StringBuilder().append(MessageComposeActivity.toEmpCodes).append(",");
                        MessageComposeActivity.toEmpCodes = StringUtils2.appendEmployee(recipients.get(i), strBuilderTo);
                    }
                } else if (MailSenderDetailActivity.isForType.equalsIgnoreCase("CC")) {
                    if (MessageComposeActivity.ccNames.equalsIgnoreCase("")) {
                        MessageComposeActivity.ccNames = recipients.get(i).getVarEmpName();
                        StringBuilder strBuilderCc = StringUtils2.builderFor("");
                        MessageComposeActivity.ccEmpCodes = StringUtils2.appendEmployee(recipients.get(i), strBuilderCc);
                    } else {
                        MessageComposeActivity.ccNames = MessageComposeActivity.ccNames + "," + recipients.get(i).getVarEmpName();
                        StringBuilder strBuilderCc = new StringBuilder().append(MessageComposeActivity.ccEmpCodes).append(",");
                        MessageComposeActivity.ccEmpCodes = StringUtils2.appendEmployee(recipients.get(i), strBuilderCc);
                    }
                } else if (MailSenderDetailActivity.isForType.equalsIgnoreCase("BCC")) {
                    if (MessageComposeActivity.bccNames.equalsIgnoreCase("")) {
                        MessageComposeActivity.bccNames = recipients.get(i).getVarEmpName();
                        StringBuilder strBuilderBcc = StringUtils2.builderFor("");
                        MessageComposeActivity.bccEmpCodes = StringUtils2.appendEmployee(recipients.get(i), strBuilderBcc);
                    } else {
                        MessageComposeActivity.bccNames = MessageComposeActivity.bccNames + "," + recipients.get(i).getVarEmpName();
                        StringBuilder strBuilderBcc = new StringBuilder().append(MessageComposeActivity.bccEmpCodes).append(",");
                        MessageComposeActivity.bccEmpCodes = StringUtils2.appendEmployee(recipients.get(i), strBuilderBcc);
                    }
                }
            }
            ((MailSenderDetailActivity) getActivity()).finishWithResult("Y");
        } else {
            ((MailSenderDetailActivity) getActivity()).finishWithResult("N");
        }
    }

    /**
     * The clear icon is usable only when the trimmed text is non-empty; the light drawable marks
     * it active and the dark one marks it inactive.
     */
    public final void updateClearButton(String search) {
        if (search.trim().length() > 0) {
            clear.setImageResource(R.drawable.delete_light);
            clear.setEnabled(true);
            clear.setClickable(true);
        } else {
            clear.setImageResource(R.drawable.delete_dark);
            clear.setEnabled(false);
            clear.setClickable(false);
        }
    }

    /**
     * Reads and replaces the fragment's allEnals and lstfilteredEmps, so one adapter instance is
     * the only one that should be live at a time.
     */
    public class EmployeeAdapter extends BaseAdapter implements Filterable {

        public LayoutInflater mInflater;

        /**
         * Both list fields point at the very list passed in, so ticks and sorting on employees
         * show up here without copying.
         */
        public EmployeeAdapter(Context context, ArrayList<ModelDevision> employees) {
            mInflater = LayoutInflater.from(context);
            allEnals = employees;
            lstfilteredEmps = employees;


        }

        @Override
        public int getCount() {
            // Counts the filtered list, so after a search only matching rows exist for the
            // ListView.
            return lstfilteredEmps.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and its RowHolder when one is given, so findViewById only runs
            // for newly inflated rows.
            View row = convertView;
            final RowHolder holder;
            if (row == null) {
                row = mInflater.inflate(R.layout.row_tp_deviation_reason, parent, false);
                holder = new RowHolder();
                holder.name = (TextView) row
                        .findViewById(R.id.txtDateDeviationRsn);
                holder.checkBox = (CheckBox) row.findViewById(R.id.cbListDeviRsnItem);
                holder.main_line = (LinearLayout) row.findViewById(R.id.line_main);
                row.setTag(holder);
            } else {
                holder = (RowHolder) row.getTag();
            }

            // The position is stored as the view id so the click listeners below can find the
            // row's entry from the view they receive. That is why both listeners are set again on
            // every bind.
            holder.checkBox.setId(position);
            holder.name.setId(position);
            // Shows name, code and designation separated by " | ", with the designation in bold
            // once Html.fromHtml parses the tag.
            String empname = lstfilteredEmps.get(position).getVarEmpName()+" | "+lstfilteredEmps.get(position).getVarEmpCode()+" |<b> "+lstfilteredEmps.get(position).getVarDesiName()+"</b>";
            holder.name.setText(Html.fromHtml(empname));

            holder.name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Tapping the name flips the flag and redraws the list, so the checkbox
                    // catches up in the next getView.
                    TextView txtDeviationRsn = (TextView) v;
                    int id = txtDeviationRsn.getId();
                    if (lstfilteredEmps.get(id).isitemChecked()) {

                        lstfilteredEmps.get(id).setIsitemChecked(false);
                        notifyDataSetChanged();
                    } else {

                        lstfilteredEmps.get(id).setIsitemChecked(true);
                        notifyDataSetChanged();
                    }
                }
            });


            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox is set from the flag's new value rather than its own toggle, so
                    // box and flag stay in step without a full redraw.
                    CheckBox cb = (CheckBox) v;
                    int id = cb.getId();
                    if (lstfilteredEmps.get(id).isitemChecked()) {
                        cb.setChecked(false);
                        lstfilteredEmps.get(id).setIsitemChecked(false);
                    } else {
                        cb.setChecked(true);
                        lstfilteredEmps.get(id).setIsitemChecked(true);
                    }
                }
            });

            // Must run on every bind, because a recycled row still shows the previous entry's
            // tick.
            holder.checkBox.setChecked(lstfilteredEmps.get(position).isitemChecked());
            holder.position = position;
            holder.main_line.setVisibility(View.VISIBLE);

            return row;
        }

        @Override
        public Filter getFilter() {

            Filter filter = new Filter() {

                @Override
                public FilterResults performFiltering(
                        CharSequence constraint) {
                    // Runs on a worker thread; it only builds a new list and leaves the shown list
                    // alone until publishResults.
                    FilterResults results = new FilterResults();
                    ArrayList<ModelDevision> matchedRules = new ArrayList<ModelDevision>();

                    // Falls back to a copy of the shown list when no source list was set.
                    if (allEnals == null) {
                        allEnals = new ArrayList<ModelDevision>(lstfilteredEmps);
                    }
                    // An empty query returns the source list itself, not a copy, so after clearing
                    // a search the shown list is again the same object as allEnals.
                    if (constraint == null || constraint.length() == 0) {
                        results.count = allEnals.size();
                        results.values = allEnals;

                    } else {
                        constraint = StringUtils2.normalize(constraint);
                        for (int i = 0; i < allEnals.size(); i++) {
                            String compareValue = "";
                            if (searchBy == 0) {
                                compareValue = allEnals.get(i).getVarEmpName();
                            } else if (searchBy == 1) {
                                compareValue = allEnals.get(i).getVarDivisionName();
                            }
                            // A row matches only if its lower-cased field begins with the
                            // normalized query, so matches are prefixes and text from the middle
                            // of a name does not match.
                            compareValue = compareValue.toLowerCase();
                            if (compareValue.startsWith(constraint
                                    .toString())) {

                                matchedRules.add(allEnals.get(i));

                            }


                        }
                        results.count = matchedRules.size();
                        results.values = matchedRules;
                    }

                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    // Runs on the UI thread, so swapping the shown list and redrawing here does
                    // not race with getView.
                    lstfilteredEmps = (ArrayList<ModelDevision>) results.values;
                    notifyDataSetChanged();
                }
            };

            return filter;
        }
    }

    /**
     * row holder used in the ListView for holding the UI elements
     */
    public static class RowHolder {
        public TextView name;
        public CheckBox checkBox;
        public LinearLayout main_line;
        public int position;
    }

    /**
     * Orders employees by name ignoring case by upper-casing both names before the comparison, so
     * "anil" and "Anil" sort together.
     */
    public class NameComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            ModelDevision gl1 = (ModelDevision) obj1;
            ModelDevision gl2 = (ModelDevision) obj2;
            String obj1GlName = gl1.getVarEmpName().toUpperCase();
            String obj2GlName = gl2.getVarEmpName().toUpperCase();
            return obj1GlName.compareTo(obj2GlName);
        }
    }


    /**
     * Loads the employee list in the background into the task's own lists. onPostExecute copies
     * them into employees and groupNames in place and builds the adapter and spinner again.
     */
    public class EmployeeLoadTask extends AsyncTask<String, Object, Object> {
        /**
         * Holds the last Message field from the Status array.
         */
        public String message = "";
        public String action = "";
        /**
         * Filled on the worker thread and read only in onPostExecute, so the lists the UI is
         * drawing are never touched off the main thread.
         */
        public ArrayList<ModelDevision> loadedEmployees = new ArrayList<ModelDevision>();
        public ArrayList<String> loadedGroupNames = new ArrayList<String>();
        @Override
        public Object doInBackground(String... arg0) {
            // The task reports "ERROR" unless a valid status and a non-empty employee array were
            // parsed.
            Object result = "ERROR";
            // Client name and employee GL code are read from the local database and sent as
            // request parameters.
            db.open();
            String varClientName = db.getClientName();
            int empGlCode = db.getFkEmpGlCode();

            db.close();
            // The first argument picks the action; only "GETEMPLOYEE" does any work, and any other
            // value returns "ERROR".
            action = arg0[0];

            if (action.equalsIgnoreCase("GETEMPLOYEE")) {
                // The division, region and designation codes come from static fields of
                // LeftFragmentSender and are sent as text parameters.
                String CSVDivisionGlCode = StringUtils2.builderFor("").append(LeftFragmentSender.divisionGlCodes).toString();
                String CSVRegionGlCode = StringUtils2.builderFor("")
                        .append(LeftFragmentSender.regionGlCodes).toString();
                String csvDesi = StringUtils2.builderFor("").append(LeftFragmentSender.designationGlCodes).toString();
                String serviceName = "MB_GetEmployeeList";
                String serviceURL = StringUtils2.joinPath("https://services.example/MobileWebService/MobileToWebSync.asmx", "/",
                        serviceName);

                // The form body is built in order: fk_EmpGLCode, varClientName, CSVDivisionGlCode,
                // CSVRegionGlCode, then CSVDesination last.
                StringBuilder strBuilderParm = StringUtils2.buildQuery("fk_EmpGLCode=", empGlCode, "&varClientName=", varClientName, "&CSVDivisionGlCode=");
                StringUtils2.appendQuery(strBuilderParm,
                        CSVDivisionGlCode, "&CSVRegionGlCode=",
                        CSVRegionGlCode, "&CSVDesination=");
                String postParameters = strBuilderParm.append(csvDesi).toString();
                StringUtils2.logRequest("-->", serviceURL, "-->", postParameters);
                String response = WebServiceHelper.callService(getActivity(),
                        serviceURL, postParameters);

                // An empty response skips parsing and keeps the "ERROR" result.
                if (!response.equalsIgnoreCase("")) {
                    try {
                        JSONObject rootObject = new JSONObject(response);
                        JSONArray jsonStatus = rootObject
                                .optJSONArray("Status");
                        if (jsonStatus != null) {
                            boolean resultStatus = false;
                            // Each Status entry overwrites the flag and message, so only the last
                            // entry decides. For example, entries with isValid true then false
                            // give false.
                            for (int i = 0; i < jsonStatus.length(); i++) {
                                JSONObject obj = jsonStatus.optJSONObject(i);
                                resultStatus = obj.optBoolean("isValid");
                                message = obj.optString("Message");
                            }
                            if (resultStatus) {
                                // The task's own lists are filled here on the background thread;
                                // the lists shown by the ListView are only changed in onPostExecute.
                                // The leading space makes " ALL" sort before the designation names
                                // when onPostExecute sorts the list.
                                loadedGroupNames.add(" ALL");

                                JSONArray jsonSendResult = rootObject
                                        .optJSONArray("lstMailInboxEmployeeList");
                                if (jsonSendResult != null)
                                    if (jsonSendResult.length() > 0) {

                                        for (int j = 0; j < jsonSendResult.length(); j++) {
                                            JSONObject objE = jsonSendResult
                                                    .optJSONObject(j);

                                            // A missing or null field falls back to 0 for the GL
                                            // code and "" for the strings, so one incomplete
                                            // record does not stop the parse.
                                            int EmployeeId = 0;
                                            if (!objE.isNull("fk_EmpGlCode"))
                                                EmployeeId = objE.getInt("fk_EmpGlCode");

                                            String varEmpCode = "";
                                            if (!objE.isNull("varEmpCode"))
                                                varEmpCode = objE.getString("varEmpCode");

                                            String varEmpName = "";
                                            if (!objE.isNull("varEmpName"))
                                                varEmpName = objE.getString("varEmpName");

                                            String fk_DesiGlCode = "";
                                            if (!objE.isNull("varDesiName"))
                                                fk_DesiGlCode = objE.getString("varDesiName");

                                            String fk_DivisionGlCode = "";
                                            if (!objE.isNull("fk_DivisionGlCode"))
                                                fk_DivisionGlCode = objE.getString("fk_DivisionGlCode");

                                            String fk_designationGlCode = "";
                                            if (!objE.isNull("fk_DesiGlCode"))
                                                fk_designationGlCode = objE.getString("fk_DesiGlCode");

                                            ModelDevision empEmails = new ModelDevision();
                                            empEmails.setFk_EmpGlCode(EmployeeId);
                                            empEmails.setVarEmpCode(varEmpCode);
                                            empEmails.setVarEmpName(varEmpName);
                                            empEmails.setVarDesiName(fk_DesiGlCode);
                                            empEmails.setFk_DivisionGlCode(fk_DivisionGlCode);
                                            empEmails.setFk_DesiGlCode(fk_designationGlCode);
                                            // Item positions start at 100, so the first record
                                            // gets 100 and the fifth gets 104.
                                            empEmails.setItemPos(j + 100);
                                            empEmails.setIsitemChecked(false);

                                            // Designation names are added upper-cased and only
                                            // once, so "Manager" and "MANAGER" give one spinner
                                            // entry.
                                            if (!loadedGroupNames.contains(fk_DesiGlCode.toUpperCase()))
                                                loadedGroupNames.add(fk_DesiGlCode.toUpperCase());

                                            loadedEmployees.add(empEmails);

                                        }
                                        // Set only after the loop finishes. A valid status with an
                                        // empty or absent employee array still returns "ERROR" and
                                        // shows the retry message.
                                        result = "done";
                                    }
                            }
                        }
                    } catch (Exception e) {
                        // Any parse exception leaves the result at "ERROR".
                        StringUtils2.logError(e, StringUtils2.builderFor("--->"), 5, "error parse json");
                    }
                }
            }

            return result;
        }



        @Override
        public void onPostExecute(Object result) {

            try {
                // Dismissal runs before any result handling, so the dialog closes on every
                // outcome.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An "ERROR" result shows the retry dialog only and leaves the shown list and the
            // search UI as they are.
            if (((String) result).equalsIgnoreCase("ERROR")) {

                MessageType messageType = MessageType.INFO;
                new MessageDialog(getActivity(), getString(R.string.please_try_again), messageType).show();
            }
            else if (((String) result).equalsIgnoreCase("MESSAGE")) {

                MessageType messageType = MessageType.INFO;
                new MessageDialog(getActivity(), message, messageType).show();
            }
            else {

                // Unticking select-all here fires its listener when it was ticked, clearing the
                // flags of the old shown rows before the lists are replaced.
                btnCheckAllClick = false;

                checkSelectAll.setChecked(btnCheckAllClick);

                selectLine.setVisibility(View.VISIBLE);
                searchEdit.setText("");

                searchlay.setVisibility(View.GONE);

                if (!action.equalsIgnoreCase("")) {

                    if (action.equalsIgnoreCase("GETEMPLOYEE")) {

                        // Refilled in place because the fields keep their list objects; the
                        // ListView gets a new adapter below.
                        employees.clear();
                        employees.addAll(loadedEmployees);
                        groupNames.clear();
                        groupNames.addAll(loadedGroupNames);

                        // Built only when at least one designation exists beside " ALL". The
                        // ArrayAdapter here is a local variable that hides the adapter field
                        // inside this block.
                        if (groupNames.size() > 1) {
                            Collections.sort(groupNames);

                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                    android.R.layout.simple_dropdown_item_1line,
                                    groupNames);

                            spinner.setAdapter(adapter);
                        }


                        if (employees.size() > 0) {

                            // Sorting happens before the adapter is built, and because the adapter
                            // uses this same list, rows appear in name order.
                            Collections.sort(employees, new NameComparator());

                            employees.size();
                            // Assigns the fragment's adapter field, which the text watcher and
                            // select-all listener use.
                            adapter = new EmployeeAdapter(getActivity(), employees);

                            lvEmp.setAdapter(adapter);


                        }

                    }
                }
            }

        }
        @Override
        public void onPreExecute() {

            // Runs on the UI thread before doInBackground; not cancelable, so the user waits until
            // onPostExecute dismisses it.
            pd = new ProgressDialog(getActivity());
            pd.setMessage(getActivity().getString(R.string.json_wait_msg));
            pd.setCancelable(false);
            pd.show();

        }
    }

    /**
     * Starts a load only when both WebServiceHelper.isOnline and NetworkUtils.isConnected report
     * true; if either check throws, isProcess stays false and the no-connection message is shown.
     */
    public void loadEmployees(){
        boolean isProcess = false;
        try {
            if (WebServiceHelper.isOnline(getActivity()))
                if (NetworkUtils.isConnected()) {
                    isProcess = true;
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
        StringUtils2.logDebug("--->", isProcess, 5, "isProcess internet");

        if (isProcess) {
            try {
                new EmployeeLoadTask().execute("GETEMPLOYEE");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MessageType messageType = MessageType.INFO;
            new MessageDialog(getActivity(), getString(R.string.MsgWiFi), messageType).show();


        }

    }
    /**
     * Hides the keyboard, empties the search box and hides the search bar. It leaves
     * btnSearchClick and selectLine as they are, so emptying the box only resets the filter while
     * search mode is still on.
     */
    public void closeSearch() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        searchEdit.setText("");
        searchlay.setVisibility(View.GONE);
    }

}
