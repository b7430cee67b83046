/*
 * Shows and saves one month's secondary sales figures for a stockist, with one editable row per
 * product. After the fragment attaches and creates its database adapter, the view starts
 * LoadSecondaryTask, which reads the approval status and product rows off the main thread and then
 * builds the rows with populateRows. The save button first asks the database whether a senior has
 * already changed the month, then runs SaveSecondaryTask. That task reads the lock settings,
 * decides through checkEditable whether the month is still open, and writes products to the
 * secondary or pre-approval store. Both tasks share the fragment's fields, so products,
 * approvalStatus, lockMonth, allowToUpload and editable are written in the background and read
 * later on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.LockModule;
import com.quatezo.ecplibrary.models.ProductModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Holds the selected month, year, stockist, employee and approval settings as plain fields, which
 * the two inner tasks and the static populateRows read and write directly.
 */
public class SecondarySalesFragment extends Fragment implements View.OnClickListener {

    public Calendar calendar;
    public LinearLayout itemsLayout;
    public String columnName = "";
    public String tableColumnName = "";
    /**
     * approvalType comes from the arguments; approvalStatus is filled by LoadSecondaryTask;
     * allowToUpload and lockMonth are filled by SaveSecondaryTask from the lock module before
     * checkEditable reads them. The empty strings stay in place when those sources give nothing.
     */
    public String approvalType = "";
    public String approvalStatus = "";
    public String allowToUpload = "";
    public String lockMonth = "";
    public Activity activity;
    public DBAdapter dbAdapter;
    public ECPApplication app;
    /**
     * These defaults match the fallbacks used when reading arguments, so an unset month or year
     * leaves the date label blank in onCreateView.
     */
    public int comingMonth = 0;
    public int comingYear = 1970;
    public int stockistCode = 0;
    public int empCode = 0;
    public int gmCode = 0;
    public int stateCode = 0;
    /**
     * The logged-in person's code is read once in onCreate and passed to every database write in
     * SaveSecondaryTask.
     */
    public int personGlCode = 0;
    /**
     * Starts true but is overwritten by each checkEditable call; SaveSecondaryTask reads it both
     * to decide whether to write and to choose its closing message.
     */
    public boolean editable = true;
    public TextView dateText;
    /**
     * When null or empty, the row inputs keep their layout's key listener; "y" in any case lets a
     * minus sign be typed.
     */
    public String negativeQtyAllow;

    /**
     * Stays null until LoadSecondaryTask finishes. onClick ignores the save button while it is
     * null or empty, so SaveSecondaryTask can iterate it without its own null check.
     */
    public ArrayList<ProductModel> products = null;

    public SecondarySalesFragment() {
    }

