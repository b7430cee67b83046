/*
 * Abstract fragment behind a hospital or doctor visit screen. It collects products, samples,
 * gifts, campaigns, brands and competitors for one doctor on one visit date. onCreate reads the
 * employee code, onCreateView binds views and handlers and switches sections by isDoctorVisit, and
 * onActivityCreated applies label flags before calling reloadData. Picker activities are launched
 * with request codes, and onActivityResult rebuilds the matching selection list, detail list and
 * summary text. The save helpers and deleteRemovedItems write rows keyed by doctor code and the
 * normalised visitDate, comparing current selections with the previousSelected lists that
 * loadVisitData fills.
 */
package unnamed;

import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.views.customervisit.ProductListDev;
import com.quatezo.ecp.R;
import com.quatezo.ecp.hospital.AddCompetitorActivity;
import com.quatezo.ecp.hospital.HsBrandDetailActivity;
import com.quatezo.ecp.hospital.HsCampaignSelectionActivity;
import com.quatezo.ecp.views.GiftEnterListActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.doa.clsDr_GiftSample;
import com.quatezo.ecplibrary.doa.clsGift_Mst;
import com.quatezo.ecplibrary.doa.clsProduct_Mst;
import com.quatezo.ecplibrary.models.CompagnModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import com.google.gson.reflect.TypeToken;

/**
 * Subclasses supply the doctor and DGM codes, visit date, hospital name and type, the doctor or
 * hospital mode, the paramedical flag, the save action, reloadData, closeScreen and initViews. The
 * base class owns every selection list and the dialogs that edit them.
 */
public abstract class HospitalVisitFragment extends Fragment implements View.OnClickListener {

    public static boolean hasDefaultFlag;
    /**
     * Request and confirm codes. The *_DELETE_CODE values pick a branch in showClearConfirm.
     * CAMPAIGN_DELETE_CODE and BRAND_DELETE_CODE also serve as request codes for the campaign and
     * brand pickers. Some values repeat across the groups: GIFT_DELETE_CODE and
     * SAMPLE_REQUEST_CODE are both 2, and SAMPLE_DELETE_CODE and GIFT_REQUEST_CODE are both 3.
     * That works because each value is compared in a different method.
     */
    public static int CLEAR_ALL_CODE = 11;
    /**
     * Set in onCreateView from the label master. When true, the product title gets a trailing
     * asterisk. The field is static, so every instance of the fragment shares the last value read.
     */
    public static boolean productLabelEnabled = false;
    public static int GIFT_DELETE_CODE = 2;
    public static int FEEDBACK_DELETE_CODE = 4;
    public static int CAMPAIGN_DELETE_CODE = 5;
    public static int COMPETITOR_DELETE_CODE = 8;
    public static int BRAND_DELETE_CODE = 6;
    public static int COMPETITOR_REQUEST_CODE = 7;
    public static int PRODUCT_REQUEST_CODE = 1;
    public static int SAMPLE_REQUEST_CODE = 2;
    public static int GIFT_REQUEST_CODE = 3;
    public static int SAMPLE_DELETE_CODE = 3;
    public static int PRODUCT_DELETE_CODE = 9;
    /**
     * View references from here down are bound in onCreateView and stay null until it has run.
     * onActivityCreated and the summary methods write into them.
     */
    public TextView campaignText;
    public LinearLayout giftFeedLayout;
    public LinearLayout brandLayout;
    public LinearLayout campaignLayout;
    public LinearLayout competitorLayout;
    public CardView productLineCard;
    public TextView productLineTitle;
    public CardView drDetailsCard;
    public LinearLayout targetDateLayout;
    public LinearLayout prescriberLayout;
    public LinearLayout lastCoverageLayout;
    public LinearLayout peraNameLayout;
    public LinearLayout peraDegLayout;
    public LinearLayout doctorProductLineLayout;
    public LinearLayout meetingStageLayout;
    public LinearLayout hospitalDetailsLayout;
    public LinearLayout purposeLayout;
    public LinearLayout inputRequiredLayout;
    public LinearLayout followupDateLayout;
    public LinearLayout giftLayout;
    public LinearLayout sampleLayout;
    public LinearLayout productLayout;
    /**
     * One adapter is shared by all methods. Each method opens it around its own queries, and
     * saveGiftItems expects it to be open already.
     */
    public DBAdapter dbAdapter;
    public TextView hospitalNameText;
    public TextView hospitalTypeText;
    public TextView drNameText;
    public TextView drAddressText;
    public TextView dateText;
    public TextView competitorText;
    public TextView brandText;
    public TextView giftDetailsText;
    public TextView feedbackText;
    public TextView productDetailsText;
    public TextView sampleText;
    /**
     * Cleared by the literal confirm codes 55 and 56 in showClearConfirm. Nothing in this class
     * assigns these two fields, so they must be set before those codes are used.
     */
    public EditText firstEditText;
    public EditText secondEditText;
    /**
     * Read from the database in onCreate. It stays 0 until then, and every brand, campaign,
     * competitor and clear-all call passes it.
     */
    public int empGlCode = 0;
    /**
     * Product line code. The brand picker opens only when this is above 0, and it is passed to
     * pickers and brand or competitor fetches as fk_ProLineGlCode.
     */
    public int productLineCode = 0;
    /**
     * Passed to the brand and competitor pickers as "parentTableCode". No shown method of this
     * class changes it from 0.
     */
    public int parentTableCode = 0;
    public boolean peramedicalFlag = false;
    public String productLineLabel = "";
    /**
     * Campaign, brand and competitor lists. loadVisitData or the JSON returned by a picker
     * replaces each list as a whole, and the show*Summary methods turn each into text.
     */
    public ArrayList<CompagnModel> compagnModelArrayList = new ArrayList<>();
    public ArrayList<CompagnModel> brandModelArrayList = new ArrayList<>();
    public ArrayList<CompagnModel> compititorModelArrayList = new ArrayList<>();
    /**
     * Product objects for the codes in selectedProduct. loadProductSelections rebuilds this list
     * from the product master table.
     */
    public ArrayList<clsProduct_Mst> listProductDetails = new ArrayList<>();
    /**
     * Request code of the picker last opened by OpenSecondScreen: 1 for products, 2 for samples, 3
     * for gifts.
     */
    public int giftRequest = 0;
    /**
     * Gift, product, sample and brand code lists below. The product, gift and sample lists are
     * replaced by the list a picker returns, so they may become null if the result lacks
     * "Product_ID".
     */
    public ArrayList<Integer> selectedGift = new ArrayList<>();
    public ArrayList<Integer> selectedProduct = new ArrayList<>();
    /**
     * Gift code to quantity. fillQuantityMap builds it from listGiftDetails before the gift picker
     * opens, and it is replaced by the map the picker returns.
     */
    public HashMap<Integer, Integer> HashMapData = new HashMap<Integer, Integer>();
    public ArrayList<clsGift_Mst> listGiftDetails = new ArrayList<>();
    public ArrayList<Integer> selectedSample = new ArrayList<>();
    /**
     * Sample code to quantity. It is kept in step with listSamplerDetails the same way HashMapData
     * is kept with gifts.
     */
    public HashMap<Integer, Integer> HashMapSamplerData = new HashMap<Integer, Integer>();
    public ArrayList<clsProduct_Mst> listSamplerDetails = new ArrayList<>();
    public ArrayList<Integer> selectedBrand = new ArrayList<>();
    public ImageButton cancelButton;
    /**
     * Normalised with DateUtils.convertDate by loadVisitData, the save button and onClick. Every
     * save, delete and lookup query uses it as a key, so it must be set before those run.
     */
    public String visitDate = "";
    /**
     * Row type used by the clear-all branch to find the parent row. This class does not assign it.
     */
    public String type;
    public DBAdapterNew dbAdapterNew;
    public ECPApplication app;
    public Activity activity;
    /**
     * Display label for gifts from the label master. It falls back to "Gift" when the lookup is
     * empty or throws.
     */
    public String gifrLabel = "Gift";

