/*
 * Binds a list of DailyWorkReportMainDetail records to rows of an Android list for one kind of
 * daily work report, chosen by the reportType code given to the constructor. The constructor reads
 * three boolean display flags from the local database once through DBAdapter. After that, getView
 * uses the cached values for every row and never touches the database. A row inflates
 * row_daliy_detail_list only when nothing is recycled, caches its fourteen TextViews in a
 * ViewHolder stored as the view's tag, then fills or hides them in the branch matching reportType.
 * In most fields, a non-empty or positive value becomes a bold label plus the value passed through
 * WebServiceHelper.fromHtml, and an absent value clears and hides its view.
 */
package unnamed;

import static unnamed.ReportDetailAdapter.ViewHolder.*;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.DailyWorkReportMainDetail;

import java.util.List;

/**
 * One item list backs getCount, getItem and getView, and positions index straight into it.
 */
public class ReportDetailAdapter extends BaseAdapter {
    /**
     * The list is held by reference, not copied, and the field is public, so callers can swap it;
     * a null list makes the adapter report zero rows.
     */
    public List<DailyWorkReportMainDetail> items;

    /**
     * Built from the constructor's context and reused by getView whenever a new row must be
     * inflated.
     */
    public LayoutInflater inflater;
    /**
     * Selects the getView branch, matched case-insensitively against DR, CUSTVISIT, NH, CH, ST,
     * NW, ED, JW and LV. It must be non-null when getView runs, and any other code leaves rows as
     * inflated or recycled.
     */
    public String reportType;
    /**
     * When false, every branch with an address block hides giftsView, which carries the location.
     * When true, the location shows unless it is empty or a lone comma.
     */
    public boolean showLocation;
    /**
     * Opened and closed inside the constructor to read the flags below; no other method of this
     * adapter uses it.
     */
    public DBAdapter dbAdapter;
    /**
     * Used to look up label strings from resources while binding rows.
     */
    public Context context;
    /**
     * Read once at construction. Only the DR and CUSTVISIT branch consults it, to prepend a
     * non-empty other-category value to the reported-on time.
     */
    public boolean additionalCategoryVisible;
    /**
     * Read once at construction and used only in the DR and CUSTVISIT branch. When no gift
     * quantity is recorded, true shows a not_given line instead of hiding the view.
     */
    private boolean showGiftsNotGiven;
    /**
     * Same role as showGiftsNotGiven, applied to the samples line in the DR and CUSTVISIT branch.
     */
    private boolean showSamplesNotGiven;