    /**
     * Packs every setting into the fragment's argument bundle, which survives fragment recreation;
     * onCreateView reads the same keys back. headerName and approvalType are later used without
     * null checks, so callers must pass non-null values.
     */
    public static SecondarySalesFragment newInstance(String headerName, String tableColumnName,
                                                     String negativeQtyAllow, int month, int year,
                                                     String approvalType, int comingStockistCode,
                                                     int empCode, int GMCode, int stateCode) {
        Bundle arguments = new Bundle();

        arguments.putString("ColumnName", headerName);
        arguments.putString("TableColumnName", tableColumnName);
        arguments.putString("chrNegativeQtyAllow", negativeQtyAllow);
        arguments.putInt("ComingMonth", month);
        arguments.putInt("ComingYear", year);
        arguments.putInt("ComingStockistCode", comingStockistCode);
        arguments.putInt("EMPCode", empCode);
        arguments.putInt("GMCode", GMCode);
        arguments.putInt("StateCode", stateCode);
        arguments.putString("ApprovalType", approvalType);

        SecondarySalesFragment fragment = new SecondarySalesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // activity must be set here because onCreate dereferences it to build the adapter and
        // fetch the application; a context that is not an Activity would leave it null.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only the save button is handled, and only once products have been loaded and are
        // non-empty.
        if (id == R.id.imgBtnSave) {
            if (products != null && products.size() > 0) {
                dbAdapter.open();
                // The month key is the year, the month passed through padTwoDigits, and day 01.
                // The same format is rebuilt in both tasks and in checkEditable, so every lookup
                // keys on the first day of the month.
                String year_Month = comingYear + "-" + app.padTwoDigits(comingMonth) + "-01";
                // A non-zero count for this employee, this month and the logged-in user's
                // designation order means a senior has already changed the month, so saving is
                // refused with a message.
                int designationOrder = dbAdapter.getDesignationOrderByEmpCode(dbAdapter.getFkEmpGlCode());
                int updatedCount = dbAdapter.secondaryUpdateCountBE(empCode, year_Month,
                        designationOrder);
                dbAdapter.close();
                if (updatedCount == 0) {
                    // Runs the save on a background thread; a freshly built AsyncTask is in the
                    // PENDING state, so it is executed at once.
                    SaveSecondaryTask saveSecondaryTask = new SaveSecondaryTask();
                    switch (saveSecondaryTask.getStatus()) {
                        case PENDING:
                            saveSecondaryTask.execute();
                            break;
                        case FINISHED:
                            saveSecondaryTask = new SaveSecondaryTask();
                            saveSecondaryTask.execute();
                            break;
                        case RUNNING:
                            saveSecondaryTask.cancel(true);
                            saveSecondaryTask.execute();
                            break;
                    }
                } else {
                    new MessageDialog(activity, "You can't change data. Senior has already changed " +
                            "it!\n", MessageType.INFO).show();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);

        // The adapter is opened and closed around each use. Here it only reads the logged-in
        // person's code, which is needed before any save.
        dbAdapter = new DBAdapter(activity);
        app = (ECPApplication) activity.getApplicationContext();
        dbAdapter.open();
        personGlCode = dbAdapter.getFkPersonGlCode();
        dbAdapter.close();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_secondary_sales_new, container,
                false);

        // With no arguments the field initializers stay, so columnName and approvalType remain
        // empty strings and the month and year keep their defaults.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            columnName = arguments.getString("ColumnName");
            tableColumnName = arguments.getString("TableColumnName");
            negativeQtyAllow = arguments.getString("chrNegativeQtyAllow");
            comingMonth = arguments.getInt("ComingMonth", 0);
            comingYear = arguments.getInt("ComingYear", 1970);
            stockistCode = arguments.getInt("ComingStockistCode", 0);
            empCode = arguments.getInt("EMPCode", 0);
            gmCode = arguments.getInt("GMCode", 0);
            stateCode = arguments.getInt("StateCode", 0);
            approvalType = arguments.getString("ApprovalType");
        }
        WebServiceHelper.log(Log.WARN, "*************", "*****************");
        WebServiceHelper.log(Log.WARN, "comingEmpCode", "-->" + empCode);
        WebServiceHelper.log(Log.WARN, "*************", "*****************");

        itemsLayout = rootView.findViewById(R.id.line_items);

        final TextView titleText = rootView.findViewById(R.id.txtTitle);
        dateText = rootView.findViewById(R.id.txtDate);

        ImageButton saveImageButton = rootView.findViewById(R.id.imgBtnSave);
        saveImageButton.setOnClickListener(this);

        /***************** Set title and Details *****************/
        calendar = Calendar.getInstance();
        // calendar, captured just above when the view is built, later supplies today's date for
        // checkEditable, so it reflects when the screen opened, not when saving happens. The
        // guards skip the date label while the defaults 0 and 1970 are still in place.
        if (comingMonth > 0 && comingYear > 1970) {
            final String monthName = app.getMonthName(comingMonth) + " " + comingYear;
            dateText.setText(monthName);
        }
        // columnName is null if the bundle holds no value for the key, which would make trim
        // throw.
        titleText.setText(columnName.trim());
        // Loading runs in the background while the view is returned at once; rows appear only when
        // the task's onPostExecute calls populateRows.
        LoadSecondaryTask loadSecondaryTask = new LoadSecondaryTask();

        switch (loadSecondaryTask.getStatus()) {
            case PENDING:
                loadSecondaryTask.execute();
                break;
            case FINISHED:
                loadSecondaryTask = new LoadSecondaryTask();
                loadSecondaryTask.execute();
                break;
            case RUNNING:
                loadSecondaryTask.cancel(true);
                loadSecondaryTask.execute();
                break;
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls MessageDialog.dismissAll when the fragment is torn down, so its message dialogs
        // are cleared with it.
        MessageDialog.dismissAll();
    }

    /**
     * Writes the edited quantities for every product after confirming that the month is open,
     * showing a blocking progress dialog meanwhile.
     */
    public class SaveSecondaryTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;
        /**
         * Becomes true as soon as any product reaches one of the write calls. It stays false when
         * approvalType is neither HO nor All and approvalStatus is neither A nor P, and that
         * produces the not-inserted message.
         */
        public boolean productInsertedSuccessful = false;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading data...");
            // Not cancelable, so the user cannot touch the screen until onPostExecute dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... unused) {
            dbAdapter.open();
            // Lock settings for the Secondary module supply the upload flag and the lock month.
            // Missing values keep the previous field contents, which start as empty strings.
            final LockModule lockModule = dbAdapter.lockModule("Secondary");
            dbAdapter.close();
            if (lockModule != null) {
                final String allowToUpload = lockModule.getChrAllowToUpload();
                if (allowToUpload != null) {
                    SecondarySalesFragment.this.allowToUpload = allowToUpload;
                }
                final String month = lockModule.getDtMonth();
                if (month != null) {
                    lockMonth = month;
                }
            }
            // checkEditable must run after the lock values are stored, because it reads lockMonth
            // and allowToUpload.
            checkEditable();
            if (editable) {
                dbAdapter.open();
                ProductModel productModel;
                final int totalRows = products.size();
                String year_Month = comingYear + "-" + app.padTwoDigits(comingMonth) + "-01";
                // One timestamp is shared by all rows written in this save and by the save record
                // written after the loop.
                String entryDate = app.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
                for (int i = 0; i < totalRows; i++) {
                    productModel = products.get(i);
                    // Clears each product's updated flag before writing; populateRows later
                    // rebuilds the rows from this same list.
                    productModel.setUpdated(false);
                    WebServiceHelper.log(Log.WARN, "*************",
                            "*****************");
                    WebServiceHelper.log(Log.WARN, "comingEmpCode",
                            "-->" + empCode);
                    WebServiceHelper.log(Log.WARN, "*************",
                            "*****************");
                    WebServiceHelper.log(Log.WARN, "productModel" +
                            ".getProductQty()", "-->"
                            + productModel.getProductQty());
                    double secondaryPTS = 0;
                    // PTS comes from the stockist-wise lookup when checkFlagLableMst reports
                    // chrStockiestWisePTS, and otherwise from the state-wise lookup. Both use the
                    // selected month.
                    if (dbAdapter.checkFlagLableMst("chrStockiestWisePTS")) {
                        secondaryPTS = dbAdapter.getStockiest_Wise_PTS(productModel.getProductId(),
                                stockistCode, year_Month);
                    } else {
                        secondaryPTS = dbAdapter.getSecondaryPTS(productModel.getProductId(),
                                stateCode, year_Month);
                    }

                    // A value is only computed for the decQuantity column: a quantity of 12 at a
                    // PTS of 2.5 stores 30.0. Other columns store 0 here and still pass the raw
                    // quantity as the last argument. parseFloat throws NumberFormatException if
                    // the row text is not numeric.
                    double quantity = 0;
                    if (tableColumnName.equalsIgnoreCase("decQuantity")) {
                        quantity = Float.parseFloat(productModel.getProductQty()) * secondaryPTS;
                    }
                    // For HO approval, a positive getSecondaryApprovalStatusHO sends the row to
                    // the secondary store; otherwise it goes to the pre-approval store with status
                    // P. In every branch the first argument is false when the matching inserted
                    // check finds an existing row, and true otherwise.
                    if (approvalType.equalsIgnoreCase("HO")) {
                        if (dbAdapter.getSecondaryApprovalStatusHO(empCode, year_Month) > 0) {
                            if (dbAdapter.isSecondaryDataInserted(year_Month, stockistCode,
                                    productModel.getProductId())) {
                                productInsertedSuccessful = true;
                                dbAdapter.insertSecondary(false, stockistCode,
                                        productModel.getProductId(), quantity, year_Month,
                                        secondaryPTS, personGlCode, entryDate, "M", gmCode,
                                        "Y", tableColumnName,
                                        Float.parseFloat(productModel.getProductQty()));
                            } else {
                                productInsertedSuccessful = true;
                                dbAdapter.insertSecondary(true, stockistCode,
                                        productModel.getProductId(), quantity, year_Month,
                                        secondaryPTS, personGlCode, entryDate, "M",
                                        gmCode, "Y", tableColumnName,
                                        Float.parseFloat(productModel.getProductQty()));
                            }
                        } else {
                            if (dbAdapter.isSecondaryPreADataInserted(empCode, year_Month,
                                    stockistCode, productModel.getProductId())) {
                                productInsertedSuccessful = true;
                                dbAdapter.insertSecondaryPreApproval(false, stockistCode,
                                        productModel.getProductId(), quantity, year_Month,
                                        secondaryPTS, "P", empCode, personGlCode,
                                        entryDate, personGlCode, entryDate, "M", gmCode, "Y",
                                        tableColumnName,
                                        Float.parseFloat(productModel.getProductQty()));
                            } else {
                                productInsertedSuccessful = true;
                                dbAdapter.insertSecondaryPreApproval(true, stockistCode,
                                        productModel.getProductId(), quantity, year_Month,
                                        secondaryPTS, "P", empCode, personGlCode,
                                        entryDate, personGlCode, entryDate, "M", gmCode, "Y",
                                        tableColumnName,
                                        Float.parseFloat(productModel.getProductQty()));
                            }
                        }
                    } else {
                        // All approval writes straight to the secondary store, whatever
                        // approvalStatus holds.
                        if (approvalType.equalsIgnoreCase("All")) {
                            if (dbAdapter.isSecondaryDataInserted(year_Month, stockistCode,
                                    productModel.getProductId())) {
                                productInsertedSuccessful = true;
                                dbAdapter.insertSecondary(false, stockistCode,
                                        productModel.getProductId(), quantity, year_Month,
                                        secondaryPTS, personGlCode, entryDate, "M",
                                        gmCode, "Y",
                                        tableColumnName,
                                        Float.parseFloat(productModel.getProductQty()));
                            } else {
                                productInsertedSuccessful = true;
                                dbAdapter.insertSecondary(true, stockistCode,
                                        productModel.getProductId(),
                                        quantity,
                                        year_Month,
                                        secondaryPTS,
                                        personGlCode,
                                        entryDate, "M",
                                        gmCode, "Y",
                                        tableColumnName,
                                        Float.parseFloat(productModel.getProductQty()));
                            }
                        } else {
                            // Other approval types follow the status read at load time. A writes
                            // to the secondary store, P writes to the pre-approval store, and any
                            // other status writes nothing for this product.
                            if (!approvalType.equalsIgnoreCase("All")) {
                                if (approvalStatus.equalsIgnoreCase("A")) {
                                    if (dbAdapter.isSecondaryDataInserted(year_Month, stockistCode,
                                            productModel.getProductId())) {
                                        productInsertedSuccessful = true;
                                        dbAdapter.insertSecondary(false, stockistCode,
                                                productModel.getProductId(), quantity, year_Month,
                                                secondaryPTS, personGlCode, entryDate, "M",
                                                gmCode, "Y",
                                                tableColumnName,
                                                Float.parseFloat(productModel.getProductQty()));
                                    } else {
                                        productInsertedSuccessful = true;
                                        dbAdapter.insertSecondary(true, stockistCode,
                                                productModel.getProductId(), quantity, year_Month,
                                                secondaryPTS, personGlCode, entryDate, "M",
                                                gmCode, "Y",
                                                tableColumnName,
                                                Float.parseFloat(productModel.getProductQty()));
                                    }
                                } else {
                                    if (approvalStatus.equalsIgnoreCase("P")) {
                                        if (dbAdapter.isSecondaryPreADataInserted(empCode,
                                                year_Month, stockistCode,
                                                productModel.getProductId())) {
                                            productInsertedSuccessful = true;
                                            dbAdapter.insertSecondaryPreApproval(false,
                                                    stockistCode,
                                                    productModel.getProductId(), quantity,
                                                    year_Month, secondaryPTS, "P", empCode,
                                                    personGlCode,
                                                    entryDate,
                                                    personGlCode,
                                                    entryDate, "M", gmCode, "Y",
                                                    tableColumnName,
                                                    Float.parseFloat(productModel.getProductQty()));
                                        } else {
                                            productInsertedSuccessful = true;
                                            dbAdapter.insertSecondaryPreApproval(true, stockistCode,
                                                    productModel.getProductId(), quantity,
                                                    year_Month, secondaryPTS, "P", empCode,
                                                    personGlCode,
                                                    entryDate,
                                                    personGlCode,
                                                    entryDate, "M", gmCode, "Y",
                                                    tableColumnName,
                                                    Float.parseFloat(productModel.getProductQty()));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // After the rows are written, for any approval type except All, the month's save
                // record is updated and a new one is inserted with the login designation, the
                // designation order and the shared timestamp.
                int loginDesignation = dbAdapter.getLoginDesignaiton();
                int fkEmpGlCode = dbAdapter.getFkEmpGlCode();
                int designationOrder = dbAdapter.getDesignationOrderByEmpCode(fkEmpGlCode);
                if (!approvalType.equalsIgnoreCase("All")) {
                    dbAdapter.updateSecondayOnSave(empCode, year_Month);
                    dbAdapter.insertSecondayOnSave(empCode, fkEmpGlCode, loginDesignation,
                            year_Month, entryDate, approvalType, designationOrder);
                }
                // The adapter is only reopened in the editable path, so a locked month leaves it
                // closed after the lock lookup.
                dbAdapter.close();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            // Guards against dismissing a dialog that is missing or no longer showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // There are three outcomes: a locked month, nothing written, or rows written. Only the
            // last rebuilds the rows from products.
            if (editable) {
                if (productInsertedSuccessful) {
                    populateRows(SecondarySalesFragment.this);
                    MessageUtils.showMessage(activity, "Record inserted successfully.", MessageType.INFO);
                } else {
                    MessageUtils.showMessage(activity, "Record not inserted.", MessageType.ERROR);
                }
            } else {
                MessageUtils.showMessage(activity, "Last date to update secondary is over for selected month.",
                        MessageType.ERROR);
            }
        }

    }

    /**
     * Check if secondary can be edited by using lock module data and stockist select month and
     * year.
     */
    public final void checkEditable() {
        // All three values are parsed with one US-locale yyyy-MM-dd format, so the comparison
        // works at day precision.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final String todayDateText = simpleDateFormat.format(calendar.getTime());
        final String comingDateText = comingYear + "-" + app.padTwoDigits(comingMonth) + "-01";
        try {
            // If lockMonth is still empty or cannot be parsed, the parse throws, editable is set
            // to false, and the save does not go ahead.
            final Date lockDate = simpleDateFormat.parse(lockMonth);
            final Date todayDate = simpleDateFormat.parse(todayDateText);
            final Date comingDate = simpleDateFormat.parse(comingDateText);

            // The result is true only when the lock date equals the first of the selected month
            // and allowToUpload is anything but N in any case. Today's date does not change the
            // result, because the middle condition is already met whenever the flag is not N. For
            // example, an empty allowToUpload from a lock module lacking the flag still gives true
            // when the lock month matches.
            editable = lockDate.equals(comingDate)
                    && (comingDate.compareTo(todayDate) <= 0 || !allowToUpload.equalsIgnoreCase("N"))
                    && !allowToUpload.equalsIgnoreCase("N");
        } catch (ParseException e) {
            e.printStackTrace();
            editable = false;
        }
    }

    public static void populateRows(SecondarySalesFragment fragment) {
        // Rebuilds every row from fragment.products after removing the old rows; null or empty
        // products leave the existing rows as they are.
        if (fragment.products != null && fragment.products.size() > 0) {
            fragment.itemsLayout.removeAllViews();

            // Uses the attached activity's inflater, so the fragment must still have its activity
            // set.
            final LayoutInflater inflater = fragment.activity.getLayoutInflater();
            final int totalItems = fragment.products.size();
            for (int i = 0; i < totalItems; i++) {
                final View rootView = inflater.inflate(R.layout.fragment_secondary_sales_row_new,
                        null, false);

                final TextView nameText = rootView.findViewById(R.id.txtName);
                final EditText valueEditText = rootView.findViewById(R.id.edtValue);
                // A null or empty flag keeps the layout's default input. Otherwise digits and a
                // decimal point are accepted, and a sign only when the flag is y in any case.
                if (fragment.negativeQtyAllow != null &&
                        !fragment.negativeQtyAllow.equalsIgnoreCase("")) {
                    boolean isNegativeAllowed =
                            fragment.negativeQtyAllow.equalsIgnoreCase("y");
                    valueEditText.setKeyListener(DigitsKeyListener.getInstance(isNegativeAllowed,
                            true));
                }

                // The row id equals the product's index in products; QuantityWatcher receives this
                // row view together with the fragment.
                rootView.setId(i);

                nameText.setText(fragment.products.get(i).getProductName());
                valueEditText.setText(String.valueOf(fragment.products.get(i).getProductQty()));
                // The last row's keyboard action is Done and every other row's is Next, so the
                // keyboard steps through the quantities in list order.
                if (i == fragment.products.size() - 1) {
                    valueEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    valueEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                // Each rebuild inflates fresh rows, so every row gets its own new watcher.
                valueEditText.addTextChangedListener(new QuantityWatcher(fragment, rootView));
                fragment.itemsLayout.addView(rootView);
            }
        }
    }

    /**
     * Reads the month's approval status and product rows in the background behind a blocking
     * progress dialog.
     */
    public class LoadSecondaryTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loding data...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... unused) {
            dbAdapter.open();
            final String year_Month = comingYear + "-" + app.padTwoDigits(comingMonth) + "-01";
            WebServiceHelper.log(Log.WARN, "*************",
                    "*****************");
            WebServiceHelper.log(Log.WARN, "comingEmpCode",
                    "-->" + empCode);
            WebServiceHelper.log(Log.WARN, "*************",
                    "*****************");
            // approvalStatus must be read first because getSecondaryRows takes it as an argument.
            // SaveSecondaryTask also relies on it to route saves whose approval type is neither HO
            // nor All.
            approvalStatus =
                    dbAdapter.getSecondaryApprovalStatus(empCode, year_Month);
            products = dbAdapter.getSecondaryRows(approvalType, stockistCode, empCode
                    , year_Month, approvalStatus, tableColumnName);
            dbAdapter.close();

            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null or empty result leaves the items layout untouched and keeps the save button
            // inert.
            if (products != null && products.size() > 0) {
                populateRows(SecondarySalesFragment.this);
            }
        }

    }
}