    /**
     * Inflates the shared layout, binds each view field, wires click handlers, and reads the gift
     * label and product-mandatory flag. Section visibility is set by isDoctorVisit, and initViews
     * runs last so subclasses see bound fields. It uses activity and dbAdapter, so onAttach with
     * an Activity context and onCreate must already have run.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_hospital_visit_parent, container, false);
        productLineCard = rootView.findViewById(R.id.cardPLine);
        productLineTitle = rootView.findViewById(R.id.titleproductLine);
        giftFeedLayout = rootView.findViewById(R.id.line_h_g_feed);
        brandLayout = rootView.findViewById(R.id.line_h_brand);
        competitorLayout = rootView.findViewById(R.id.line_h_Capetitor);
        campaignLayout = rootView.findViewById(R.id.line_h_Campagn);
        targetDateLayout = rootView.findViewById(R.id.lineDoctorTargetDate);
        prescriberLayout = rootView.findViewById(R.id.lineDoctorPrescriber);
        lastCoverageLayout = rootView.findViewById(R.id.lineDoctorLastCoverage);
        peraNameLayout = rootView.findViewById(R.id.linePeraName);
        peraDegLayout = rootView.findViewById(R.id.linePeraDeg);
        doctorProductLineLayout = rootView.findViewById(R.id.lineDoctorProdctLine);
        meetingStageLayout = rootView.findViewById(R.id.lineDoctorMeetingStage);
        purposeLayout = rootView.findViewById(R.id.lineDoctorPurpose);
        hospitalDetailsLayout = rootView.findViewById(R.id.hospitalDetails);
        inputRequiredLayout = rootView.findViewById(R.id.lineInputRequired);
        giftLayout = rootView.findViewById(R.id.lineGift);
        sampleLayout = rootView.findViewById(R.id.lineSample);
        followupDateLayout = rootView.findViewById(R.id.lineFollowupDate);
        productLayout = rootView.findViewById(R.id.line_d_product);
        drDetailsCard = rootView.findViewById(R.id.hospitalDrDetails);
        // Cancel uses the fragment as listener and so goes through onClick to closeScreen. Save
        // uses its own lambda below.
        cancelButton = rootView.findViewById(R.id.imgBtnCancelScrn3);
        ImageButton saveDataButton = rootView.findViewById(R.id.btnSaveData);
        cancelButton.setOnClickListener(this);


        hospitalNameText = rootView.findViewById(R.id.txtHospitalName);
        hospitalTypeText = rootView.findViewById(R.id.txtHospitalType);
        drNameText = rootView.findViewById(R.id.txtDrVisitDrName);
        drAddressText = rootView.findViewById(R.id.txtDrVisitAddress);
        campaignText = rootView.findViewById(R.id.edtCampaign);
        dateText = rootView.findViewById(R.id.txtDateScrn3);
        competitorText = rootView.findViewById(R.id.spnCompititor);
        brandText = rootView.findViewById(R.id.spnBrandDetailed);
        giftDetailsText = rootView.findViewById(R.id.txtHosVstGiftDetails);
        feedbackText = rootView.findViewById(R.id.edtEnterFeedback);
        sampleText = rootView.findViewById(R.id.txtSample);
        // Opens the sample picker. OpenSecondScreen first refreshes HashMapSamplerData so the
        // picker gets current quantities.
        sampleText.setOnClickListener(v -> {
            OpenSecondScreen("S");
        });

        productDetailsText = rootView.findViewById(R.id.txtProductDetails);
        TextView txtGiftTitle = rootView.findViewById(R.id.txtGiftTitle);

        dbAdapter.open();
        if (dbAdapter != null) {
            try {
                // The empty-string check and the catch both fall back to "Gift", so the title and
                // hint get a value either way. For example, an empty label gives the hint "Select
                // Gift".
                gifrLabel = dbAdapter.getLableName(AppConstants.LABEL_GIFT);
                if (gifrLabel.equalsIgnoreCase(""))
                    gifrLabel = "Gift";
                txtGiftTitle.setText(gifrLabel);
                giftDetailsText.setHint("Select " + gifrLabel);
            } catch (Exception e) {
                gifrLabel = "Gift";
                txtGiftTitle.setText(gifrLabel);
                giftDetailsText.setHint("Select " + gifrLabel);
                e.printStackTrace();
            }

        }

        // Read before close() below because it needs the open adapter. When true the title reads
        // like "Product*".
        productLabelEnabled = dbAdapter.CheckFlagLabelMaster(AppConstants.LABEL_PRODUCT_MANDATORY);
        dbAdapter.close();
        TextView txtProductTitle = rootView.findViewById(R.id.txtProductTitle);
        if (productLabelEnabled)
            txtProductTitle.setText(getResources().getString(R.string.product) + "*");
        else
            txtProductTitle.setText(R.string.product);

        // Opens the gift picker through OpenSecondScreen with "G", which also rebuilds HashMapData
        // first.
        giftDetailsText.setOnClickListener(v -> OpenSecondScreen("G"));

        // Each delete icon asks for confirmation only when its field shows text. The code passed
        // chooses which list and field showClearConfirm clears after "Yes".
        rootView.findViewById(R.id.imgDeleteCompetitor).setOnClickListener(v -> {

            if (competitorText.getText().toString().length() > 0) {
                showClearConfirm(activity.getString(R.string.delete_compititor),
                        COMPETITOR_DELETE_CODE);
            }

        });
        rootView.findViewById(R.id.delCampaign).setOnClickListener(v -> {

            if (campaignText.getText().toString().length() > 0) {
                showClearConfirm(activity.getString(R.string.delete_campaign),
                        CAMPAIGN_DELETE_CODE);
            }

        });

        rootView.findViewById(R.id.delBrandDetail).setOnClickListener(v -> {

            if (brandText.getText().toString().length() > 0) {
                showClearConfirm(activity.getString(R.string.delete_brand_details),
                        BRAND_DELETE_CODE);
            }

        });

        rootView.findViewById(R.id.imgFeedBackDelete).setOnClickListener(v -> {

            if (StringUtils2.textLength(feedbackText) > 0) {
                showClearConfirm(activity.getString(R.string.delete_gifts_alert_feedback),
                        FEEDBACK_DELETE_CODE);
            }

        });

        rootView.findViewById(R.id.imgGiftDelete).setOnClickListener(v -> {

            if (StringUtils2.textLength(giftDetailsText) > 0) {
                // Builds the prompt from the current gift label. With the default label it reads
                // "Are you sure want to delete Gift?".
                showClearConfirm(StringUtils2.appendAndBuild(
                        StringUtils2.builder("Are you sure want to delete "), gifrLabel, "?"),
                        GIFT_DELETE_CODE);
            }

        });

        // The brand picker needs a product line. With productLineCode 0 a warning dialog shows
        // instead, and no activity starts.
        rootView.findViewById(R.id.spnBrandDetailed).setOnClickListener(v ->
        {
            if (productLineCode > 0) {
                Gson gson = new Gson();
                Intent intent = new Intent(activity,
                        HsBrandDetailActivity.class);
                Bundle bundle = new Bundle();
                // The current brand codes and models go in the bundle ("Brand_ID" and JSON
                // "selectArray"), so the picker receives what is already chosen. Codes are sent as
                // strings built with "" + int.
                bundle.putIntegerArrayList("Brand_ID", selectedBrand);
                bundle.putString("dtVisitDate", visitDate);
                bundle.putString("fk_DrGlCode", "" + getDrGlCode());
                bundle.putString("fk_DGMGlCode", "" + getDgmGlCode());
                bundle.putString("fk_EmpGlCode", "" + empGlCode);
                bundle.putString("fk_ProLineGlCode", "" + productLineCode);
                bundle.putBoolean("isPeramedical", isPeramedical());
                bundle.putInt("parentTableCode", parentTableCode);
                bundle.putString("selectArray", "" + gson.toJson(brandModelArrayList));
                intent.putExtras(bundle);
                // BRAND_DELETE_CODE is the request code here, so the result is handled by the
                // BRAND_DELETE_CODE branch of onActivityResult.
                startActivityForResult(intent, BRAND_DELETE_CODE);
            } else {
                // IN THIS SCENARIO PRODUCT LINE CODE NOT SELECTED
                new MessageDialog(activity,
                        "Please select product line first",
                        MessageType.WARNING).show();
            }
        });


        rootView.findViewById(R.id.imgSampleDelete).setOnClickListener(
                v -> {

                    if (StringUtils2.textLength(sampleText) > 0) {
                        showClearConfirm(activity.getString(R.string.delete_sample_alert_message),
                                SAMPLE_DELETE_CODE);
                    }

                });

        rootView.findViewById(R.id.imgbtnProductDetailsClear).setOnClickListener(
                v -> {
                    if (StringUtils2.textLength(productDetailsText) > 0) {
                        showClearConfirm(activity.getString(R.string.delete_product_alert_message),
                                PRODUCT_DELETE_CODE);
                    }

                });

        // Unlike brand, the campaign picker opens without a product line check. Its result returns
        // under CAMPAIGN_DELETE_CODE.
        rootView.findViewById(R.id.edtCampaign).setOnClickListener(v ->
        {
            Gson gson = new Gson();
            Intent intent = new Intent(activity,
                    HsCampaignSelectionActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("dtVisitDate", visitDate);
            bundle.putString("fk_DrGlCode", "" + getDrGlCode());
            bundle.putString("fk_DGMGlCode", "" + getDgmGlCode());
            bundle.putString("fk_EmpGlCode", "" + empGlCode);
            bundle.putString("fk_ProLineGlCode", "" + productLineCode);
            bundle.putBoolean("isPeramedical", isPeramedical());
            bundle.putString("selectArray", "" + gson.toJson(compagnModelArrayList));
            intent.putExtras(bundle);
            startActivityForResult(intent, CAMPAIGN_DELETE_CODE);
        });

        // The competitor picker returns its list as JSON under "selectedCompititor" with
        // COMPETITOR_REQUEST_CODE, which onActivityResult reads.
        rootView.findViewById(R.id.spnCompititor).setOnClickListener(v ->
        {
            Gson gson = new Gson();
            Intent intent = new Intent(activity,
                    AddCompetitorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("dtVisitDate", visitDate);
            bundle.putString("fk_DrGlCode", "" + getDrGlCode());
            bundle.putString("fk_DGMGlCode", "" + getDgmGlCode());
            bundle.putString("fk_EmpGlCode", "" + empGlCode);
            bundle.putString("fk_ProLineGlCode", "" + productLineCode);
            bundle.putString("selectArray", "" + gson.toJson(compititorModelArrayList));
            bundle.putInt("parentTableCode", parentTableCode);
            intent.putExtras(bundle);
            startActivityForResult(intent,
                    COMPETITOR_REQUEST_CODE);
        });

        // Opens the product picker. No quantity map is built for products.
        rootView.findViewById(R.id.txtProductDetails)
                .setOnClickListener(v -> OpenSecondScreen("P"));

        saveDataButton.setOnClickListener(v ->
        {
            // The visit date is normalised through DateUtils.convertDate before saving, because
            // the save and delete queries key rows by visitDate. onClick does the same for the same
            // reason.
            visitDate = DateUtils.convertDate(getVisitDate());

            InputMethodManager inputManager = (InputMethodManager)
                    activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            // This hides the keyboard and does nothing when it is already closed.
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // The save helpers in this class read visitDate, which is why it is normalised just
            // above before onSaveData runs.
            onSaveData();

        });


        // Hospital mode hides doctor-only parts such as purpose, samples, gifts and products, and
        // shows the paramedical name and degree rows. Doctor mode does the reverse. For doctor
        // visits, onActivityCreated later overrides giftFeedLayout by the feedback label flag.
        if (!isDoctorVisit()) {
            hospitalDetailsLayout.setVisibility(View.VISIBLE);
            drDetailsCard.setVisibility(View.GONE);
            purposeLayout.setVisibility(View.GONE);
            doctorProductLineLayout.setVisibility(View.VISIBLE);
            meetingStageLayout.setVisibility(View.GONE);
            lastCoverageLayout.setVisibility(View.GONE);
            prescriberLayout.setVisibility(View.GONE);
            targetDateLayout.setVisibility(View.GONE);
            giftFeedLayout.setVisibility(View.GONE);
            peraNameLayout.setVisibility(View.VISIBLE);
            peraDegLayout.setVisibility(View.VISIBLE);
            followupDateLayout.setVisibility(View.GONE);
            inputRequiredLayout.setVisibility(View.GONE);
            productLineCard.setVisibility(View.GONE);
            sampleLayout.setVisibility(View.GONE);
            giftLayout.setVisibility(View.GONE);
            productLayout.setVisibility(View.GONE);
        } else {
            hospitalDetailsLayout.setVisibility(View.VISIBLE);
            drDetailsCard.setVisibility(View.VISIBLE);
            purposeLayout.setVisibility(View.VISIBLE);
            doctorProductLineLayout.setVisibility(View.GONE);
            meetingStageLayout.setVisibility(View.VISIBLE);
            lastCoverageLayout.setVisibility(View.VISIBLE);
            prescriberLayout.setVisibility(View.VISIBLE);
            targetDateLayout.setVisibility(View.VISIBLE);
            giftFeedLayout.setVisibility(View.VISIBLE);
            productLineCard.setVisibility(View.VISIBLE);
            sampleLayout.setVisibility(View.VISIBLE);
            giftLayout.setVisibility(View.VISIBLE);
            peraNameLayout.setVisibility(View.GONE);
            peraDegLayout.setVisibility(View.GONE);
            followupDateLayout.setVisibility(View.VISIBLE);
            inputRequiredLayout.setVisibility(View.VISIBLE);
            productLayout.setVisibility(View.VISIBLE);
        }

        // Runs after every field above is bound, so subclass setup can use any of them.
        initViews(rootView);

        return rootView;
    }

    /**
     * Sent to the brand and campaign pickers, and used for the brand and competitor fetches in
     * loadVisitData.
     */
    public abstract boolean isPeramedical();