    /**
     * Stores the inputs, then reads the display flags. If opening or any flag read throws, the
     * exception is printed and swallowed, and every flag not yet read keeps its default false. The
     * finally block still closes the adapter, so a failed read does not abort construction.
     */
    public ReportDetailAdapter(Context act,
                               List<DailyWorkReportMainDetail> items, String reportType, boolean showLocation) {
        this.items = items;
        inflater = LayoutInflater.from(act);
        this.reportType = reportType;
        this.showLocation = showLocation;
        dbAdapter = new DBAdapter(act);
        context = act;
        try{
            // The database must be open before checkFlagLableMst is called; each call's boolean
            // result is kept as one flag.
            dbAdapter.open();
            additionalCategoryVisible = dbAdapter.checkFlagLableMst("chrAdditionalCategoryVisible");
            String t = additionalCategoryVisible + "";
            // Flags are read in this order, so an exception at the gifts flag leaves both gift and
            // sample flags false while additionalCategoryVisible keeps the value already read.
            showGiftsNotGiven = dbAdapter.checkFlagLableMst(AppConstants.SHOW_GIFTS_NOT_GIVEN);
            showSamplesNotGiven = dbAdapter.checkFlagLableMst(AppConstants.SHOW_SAMPLES_NOT_GIVEN);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Runs on success and on failure, so the connection is closed before the constructor
            // returns. Because the flags are cached in fields, later row binding needs no database
            // access.
            dbAdapter.close();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the hosting list asks for no rows and getView, which
        // indexes items without a null check, is not called for it.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the record at the position directly. An out-of-range position throws from
        // List.get, and a null list throws a NullPointerException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0, so row identity rests on position alone.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A null view means nothing can be recycled. A new row is inflated and its views looked up
        // once, and the holder is stored as the tag so later binds skip findViewById.
        if (view == null) {
            holder = new ViewHolder();

            // attachToRoot is false because the list adds the returned row to parent itself;
            // parent is still passed so the row gets proper layout params.
            view = inflater.inflate(R.layout.row_daliy_detail_list, parent, false);

            holder.nameView = (TextView) view.findViewById(R.id.textView1);
            holder.detailsView = (TextView) view.findViewById(R.id.textView2);
            holder.totalPobView = (TextView) view.findViewById(R.id.textView3);
            holder.pobView = (TextView) view.findViewById(R.id.textView4);
            holder.followUpView = (TextView) view.findViewById(R.id.textView5);
            holder.stockView = (TextView) view.findViewById(R.id.textView6);
            holder.placeView = (TextView) view.findViewById(R.id.textView7);
            holder.giftsView = (TextView) view.findViewById(R.id.textView8);
            holder.samplesView = (TextView) view.findViewById(R.id.textView9);
            holder.remarksView = (TextView) view.findViewById(R.id.textView10);
            holder.jointWorkView = (TextView) view.findViewById(R.id.textView_t1);
            holder.reportedOnView = (TextView) view.findViewById(R.id.textView_t2);
            holder.addressView = (TextView) view.findViewById(R.id.textView11);
            holder.pobValueView = (TextView) view.findViewById(R.id.textView12);
            view.setTag(holder);
        } else {
            // A recycled row carries the ViewHolder tag set when this method first inflated it.
            holder = (ViewHolder) view.getTag();
        }

        // The record at this position must exist in the list; getCount bounds the positions the
        // list requests.
        DailyWorkReportMainDetail item = items.get(position);

        if (item != null) {
            // DR and CUSTVISIT share one field mapping. This branch alone uses the not-given
            // flags, the additional category and the follow-up date.
            if (reportType.equalsIgnoreCase("DR") || reportType.equalsIgnoreCase("CUSTVISIT")) {
                // DOCTOR
                holder.nameView.setText(item.getVarName());
                // Four fields are joined with " | " without checking for empties, so code A, empty
                // speciality, city C and category D give "A |  | C | D".
                String details = item.getVarSMSCode() + " | " + item.getVarSpeciality() + " | " + item.getVarCity() + " | " + item.getVarCategory();
                holder.detailsView.setText(details);

                // In this branch jointWorkView holds the product POB total. With a positive total
                // it shows the prd_pob_value label in bold followed by the total; zero or less
                // clears and hides it.
                if (item.getDecTotalPOB() > 0) {
                    String pobValue = "<b>" + context.getString(R.string.prd_pob_value) + ":</b> " + item.getDecTotalPOB();
                    getJointWorkView(holder).setText(WebServiceHelper.fromHtml(pobValue));
                    getJointWorkView(holder).setVisibility(View.VISIBLE);
                } else {
                    getJointWorkView(holder).setText("");
                    getJointWorkView(holder).setVisibility(View.GONE);
                }

                // The same positive-total test gates the product POB list in reportedOnView, so
                // the two POB lines always appear or disappear together.
                if (item.getDecTotalPOB() > 0) {
                    String prdPob = "<b>" + context.getString(R.string.prd_pob) + ":</b> " + item.getVarPOB();
                    getReportedOnView(holder).setText(WebServiceHelper.fromHtml(prdPob));
                    getReportedOnView(holder).setVisibility(View.VISIBLE);
                } else {
                    getReportedOnView(holder).setText("");
                    getReportedOnView(holder).setVisibility(View.GONE);
                }

                // There are three outcomes. A quantity such as "2" shows as the bold gifts label
                // then 2. An empty quantity with showGiftsNotGiven true shows the label with the
                // not_given string. Otherwise totalPobView is cleared and hidden. The getter must
                // return a non-null string, since equalsIgnoreCase is called on it.
                String gifts = item.getVarGiftQuantity();
                if (!gifts.equalsIgnoreCase("")) {
                    gifts = "<b>" + context.getString(R.string.gifts) + ":</b> " + gifts;
                    getTotalPobView(holder).setText(WebServiceHelper.fromHtml(gifts));
                    getTotalPobView(holder).setVisibility(View.VISIBLE);
                } else if (showGiftsNotGiven) {
                    // No gifts recorded: show "not given" when the flag is set
                    String notGiven = "<b>" + context.getString(R.string.gifts) + ":</b> " + context.getString(R.string.not_given);
                    getTotalPobView(holder).setText(WebServiceHelper.fromHtml(notGiven));
                    getTotalPobView(holder).setVisibility(View.VISIBLE);
                } else {
                    getTotalPobView(holder).setText("");
                    getTotalPobView(holder).setVisibility(View.GONE);
                }

                // Samples follow the same three outcomes as gifts, written to pobView and keyed on
                // showSamplesNotGiven.
                String samples = item.getVarSampleQuantity();
                if (!samples.equalsIgnoreCase("")) {
                    samples = "<b>" + context.getString(R.string.samples) + ":</b> " + samples;
                    getPobView(holder).setText(WebServiceHelper.fromHtml(samples));
                    getPobView(holder).setVisibility(View.VISIBLE);
                } else if (showSamplesNotGiven) {
                    // No samples recorded: show "not given" when the flag is set
                    String notGiven = "<b>" + context.getString(R.string.samples) + ":</b> " + context.getString(R.string.not_given);
                    getPobView(holder).setText(WebServiceHelper.fromHtml(notGiven));
                    getPobView(holder).setVisibility(View.VISIBLE);
                } else {
                    getPobView(holder).setText("");
                    getPobView(holder).setVisibility(View.GONE);
                }

                // In this branch, remarks go to followUpView under the DrVisit_Remarks label.
                String remarks = item.getVarRemarks();
                if (!remarks.equalsIgnoreCase("")) {
                    remarks = "<b>" + context.getString(R.string.DrVisit_Remarks) + ":</b> " + remarks;
                    getFollowUpView(holder).setText(WebServiceHelper.fromHtml(remarks));
                    getFollowUpView(holder).setVisibility(View.VISIBLE);
                } else {
                    getFollowUpView(holder).setText("");
                    getFollowUpView(holder).setVisibility(View.GONE);
                }

                // The joint-work names are shown in stockView, under the jw_with label.
                String jwWith = item.getVarJWWith();
                if (!jwWith.equalsIgnoreCase("")) {
                    jwWith = "<b>" + context.getString(R.string.jw_with) + ":</b> " + jwWith;
                    getStockView(holder).setText(WebServiceHelper.fromHtml(jwWith));
                    getStockView(holder).setVisibility(View.VISIBLE);
                } else {
                    getStockView(holder).setText("");
                    getStockView(holder).setVisibility(View.GONE);
                }

                // getVarLatLong is shown under the address label in giftsView. A value of exactly
                // "," is hidden just like an empty one, while "x,y" would display.
                String address = item.getVarLatLong();
                if (showLocation) {
                    if (!address.equalsIgnoreCase("") && !address.equalsIgnoreCase(",")) {
                        address = "<b>" + context.getString(R.string.address) + ":</b> " + address;
                        getGiftsView(holder).setText(WebServiceHelper.fromHtml(address));
                        getGiftsView(holder).setVisibility(View.VISIBLE);
                    } else {
                        getGiftsView(holder).setText("");
                        getGiftsView(holder).setVisibility(View.GONE);
                    }
                } else {
                    // With location off, the view is hidden without clearing its text; a GONE
                    // view's old text is never seen.
                    getGiftsView(holder).setVisibility(View.GONE);
                }

                // Time
                String repOn = item.getDtRepOn();
                // placeView gets the reported-on time. When the flag is on and the other category
                // is non-empty, the category comes first, followed by two HTML line breaks. For
                // example, category X and time T render as X, a blank line, then the bold label
                // and T.
                if (!repOn.equalsIgnoreCase("")) {
                    repOn = "<b>" + context.getString(R.string.reported_on) + ":</b> " + repOn;

                    if(!additionalCategoryVisible || item.getVarOTHDrCategory().isEmpty())
                        getPlaceView(holder).setText(WebServiceHelper.fromHtml(repOn));
                    else
                        getPlaceView(holder).setText(WebServiceHelper.fromHtml(item.getVarOTHDrCategory() + "<br><br>" + repOn));
                    getPlaceView(holder).setVisibility(View.VISIBLE);
                } else {
                    // With no time, the view ends up hidden whatever text is set here, so the
                    // category alone is never displayed.
                    if(!additionalCategoryVisible || item.getVarOTHDrCategory().isEmpty())
                        getPlaceView(holder).setText("");
                    else
                        getPlaceView(holder).setText(item.getVarOTHDrCategory());

                    getPlaceView(holder).setVisibility(View.GONE);
                }
                //Sales
                double pobValue = item.getDecPOBValue();
                // samplesView shows the POB value from getDecPOBValue, held as a double, so 1250
                // is concatenated as "1250.0". Zero or less hides the view and leaves its text
                // untouched.
                if (pobValue > 0) {
                    String pob = "<b>" + context.getString(R.string.str_pob_value) + ":</b> " + pobValue;
                    getSamplesView(holder).setText(WebServiceHelper.fromHtml(pob));
                    getSamplesView(holder).setVisibility(View.VISIBLE);
                } else {
                    getSamplesView(holder).setVisibility(View.GONE);
                }

                //FollowUp
                String followupDate = item.getDtNextFollowUpDate();
                // The next follow-up date uses addressView. DR and CUSTVISIT is the only branch
                // that ever makes that view visible.
                if (!followupDate.equalsIgnoreCase("")) {
                    followupDate = "<b>" + context.getString(R.string.next_followup_date) + ":</b> " + followupDate;
                    getAddressView(holder).setText(WebServiceHelper.fromHtml(followupDate));
                    getAddressView(holder).setVisibility(View.VISIBLE);
                } else {
                    getAddressView(holder).setText("");
                    getAddressView(holder).setVisibility(View.GONE);
                }

                // remarksView and pobValueView carry nothing for this report type, so they are
                // forced hidden in case a recycled row had them shown.
                getNameView(holder).setVisibility(View.VISIBLE);
                getDetailsView(holder).setVisibility(View.VISIBLE);
                getRemarksView(holder).setVisibility(View.GONE);
                getPobValueView(holder).setVisibility(View.GONE);
            } else if (reportType.equalsIgnoreCase("NH")) {
                // NH
                holder.nameView.setText(item.getVarName());
                String details = item.getVarSMSCode() + " | " + item.getVarSpeciality() + " | " + item.getVarCity() + " | " + item.getVarCategory();
                holder.detailsView.setText(details);
                // NH repeats the DR field mapping but sets the details line bold on every bind. It
                // has no not-given fallbacks, no additional category and no follow-up date.
                holder.detailsView.setTypeface(null, Typeface.BOLD);

                if (item.getDecTotalPOB() > 0) {
                    String pobValue = "<b>" + context.getString(R.string.prd_pob_value) + ":</b> " + item.getDecTotalPOB();
                    getJointWorkView(holder).setText(WebServiceHelper.fromHtml(pobValue));
                    getJointWorkView(holder).setVisibility(View.VISIBLE);
                } else {
                    getJointWorkView(holder).setText("");
                    getJointWorkView(holder).setVisibility(View.GONE);
                }

                if (item.getDecTotalPOB() > 0) {
                    String prdPob = "<b>" + context.getString(R.string.prd_pob) + ":</b> " + item.getVarPOB();
                    getReportedOnView(holder).setText(WebServiceHelper.fromHtml(prdPob));
                    getReportedOnView(holder).setVisibility(View.VISIBLE);
                } else {
                    getReportedOnView(holder).setText("");
                    getReportedOnView(holder).setVisibility(View.GONE);
                }

                String gifts = item.getVarGiftQuantity();
                // Without a not-given fallback, an empty gift or sample quantity in NH simply
                // clears and hides its view.
                if (!gifts.equalsIgnoreCase("")) {
                    gifts = "<b>" + context.getString(R.string.gifts) + ":</b> " + gifts;
                    getTotalPobView(holder).setText(WebServiceHelper.fromHtml(gifts));
                    getTotalPobView(holder).setVisibility(View.VISIBLE);
                } else {
                    getTotalPobView(holder).setText("");
                    getTotalPobView(holder).setVisibility(View.GONE);
                }

                String samples = item.getVarSampleQuantity();
                if (!samples.equalsIgnoreCase("")) {
                    samples = "<b>" + context.getString(R.string.samples) + ":</b> " + samples;
                    getPobView(holder).setText(WebServiceHelper.fromHtml(samples));
                    getPobView(holder).setVisibility(View.VISIBLE);
                } else {
                    getPobView(holder).setText("");
                    getPobView(holder).setVisibility(View.GONE);
                }

                String remarks = item.getVarRemarks();
                if (!remarks.equalsIgnoreCase("")) {
                    remarks = "<b>" + context.getString(R.string.DrVisit_Remarks) + ":</b> " + remarks;
                    getFollowUpView(holder).setText(WebServiceHelper.fromHtml(remarks));
                    getFollowUpView(holder).setVisibility(View.VISIBLE);
                } else {
                    getFollowUpView(holder).setText("");
                    getFollowUpView(holder).setVisibility(View.GONE);
                }

                String jwWith = item.getVarJWWith();
                if (!jwWith.equalsIgnoreCase("")) {
                    jwWith = "<b>" + context.getString(R.string.jw_with) + ":</b> " + jwWith;
                    getStockView(holder).setText(WebServiceHelper.fromHtml(jwWith));
                    getStockView(holder).setVisibility(View.VISIBLE);
                } else {
                    getStockView(holder).setText("");
                    getStockView(holder).setVisibility(View.GONE);
                }

                String address = item.getVarLatLong();
                if (showLocation) {
                    if (!address.equalsIgnoreCase("") && !address.equalsIgnoreCase(",")) {
                        address = "<b>" + context.getString(R.string.address) + ":</b> " + address;
                        getGiftsView(holder).setText(WebServiceHelper.fromHtml(address));
                        getGiftsView(holder).setVisibility(View.VISIBLE);
                    } else {
                        getGiftsView(holder).setText("");
                        getGiftsView(holder).setVisibility(View.GONE);
                    }
                } else {
                    getGiftsView(holder).setVisibility(View.GONE);
                }

                // Time
                String repOn = item.getDtRepOn();
                // The reported-on time is shown alone here; additionalCategoryVisible is not
                // consulted for NH.
                if (!repOn.equalsIgnoreCase("")) {
                    repOn = "<b>" + context.getString(R.string.reported_on) + ":</b> " + repOn;
                    getPlaceView(holder).setText(WebServiceHelper.fromHtml(repOn));
                    getPlaceView(holder).setVisibility(View.VISIBLE);
                } else {
                    getPlaceView(holder).setText("");
                    getPlaceView(holder).setVisibility(View.GONE);
                }
                //Sales
                double pobValue = item.getDecPOBValue();
                if (pobValue > 0) {
                    String pob = "<b>" + context.getString(R.string.str_pob_value) + ":</b> " + pobValue;
                    getSamplesView(holder).setText(WebServiceHelper.fromHtml(pob));
                    getSamplesView(holder).setVisibility(View.VISIBLE);
                } else {
                    getSamplesView(holder).setVisibility(View.GONE);
                }

                getNameView(holder).setVisibility(View.VISIBLE);
                getDetailsView(holder).setVisibility(View.VISIBLE);
                getRemarksView(holder).setVisibility(View.GONE);
                // addressView is hidden because NH has no follow-up date line.
                getAddressView(holder).setVisibility(View.GONE);
                getPobValueView(holder).setVisibility(View.GONE);
            } else if (reportType.equalsIgnoreCase("CH")) {
                // CH
                getNameView(holder).setText(item.getVarName());
                // CH details leave out the speciality, joining code, city and category with " | ",
                // e.g. "A | C | D".
                String details = item.getVarSMSCode() + " | " + item.getVarCity() + " | " + item.getVarCategory();
                getDetailsView(holder).setText(details);
                getDetailsView(holder).setTypeface(null, Typeface.BOLD);

                // Unlike DR and NH, CH puts the POB total in totalPobView and the product POB list
                // in pobView, both gated on the same positive total.
                if (item.getDecTotalPOB() > 0) {
                    String pobValue = "<b>" + context.getString(R.string.prd_pob_value) + ":</b> " + item.getDecTotalPOB();
                    getTotalPobView(holder).setText(WebServiceHelper.fromHtml(pobValue));
                    getTotalPobView(holder).setVisibility(View.VISIBLE);
                } else {
                    getTotalPobView(holder).setText("");
                    getTotalPobView(holder).setVisibility(View.GONE);
                }

                if (item.getDecTotalPOB() > 0) {
                    String prdPob = "<b>" + context.getString(R.string.prd_pob) + ":</b> " + item.getVarPOB();
                    getPobView(holder).setText(WebServiceHelper.fromHtml(prdPob));
                    getPobView(holder).setVisibility(View.VISIBLE);
                } else {
                    getPobView(holder).setText("");
                    getPobView(holder).setVisibility(View.GONE);
                }

                String remarks = item.getVarRemarks();
                if (!remarks.equalsIgnoreCase("")) {
                    remarks = "<b>" + context.getString(R.string.DrVisit_Remarks) + ":</b> " + remarks;
                    getFollowUpView(holder).setText(WebServiceHelper.fromHtml(remarks));
                    getFollowUpView(holder).setVisibility(View.VISIBLE);
                } else {
                    getFollowUpView(holder).setText("");
                    getFollowUpView(holder).setVisibility(View.GONE);
                }

                String address = item.getVarLatLong();
                if (showLocation) {
                    if (!address.equalsIgnoreCase("") && !address.equalsIgnoreCase(",")) {
                        address = "<b>" + context.getString(R.string.address) + ":</b> " + address;
                        getGiftsView(holder).setText(WebServiceHelper.fromHtml(address));
                        getGiftsView(holder).setVisibility(View.VISIBLE);
                    } else {
                        getGiftsView(holder).setText("");
                        getGiftsView(holder).setVisibility(View.GONE);
                    }
                } else {
                    getGiftsView(holder).setVisibility(View.GONE);
                }

                // Stock
                String stock = item.getVarStockAvailableQty();
                // The available stock quantity goes to pobValueView, under the avail_stock label.
                // CH is the only branch that can make that view visible.
                if (!stock.equalsIgnoreCase("")) {
                    stock = "<b>" + context.getString(R.string.avail_stock) + ":</b> " + stock;
                    getPobValueView(holder).setText(WebServiceHelper.fromHtml(stock));
                    getPobValueView(holder).setVisibility(View.VISIBLE);
                } else {
                    getPobValueView(holder).setText("");
                    getPobValueView(holder).setVisibility(View.GONE);
                }

                // Time
                String repOn = item.getDtRepOn();
                if (!repOn.equalsIgnoreCase("")) {
                    repOn = "<b>" + context.getString(R.string.reported_on) + ":</b> " + repOn;
                    getPlaceView(holder).setText(WebServiceHelper.fromHtml(repOn));
                    getPlaceView(holder).setVisibility(View.VISIBLE);
                } else {
                    getPlaceView(holder).setText("");
                    getPlaceView(holder).setVisibility(View.GONE);
                }

                // stockView is blanked here and hidden below, since CH has no joint-work line.
                getStockView(holder).setText("");

                //Sales
                double pobValue = item.getDecPOBValue();
                if (pobValue > 0) {
                    String pob = "<b>" + context.getString(R.string.str_pob_value) + ":</b> " + pobValue;
                    getSamplesView(holder).setText(WebServiceHelper.fromHtml(pob));
                    getSamplesView(holder).setVisibility(View.VISIBLE);
                } else {
                    getSamplesView(holder).setVisibility(View.GONE);
                }

                // Collection
                double colValue = item.getDecCollectionValue();
                // A collection value above zero shows in remarksView under the str_col_value
                // label. Zero or less hides it without clearing its text.
                if (colValue > 0) {
                    String detailsText = "<b>" + context.getString(R.string.str_col_value) + ":</b> " + colValue;
                    getRemarksView(holder).setText(WebServiceHelper.fromHtml(detailsText));
                    getRemarksView(holder).setVisibility(View.VISIBLE);
                } else {
                    getRemarksView(holder).setVisibility(View.GONE);
                }

                // Views CH does not fill are hidden last, overriding whatever a recycled row left.
                getNameView(holder).setVisibility(View.VISIBLE);
                getDetailsView(holder).setVisibility(View.VISIBLE);
                getStockView(holder).setVisibility(View.GONE);
                getJointWorkView(holder).setVisibility(View.GONE);
                getReportedOnView(holder).setVisibility(View.GONE);
                getAddressView(holder).setVisibility(View.GONE);
            } else if (reportType.equalsIgnoreCase("ST")) {
                String remarks = item.getVarRemarks();

                // ST puts the POB total in jointWorkView and the product list in reportedOnView,
                // the same placement as DR and NH.
                if (item.getDecTotalPOB() > 0) {
                    String pobValue = "<b>" + context.getString(R.string.prd_pob_value) + ":</b> " + item.getDecTotalPOB();
                    getJointWorkView(holder).setText(WebServiceHelper.fromHtml(pobValue));
                    getJointWorkView(holder).setVisibility(View.VISIBLE);
                } else {
                    getJointWorkView(holder).setText("");
                    getJointWorkView(holder).setVisibility(View.GONE);
                }

                if (item.getDecTotalPOB() > 0) {
                    String prdPob = "<b>" + context.getString(R.string.prd_pob) + ":</b> " + item.getVarPOB();
                    getReportedOnView(holder).setText(WebServiceHelper.fromHtml(prdPob));
                    getReportedOnView(holder).setVisibility(View.VISIBLE);
                } else {
                    getReportedOnView(holder).setText("");
                    getReportedOnView(holder).setVisibility(View.GONE);
                }

                // The title line joins name and place with " | ", e.g. name A and place B give "A
                // | B".
                String stockistName = item.getVarName() + " | " + item.getVarPlace();
                getNameView(holder).setText(stockistName);

                // Remarks, read at the top of the branch, replace the details line here, so
                // detailsView is hidden when they are empty.
                if (!remarks.equalsIgnoreCase("")) {
                    remarks = "<b>" + context.getString(R.string.DrVisit_Remarks) + ":</b> " + remarks;
                    getDetailsView(holder).setText(WebServiceHelper.fromHtml(remarks));
                    getDetailsView(holder).setVisibility(View.VISIBLE);
                } else {
                    getDetailsView(holder).setText("");
                    getDetailsView(holder).setVisibility(View.GONE);
                }

                // Views ST never fills are blanked here and hidden at the end of the branch.
                getTotalPobView(holder).setText("");
                getPobView(holder).setText("");
                getFollowUpView(holder).setText("");
                getStockView(holder).setText("");

                getNameView(holder).setVisibility(View.VISIBLE);
                String address = item.getVarLatLong();
                if (showLocation) {
                    if (!address.equalsIgnoreCase("") && !address.equalsIgnoreCase(",")) {
                        address = "<b>" + context.getString(R.string.address) + ":</b> " + address;
                        getGiftsView(holder).setText(WebServiceHelper.fromHtml(address));
                        getGiftsView(holder).setVisibility(View.VISIBLE);
                    } else {
                        getGiftsView(holder).setText("");
                        getGiftsView(holder).setVisibility(View.GONE);
                    }
                } else {
                    getGiftsView(holder).setVisibility(View.GONE);
                }

                // Time
                String repOn = item.getDtRepOn();
                if (!repOn.equalsIgnoreCase("")) {
                    repOn = "<b>" + context.getString(R.string.reported_on) + ":</b> " + repOn;
                    getPlaceView(holder).setText(WebServiceHelper.fromHtml(repOn));
                    getPlaceView(holder).setVisibility(View.VISIBLE);
                } else {
                    getPlaceView(holder).setText("");
                    getPlaceView(holder).setVisibility(View.GONE);
                }
                //Sales
                double pobValue = item.getDecPOBValue();
                // POB value and collection value use samplesView and remarksView, the same
                // placement as CH.
                if (pobValue > 0) {
                    String pob = "<b>" + context.getString(R.string.str_pob_value) + ":</b> " + pobValue;
                    getSamplesView(holder).setText(WebServiceHelper.fromHtml(pob));
                    getSamplesView(holder).setVisibility(View.VISIBLE);
                } else {
                    getSamplesView(holder).setVisibility(View.GONE);
                }

                // Collection
                double colValue = item.getDecCollectionValue();
                if (colValue > 0) {
                    String detailsText = "<b>" + context.getString(R.string.str_col_value) + ":</b> " + colValue;
                    getRemarksView(holder).setText(WebServiceHelper.fromHtml(detailsText));
                    getRemarksView(holder).setVisibility(View.VISIBLE);
                } else {
                    getRemarksView(holder).setVisibility(View.GONE);
                }

                // This final hiding pass covers every view ST does not fill, including addressView
                // and pobValueView.
                getTotalPobView(holder).setVisibility(View.GONE);
                getPobView(holder).setVisibility(View.GONE);
                getFollowUpView(holder).setVisibility(View.GONE);
                getStockView(holder).setVisibility(View.GONE);
                getAddressView(holder).setVisibility(View.GONE);
                getPobValueView(holder).setVisibility(View.GONE);
            } else if (reportType.equalsIgnoreCase("NW")) {
                // NOT WORKING
                String leaveType = item.getVarNWLeaveCode();
                // The leave code is the row title, and remarks take the details line.
                getNameView(holder).setText(leaveType);

                String remarks = item.getVarRemarks();
                if (!remarks.equalsIgnoreCase("")) {
                    remarks = "<b>" + context.getString(R.string.DrVisit_Remarks) + ":</b> " + remarks;
                    getDetailsView(holder).setText(WebServiceHelper.fromHtml(remarks));
                    getDetailsView(holder).setVisibility(View.VISIBLE);
                } else {
                    getDetailsView(holder).setText("");
                    getDetailsView(holder).setVisibility(View.GONE);
                }

                // Views NW does not use are blanked, then every view except the name is hidden in
                // bulk.
                getTotalPobView(holder).setText("");
                getPobView(holder).setText("");
                getFollowUpView(holder).setText("");
                getStockView(holder).setText("");

                getNameView(holder).setVisibility(View.VISIBLE);
                getTotalPobView(holder).setVisibility(View.GONE);
                getPobView(holder).setVisibility(View.GONE);
                getFollowUpView(holder).setVisibility(View.GONE);
                getStockView(holder).setVisibility(View.GONE);
                getPlaceView(holder).setVisibility(View.GONE);
                getGiftsView(holder).setVisibility(View.GONE);
                getSamplesView(holder).setVisibility(View.GONE);
                getRemarksView(holder).setVisibility(View.GONE);
                getJointWorkView(holder).setVisibility(View.GONE);
                getReportedOnView(holder).setVisibility(View.GONE);
                getAddressView(holder).setVisibility(View.GONE);
                getPobValueView(holder).setVisibility(View.GONE);
                // The address block runs after the bulk hiding so it can show giftsView again.
                // Placing it above that list would always hide the location.
                String address = item.getVarLatLong();
                if (showLocation) {
                    if (!address.equalsIgnoreCase("") && !address.equalsIgnoreCase(",")) {
                        address = "<b>" + context.getString(R.string.address) + ":</b> " + address;
                        getGiftsView(holder).setText(WebServiceHelper.fromHtml(address));
                        getGiftsView(holder).setVisibility(View.VISIBLE);
                    } else {
                        getGiftsView(holder).setText("");
                        getGiftsView(holder).setVisibility(View.GONE);
                    }
                } else {
                    getGiftsView(holder).setVisibility(View.GONE);
                }
            } else if (reportType.equalsIgnoreCase("ED")) {
                String name = item.getVarName();
                // ED shows the name, the place in detailsView and the remarks in totalPobView; all
                // other views are cleared or hidden.
                getNameView(holder).setText(name);

                String place = item.getVarPlace();
                // An empty place hides detailsView; otherwise the place_s label is shown in bold
                // with the place.
                if (!place.equalsIgnoreCase("")) {
                    place = "<b>" + context.getString(R.string.place_s) + ":</b> " + place;
                    getDetailsView(holder).setText(WebServiceHelper.fromHtml(place));
                    getDetailsView(holder).setVisibility(View.VISIBLE);
                } else {
                    getDetailsView(holder).setText("");
                    getDetailsView(holder).setVisibility(View.GONE);
                }

                String remarks = item.getVarRemarks();
                if (!remarks.equalsIgnoreCase("")) {
                    remarks = "<b>" + context.getString(R.string.DrVisit_Remarks) + ":</b> " + remarks;
                    getTotalPobView(holder).setText(WebServiceHelper.fromHtml(remarks));
                    getTotalPobView(holder).setVisibility(View.VISIBLE);
                } else {
                    getTotalPobView(holder).setText("");
                    getTotalPobView(holder).setVisibility(View.GONE);
                }

                getPobView(holder).setText("");
                getFollowUpView(holder).setText("");
                getStockView(holder).setText("");

                getNameView(holder).setVisibility(View.VISIBLE);
                getPobView(holder).setVisibility(View.GONE);
                getFollowUpView(holder).setVisibility(View.GONE);
                getStockView(holder).setVisibility(View.GONE);
                getPlaceView(holder).setVisibility(View.GONE);
                getGiftsView(holder).setVisibility(View.GONE);
                getSamplesView(holder).setVisibility(View.GONE);
                getRemarksView(holder).setVisibility(View.GONE);
                getJointWorkView(holder).setVisibility(View.GONE);
                getReportedOnView(holder).setVisibility(View.GONE);
                getAddressView(holder).setVisibility(View.GONE);
                getPobValueView(holder).setVisibility(View.GONE);
            } else if (reportType.equalsIgnoreCase("JW")) {
                // JOINT WORK
                String jointWorkName = item.getVarName();
                // JW shows only the joint-work name, placed in totalPobView. The name and details
                // lines that other branches use are hidden here.
                getNameView(holder).setText("");
                getDetailsView(holder).setText("");
                getTotalPobView(holder).setText(jointWorkName);
                getPobView(holder).setText("");
                getFollowUpView(holder).setText("");
                getStockView(holder).setText("");

                getNameView(holder).setVisibility(View.GONE);
                getDetailsView(holder).setVisibility(View.GONE);
                getTotalPobView(holder).setVisibility(View.VISIBLE);
                getPobView(holder).setVisibility(View.GONE);
                getFollowUpView(holder).setVisibility(View.GONE);
                getStockView(holder).setVisibility(View.GONE);
                getPlaceView(holder).setVisibility(View.GONE);
                getGiftsView(holder).setVisibility(View.GONE);
                getSamplesView(holder).setVisibility(View.GONE);
                getRemarksView(holder).setVisibility(View.GONE);
                getJointWorkView(holder).setVisibility(View.GONE);
                getReportedOnView(holder).setVisibility(View.GONE);
                getAddressView(holder).setVisibility(View.GONE);
                getPobValueView(holder).setVisibility(View.GONE);
            } else if (reportType.equalsIgnoreCase("LV")) {
                // Leave
                String leaveType = item.getVarNWLeaveCode();
                // Leave rows match NW, except that the address block runs before the bulk hiding
                // and giftsView is left out of that list, so the location decision stands.
                getNameView(holder).setText(leaveType);

                String remarks = item.getVarRemarks();
                if (!remarks.equalsIgnoreCase("")) {
                    remarks = "<b>" + context.getString(R.string.DrVisit_Remarks) + ":</b> " + remarks;
                    getDetailsView(holder).setText(WebServiceHelper.fromHtml(remarks));
                    getDetailsView(holder).setVisibility(View.VISIBLE);
                } else {
                    getDetailsView(holder).setText("");
                    getDetailsView(holder).setVisibility(View.GONE);
                }

                String address = item.getVarLatLong();
                if (showLocation) {
                    if (!address.equalsIgnoreCase("") && !address.equalsIgnoreCase(",")) {
                        address = "<b>" + context.getString(R.string.address) + ":</b> " + address;
                        getGiftsView(holder).setText(WebServiceHelper.fromHtml(address));
                        getGiftsView(holder).setVisibility(View.VISIBLE);
                    } else {
                        getGiftsView(holder).setText("");
                        getGiftsView(holder).setVisibility(View.GONE);
                    }
                } else {
                    getGiftsView(holder).setVisibility(View.GONE);
                }

                // Unused text views are blanked before being hidden, so a recycled row cannot
                // bring back old content.
                getTotalPobView(holder).setText("");
                getPobView(holder).setText("");
                getFollowUpView(holder).setText("");
                getStockView(holder).setText("");

                getNameView(holder).setVisibility(View.VISIBLE);
                getTotalPobView(holder).setVisibility(View.GONE);
                getPobView(holder).setVisibility(View.GONE);
                getFollowUpView(holder).setVisibility(View.GONE);
                getStockView(holder).setVisibility(View.GONE);
                getPlaceView(holder).setVisibility(View.GONE);
                getSamplesView(holder).setVisibility(View.GONE);
                getRemarksView(holder).setVisibility(View.GONE);
                getJointWorkView(holder).setVisibility(View.GONE);
                getReportedOnView(holder).setVisibility(View.GONE);
                getAddressView(holder).setVisibility(View.GONE);
                getPobValueView(holder).setVisibility(View.GONE);
            }
        }

        // The same view object, new or recycled, is returned; it is left unchanged when the record
        // is null or no branch matches.
        return view;
    }

    /**
     * Caches the fourteen TextViews of one row so getView can rebind without findViewById. A
     * field's name does not fix its content: each reportType branch decides what a view holds. For
     * example, jointWorkView carries the POB total in DR, NH and ST.
     */
    public static class ViewHolder {

        public TextView nameView;
        public TextView detailsView;
        public TextView totalPobView;
        public TextView pobView;
        public TextView followUpView;
        public TextView stockView;
        public TextView placeView;
        public TextView giftsView;
        public TextView samplesView;
        public TextView remarksView;
        public TextView jointWorkView;
        public TextView reportedOnView;
        public TextView addressView;
        public TextView pobValueView;

        /**
         * Each static getter returns the holder's field unchanged. The static import at the top
         * lets getView call them unqualified, so getNameView(holder) and holder.nameView are the
         * same view.
         */
        public static TextView getNameView(ViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getRemarksView(ViewHolder holder) {
            return holder.remarksView;
        }

        public static TextView getJointWorkView(ViewHolder holder) {
            return holder.jointWorkView;
        }

        public static TextView getReportedOnView(ViewHolder holder) {
            return holder.reportedOnView;
        }

        public static TextView getAddressView(ViewHolder holder) {
            return holder.addressView;
        }

        public static TextView getPobValueView(ViewHolder holder) {
            return holder.pobValueView;
        }

        public static TextView getDetailsView(ViewHolder holder) {
            return holder.detailsView;
        }

        /**
         * totalPobView holds gifts in DR and NH, the POB total in CH, remarks in ED and the name
         * in JW.
         */
        public static TextView getTotalPobView(ViewHolder holder) {
            return holder.totalPobView;
        }

        public static TextView getPobView(ViewHolder holder) {
            return holder.pobView;
        }

        public static TextView getFollowUpView(ViewHolder holder) {
            return holder.followUpView;
        }

        public static TextView getStockView(ViewHolder holder) {
            return holder.stockView;
        }

        public static TextView getPlaceView(ViewHolder holder) {
            return holder.placeView;
        }

        /**
         * giftsView holds the location in every branch that shows one: DR, CUSTVISIT, NH, CH, ST,
         * NW and LV.
         */
        public static TextView getGiftsView(ViewHolder holder) {
            return holder.giftsView;
        }

        /**
         * samplesView holds samples nowhere in getView; it shows the POB value in DR, CUSTVISIT,
         * NH, CH and ST.
         */
        public static TextView getSamplesView(ViewHolder holder) {
            return holder.samplesView;
        }
    }
}
