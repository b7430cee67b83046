/*
 * Feeds a RecyclerView with doctor rows for joint visits. The full list stays in allDoctors and
 * the rows on screen are in visibleDoctors; the filter swaps visibleDoctors and
 * notifyDataSetChanged redraws. Each row is bound through data binding with this adapter as its
 * click handler, so taps come back to handleClick, which checks for repeat taps, the reporting
 * date and location settings before calling openVisit. openVisit either confirms and sends a
 * delete request for a planned visit, or checks the local visit criteria and then calls startVisit
 * or opens the map. Both network paths fill the shared WebServiceHelper.params map and run a new
 * WebServiceTask.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;
import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.DoctorListModel;
import com.quatezo.ecp.fastscrollrecyclerview.FastScroller;
import com.quatezo.ecp.jointvisit.JointVisitDoctorListActivity;
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.doa.LocationObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter for the doctor list in Joint Visit mode.
 * Supports filtering by doctor name or city and provides section names for fast scrolling.
 */
public class DoctorListAdapter2 extends RecyclerView.Adapter
        implements Filterable, FastScroller.SectionNameProvider {

    /**
     * The visit paths cast this to JointVisitDoctorListActivity to call selectJointType,
     * getLocationObject and openMapLocation, and dialogs cast it to Activity, so it must be that
     * activity.
     */
    public Context context;
    /**
     * Unfiltered source for the filter; the constructor stores the caller's list itself, so this
     * field and visibleDoctors start as the same object.
     */
    public ArrayList<DoctorListModel> allDoctors;
    /**
     * Rows currently shown; every position passed to this adapter's methods indexes this list,
     * which the filter replaces.
     */
    public ArrayList<DoctorListModel> visibleDoctors;

    /**
     * Lowercased last query saved by performFiltering so highlightText can mark it; empty when the
     * query is null or empty.
     */
    public String filterText = "";

    public String clientName;
    /**
     * Uptime of the last visit-icon tap, updated on every such tap for the repeat-tap check in
     * handleClick.
     */
    public long lastClickTime;
    /**
     * Date already passed through DateUtils.formatVisitDate; sent as dtMsgDate and used for the
     * criteria and day-count checks.
     */
    public String visitDate;

    /**
     * Opened in the constructor; openVisit closes it before a delete request and reopens and
     * closes it around the map flag read.
     */
    public DBAdapter dbAdapter;
    public DateUtils dateHelper;
    /**
     * A value of "C" or "F", in any case, sends a cleared visit to the map instead of startVisit
     * when map mode is on.
     */
    public String visitMode;
    public int empGlCode;
    public boolean isJointMode;
    /**
     * Only row taps use this, and only when it is a JointVisitDoctorListFragment.
     */
    public Fragment fragment;

    public DoctorListAdapter2(Context context, ArrayList<DoctorListModel> doctors,
                              String date, Fragment fragment, boolean jointMode,
                              String moduleName) {
        this.context = context;
        allDoctors = doctors;
        visibleDoctors = doctors;
        visitMode = moduleName;
        // The date is formatted here once; setDate applies the same formatting, so requests always
        // get one format.
        visitDate = DateUtils.formatVisitDate(date);

        dbAdapter = new DBAdapter(this.context);
        // Must be open before the client name and employee code are read below.
        dbAdapter.open();

        // Client name and employee code are read once and reused in every request this adapter
        // sends.
        clientName = dbAdapter.getClientName();
        empGlCode = dbAdapter.getFkEmpGlCode();

        dateHelper = new DateUtils(this.context);
        this.fragment = fragment;
        isJointMode = jointMode;
    }

    /** Returns the first letter of the i-th doctor's name (used by the fast scroller). */
    @Override
    public String getSectionName(int i) {
        String drName = visibleDoctors.get(i).getVarDrName();
        // Example: a name starting with "e" gives section "E"; the index must be within
        // visibleDoctors.
        String initial = String.valueOf(drName.charAt(0));
        return initial.toUpperCase();
    }

    public void setDate(String date) {
        visitDate = DateUtils.formatVisitDate(date);
    }

    // ─── RecyclerView overrides ───────────────────────────────────────────────

    /**
     * Binds a doctor row: the model, its position, the joint-mode flag and this adapter
     * as click handler, so click callbacks route back through the adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DoctorViewHolder doctorViewHolder = (DoctorViewHolder) holder;
        DoctorListModel doctor = visibleDoctors.get(position);
        Integer pos = position;
        // The numeric ids must match variables declared in the row layout; setVariable returns
        // false and sets nothing for an id the layout lacks.
        doctorViewHolder.binding.setVariable(169, doctor);
        doctorViewHolder.binding.setVariable(197, pos);
        doctorViewHolder.binding.setVariable(201, isJointMode);
        doctorViewHolder.binding.setVariable(184, DoctorListAdapter2.this);
        // Applies the bindings now rather than on the next frame, so a recycled row does not
        // briefly show the previous doctor.
        doctorViewHolder.binding.executePendingBindings();
    }

    /** Sends the doctor visit to the server when online, otherwise shows the Wi-Fi message. */
    public void startVisit(int position) {
        DoctorListModel doctor = visibleDoctors.get(position);

        boolean isConnected = false;
        try {
            // Online only if both checks pass; an exception from either counts as offline.
            if (WebServiceHelper.isConnected(context) && NetworkUtils.isConnected()) {
                isConnected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int isOnline = isConnected ? 1 : 0;

        // selectJointType runs before the request is built, so it happens whether or not the
        // request later succeeds.
        if (isOnline != 0) {
            ((JointVisitDoctorListActivity) context).selectJointType();
            try {
                String url = "https://sync.example/MobileWebService/MobileToWebSync.asmx"
                        + "/" + "OM_EDJVD_InsertUpdate_DrVisit";
                // The parameter map lives on WebServiceHelper and is shared by every request, so
                // it is cleared first to drop keys left by an earlier call.
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + empGlCode);
                WebServiceHelper.params.put("varClientName", clientName);
                WebServiceHelper.params.put("fk_DrGlCode", doctor.getIntGLCode() + "");
                WebServiceHelper.params.put("varAppType", "ANDROID");
                WebServiceHelper.params.put("dtMsgDate", visitDate);
                // Latitude, longitude and location type are read from the hosting activity when
                // the request is built.
                LocationObject locationObject = ((JointVisitDoctorListActivity) context)
                        .getLocationObject();
                WebServiceHelper.params.put("varLatitude", locationObject.getLatitude());
                WebServiceHelper.params.put("varLongitude", locationObject.getLongitude());
                WebServiceHelper.params.put("chrLocationType", locationObject.getTypeLocation());
                // The employee code is also passed as a separate header string in key=value form.
                String headerParams = "fk_EmpGLCode_Login=" + empGlCode;
                AsyncTask<String, Void, Object> task = new WebServiceTask(context);
                String methodName = "stockistOnline";
                // The task was created just above, so AsyncTask reports PENDING and that case is
                // the one taken.
                AsyncTask.Status taskStatus = task.getStatus();
                switch (taskStatus) {
                    case PENDING:
                        int paramCount = 1;
                        // Arguments are the URL, the header string, the method name, then "1" (the
                        // delete path passes "0" here) and "1".
                        task.execute(url, headerParams, methodName, "1", String.valueOf(paramCount));
                        break;
                    case RUNNING:
                        task.cancel(true);
                        task.execute(url, headerParams, methodName, "1", String.valueOf(1));
                        break;
                    case FINISHED:
                        new WebServiceTask(context)
                                .execute(url, headerParams, methodName, "1", String.valueOf(1));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline: only the Wi-Fi message is shown and nothing is sent.
            new MessageDialog((Activity) context, context.getString(R.string.MsgWiFi),
                    MessageType.WIFI).show();
        }
    }

    /**
     * Planned visits ask for confirmation and delete the visit on the server;
     * otherwise the visit criteria are checked before starting the visit.
     */
    public final void openVisit(final int i) {
        // A plan flag of "Y" in any case marks a planned visit.
        boolean isPlan = visibleDoctors.get(i).getChrPlanVisit().equalsIgnoreCase("Y");
        // The row index goes into the activity's static field before branching, so it holds the
        // tapped row even if the user later cancels.
        JointVisitDoctorListActivity.sharedCounter = i;

        if (isPlan) {
            String message = context.getString(R.string.delete_alert_message);
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(context.getResources().getString(R.string.app_name));
                builder.setMessage(message + "");
                // Yes sends the delete request; connectivity is checked when Yes is tapped, not
                // when the dialog opens.
                builder.setPositiveButton(context.getString(R.string.yes), (dialog, which) -> {
                    try {
                        boolean isConnected = false;
                        try {
                            if (WebServiceHelper.isConnected(context) && NetworkUtils.isConnected()) {
                                isConnected = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int online = isConnected ? 1 : 0;

                        if (online != 0) {
                            // The database connection is closed before the request and is not
                            // reopened on this path.
                            dbAdapter.close();
                            String url = "https://sync.example/MobileWebService/MobileToWebSync.asmx"
                                    + "/" + "OM_EDJVD_Delete_SMS_System_And_DrGiftSample";
                            String authParams = "fk_EmpGLCode_Login=" + empGlCode;
                            WebServiceHelper.params.clear();
                            WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + empGlCode);
                            WebServiceHelper.params.put("varClientName", clientName);
                            // The doctor is read from visibleDoctors when Yes is tapped, so index
                            // i must still point to the same row if the list was filtered in
                            // between.
                            WebServiceHelper.params.put("fk_DrGlCode", visibleDoctors.get(i).getIntGLCode() + "");
                            WebServiceHelper.params.put("dtMsgDate", visitDate);
                            AsyncTask<String, Void, Object> task = new WebServiceTask(context);
                            String op = "stockistOnline";
                            AsyncTask.Status taskStatus = task.getStatus();
                            switch (taskStatus) {
                                case PENDING:
                                    int paramCount = 1;
                                    // Same dispatch as startVisit, but with "0" as the fourth
                                    // argument.
                                    task.execute(url, authParams, op, "0", String.valueOf(paramCount));
                                    break;
                                case RUNNING:
                                    task.cancel(true);
                                    task.execute(url, authParams, op, "0", String.valueOf(1));
                                    break;
                                case FINISHED:
                                    new WebServiceTask(context)
                                            .execute(url, authParams, op, "0", String.valueOf(1));
                                    break;
                            }
                        } else {
                            new MessageDialog((Activity) context, context.getString(R.string.MsgWiFi),
                                    MessageType.WIFI).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                // A null listener still lets No dismiss the dialog; setCancelable(false) blocks
                // back and outside taps, so one of the two buttons must be chosen.
                builder.setNegativeButton(context.getString(R.string.no), null);
                builder.setCancelable(false);
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Only the status "done", in any case, continues; any other returned string
                // becomes the alert text below.
                String visitStatus = new DBAdapterNew().checkVisitCriteria(context, dbAdapter,
                        visibleDoctors.get(i).getIntGLCode(), 0, visitDate);
                if (visitStatus.equalsIgnoreCase("done")) {
                    long daysDiff = dateHelper.countDaysSince(visitDate);
                    // A count above zero shows the register alert instead of starting; zero or
                    // less goes on.
                    if (daysDiff > 0) {
                        AlertHelper.showAlert(context.getString(R.string.Register_alert_title),
                                context.getString(R.string.Register_alert_message), (Activity) context);
                    } else {
                        dbAdapter.open();
                        // The connection is reopened just for this flag read and closed again
                        // right after.
                        boolean isMapInit = dbAdapter.checkFlagLableMst("chrMapInitializeMode");
                        dbAdapter.close();
                        if (isMapInit) {
                            // Example: visitMode "c" or "F" takes the map branch; "A" starts the
                            // visit directly.
                            if (!visitMode.equalsIgnoreCase("C") && !visitMode.equalsIgnoreCase("F")) {
                                startVisit(i);
                            } else {
                                boolean connected = true;
                                // Being online is required for the map only when mapRequiresOnline
                                // is set; otherwise connected stays true and the map opens without
                                // a check.
                                if (AppConstants.mapRequiresOnline) {
                                    boolean online = false;
                                    try {
                                        if (WebServiceHelper.isConnected(context) && NetworkUtils.isConnected()) {
                                            online = true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    int onlineVal = online ? 1 : 0;
                                    connected = onlineVal != 0;
                                    if (onlineVal == 0) {
                                        new MessageDialog((Activity) context, context.getString(R.string.MsgWiFi),
                                                MessageType.WIFI).show();
                                    }
                                }
                                if (connected) {
                                    ((JointVisitDoctorListActivity) context).openMapLocation();
                                }
                            }
                        } else {
                            // Without map mode, every module starts the visit directly.
                            startVisit(i);
                        }
                    }
                } else {
                    AlertHelper.showAlert(context.getString(R.string.Register_alert_title),
                            visitStatus + "", (Activity) context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ─── Filterable ───────────────────────────────────────────────────────────

    /**
     * Returns a Filter that searches both the doctor name and the city by the user's text.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread.
                filterText = (charSequence == null || charSequence.length() <= 0)
                        ? "" : charSequence.toString().toLowerCase();
                ArrayList<DoctorListModel> filteredList = new ArrayList<>();
                // If allDoctors was null, a copy of the current visible rows becomes the source
                // from then on.
                if (allDoctors == null) {
                    allDoctors = new ArrayList<>(visibleDoctors);
                }
                // An empty query returns allDoctors itself, not a copy, so after publishing both
                // fields refer to the same list again.
                if (charSequence == null || charSequence.length() == 0) {
                    results.count = allDoctors.size();
                    results.values = allDoctors;
                } else {
                    CharSequence normalizedQuery = StringUtils2.normalizeText(charSequence);
                    int totalCount = allDoctors.size();
                    for (int i = 0; i < totalCount; i++) {
                        String drName = allDoctors.get(i).getVarDrName();
                        String cityName = allDoctors.get(i).getVarCityName();
                        // A doctor matching on both name and city is added once, since the OR
                        // stops at the first match; name and city are lowercased with the default
                        // locale.
                        if (drName.toLowerCase().contains(normalizedQuery.toString())
                                || cityName.toLowerCase().contains(normalizedQuery.toString())) {
                            filteredList.add(allDoctors.get(i));
                        }
                    }
                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the visible list and redraws every row; adapter positions now index the
                // new list.
                visibleDoctors = (ArrayList<DoctorListModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /** Highlights the first occurrence of the current filter text in the given text. */
    public Spannable highlightText(String text) {
        Spannable spannable = new SpannableString(text);
        if (filterText != null && !filterText.isEmpty()) {
            String lowerText = text.toLowerCase(Locale.US);
            String lowerFilter = filterText.toLowerCase(Locale.US);
            // Example: text "City Hospital" with filter "hos" gives startIndex 5 and endIndex 8,
            // so "Hos" is styled.
            int startIndex = lowerText.indexOf(lowerFilter);
            int endIndex = startIndex + filterText.length();
            // One empty state set matches every view state, so the single colour always applies.
            int[][] states = new int[][]{new int[0]};
            int[] colors = new int[]{Color.parseColor("#08A3F5")};
            ColorStateList colorList = new ColorStateList(states, colors);
            // The null family keeps the current typeface family and -1 leaves the size at its
            // default; only weight and colour change.
            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorList, null);
            // When the filter text is absent, startIndex is -1 and the text comes back unstyled.
            if (startIndex != -1) {
                spannable.setSpan(highlightSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToParent is false because RecyclerView attaches the row view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_drrowitem_jointvisit, parent, false);
        return new DoctorViewHolder(binding);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /** Click handler for the info icon, the visit icon and the row itself. */
    public void handleClick(View view) {
        // The clicked view's tag must hold the row position as an Integer.
        int position = (Integer) view.getTag();
        switch (view.getId()) {
            case R.id.imgInfo:
                DoctorListModel doctor = visibleDoctors.get(position);
                boolean isConnected = false;
                try {
                    if (WebServiceHelper.isConnected(context) && NetworkUtils.isConnected()) {
                        isConnected = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isConnected) {
                    ECPApplication app = ECPApplication.getInstance();
                    // The doctor's code is stored on the application object before the channel is
                    // set up and DrInfoScreen is opened.
                    app.selectedDrId = doctor.getIntGLCode();
                    app.initFlutterChannel(true);
                    app.openFlutterScreen((Activity) context, "DrInfoScreen");
                } else {
                    new MessageDialog((Activity) context, context.getString(R.string.MsgWiFi),
                            MessageType.WIFI).show();
                }
                break;
            case R.id.imgVisit:
                // Ignore repeated taps within 600 ms
                long now = android.os.SystemClock.uptimeMillis();
                long elapsedTime = now - lastClickTime;
                lastClickTime = now;
                // Example: taps at uptime 1000 and 1400 give 400, so the second is ignored; a
                // third at 2100 gives 700 and goes on. Because lastClickTime updates even on
                // ignored taps, a steady run of quick taps stays ignored.
                if (elapsedTime > 600) {
                    if (MockLocationActivity.isReportingDateAllowed) {
                        // Location is checked only when both gpsFlag and isGpsRequired are set:
                        // forced mode needs GPS, otherwise network location is enough, and a
                        // failed check shows the settings dialog instead of opening the visit.
                        if (AppConstants.gpsFlag && AppConstants.isGpsRequired) {
                            if (AppConstants.isGpsForced) {
                                if (WebServiceHelper.isGpsEnabled(context)) {
                                    openVisit(position);
                                } else {
                                    showLocationDialog(context);
                                }
                            } else if (WebServiceHelper.isNetworkLocationEnabled(context)) {
                                openVisit(position);
                            } else {
                                showLocationDialog(context);
                            }
                        } else {
                            openVisit(position);
                        }
                    } else {
                        // The reporting date is not allowed, so an OK-only dialog is shown and no
                        // visit opens.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                        builder.setTitle(context.getResources().getString(R.string.app_name));
                        builder.setMessage(context.getString(R.string.phone_dete_message));
                        builder.setPositiveButton(context.getString(R.string.ok), (dialog, which) -> {
                        });
                        builder.setCancelable(false);
                        builder.show();
                        break;
                    }
                }
                break;
            case R.id.linearLayoutDrListItem:
                // With any fragment other than JointVisitDoctorListFragment, a row tap does
                // nothing.
                if (fragment instanceof JointVisitDoctorListFragment) {
                    ((JointVisitDoctorListFragment) fragment).openVisit(position);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A size is never negative, so this equals visibleDoctors.size().
        return visibleDoctors.size() > 0 ? visibleDoctors.size() : 0;
    }

    /** Asks the user to enable location services, offering a shortcut to the settings screen. */
    public final void showLocationDialog(Context context) {
        // Uses the context argument rather than the field, both for the dialog and for the
        // settings launch.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.location_services_disabled));
        builder.setMessage(context.getResources().getString(R.string.app_name)
                + " " + context.getString(R.string.location_services_disabled_msg));
        builder.setPositiveButton(context.getString(R.string.action_settings), (dialog, which) -> {
            // Opens the system location settings; nothing here checks what the user changes there.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
        });
        builder.setNegativeButton(context.getString(R.string.cancel), null);
        builder.setCancelable(false);
        builder.show();
    }

    /** ViewHolder for a single doctor row in the joint-visit list. */
    public class DoctorViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so onBindViewHolder can set variables on this row's binding.
         */
        public ViewDataBinding binding;

        public DoctorViewHolder(ViewDataBinding binding) {
            // The binding's root view becomes the row view that RecyclerView recycles.
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