    /**
     * Opens the picker for chrType "G", "P" or "S". It first refreshes the quantity map from the
     * detail list, then chooses the activity, the selection list and the request code. Any other
     * chrType leaves intent null; the NullPointerException from putExtra is caught and sent to
     * sendErrorLog, and nothing opens.
     */
    public final void OpenSecondScreen(String chrType) {
        try {
            fillQuantityMap(chrType);

            Intent intent = null;
            Bundle bundle = new Bundle();
            bundle.putInt("Dr_Code", getDrGlCode());
            bundle.putString("Date", getVisitDate());
            bundle.putString("chrType", chrType);
            bundle.putString("whichScreen", "Doctor");
            // Gifts and samples share GiftEnterListActivity and differ by chrType, code list and
            // quantity map. Products use ProductListDev without a map.
            if (chrType.equalsIgnoreCase("G")) {
                bundle.putIntegerArrayList("Product_ID", selectedGift);
                giftRequest = GIFT_REQUEST_CODE;

                intent = new Intent(activity,
                        GiftEnterListActivity.class);
                intent.putExtra("Hash_Data", HashMapData);
            } else if (chrType.equalsIgnoreCase("P")) {
                bundle.putIntegerArrayList("Product_ID", selectedProduct);
                giftRequest = PRODUCT_REQUEST_CODE;
                intent = new Intent(activity,
                        ProductListDev.class);

            } else if (chrType.equalsIgnoreCase("S")) {
                bundle.putIntegerArrayList("Product_ID", selectedSample);
                giftRequest = SAMPLE_REQUEST_CODE;
                intent = new Intent(activity,
                        GiftEnterListActivity.class);
                intent.putExtra("Hash_Data", HashMapSamplerData);
            }
            intent.putExtra("IS_FROM", 1);
            intent.putExtras(bundle);
            // giftRequest chosen above decides which branch of onActivityResult handles the
            // result.
            startActivityForResult(intent, giftRequest);
        } catch (Exception e) {
            sendErrorLog("CallProductList", DateUtils.getStackTrace(e));
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the gift or sample quantity map from its detail list. It is cleared first so
     * removed items drop out. For example, gifts with code 10 qty 2 and code 12 qty 5 give {10=2,
     * 12=5}. A repeated code keeps its last quantity, and "P" changes nothing.
     */
    public final void fillQuantityMap(String chrType) {
        try {
            if (chrType.equalsIgnoreCase("G")) {
                HashMapData.clear();
                for (int i = 0; i < listGiftDetails.size(); i++) {
                    clsGift_Mst clsGiftMst = listGiftDetails.get(i);
                    HashMapData.put(clsGiftMst.getIntGLCode(), clsGiftMst.getIntQty());
                }
            } else if (chrType.equalsIgnoreCase("S")) {
                HashMapSamplerData.clear();
                for (int i = 0; i < listSamplerDetails.size(); i++) {
                    clsProduct_Mst clsProductMst = listSamplerDetails.get(i);
                    HashMapSamplerData.put(clsProductMst.getIntGLCode(), clsProductMst.getIntQty());
                }
            }
        } catch (Exception e) {
            sendErrorLog("SetHashMap", DateUtils.getStackTrace(e));
            e.printStackTrace();
        }

    }


    /**
     * Get the current Dr GL code.
     *
     * @return Dr GL Code.
     */
    public abstract int getDrGlCode();

    /**
     * Get the current visit date.
     *
     * @return visit date.
     */
    public abstract String getVisitDate();

    /**
     * Get the hospital name.
     *
     * @return hospital name.
     */
    public abstract String getHospitalName();

    /**
     * Get the hospital type name.
     *
     * @return hospital type name.
     */
    public abstract String getHospitalType();

    /**
     * Is current screen is Doctor visit or hospital screen.
     *
     * @return TRUE if current screen is Dr Visit screen else FALSE.
     */
    public abstract boolean isDoctorVisit();

    /**
     * Save the current Dr Data.
     */
    public abstract void onSaveData();

    /**
     * Get the current dgm GL code.
     *
     * @return dgm  Code.
     */
    public abstract int getDgmGlCode();

    /**
     * Load the screen data.
     */
    public abstract void reloadData();

    /**
     * Removes DB rows for items that were loaded with the visit but are no longer selected. It
     * relies on the previousSelected* lists filled by loadVisitData and on visitDate already being
     * normalised. An exception stops the remaining deletes, but close() still runs.
     */
    public void deleteRemovedItems() {
        dbAdapter.open();
        try {
            // Example: previousSelectedProduct [4, 7] with selectedProduct [7] deletes only
            // product 4. The cast unboxes the stored Integer for the int parameter.
            for (int i = 0; i < previousSelectedProduct.size(); i++) {
                if (!isProductSelected((int) previousSelectedProduct.get(i))) {
                    //current Selected Product donot have preSelected product, so deleting the preSelected products from DB
                    //Delete Product
                    dbAdapter.DeleteProduct(getDrGlCode(),
                            visitDate, previousSelectedProduct.get(i));
                }
            }

            for (int i = 0; i < previousSelectedSampler.size(); i++) {
                if (!isSampleSelected((int) previousSelectedSampler.get(i))) {
                    //Delete Sample
                    dbAdapter.DeleteSample(getDrGlCode(),
                            visitDate, previousSelectedSampler.get(i));
                }
            }

            for (int i = 0; i < previousSelectedGift.size(); i++) {
                if (!isGiftSelected((int) previousSelectedGift.get(i))) {
                    //Delete Gift
                    dbAdapter.DeleteGift(getDrGlCode(),
                            visitDate, previousSelectedGift.get(i));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        dbAdapter.close();
    }

    /**
     * Codes loaded from the database by loadVisitData, kept apart from the current selections so
     * deleteRemovedItems can find what the user dropped. loadVisitData adds to these lists without
     * clearing them.
     */
    public ArrayList<Integer> previousSelectedProduct = new ArrayList<Integer>();
    public ArrayList<Integer> previousSelectedSampler = new ArrayList<Integer>();
    public ArrayList<Integer> previousSelectedGift = new ArrayList<Integer>();


    /**
     * Writes one product row per selected product for this doctor and visitDate. It counts
     * existing "P" rows for the code and passes true to the insert call when none exist, false
     * otherwise. entryDate is taken once, so all rows of one save share a timestamp. Products
     * carry no quantity.
     */
    public void saveProductSamples() {
        try {
            String entryDate = AlertHelper.getFormattedNow("yyyy-MM-dd HH:mm:ss");
            dbAdapter.open();
            for (int i = 0; i < selectedProduct.size(); i++) {
                // The product code is passed as a trimmed string built from the Integer.
                int recCountIsAlreadyInserted = dbAdapter
                        .getCountRecSampleGivenDate(getDrGlCode(), visitDate, "P", selectedProduct
                                .get(i).toString().trim());
                clsDr_GiftSample clsDr_sample = new clsDr_GiftSample();
                clsDr_sample.setRef_DrGlCode(getDrGlCode());
                clsDr_sample.setRef_ProductGlCode(selectedProduct.get(i));
                clsDr_sample.setVarRemarks("");
                clsDr_sample.setDtGivenDate(visitDate);
                clsDr_sample.setDtEntryDate(entryDate);
                if (recCountIsAlreadyInserted == 0) {
                    dbAdapter.InsertVisit_Screen_DrGiftSample_Products(clsDr_sample, true);
                } else {
                    dbAdapter.InsertVisit_Screen_DrGiftSample_Products(clsDr_sample, false);
                }

            }
            dbAdapter.close();
        } catch (Exception e) {
            sendErrorLog("SaveDrGiftSample_Products", DateUtils.getStackTrace(e));
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as saveProductSamples for type "S". Each row's quantity comes from
     * HashMapSamplerData through getQuantity, so a code with no map entry is saved with 0.
     */
    public void saveSampleItems() {
        try {

            dbAdapter.open();
            String entryDate = AlertHelper.getFormattedNow("yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < selectedSample.size(); i++) {
                int recCountIsAlreadyInserted = dbAdapter
                        .getCountRecSampleGivenDate(getDrGlCode(), visitDate, "S", selectedSample
                                .get(i).toString().trim());
                clsDr_GiftSample clsDr_sample = new clsDr_GiftSample();
                clsDr_sample.setRef_DrGlCode(getDrGlCode());
                clsDr_sample.setRef_ProductGlCode(selectedSample.get(i));
                // Example: with HashMapSamplerData {21=3}, code 21 is saved with 3 and code 22
                // with 0.
                clsDr_sample.setIntQty(getQuantity(selectedSample.get(i), HashMapSamplerData));
                clsDr_sample.setVarRemarks("");
                clsDr_sample.setDtGivenDate(visitDate);
                clsDr_sample.setDtEntryDate(entryDate);
                if (recCountIsAlreadyInserted == 0) {
                    dbAdapter.InsertVisit_Screen_DrGiftSample_Samples(clsDr_sample, true);
                } else {
                    dbAdapter.InsertVisit_Screen_DrGiftSample_Samples(clsDr_sample, false);
                }

            }
            dbAdapter.close();
        } catch (Exception e) {
            sendErrorLog("SaveDrGiftSample_Samples", DateUtils.getStackTrace(e));
            e.printStackTrace();
        }
    }

    /**
     * Linear scan of the map keys. It returns the quantity of the first key equal to code, and 0
     * when no key matches. A null map or a null quantity throws while unboxing; the catch turns
     * that into 0 as well.
     */
    public final int getQuantity(int code, HashMap<Integer, Integer> hashMap) {
        try {
            for (Integer itemCode : hashMap.keySet()) {
                Integer quantity = hashMap.get(itemCode);
                String itemText = "" + itemCode;
                String quantityText = ":" + quantity;
                // itemCode is an Integer and code an int, so this compares values, not references.
                if (itemCode == code) {
                    return quantity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sorts listGiftDetails in place by name, then joins entries as "Name(qty)" with ", ".
     * Example: Pen qty 2 and Bag qty 1 give "Bag(1), Pen(2)". A null name makes the sort throw,
     * and the catch leaves the text unchanged.
     */
    public final void showGiftSummary() {
        try {
            Collections.sort(listGiftDetails, new GiftComparator());
            StringBuilder giftString = new StringBuilder();
            for (int i = 0; i < listGiftDetails.size(); i++) {
                clsGift_Mst clsGiftMst = listGiftDetails.get(i);
                // An empty builder marks the first entry, which gets no leading separator.
                if (!giftString.toString().equalsIgnoreCase("")) {
                    giftString.append(", ").append(clsGiftMst.getVarGiftName()).append("(")
                            .append(clsGiftMst.getIntQty()).append(")");
                } else {
                    giftString.append(clsGiftMst.getVarGiftName()).append("(")
                            .append(clsGiftMst.getIntQty()).append(")");
                }
            }

            giftDetailsText.setText(giftString.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * GiftComparator is used for sorting gift array
     */
    public class GiftComparator implements Comparator {

        /**
         * Orders gifts by String.compareTo on the name, which is case-sensitive, so "Zed" sorts
         * before "apple". The raw Comparator casts each argument, so the list must hold only
         * clsGift_Mst objects.
         */
        @Override
        public int compare(Object giftOne, Object giftTwo) {

            clsGift_Mst clsGiftMstOne = (clsGift_Mst) giftOne;
            clsGift_Mst clsGiftMstTwo = (clsGift_Mst) giftTwo;
            return clsGiftMstOne.getVarGiftName().compareTo(clsGiftMstTwo.getVarGiftName());
        }
    }

    /**
     * Rebuilds listProductDetails by scanning the whole product master cursor and keeping rows
     * whose code is in selectedProduct, with names from the "Name" column. A selected code missing
     * from the master is dropped. showProductSummary then sorts and displays the result.
     */
    public final void loadProductSelections() {
        Cursor cursor = null;
        try {
            listProductDetails.clear();
            if (dbAdapter != null)
                dbAdapter.open();
            if (dbAdapter != null) {
                cursor = dbAdapter.getProducts();
                // An empty or null cursor leaves listProductDetails empty, so the summary clears
                // the product text.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        int productCode = cursor.getInt(cursor.getColumnIndex("intGlCode"));
                        if (isProductSelected(productCode)) {
                            clsProduct_Mst clsProductMst = new clsProduct_Mst();
                            clsProductMst.setIntGLCode(productCode);
                            clsProductMst.setVarProductName(cursor.getString(cursor
                                    .getColumnIndex("Name")));
                            listProductDetails.add(clsProductMst);

                        }

                    } while (cursor.moveToNext());
                    cursor.close();


                }

            }
            showProductSummary();

        } catch (Exception e) {
            sendErrorLog("SetProductData", DateUtils.getStackTrace(e));
            e.printStackTrace();
        } finally {
            // Closes the cursor even when reading throws, since the close inside the loop branch
            // is then skipped.
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Linear scan of selectedProduct. If the list is null after a picker result without
     * "Product_ID", the NullPointerException is logged and the method returns false, so no product
     * matches.
     */
    public final boolean isProductSelected(int productCode) {
        try {

            for (int i = 0; i < selectedProduct.size(); i++) {

                if (selectedProduct.get(i) == productCode) {
                    return true;
                }
            }
        } catch (Exception e) {
            sendErrorLog("chkProductSelected", DateUtils.getStackTrace(e));
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Sorts products by name and joins them with ", ". Example: "Zinc" and "Iron" give "Iron,
     * Zinc". The list size is logged first at warning level.
     */
    public final void showProductSummary() {
        try {
            Collections.sort(listProductDetails, new ProductComparator());
            StringBuilder productString = new StringBuilder();
            WebServiceHelper.log(Log.WARN, "arrays ", "size - " + listProductDetails.size());
            for (int j = 0; j < listProductDetails.size(); j++) {
                if (!productString.toString().equalsIgnoreCase(""))
                    productString.append(", ").append(listProductDetails.get(j).getVarProductName());
                else
                    productString.append(listProductDetails.get(j).getVarProductName());
            }

            productDetailsText.setText(productString.toString());

        } catch (Exception e) {
            sendErrorLog("SetProductTextData", DateUtils.getStackTrace(e));
            e.printStackTrace();
        }

    }

    /**
     * ProductComparator is used for sorting product array
     */
    public class ProductComparator implements Comparator {

        /**
         * Compares by product name with case-sensitive String.compareTo. showSampleSummary uses it
         * for samples too, since samples are held as clsProduct_Mst.
         */
        @Override
        public int compare(Object productOne, Object productTwo) {

            clsProduct_Mst clsProductMstOne = (clsProduct_Mst) productOne;
            clsProduct_Mst clsProductMstTwo = (clsProduct_Mst) productTwo;
            return clsProductMstOne.getVarProductName()
                    .compareTo(clsProductMstTwo.getVarProductName());
        }
    }

    /**
     * Same pattern as saveSampleItems for type "G", with the gift code in the gift field and
     * quantities from HashMapData. Unlike the two methods above it neither opens nor closes
     * dbAdapter, so the caller must have it open.
     */
    public void saveGiftItems() {
        try {

            String entryDate = AlertHelper.getFormattedNow("yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < selectedGift.size(); i++) {
                int recCountIsAlreadyInserted = dbAdapter
                        .getCountRecSampleGivenDate(getDrGlCode(), visitDate, "G", selectedGift
                                .get(i).toString().trim());
                clsDr_GiftSample clsDr_sample = new clsDr_GiftSample();
                clsDr_sample.setRef_DrGlCode(getDrGlCode());
                clsDr_sample.setRef_GiftGlCode(selectedGift.get(i));
                clsDr_sample.setIntQty(getQuantity(selectedGift.get(i), HashMapData));
                clsDr_sample.setVarRemarks("");
                clsDr_sample.setDtGivenDate(visitDate);
                clsDr_sample.setDtEntryDate(entryDate);
                if (recCountIsAlreadyInserted == 0) {
                    dbAdapter.InsertVisit_Screen_DrGiftSample_Gifts(clsDr_sample, true);
                } else {
                    dbAdapter.InsertVisit_Screen_DrGiftSample_Gifts(clsDr_sample, false);
                }

            }
        } catch (Exception e) {
            sendErrorLog("SaveDrGiftSample_Gifts", DateUtils.getStackTrace(e));
            e.printStackTrace();
        }

    }


    /**
     * Non-cancelable dialog whose OK sets RESULT_OK with "Register" = "Y" on the host activity and
     * finishes it. The clear-all branch uses it after deleting the visit.
     */
    public void showRegisterMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity, R.style.AppCompatAlertDialogStyle);
        String app_name = getResources().getString(R.string.app_name);
        builder.setTitle(app_name);
        msg = StringUtils2.concat("", msg);
        builder.setMessage(msg);

        DialogInterface.OnClickListener listn = (dialog, id) ->
        {
            Intent intent = new Intent();
            intent.putExtra("Register", "Y");
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        };

        builder.setPositiveButton("OK", listn);
        builder.setCancelable(false);

        builder.show();

    }

    /**
     * Only the in-memory list and the text change. Brand rows in the database stay until
     * saveBrandDetails deletes and rewrites them.
     */
    public void clearBrandSelection() {

        brandModelArrayList.clear();
        brandText.setText("");

    }

    /**
     * Saves competitors as type "T". It first calls deletePrevDetails_Brand for this doctor, date
     * and product line, then writes each model, passing true to insert when no matching row is
     * counted and false otherwise. With an empty list only the delete runs. Every row gets the
     * same dtEntry.
     */
    public void saveCompetitorDetails(int fk_prodLine, boolean peramedical) {

        String dtEntry = AlertHelper.getFormattedNow("yyyy-MM-dd HH:mm:ss");

        dbAdapterNew.deletePrevDetails_Brand(dbAdapter,
                peramedical, empGlCode, getDrGlCode(), getDgmGlCode(),
                visitDate, "T", fk_prodLine, dtEntry);
        dbAdapter.open();

        if (compititorModelArrayList.size() > 0) {

            for (CompagnModel detModel : compititorModelArrayList) {

                StringUtils2.concatValue("", detModel.getDetailed());
                // The competitor service code sits in the second code slot of the lookup (0, code,
                // 0), while brand uses the third and campaign the first. Moving it would match the
                // wrong rows.
                int count = dbAdapter.getDrGroupVisitBrandCompititorDetails(
                        peramedical,
                        empGlCode,
                        getDrGlCode(),
                        getDgmGlCode(),
                        visitDate, "T", 0,
                        detModel.getFk_ServiceGlCode_Camp(), 0, fk_prodLine);
                if (count > 0) {
                    // UPDATE RECORD
                    dbAdapter.InsertDrGroupVisitBrandCompititorDetails(false,
                            peramedical,
                            empGlCode,
                            getDrGlCode(),
                            getDgmGlCode(),
                            0,
                            0,
                            detModel.getVarServiceName(),
                            "T",
                            detModel.getVarFeedback(),
                            visitDate,
                            StringUtils2.builder("").append(detModel.getDetailed()).toString(),
                            fk_prodLine,
                            dtEntry,
                            dtEntry,
                            "Y",
                            "N",
                            empGlCode,
                            detModel.getFk_ServiceGlCode_Camp());
                } else {
                    // INSERT RECORD
                    dbAdapter.InsertDrGroupVisitBrandCompititorDetails(true,
                            peramedical,
                            empGlCode,
                            getDrGlCode(),
                            getDgmGlCode(),
                            0,
                            0,
                            detModel.getVarServiceName(),
                            "T",
                            detModel.getVarFeedback(),
                            visitDate,
                            StringUtils2.builder("").append(detModel.getDetailed()).toString(),
                            fk_prodLine,
                            dtEntry,
                            dtEntry,
                            "Y",
                            "N",
                            empGlCode,
                            detModel.getFk_ServiceGlCode_Camp());
                }
            }

        }
        dbAdapter.close();

    }


    /**
     * Saves brands as type "B" with the same delete-then-write sequence as saveCompetitorDetails.
     * The brand code goes in the third lookup slot and the first code slot of the insert call.
     */
    public void saveBrandDetails(int fk_prodLine, boolean peramedical) {

        String dtEntry = AlertHelper.getFormattedNow("yyyy-MM-dd HH:mm:ss");

        dbAdapterNew.deletePrevDetails_Brand(dbAdapter,
                peramedical,
                empGlCode,
                getDrGlCode(),
                getDgmGlCode(),
                visitDate,
                "B",
                fk_prodLine,
                dtEntry);
        dbAdapter.open();

        if (brandModelArrayList.size() > 0) {

            for (CompagnModel detModel : brandModelArrayList) {

                StringUtils2.concatValue("", detModel.getDetailed());
                int count = dbAdapter.getDrGroupVisitBrandCompititorDetails(
                        peramedical,
                        empGlCode,
                        getDrGlCode(),
                        getDgmGlCode(),
                        visitDate, "B",
                        0, 0,
                        detModel.getFk_ServiceGlCode_Camp(),
                        fk_prodLine);
                if (count > 0) {

                    // UPDATE RECORD

                    dbAdapter.InsertDrGroupVisitBrandCompititorDetails(false,
                            peramedical,
                            empGlCode,
                            getDrGlCode(),
                            getDgmGlCode(),
                            detModel.getFk_ServiceGlCode_Camp(),
                            0, "",
                            "B",
                            detModel.getVarFeedback(),
                            visitDate,
                            StringUtils2.builder("").append(detModel.getDetailed()).toString(),
                            fk_prodLine,
                            dtEntry,
                            dtEntry,
                            "Y",
                            "N",
                            empGlCode,
                            0);

                } else {

                    // INSERT RECORD

                    dbAdapter.InsertDrGroupVisitBrandCompititorDetails(true,
                            peramedical,
                            empGlCode,
                            getDrGlCode(),
                            getDgmGlCode(),
                            detModel.getFk_ServiceGlCode_Camp(),
                            0, "",
                            "B",
                            detModel.getVarFeedback(),
                            visitDate,
                            StringUtils2.builder("").append(detModel.getDetailed()).toString(),
                            fk_prodLine,
                            dtEntry,
                            dtEntry,
                            "Y",
                            "N",
                            empGlCode,
                            0);
                }
            }

        }
        dbAdapter.close();

    }

    /**
     * Linear scan of selectedSample with the same value comparison and exception handling as
     * isGiftSelected.
     */
    public final boolean isSampleSelected(int productCode) {
        try {
            for (int i = 0; i < selectedSample.size(); i++) {
                if (selectedSample.get(i) == productCode) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows a Yes/No dialog and, on Yes, runs the branch chosen by SubCode. Most branches clear
     * only a list and its text and leave the database alone. CLEAR_ALL_CODE deletes the stored
     * visit and closes the screen through showRegisterMessage.
     */
    public void showClearConfirm(String msg, int SubCode) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity, R.style.AppCompatAlertDialogStyle);

            String app_name = getResources().getString(R.string.app_name);
            builder.setTitle(app_name);
            msg = "" + msg;
            builder.setMessage(msg);

            DialogInterface.OnClickListener listn = (dialog, id) ->
            {
                // Finds the parent row's glCode for this employee, doctor, DGM, date, type and
                // product line. It then deletes paramedical details and data and the campaign,
                // brand and competitor rows tied to that code, all with one timestamp.
                if (SubCode == CLEAR_ALL_CODE) {
                    dbAdapter.open();
                    String strentryDate = AlertHelper.getFormattedNow("yyyy-MM-dd HH:mm:ss");
                    int glCode = dbAdapterNew.getIntGlcodeParent(
                            dbAdapter,
                            true,
                            empGlCode,
                            getDrGlCode(), getDgmGlCode(),
                            visitDate, type,
                            productLineCode);

                    StringUtils2.concatValue("", glCode);
                    dbAdapterNew.deletePeramedicalDetails(dbAdapter, 0, visitDate,
                            getDgmGlCode(), strentryDate, glCode);

                    dbAdapterNew.deleteParamedicalData(dbAdapter, glCode, visitDate,
                            getDgmGlCode(), strentryDate, empGlCode);

                    // Campaign
                    dbAdapterNew.deletePrevDetails_Brand(dbAdapter,
                            true, empGlCode, getDrGlCode(),
                            getDgmGlCode(), visitDate, "C", glCode, strentryDate);
                    // Brand
                    dbAdapterNew.deletePrevDetails_Brand(dbAdapter,
                            true, empGlCode, getDrGlCode(),
                            getDgmGlCode(), visitDate, "B", glCode, strentryDate);
                    // Competitor
                    dbAdapterNew.deletePrevDetails_Brand(dbAdapter,
                            true, empGlCode, getDrGlCode(),
                            getDgmGlCode(), visitDate, "T", glCode, strentryDate);

                    dbAdapter.close();
                    // Shown after close(). Its OK finishes the activity with RESULT_OK.
                    showRegisterMessage(getString(R.string.delete_success));

                } else if (SubCode == PRODUCT_DELETE_CODE) {

                    // Clearing both the code list and the detail list keeps isProductSelected and
                    // the summary consistent. The same holds for the sample and gift branches
                    // below.
                    listProductDetails.clear();
                    selectedProduct.clear();
                    productDetailsText.setText("");
                } else if (SubCode == SAMPLE_DELETE_CODE) {

                    listSamplerDetails.clear();
                    selectedSample.clear();
                    sampleText.setText("");
                } else if (SubCode == GIFT_DELETE_CODE) {

                    listGiftDetails.clear();
                    selectedGift.clear();
                    giftDetailsText.setText("");
                } else if (SubCode == FEEDBACK_DELETE_CODE) {
                    feedbackText.setText("");
                } else if (SubCode == COMPETITOR_DELETE_CODE) {
                    compititorModelArrayList.clear();
                    competitorText.setText("");
                } else if (SubCode == CAMPAIGN_DELETE_CODE) {
                    compagnModelArrayList.clear();
                    campaignText.setText("");
                } else if (SubCode == BRAND_DELETE_CODE) {
                    clearBrandSelection();
                } else if (SubCode == 55) {
                    firstEditText.setText("");
                } else if (SubCode == 56) {
                    secondEditText.setText("");
                }

            };

            builder.setPositiveButton("Yes", listn);
            builder.setNegativeButton("No", null);
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves campaigns as type "C" with the delete-then-write sequence. The campaign code goes in
     * the first lookup slot and the second code slot of the insert call, with an empty service
     * name.
     */
    public void saveCampaignDetails(int fk_prodLine,
                                    boolean peramedical) {

        String dtEntry = AlertHelper.getFormattedNow("yyyy-MM-dd HH:mm:ss");

        dbAdapterNew.deletePrevDetails_Brand(dbAdapter,
                peramedical,
                empGlCode,
                getDrGlCode(),
                getDgmGlCode(),
                visitDate,
                "C",
                fk_prodLine,
                dtEntry);
        dbAdapter.open();

        if (compagnModelArrayList.size() > 0) {

            for (CompagnModel detModel : compagnModelArrayList) {

                StringUtils2.concatValue("", detModel.getDetailed());
                int count = dbAdapter.getDrGroupVisitBrandCompititorDetails(
                        peramedical,
                        empGlCode,
                        getDrGlCode(),
                        getDgmGlCode(),
                        visitDate, "C",
                        detModel.getFk_ServiceGlCode_Camp(), 0,
                        0, fk_prodLine);

                if (count > 0) {
                    // UPDATE RECORD
                    dbAdapter.InsertDrGroupVisitBrandCompititorDetails(false,
                            peramedical,
                            empGlCode,
                            getDrGlCode(),
                            getDgmGlCode(),
                            0,
                            detModel
                                    .getFk_ServiceGlCode_Camp(),
                            "",
                            "C",
                            detModel.getVarFeedback(),
                            visitDate,
                            StringUtils2.builder("").append(detModel.getDetailed()).toString(),
                            fk_prodLine,
                            dtEntry,
                            dtEntry,
                            "Y",
                            "N",
                            empGlCode, 0);

                } else {
                    // INSERT RECORD
                    dbAdapter.InsertDrGroupVisitBrandCompititorDetails(true,
                            peramedical,
                            empGlCode,
                            getDrGlCode(),
                            getDgmGlCode(),
                            0,
                            detModel
                                    .getFk_ServiceGlCode_Camp(),
                            "",
                            "C",
                            detModel.getVarFeedback(),
                            visitDate,
                            StringUtils2.builder("").append(detModel.getDetailed()).toString(),
                            fk_prodLine,
                            dtEntry,
                            dtEntry,
                            "Y",
                            "N",
                            empGlCode, 0);
                }
            }

        }
        dbAdapter.close();

    }

    /**
     * @param actionName This parameter denotes action name as which method request failed
     * @param errorMsg   This parameter denotes error message to log
     */
    public final void sendErrorLog(String actionName, String errorMsg) {
        DateUtils.logError("ECP_Mobile", "", getString(R.string.Screen_DR_Visit), actionName,
                errorMsg, "", activity);
    }

    /**
     * Linear scan of selectedGift. A null list is caught and returns false.
     */
    public final boolean isGiftSelected(int productCode) {
        try {
            for (int i = 0; i < selectedGift.size(); i++) {
                if (selectedGift.get(i) == productCode) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called from onClick when the cancel button is tapped.
     */
    public abstract void closeScreen();

    /**
     * Receives the inflated root at the end of onCreateView, after every field here is bound.
     */
    public abstract void initViews(View rootView);

    /**
     * Reads all stored rows for this doctor and the normalised visitDate. Each row's chrType fills
     * the matching selection list, previousSelected list and detail list, and rows with a blank
     * type are skipped. It then builds quantity maps, fetches campaigns, brands and competitors,
     * and refreshes every summary. It adds to the lists without clearing them first.
     */
    public void loadVisitData(final int parentCode, boolean peramedical) {

        visitDate = DateUtils.convertDate(getVisitDate());

        Cursor crs = null;
        try {

            if (dbAdapter != null)
                dbAdapter.open();
            DBAdapter db = new DBAdapter(activity);
            crs = dbAdapter.getDrVisitData(getDrGlCode(), visitDate);
            if (crs.moveToFirst()) {
                do {
                    String chrType = crs.getString(crs.getColumnIndex("chrType"));
                    boolean isValid = chrType != null && chrType.trim().length() > 0;
                    if (isValid) {
                        // Gifts keep their stored name and quantity. Samples keep the stored
                        // quantity in intQty. Products carry no quantity.
                        if (chrType.equalsIgnoreCase("G")) {
                            clsGift_Mst clsGiftMst = new clsGift_Mst();
                            clsGiftMst.setIntGLCode(crs.getInt(crs.getColumnIndex("Gift_intGlcode")));
                            String strGiftName = crs.getString(crs.getColumnIndex("varGiftName"));
                            WebServiceHelper.log(Log.WARN, "giftName", "--> " + strGiftName);
                            clsGiftMst.setVarGiftName(strGiftName);
                            clsGiftMst.setIntQty(crs.getInt(crs.getColumnIndex("intQty")));
                            selectedGift.add(clsGiftMst.getIntGLCode());
                            previousSelectedGift.add(clsGiftMst.getIntGLCode());
                            listGiftDetails.add(clsGiftMst);
                        } else if (chrType.equalsIgnoreCase("S")) {
                            clsProduct_Mst clsSampleMst = new clsProduct_Mst();
                            clsSampleMst.setIntGLCode(crs.getInt(crs
                                    .getColumnIndex("Sample_intGlcode")));
                            String strSampleName = crs.getString(crs.getColumnIndex("Samples"));
                            clsSampleMst.setVarProductName(strSampleName);
                            WebServiceHelper.log(Log.WARN, "sampleName", "--> " + strSampleName);
                            clsSampleMst.setIntQty(crs.getInt(crs.getColumnIndex("intQty")));
                            selectedSample.add(clsSampleMst.getIntGLCode());
                            previousSelectedSampler.add(clsSampleMst.getIntGLCode());
                            listSamplerDetails.add(clsSampleMst);
                        } else if (chrType.equalsIgnoreCase("P")) {
                            clsProduct_Mst clsProductMst = new clsProduct_Mst();
                            clsProductMst.setIntGLCode(crs.getInt(crs
                                    .getColumnIndex("Product_intGlcode")));
                            String strProductName = crs.getString(crs
                                    .getColumnIndex("varProductName"));
                            clsProductMst.setVarProductName(strProductName);
                            WebServiceHelper.log(Log.WARN, "productName", "--> " + strProductName);
                            selectedProduct.add(clsProductMst.getIntGLCode());
                            previousSelectedProduct.add(clsProductMst.getIntGLCode());
                            listProductDetails.add(clsProductMst);
                        }
                    }
                } while (crs.moveToNext());

            }
            crs.close();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (crs != null)
                crs.close();
        }

        // Builds the quantity maps from the loaded details so the pickers and the save helpers see
        // stored quantities.
        fillQuantityMap("S");
        fillQuantityMap("G");

        // The campaign fetch uses the peramedical parameter. The brand and competitor fetches
        // below use isPeramedical() instead, plus productLineCode.
        compagnModelArrayList = dbAdapterNew.getCampaignDetails(dbAdapter,
                true, getDrGlCode(), getDgmGlCode(),
                empGlCode, visitDate, parentCode, peramedical);
        StringBuilder campaignString = StringUtils2.builder("");
        StringUtils2.appendModels(compagnModelArrayList, campaignString);
        // The summary runs only for a non-empty list, so the text field keeps any earlier text
        // when nothing is stored.
        if (compagnModelArrayList != null && compagnModelArrayList.size() > 0) {
            showCampaignSummary();
        }

        boolean brandPeramedical = isPeramedical();
        brandModelArrayList = dbAdapterNew.getBandDetailsFetch(dbAdapter,
                productLineCode, true, getDrGlCode(), getDgmGlCode(), empGlCode, visitDate,
                parentCode, brandPeramedical);
        StringBuilder brandString = StringUtils2.builder("");
        StringUtils2.appendModels(brandModelArrayList, brandString);
        if (brandModelArrayList != null && brandModelArrayList.size() > 0) {
            showBrandSummary();
        }

        boolean competitorPeramedical = isPeramedical();
        compititorModelArrayList = dbAdapterNew.getCompititorDetailsFetch(
                dbAdapter, productLineCode, true, getDrGlCode(), getDgmGlCode(),
                empGlCode, visitDate, parentCode, competitorPeramedical);
        StringBuilder competitorString = StringUtils2.builder("");
        StringUtils2.appendModels(compititorModelArrayList, competitorString);
        if (compititorModelArrayList != null && compititorModelArrayList.size() > 0) {
            showCompetitorSummary();
        }

        showSampleSummary();
        showGiftSummary();
        // Re-reads product names from the master table and replaces the product details just
        // loaded, then shows their summary.
        loadProductSelections();
    }

    /**
     * Joins competitors as "Name:Feedback" with "," and removes the trailing comma. Example: A
     * with feedback x and B with y give "A:x,B:y". A null or empty list leaves the field's text as
     * it is.
     */
    public final void showCompetitorSummary() {
        StringBuilder competitorString = new StringBuilder();
        if (compititorModelArrayList != null && compititorModelArrayList.size() > 0) {
            for (CompagnModel model : compititorModelArrayList) {
                competitorString.append(model.getVarServiceName()).append(":").append(model
                        .getVarFeedback()).append(",");
            }
        }
        if (!competitorString.toString().equalsIgnoreCase("")) {
            competitorString.deleteCharAt(competitorString.length() - 1);
            competitorText.setText(competitorString);
        }

    }


    /**
     * Same format as the competitor summary, for brands. An empty list leaves brandText unchanged;
     * clearBrandSelection is what blanks it.
     */
    public final void showBrandSummary() {
        StringBuilder brandString = new StringBuilder();
        if (brandModelArrayList != null && brandModelArrayList.size() > 0) {
            for (CompagnModel model : brandModelArrayList) {
                brandString.append(model.getVarServiceName()).append(":").append(model
                        .getVarFeedback()).append(",");
            }
        }

        if (!brandString.toString().equalsIgnoreCase("")) {
            brandString.deleteCharAt(brandString.length() - 1);
            brandText.setText(brandString);
        }

    }

    /**
     * Same format for campaigns. The text is set only when at least one model exists.
     */
    public final void showCampaignSummary() {
        StringBuilder campaignString = new StringBuilder();
        if (compagnModelArrayList != null && compagnModelArrayList.size() > 0) {
            for (CompagnModel model : compagnModelArrayList) {
                campaignString.append(model.getVarServiceName()).append(":").append(model
                        .getVarFeedback()).append(",");
            }
        }
        if (!campaignString.toString().equalsIgnoreCase("")) {
            campaignString.deleteCharAt(campaignString.length() - 1);
            campaignText.setText(campaignString);
        }

    }

    /**
     * String.valueOf shows "null" if productLineLabel has been set to null.
     */
    public void showProductLineLabel() {
        productLineTitle.setText(String.valueOf(productLineLabel));

    }

    /**
     * Runs after onCreateView, so the view fields are bound. It fills the header, shows or hides
     * the brand, campaign and competitor sections by label flags, and for doctor visits sets the
     * feedback section by its flag. The adapter is closed before reloadData so that method can
     * open it itself.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StringUtils2.builder("").append(getHospitalType()).toString();
        hospitalNameText.setText(getHospitalName());
        hospitalTypeText.setText(getHospitalType());
        dateText.setText(getVisitDate());
        dbAdapter.open();
        if (dbAdapter.checkFlagLableMst(AppConstants.LABEL_BRAND)) {
            brandLayout.setVisibility(View.VISIBLE);
        } else {
            brandLayout.setVisibility(View.GONE);
        }

        if (dbAdapter.checkFlagLableMst(AppConstants.LABEL_CAMPAIGN)) {
            campaignLayout.setVisibility(View.VISIBLE);
        } else {
            campaignLayout.setVisibility(View.GONE);
        }

        if (dbAdapter.checkFlagLableMst(AppConstants.LABEL_COMPETITOR)) {
            competitorLayout.setVisibility(View.VISIBLE);
        } else {
            competitorLayout.setVisibility(View.GONE);
        }

        if (isDoctorVisit()) {
            if (dbAdapter.checkFlagLableMst(AppConstants.LABEL_FEEDBACK)) {
                giftFeedLayout.setVisibility(View.VISIBLE);
            } else {
                giftFeedLayout.setVisibility(View.GONE);
            }
        }
        dbAdapter.close();
        reloadData();
    }

    /**
     * activity stays null unless the context is an Activity. onCreate and every dialog and picker
     * depend on it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * In onCreateView only the cancel button is given this listener. The save branch normalises
     * visitDate the same way the save lambda does before onSaveData.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSaveData) {
            visitDate = DateUtils.convertDate(getVisitDate());
            onSaveData();
        } else if (id == R.id.imgBtnCancelScrn3) {
            closeScreen();
        }
    }

    /**
     * Runs before onCreateView, so dbAdapter, dbAdapterNew and empGlCode are ready when the view
     * is built. The cast assumes the application context is an ECPApplication.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbAdapter = new DBAdapter(getActivity());
        dbAdapterNew = new DBAdapterNew();
        dbAdapter.open();
        empGlCode = dbAdapter.getFkEmpGlCode();
        dbAdapter.close();
        app=(ECPApplication)activity.getApplicationContext();
    }

    /**
     * Routes each picker result by request code and, on RESULT_OK, replaces the matching selection
     * and refreshes its summary. Results that are not OK leave the current selection untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Gson gson = new Gson();
        // This check stands outside the chain below. A product result (code 1) therefore also
        // reaches the final else and is passed to super.onActivityResult.
        if (requestCode == PRODUCT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Bundle b = data.getExtras();
            selectedProduct.clear();
            selectedProduct = b.getIntegerArrayList("Product_ID");
            loadProductSelections();
        }

        if (requestCode == GIFT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle b = data.getExtras();
                selectedGift.clear();
                selectedGift = b.getIntegerArrayList("Product_ID");
                // The returned map replaces HashMapData as a whole, with an unchecked cast.
                // Quantities for the rebuilt gift details are read from it.
                HashMapData = (HashMap) b.getSerializable("Hash_Data");
                try {
                    listGiftDetails.clear();
                    int code;
                    if (dbAdapter != null)
                        dbAdapter.open();

                    if (dbAdapter != null) {
                        // Gift details are rebuilt from the gift master, keeping selected codes.
                        // Names come from the master and quantities from the returned map, 0 when
                        // absent.
                        Cursor cursor = dbAdapter.getGifts(1);
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                code = cursor.getInt(cursor.getColumnIndex("intGlCode"));
                                if (isGiftSelected(code)) {
                                    clsGift_Mst clsGiftMst = new clsGift_Mst();
                                    clsGiftMst.setIntGLCode(code);
                                    clsGiftMst.setVarGiftName(cursor.getString(cursor
                                            .getColumnIndex("Name")));
                                    int qty = getQuantity(code, HashMapData);
                                    String qryStr = "" + qty;
                                    clsGiftMst.setIntQty(qty);
                                    listGiftDetails.add(clsGiftMst);

                                }

                            } while (cursor.moveToNext());

                            cursor.close();

                        }
                    }

                    showGiftSummary();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == SAMPLE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle b = data.getExtras();
                selectedSample.clear();
                selectedSample = b.getIntegerArrayList("Product_ID");
                HashMapSamplerData = (HashMap) b.getSerializable("Hash_Data");

                try {
                    listSamplerDetails.clear();
                    int samplerCode;
                    if (dbAdapter != null)
                        dbAdapter.open();

                    if (dbAdapter != null) {
                        // Samples are resolved against the product master, the same table
                        // loadProductSelections uses, with quantities from the returned sample
                        // map.
                        Cursor cursor = dbAdapter.getProducts();
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                samplerCode = cursor.getInt(cursor.getColumnIndex("intGlCode"));
                                if (isSampleSelected(samplerCode)) {
                                    clsProduct_Mst clsProductMst = new clsProduct_Mst();
                                    clsProductMst.setIntGLCode(samplerCode);
                                    clsProductMst.setVarProductName(cursor.getString(cursor
                                            .getColumnIndex("Name")));
                                    clsProductMst.setIntQty(getQuantity(samplerCode,
                                            HashMapSamplerData));
                                    listSamplerDetails.add(clsProductMst);
                                }

                            } while (cursor.moveToNext());
                            cursor.close();
                        }
                    }
                    showSampleSummary();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == CAMPAIGN_DELETE_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The campaign picker returns JSON under "Hash_Data". An empty string leaves the
                // list unchanged. A JSON empty array replaces it with an empty list but skips the
                // summary, so the old text stays.
                String returnVal = data.getStringExtra("Hash_Data");
                if (!StringUtils2.isEmptyConcat("", returnVal, "")) {
                    compagnModelArrayList = (ArrayList) gson.fromJson(returnVal,
                            new TypeToken<ArrayList<CompagnModel>>() {
                            }.getType());

                    if (compagnModelArrayList != null && compagnModelArrayList.size() > 0) {
                        String count = "" + compagnModelArrayList.size();
                        String camp = "" + compagnModelArrayList.get(0).getVarServiceName();
                        showCampaignSummary();
                    }
                }
            }
        } else if (requestCode == BRAND_DELETE_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String returnVal = data.getStringExtra("Hash_Data");
                if (!StringUtils2.isEmptyConcat("", returnVal, "")) {
                    // Brand results follow the campaign pattern, under the same "Hash_Data" key.
                    brandModelArrayList = (ArrayList) gson.fromJson(returnVal,
                            new TypeToken<ArrayList<CompagnModel>>() {
                            }.getType());

                    if (brandModelArrayList != null && brandModelArrayList.size() > 0) {
                        String count = "" + brandModelArrayList.size();
                        String camp = "" + brandModelArrayList.get(0).getVarServiceName();
                        showBrandSummary();
                    }
                }
            }
        } else if (requestCode == COMPETITOR_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getExtras() != null) {
                    // The parsed list may be null if the key is missing. showCompetitorSummary
                    // then leaves the text as it is.
                    String list = data.getExtras().getString("selectedCompititor");
                    compititorModelArrayList = (ArrayList) gson.fromJson(list,
                            new TypeToken<ArrayList<CompagnModel>>() {
                            }.getType());

                    showCompetitorSummary();
                }


            }


        } else if (requestCode == COMPETITOR_DELETE_CODE) {
            // This branch only blanks competitorText. The competitor list itself is not touched
            // here.
            if (resultCode == Activity.RESULT_OK) {
                if (data.getExtras() != null) {
                    competitorText.setText("");
                }
            }
        } else {
            // Codes not handled above, including the product code, go to the base Fragment.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sorts samples by name with ProductComparator and joins them as "Name(qty)" with ", ".
     * Example: Iron qty 3 and Calcium qty 1 give "Calcium(1), Iron(3)". An empty list clears the
     * field.
     */
    public final void showSampleSummary() {
        try {
            Collections.sort(listSamplerDetails, new ProductComparator());
            StringBuilder productString = new StringBuilder();
            for (int j = 0; j < listSamplerDetails.size(); j++) {
                clsProduct_Mst clsProductMst = listSamplerDetails.get(j);
                if (!productString.toString().equalsIgnoreCase("")) {
                    productString.append(", ").append(clsProductMst.getVarProductName()).append("(")
                            .append(clsProductMst.getIntQty()).append(")");
                } else {
                    productString.append(clsProductMst.getVarProductName()).append("(")
                            .append(clsProductMst.getIntQty()).append(")");
                }
            }
            sampleText.setText(productString.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
