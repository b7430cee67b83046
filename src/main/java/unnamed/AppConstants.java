/*
 * Holds the app's process-wide state, the code strings it looks settings up by, and the methods
 * that build the folder paths it stores files under. Every member is static and none is final, so
 * any screen can read or reassign them, and the values last until the process ends. The raw key
 * strings come first. The named constants after them are copies of those strings, made in
 * declaration order when the class loads. Every path method starts from isMigratedToAppStorage,
 * which picks either the app's private files folder or shared external storage, and
 * getStorageRoot, getRootPath, getComPath and getMultiPath all build on that one choice.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import com.quatezo.ecplibrary.doa.StockistModel;
import com.quatezo.ecplibrary.doa.clsDesignation;

import java.util.ArrayList;

public class AppConstants {

    /**
     * From here to isSyncPending, isFirstRun and isOnline start true and the other flags start
     * false; isSyncPending is false by Java's default because it has no initializer. This class
     * does not store any of them, so each new process starts again from these values.
     */
    public static boolean isFirstRun = true;

    /**
     * Starts at -1, a value no list position can equal.
     */
    public static int currentPosition = -1;

    public static String currentFilter = "";

    public static boolean isOnline = true;

    public static boolean isDataChanged = false;

    public static boolean isDownloading = false;

    public static boolean isRefreshing = false;

    public static boolean isSyncPending;

    /**
     * One list object is shared by every caller. It is separate from designationList further down,
     * so filling one leaves the other as it was.
     */
    public static ArrayList<clsDesignation> designations = new ArrayList<>();
    public static boolean isDialogShowing = false;


    public static String blankValue = "";
    public static boolean isValueSelected = false;


    /**
     * 25 * 1024 is computed as an int and widened to long, which gives 25600.
     */
    public static long maxBytes = 25 * 1024;; // 25 KB

    /**
     * These are the raw setting codes. Many constants further down are initialized from these
     * fields, so changing a value here changes every alias defined from it.
     */
    public static String dvgtKey = "DVGT";
    public static String dvppKey = "DVPP";
    public static String dvspKey = "DVSP";
    public static String dvcpKey = "DVCP";
    /**
     * Codes that start with chr, var, int or dt are mixed-case, unlike the upper-case codes around
     * them. Copy them exactly when adding aliases.
     */
    public static String reportingWithTimeVisibleKey = "chrReportingWithTimeVisible";
    public static String reportingWithTimeCompulsoryKey = "chrReportingWithTimeCompulsory";
    public static String cvpobKey = "CVPOB";
    public static String dvpobKey = "DVPOB";
    public static String checkRepCriteriaOfflineKey = "CheckRepCriteriaOffline";
    public static String svpobKey = "SVPOB";
    public static String giftKey = "GIFT";
    public static String cvgtKey = "CVGT";
    public static String cvspKey = "CVSP";
    public static String svgtKey = "SVGT";
    public static String tpGroupKey = "TPGROUP";
    public static String drNameKey = "DR_NAME";
    public static String specialityKey = "SPECIALITY";
    public static String employeeKey = "EMPLOYEE";
    public static String allowNewCityAdditionKey = "chrAllowNewCityAddition";
    public static String drGroupTypeKey = "DRGROUPTYPE";
    public static String drGroupNameKey = "DRGROUPNAME";
    public static String cat1Key = "CAT1";
    public static String cat2Key = "CAT2";
    public static String cat3Key = "CAT3";
    public static String categoryKey = "CATEGORY";
    public static String clinicStateKey = "CLINIC_STATE";
    public static String clinicCityKey = "CLINIC_CITY";
    public static String clinicPincodeKey = "CLINIC_PINCODE";
    public static String clinicPhoneNoKey = "CLINIC_PHONENO";
    public static String clinicAddress1Key = "CLINIC_ADDRESS_1";
    public static String clinicAddress2Key = "CLINIC_ADDRESS_2";
    public static String clinicAddress3Key = "CLINIC_ADDRESS_3";

    public static String chemistReqAddKey = "CHEMISTREQADD";

    public static String patientsKey = "PATIENTS";
    public static String emailKey = "EMAIL";

    /**
     * Each Val code pairs with a POB code above it: CVPOBVal with CVPOB, DVPOBVal with DVPOB and
     * SVPOBVal with SVPOB. The aliases FLAG_POB_VALUE, pobValueFlagKey and pobValueFlag below keep
     * that pairing.
     */
    public static String cvColValKey = "CVColVal";
    public static String cvpobValKey = "CVPOBVal";
    public static String dvpobValKey = "DVPOBVal";
    public static String svColValKey = "SVColVal";
    public static String svpobValKey = "SVPOBVal";

    public static String drProdCompVisitKey = "DRPRODCOMPVISIT";
    public static String clientLogoKey = "CLIENTLOGO";
    public static String tpPlanAllWorkingDayKey = "chrTPPlanAllWorkingDay";

    public static String drReqKey = "DRREQ";
    public static String chReqKey = "CHREQ";

    /**
     * These HV codes feed the hospital-visit labels further down. hvgtKey is the only one of them
     * with no alias there.
     */
    public static String hvbdKey = "HVBD";
    public static String hvcmKey = "HVCM";
    public static String hvcoKey = "HVCO";
    public static String hvgfKey = "HVGF";
    public static String hvfdKey = "HVFD";
    public static String hvgtKey = "HVGT";
    public static String hvspKey = "HVSP";
    public static String hvpdKey = "HVPD";
    public static String hvpoKey = "HVPO";
    public static String hvsgKey = "HVSG";
    public static String hvipKey = "HVIP";
    public static String hvpcKey = "HVPC";
    public static String hvbiKey = "HVBI";

    public static String currentVersionKey = "CurrentVersion";
    public static String vaCustomizeDisplayKey = "VACustomizeDisplay";
    public static String vaLandscapePotKey = "chrVALandScapPot";
    public static String enableLocationLogKey = "chrEnableLocationLog";

    public static String tpPurposeOfVisitKey = "chrTPPurposeOfVisit";
    public static String cvcsaqKey = "CVCSAQ";
    public static String mailInboxCountKey = "intMailInboxCount";
    public static String actualVisitLocationKey = "chrActualVisitLocation";
    public static String actualVisitLocationForFieldKey = "chrActualVisitLocationForField";

    public static String supportFinalApprovalKey = "varSupportFinalApproval";
    /**
     * Holds the same text as giftKey, so every constant derived from either one (LABEL_GIFT,
     * GIFT_LABEL and their copies) is the same string.
     */
    public static String giftAltKey = "GIFT";
    public static String qualificationKey = "QUALIFICATION";

    /**
     * Despite their names, these two fields hold setting codes, not a path or a link.
     */
    public static String mailRootPath = "varMailRootPath";
    public static String defaultDomainLink = "varDefaultDomainLink";

    /**
     * The PC codes feed the photo-capture constants below. PCDRREQ and PCCHREQ are used for the
     * request screens, and the three PCMSL codes for doctor, chemist and stockist.
     */
    public static String cvotpKey = "CVOTP";
    public static String pcDrReqKey = "PCDRREQ";
    public static String pcChReqKey = "PCCHREQ";
    public static String pcMslDrKey = "PCMSLDR";
    public static String pcMslStKey = "PCMSLST";
    public static String pcMslChKey = "PCMSLCH";
    public static String hospitalNameKey = "Hospital_Name";
    public static String pcCompulsoryKey = "chrPCCompulsory";
    public static String remarksCompOnVisitKey = "chrRemarksCompOnVisit";
    /**
     * No alias below copies remarksCompOnNwKey, while the leave key is copied into
     * remarksMandatoryFlagLabel.
     */
    public static String remarksCompOnNwKey = "chrRemarksCompOnNW";
    public static String remarksCompOnLeaveKey = "chrRemarksCompOnLeave";
    public static String extraVisitKey = "ExtraVisit";
    public static String edvPlaceKey = "EDVPLACE";

    /**
     * These are sync preference names. updateSyncCountKey is also reused further down as the
     * SYNC_ACTION and ACTION_SYNC_STATUS strings.
     */
    public static String autoSyncDateKey = "AUTO_SYNC_DATE";
    public static String updateSyncCountKey = "UPDATE_SYNC_COUNT";
    public static String syncHoursDiffKey = "intSyncHoursDiff";

    public static String forceVisitAllowKey = "chrForceVisitAllow";

    /**
     * These are location-tracking setting and preference names. Only isAlarmSetKey and
     * dayPunchVisibleKey get aliases below: ALARM_FLAG_KEY, TAG_START_DAY and dayPunchTag.
     */
    public static String liveTrackingKey = "chrLiveTracking";
    public static String frequencyKey = "intFrequency";
    public static String locStartTimeKey = "dtLocStartTime";
    public static String locEndTimeKey = "dtLocEndTime";
    public static String isNeedToLogKey = "isNeedtoLog";
    public static String isAlarmSetKey = "isAlarmSet";
    public static String dayPunchVisibleKey = "chrDayPunchVisible";
    public static String alarmTimeStartKey = "alarmTimeS";
    public static String alarmTimeEndKey = "alarmTimeE";
    public static String alarmTimeFreqKey = "alarmTimeFreq";

    public static String photoCaptureFilePathKey = "PhotoCaptureFilePath";

    public static String restrictDuplicateChemistKey = "chrRestrictDuplicateChemist";

    /**
     * MOCK_PERMISSION_TAG and WHITELIST_TAG below carry these two codes.
     */
    public static String allowMockAppKey = "chrAllowMockApp";
    public static String mockAppListKey = "varMockAppList";

    /**
     * Each of these lists starts empty and is one object for the whole process. Entries added on
     * one screen stay visible to every other screen until some caller clears them.
     */
    public static ArrayList<String> pendingNames = new ArrayList<>();
    public static ArrayList<String> completedNames = new ArrayList<>();
    public static ArrayList<String> failedNames = new ArrayList<>();
    public static ArrayList<String> skippedNames = new ArrayList<>();
    public static ArrayList<String> queuedNames = new ArrayList<>();
    public static String currentSelection = "";
    public static String allKey = "All";
    public static boolean isSelectionDone = false;
    public static ArrayList<String> visitNames = new ArrayList<>();
    public static ArrayList<String> orderNames = new ArrayList<>();
    public static ArrayList<String> reportNames = new ArrayList<>();
    public static int selectedId = -1;
    public static int selectedCount = 0;
    /**
     * Unlike the lists around them, pendingIds, completedIds and selectedIds have no initializer
     * and start null. A caller must assign a list before calling add or size on them, otherwise a
     * NullPointerException follows. isSyncRunning starts false.
     */
    public static ArrayList<Integer> pendingIds;
    public static ArrayList<Integer> completedIds;
    public static ArrayList<Integer> selectedIds;
    public static boolean isSyncRunning;

    public static ArrayList<Integer> selectedGroupIds = new ArrayList<>();
    public static boolean isGroupLoaded = false;
    public static boolean isGroupSaved = false;

    //Key
    public static String giftAlertOnVisitKey = "chrGiftAlertOnVisit";
    public static String sampleAlertOnVisitKey = "chrSampleAlertOnVisit";
    /**
     * This is the device-id key. The five request keys and DEVICE_IMEI_KEY below are copies of it,
     * while PREF_IMEI is a different string.
     */
    public static String imeiNumberKey = "varIMEInumber";
    public static String drRequestKey = "DRREQUEST";
    public static String chRequestKey = "CHREQUEST";
    public static String chemistNameKey = "CHEMIST_NAME";
    public static String chemistTypeKey = "CHEMIST_TYPE";

    public static String stateKey = "STATE";
    public static String cityKey = "CITY";
    public static String address1Key = "ADDRESS_1";
    public static String address2Key = "ADDRESS_2";
    public static String address3Key = "ADDRESS_3";
    public static String pincodeKey = "PINCODE";
    public static String mobileNoKey = "MOBILE_NO";
    public static String contactPersonKey = "CONTACT_PERSON";
    public static String chemistPotentialKey = "CHEMIST_POTENTIAL";
    public static String associatedStockistKey = "ASSOCIATED_STOCKIST";
    public static String dlNo1Key = "DL_NO_1";
    public static String dlNo2Key = "DL_NO_2";
    public static String tinNoKey = "TIN_NO";
    public static String phoneNoKey = "PHONE_NO";
    public static String gstNoKey = "GST_NO";

    public static String pobShareAllKey = "chrPOBShareAll";

    public static int rangeCount = 0;

    public static String emptyText = "";

    public static String multiDivKey = "MultiDiv590";
    public static String mstReqAppKey = "MSTREQAPP";
    public static String drReqAppKey = "DRREQAPP";
    public static String chReqAppKey = "CHREQAPP";

    public static String drProdPotentialVisibleKey = "chrDrProdPotentialVisible";
    public static String edjvdKey = "EDJVD";
    public static String dvfdKey = "DVFD";
    public static String jointVisitWithKey = "chrJointVisitWith";

    public static String allowVisitOnlyForVacantBeKey = "chrAllowVisitOnlyForVacantBE";

    public static String range2000FlagKey = "RANGE_2000_FLAG";
    public static String range2000FlagCountKey = "RANGE_2000_FLAG_COUNT";

    public static String drVisitGiftMandatoryKey = "chrDrVisitGiftMandatory";
    public static String additionalCategoryVisibleKey = "chrAdditionalCategoryVisible";

    public static String othCat1Key = "OTH_CAT_1";
    public static String othCat2Key = "OTH_CAT_2";
    public static String othCat3Key = "OTH_CAT_3";

    public static String custPobRequestKey = "chrCustPOBRequest";

    public static String pobStkCompulsoryKey = "chrPOBSTKCompulsory";

    public static String prefLangCodeKey = "PrefLangCode";
    public static String drVisitSampleMandatoryKey = "chrDrVisitSampleMandatory";

    /**
     * stockists starts empty and isStockistLoaded starts false. stockistList further down is a
     * different list object, so the two are filled separately.
     */
    public static ArrayList<StockistModel> stockists = new ArrayList<>();
    public static boolean isStockistLoaded = false;

    // Module codes of Dr_Request_Parameter_Config (varModuleName): which fields the doctor and
    // chemist request forms show and require.
    public static String DR_REQUEST_FORM = drRequestKey;
    /**
     * Each alias copies the field it names when the class initializes, in declaration order, so
     * both of these are "DRREQUEST". A source must stay above its alias: if moved below, a
     * qualified forward reference would copy null. Reassigning the source later never updates the
     * alias.
     */
    public static String DR_REQ_MODULE = DR_REQUEST_FORM;
    public static String DR_REQUEST_MODULE = DR_REQUEST_FORM;
    /**
     * The chemist-side pair both hold "CHREQUEST".
     */
    public static String CHEMIST_REQUEST_SCREEN = chRequestKey;
    public static String REQUEST_MODULE = CHEMIST_REQUEST_SCREEN;

    // Field codes of Dr_Request_Parameter_Config (varCode). The doctor and chemist forms share
    // the codes of the fields they both have.
    public static String FIELD_EMPLOYEE = employeeKey;
    public static String EMP_NAME = FIELD_EMPLOYEE;
    public static String FIELD_DR_NAME = drNameKey;
    public static String FIELD_NAME = FIELD_DR_NAME;
    public static String FIELD_SPECIALITY = specialityKey;
    public static String FIELD_QUALIFICATION = qualificationKey;
    public static String LABEL_QUALIFICATION = FIELD_QUALIFICATION;
    /**
     * FIELD_CLASS_1 and FIELD_CLASS1 both give "CAT1", and the same holds for 2 and 3. The address
     * fields below follow the same pattern, with three spellings each.
     */
    public static String FIELD_CLASS_1 = cat1Key;
    public static String FIELD_CLASS_2 = cat2Key;
    public static String FIELD_CLASS_3 = cat3Key;
    public static String FIELD_CLASS1 = FIELD_CLASS_1;
    public static String FIELD_CLASS2 = FIELD_CLASS_2;
    public static String FIELD_CLASS3 = FIELD_CLASS_3;
    public static String FIELD_CATEGORY = categoryKey;
    public static String CATEGORY = FIELD_CATEGORY;
    public static String FIELD_STATE = stateKey;
    public static String STATE = FIELD_STATE;
    public static String FIELD_CITY = cityKey;
    public static String CITY = FIELD_CITY;
    public static String FIELD_ADDRESS_1 = address1Key;
    public static String FIELD_ADDRESS_2 = address2Key;
    public static String FIELD_ADDRESS_3 = address3Key;
    public static String FIELD_ADDRESS1 = FIELD_ADDRESS_1;
    public static String FIELD_ADDRESS2 = FIELD_ADDRESS_2;
    public static String FIELD_ADDRESS3 = FIELD_ADDRESS_3;
    public static String ADDRESS1 = FIELD_ADDRESS_1;
    public static String ADDRESS2 = FIELD_ADDRESS_2;
    public static String ADDRESS3 = FIELD_ADDRESS_3;
    /**
     * Three spellings all give the one code "PINCODE".
     */
    public static String FIELD_PIN_CODE = pincodeKey;
    public static String FIELD_PINCODE = FIELD_PIN_CODE;
    public static String PIN_CODE = FIELD_PIN_CODE;
    public static String FIELD_PHONE_NO = phoneNoKey;
    public static String FIELD_PHONE = FIELD_PHONE_NO;
    public static String PHONE = FIELD_PHONE_NO;
    public static String FIELD_MOBILE = mobileNoKey;
    public static String MOBILE = FIELD_MOBILE;
    public static String FIELD_EMAIL = emailKey;
    public static String FIELD_PATIENTS = patientsKey;
    public static String FIELD_OTH_CAT1 = othCat1Key;
    public static String FIELD_OTH_CAT2 = othCat2Key;
    public static String FIELD_OTH_CAT3 = othCat3Key;
    /**
     * The ADD_CATEGORY names hold the OTH_CAT codes, so FIELD_ADD_CATEGORY_1 equals "OTH_CAT_1".
     */
    public static String FIELD_ADD_CATEGORY_1 = FIELD_OTH_CAT1;
    public static String FIELD_ADD_CATEGORY_2 = FIELD_OTH_CAT2;
    public static String FIELD_ADD_CATEGORY_3 = FIELD_OTH_CAT3;
    /**
     * These are three different codes. The hospital type and hospital name fields read DRGROUPTYPE
     * and DRGROUPNAME, while FIELD_INSTITUTION_NAME and FIELD_HOSPITAL read Hospital_Name. So
     * FIELD_HOSPITAL is not equal to FIELD_HOSPITAL_NAME.
     */
    public static String FIELD_HOSPITAL_TYPE = drGroupTypeKey;
    public static String FIELD_HOSP_TYPE = FIELD_HOSPITAL_TYPE;
    public static String FIELD_HOSPITAL_NAME = drGroupNameKey;
    public static String FIELD_HOSP_NAME = FIELD_HOSPITAL_NAME;
    public static String FIELD_INSTITUTION_NAME = hospitalNameKey;
    public static String FIELD_HOSPITAL = FIELD_INSTITUTION_NAME;
    public static String FIELD_CHEMIST_NAME = chemistNameKey;
    public static String CHEMIST_NAME = FIELD_CHEMIST_NAME;
    public static String FIELD_CHEMIST_TYPE = chemistTypeKey;
    public static String CHEMIST_TYPE = FIELD_CHEMIST_TYPE;
    public static String FIELD_CONTACT_PERSON = contactPersonKey;
    public static String CONTACT_PERSON = FIELD_CONTACT_PERSON;
    public static String FIELD_POTENTIAL = chemistPotentialKey;
    public static String POTENTIAL = FIELD_POTENTIAL;
    /**
     * STOCKIST is the field code ASSOCIATED_STOCKIST, a plain string and not a stockist object.
     */
    public static String FIELD_ASSOCIATED_STOCKIST = associatedStockistKey;
    public static String STOCKIST = FIELD_ASSOCIATED_STOCKIST;
    public static String FIELD_DL_NO1 = dlNo1Key;
    public static String FIELD_DL_NO2 = dlNo2Key;
    public static String DL1 = FIELD_DL_NO1;
    public static String DL2 = FIELD_DL_NO2;
    public static String FIELD_TIN_NO = tinNoKey;
    public static String TIN = FIELD_TIN_NO;
    public static String FIELD_GST_NO = gstNoKey;
    public static String GST = FIELD_GST_NO;

    // Photo capture module codes, passed to PhotoCaptureActivity as "TYPE" and read as TAG
    // settings (value "Y" shows the photo button).
    public static String MODULE_DR_ADDITION = pcDrReqKey;
    /**
     * MODULE_TYPE, PHOTO_TYPE_DR_REQ, MASTER_DR_IMAGE_TYPE and PHOTO_CAPTURE_TAG all equal
     * "PCDRREQ", despite their general names.
     */
    public static String MODULE_TYPE = MODULE_DR_ADDITION;
    public static String PHOTO_TYPE_DR_REQ = MODULE_DR_ADDITION;
    public static String MASTER_DR_IMAGE_TYPE = MODULE_DR_ADDITION;
    public static String PHOTO_CAPTURE_TAG = MODULE_DR_ADDITION;
    public static String CHEMIST_REQUEST_MODULE = pcChReqKey;
    /**
     * MODULE_CODE is the chemist code "PCCHREQ", not a general module code.
     */
    public static String MODULE_CODE = CHEMIST_REQUEST_MODULE;
    public static String PHOTO_TYPE_CHEMIST_REQ = CHEMIST_REQUEST_MODULE;
    public static String MOD_CODE_DOCTOR = pcMslDrKey;
    public static String MOD_CODE_CHEMIST = pcMslChKey;
    public static String MOD_CODE_STOCKIST = pcMslStKey;

    // Home tiles and Visit_Date_Setting codes (varVisitType).
    public static String MASTER_REQ_ADD_DR = drReqKey;
    /**
     * MASTER_REQ_ADD_DR and this field hold the short codes DRREQ and CHREQ. These differ from the
     * request-form codes DRREQUEST and CHREQUEST, so the two sets cannot be swapped for each
     * other.
     */
    public static String MASTER_REQ_ADD_CHEMIST = chReqKey;
    public static String DR_REQUEST_APPROVAL = drReqAppKey;
    public static String CH_REQUEST_APPROVAL = chReqAppKey;
    public static String MASTER_REQ_APPROVAL_TYPE = mstReqAppKey;
    public static String JOINT_VISIT_TYPE = edjvdKey;
    public static String CAMPAIGN_VERIFICATION_TYPE = cvotpKey;

    // Label_Mst codes (varType) of the request forms.
    public static String FLAG_ADDITIONAL_CATEGORIES = additionalCategoryVisibleKey;
    /**
     * All three flags resolve to chrAdditionalCategoryVisible.
     */
    public static String FLAG_OTHER_CATEGORY = FLAG_ADDITIONAL_CATEGORIES;
    public static String DR_REQUEST_LABEL_FLAG = FLAG_ADDITIONAL_CATEGORIES;
    public static String FLAG_ADD_CITY = allowNewCityAdditionKey;
    public static String ADD_CHEMIST_FLAG = chemistReqAddKey;
    public static String PREFILL_VALIDATION_FLAG = restrictDuplicateChemistKey;

    // Label_Mst codes of the doctor visit.
    public static String FLAG_GIFT = dvgtKey;
    /**
     * DR_VISIT_GIFT, DR_VISIT_GIFT_FLAG and giftFlagKey all equal "DVGT", and the sample trio
     * below all equal "DVSP".
     */
    public static String DR_VISIT_GIFT = FLAG_GIFT;
    public static String DR_VISIT_GIFT_FLAG = FLAG_GIFT;
    public static String giftFlagKey = FLAG_GIFT;
    public static String FLAG_SAMPLE = dvspKey;
    public static String DR_VISIT_SAMPLE = FLAG_SAMPLE;
    public static String DR_VISIT_SAMPLE_FLAG = FLAG_SAMPLE;
    public static String sampleFlagKey = FLAG_SAMPLE;
    public static String FLAG_PRODUCT = dvppKey;
    public static String productFlagKey = FLAG_PRODUCT;
    public static String FLAG_CAMPAIGN = dvcpKey;
    public static String FLAG_DR_POB = dvpobKey;
    /**
     * FLAG_DR and pobFlagKey hold the doctor POB code "DVPOB". pobFlag further down holds the
     * stockist code "SVPOB", so these similar names point at different settings.
     */
    public static String FLAG_DR = FLAG_DR_POB;
    public static String pobFlagKey = FLAG_DR_POB;
    public static String FLAG_POB_VALUE = dvpobValKey;
    public static String FLAG_GIFT_MANDATORY = drVisitGiftMandatoryKey;
    public static String FLAG_SAMPLE_MANDATORY = drVisitSampleMandatoryKey;
    /**
     * The gift-sample check and limit flags hold the gift and sample alert codes. giftCountFlag
     * and giftQtyFlag near the end of the field list are copies of them.
     */
    public static String FLAG_GIFT_SAMPLE_CHECK = giftAlertOnVisitKey;
    public static String FLAG_GIFT_SAMPLE_LIMIT = sampleAlertOnVisitKey;
    public static String FLAG_PRODUCT_MANDATORY = drProdCompVisitKey;
    public static String LABEL_PRODUCT_MANDATORY = FLAG_PRODUCT_MANDATORY;
    public static String FLAG_FOLLOW_UP = dvfdKey;
    public static String FLAG_JOINT_VISIT = jointVisitWithKey;
    public static String FLAG_VISIT_TIME = reportingWithTimeVisibleKey;
    public static String visitTimeFlag = FLAG_VISIT_TIME;
    public static String FLAG_VISIT_TIME_MANDATORY = reportingWithTimeCompulsoryKey;
    public static String visitTimeMandatoryFlag = FLAG_VISIT_TIME_MANDATORY;
    public static String FLAG_REMARKS_MANDATORY = remarksCompOnVisitKey;
    public static String remarksMandatoryFlag = FLAG_REMARKS_MANDATORY;
    /**
     * remarksMandatoryFlagLabel holds the leave code chrRemarksCompOnLeave, not the visit code
     * held by remarksMandatoryFlag.
     */
    public static String remarksMandatoryFlagLabel = remarksCompOnLeaveKey;
    public static String FLAG_FORCE_VISIT = forceVisitAllowKey;
    /**
     * The confirm flag and forceVisitFlagLabel both equal chrForceVisitAllow.
     */
    public static String FLAG_FORCE_VISIT_CONFIRM = FLAG_FORCE_VISIT;
    public static String forceVisitFlagLabel = FLAG_FORCE_VISIT;
    public static String FLAG_POB_REQUEST = custPobRequestKey;
    /**
     * These are four names for chrCustPOBRequest; labelType near the end of the field list is a
     * fifth.
     */
    public static String FLAG_DR_POB_REQUEST = FLAG_POB_REQUEST;
    public static String FLAG_DOCTOR_POB_REQUEST = FLAG_POB_REQUEST;
    public static String POB_REQUEST_LABEL = FLAG_POB_REQUEST;
    public static String FLAG_POB_STOCKIST_MANDATORY = pobStkCompulsoryKey;
    public static String FLAG_STOCKIST_MANDATORY = FLAG_POB_STOCKIST_MANDATORY;
    public static String stockistFlagKey = FLAG_POB_STOCKIST_MANDATORY;
    public static String FLAG_PLACE = edvPlaceKey;
    public static String TAG_EXTRA_VISIT = extraVisitKey;
    public static String TAG_EXTRA_CUSTOMER = TAG_EXTRA_VISIT;
    /**
     * TAG_FILE_UPLOAD holds PhotoCaptureFilePath, the same string as photoCaptureFilePathKey.
     */
    public static String TAG_FILE_UPLOAD = photoCaptureFilePathKey;

    // Reporting-date criteria: "Y" or "K" for a date block the visit with the stored message.
    public static String FLAG_DATE_REPORT = checkRepCriteriaOfflineKey;
    /**
     * Six names share the one value CheckRepCriteriaOffline, and labelCode further down is a
     * seventh copy.
     */
    public static String DATE_REPORT_FLAG = FLAG_DATE_REPORT;
    public static String dateReportFlag = FLAG_DATE_REPORT;
    public static String dateReportFlagLabel = FLAG_DATE_REPORT;
    public static String dateReportLabel = FLAG_DATE_REPORT;
    public static String labelMasterFlag = FLAG_DATE_REPORT;

    // Label_Mst codes of the chemist and stockist visits.
    public static String CH_VISIT_GIFT = cvgtKey;
    public static String CH_VISIT_GIFT_FLAG = CH_VISIT_GIFT;
    public static String CH_VISIT_SAMPLE = cvspKey;
    public static String CH_VISIT_SAMPLE_FLAG = CH_VISIT_SAMPLE;
    public static String ST_VISIT_GIFT = svgtKey;
    public static String ST_VISIT_GIFT_FLAG = ST_VISIT_GIFT;
    /**
     * FLAG_CH is the chemist POB code CVPOB and FLAG_ST is the stockist code SVPOB. The Val and
     * ColVal codes beside them match the same visit type.
     */
    public static String FLAG_CH = cvpobKey;
    public static String pobValueFlagKey = cvpobValKey;
    public static String colValueFlagKey = cvColValKey;
    public static String FLAG_ST = svpobKey;
    public static String pobFlag = FLAG_ST;
    public static String pobValueFlag = svpobValKey;
    public static String colValueFlag = svColValKey;

    // Label_Mst codes of the gift label and the gift and sample lists.
    public static String LABEL_GIFT = giftKey;
    /**
     * giftKey and giftAltKey are both "GIFT", so all six names in this group are the same string.
     */
    public static String LABEL_KEY = LABEL_GIFT;
    public static String LABEL_NAME_KEY = LABEL_GIFT;
    public static String giftLabelFlag = LABEL_GIFT;
    public static String GIFT_LABEL = giftAltKey;
    public static String GIFT_SAMPLE_LABEL = GIFT_LABEL;
    public static String giftLabelKey = GIFT_LABEL;

    // Label_Mst codes of the hospital (doctor group) visit.
    public static String LABEL_BRAND = hvbdKey;
    public static String LABEL_CAMPAIGN = hvcmKey;
    public static String LABEL_COMPETITOR = hvcoKey;
    public static String LABEL_FEEDBACK = hvgfKey;
    public static String LABEL_FOLLOWUP_DATE = hvfdKey;
    public static String LABEL_SAMPLE = hvspKey;
    public static String LABEL_PRODUCT = hvpdKey;
    public static String LABEL_PURPOSE = hvpoKey;
    public static String LABEL_MEETING_STAGE = hvsgKey;
    public static String LABEL_INPUT_REQUIRED = hvipKey;
    public static String LABEL_TARGET_DATE = hvpcKey;
    /**
     * flagLabel holds the HVBI code, the last of the hospital-visit labels.
     */
    public static String flagLabel = hvbiKey;

    // Other Label_Mst and TAG codes.
    public static String PURPOSE_FLAG = tpPurposeOfVisitKey;
    public static String PURPOSE_FLAG_LABEL = PURPOSE_FLAG;
    public static String FLAG_PURPOSE = PURPOSE_FLAG;
    /**
     * labelKey holds TPGROUP and LABEL_NAME holds varSupportFinalApproval, though their general
     * names do not show these codes.
     */
    public static String labelKey = tpGroupKey;
    public static String TP_PASSING_PARAM_MAXTOURCALL_LABLE = tpPlanAllWorkingDayKey;
    public static String LABEL_NAME = supportFinalApprovalKey;
    public static String PRESENTATION_BASE_LANDSCAPE = vaLandscapePotKey;
    public static String ORIENTATION_LABEL = PRESENTATION_BASE_LANDSCAPE;
    public static String LOCATION_DETAILS_FLAG = enableLocationLogKey;
    public static String CHR_VACANT_EMP_FLAG = allowVisitOnlyForVacantBeKey;
    public static String VACANT_EMPLOYEE_FLAG = CHR_VACANT_EMP_FLAG;
    /**
     * ECP_NEW_Version and newVersionLabel both equal CurrentVersion, the same string as
     * currentVersionKey.
     */
    public static String ECP_NEW_Version = currentVersionKey;
    public static String newVersionLabel = ECP_NEW_Version;
    public static String MOCK_PERMISSION_TAG = allowMockAppKey;
    public static String WHITELIST_TAG = mockAppListKey;
    public static String TAG_START_DAY = dayPunchVisibleKey;
    public static String dayPunchTag = TAG_START_DAY;
    public static String DEVICE_IMEI_KEY = imeiNumberKey;
    public static String CODE_TYPE_TAG = "TAG";
    public static String labelType = custPobRequestKey;
    public static String labelCode = FLAG_DATE_REPORT;
    /**
     * These four codes exist only as literals here, with no raw key above.
     */
    public static String SAMPLING_FLAG_LABEL = "chrVASamplingOn";
    public static String SHOW_GIFTS_NOT_GIVEN = "chrShowGiftNotGiven";
    public static String SHOW_SAMPLES_NOT_GIVEN = "chrShowSampleNotGiven";
    public static String GIFT_DOCTOR_MAPPING_FLAG = "chrGiftDrMapping";
    public static String giftCountFlag = FLAG_GIFT_SAMPLE_CHECK;
    public static String giftQtyFlag = FLAG_GIFT_SAMPLE_LIMIT;
    /**
     * giftValidationType holds the stockist gift code SVGT, the same as ST_VISIT_GIFT.
     */
    public static String giftValidationType = ST_VISIT_GIFT;
    /**
     * e2 holds chrPOBShareAll.
     */
    public static String e2 = pobShareAllKey;

    // Extra, request and preference keys. The request keys carry the device id the service
    // checks, under the same name as varIMEInumber.
    public static String KEY_SHOW_NOT_GIVEN = "showNotGiven";
    /**
     * REQUEST_KEY, KEY_REQUEST_PARAM, HEADER_KEY, varKey and DEVICE_TOKEN_KEY are all the single
     * string varIMEInumber.
     */
    public static String KEY_NOT_GIVEN = KEY_SHOW_NOT_GIVEN;
    public static String REQUEST_KEY = imeiNumberKey;
    public static String KEY_REQUEST_PARAM = REQUEST_KEY;
    public static String HEADER_KEY = REQUEST_KEY;
    public static String varKey = REQUEST_KEY;
    public static String DEVICE_TOKEN_KEY = REQUEST_KEY;
    public static String LANGUAGE_INDEX = prefLangCodeKey;
    public static String languageKey = LANGUAGE_INDEX;
    public static String MAIL_INBOX_COUNT_KEY = mailInboxCountKey;
    public static String PREF_UNREAD_COUNT = MAIL_INBOX_COUNT_KEY;
    public static String PREF_UNREAD_MSG_COUNT = MAIL_INBOX_COUNT_KEY;
    public static String ALARM_FLAG_KEY = isAlarmSetKey;
    /**
     * PREF_IMEI and EMP_TYPE_KEY are preference names of their own, not copies of varIMEInumber.
     */
    public static String PREF_IMEI = "varImeiPref";
    public static String EMP_TYPE_KEY = "varEmpTypePref";
    public static String PREF_LAST_SYNC_TIME = "LAST_SYNC_TIME";
    public static String SYNC_PENDING_KEY = "SYNC_PENDING";
    /**
     * Both hold UPDATE_SYNC_COUNT, so the sync action string and the sync count preference name
     * are the same text.
     */
    public static String SYNC_ACTION = updateSyncCountKey;
    public static String ACTION_SYNC_STATUS = SYNC_ACTION;
    public static String ACTION_APK_DOWNLOAD = "com.quatezo.ecp.APK_DOWNLOAD";
    /**
     * Style of the warnings the tour plan screens show.
     */
    public static MessageType alertTitle = MessageType.redStyle;

    // Lists shared between the database and the screens that show them.
    public static ArrayList<StockistModel> stockistList = new ArrayList<>();
    /**
     * designationList and stockistList are new lists, distinct from designations and stockists
     * above. zoneNameList and zoneNames are likewise two separate lists.
     */
    public static ArrayList<clsDesignation> designationList = new ArrayList<>();
    public static ArrayList<String> campCodes = new ArrayList<>();
    public static ArrayList<String> campaignNames = new ArrayList<>();
    public static ArrayList<String> categoryNames = new ArrayList<>();
    public static ArrayList<String> cityNames = new ArrayList<>();
    public static ArrayList<String> employeeNames = new ArrayList<>();
    public static ArrayList<String> mrNames = new ArrayList<>();
    public static ArrayList<String> regionNames = new ArrayList<>();
    public static ArrayList<String> zoneNameList = new ArrayList<>();
    public static ArrayList<String> zoneNames = new ArrayList<>();
    public static ArrayList<Integer> deleteItemIds = new ArrayList<>();
    public static ArrayList<Integer> pendingVisitIds = new ArrayList<>();
    public static ArrayList<Integer> visitedDoctorIds = new ArrayList<>();
    /**
     * Like pendingIds, these start null; the list screens create them on first use.
     */
    public static ArrayList<Integer> cachedItems;
    public static ArrayList<Integer> cachedList;
    public static ArrayList<Integer> sharedList;
    public static ArrayList<Integer> selectionList;

    // State shared between screens.
    /**
     * The location setting of Label_Mst "GPS", kept by DBAdapter.checkGPSFlag: gpsFlag when it is
     * on at all, isGpsRequired when a visit needs a location ("C" or "F"), isGpsForced when that
     * location must come from GPS ("F").
     */
    public static boolean gpsFlag;
    public static boolean isGpsRequired;
    public static boolean isGpsForced;
    /**
     * From hasGps down, the booleans have no initializer and start false. Similarly named fields,
     * such as onlineVisit, isOnlineVisit and isOnlineMode or the five free-quantity flags, are
     * separate fields, so setting one leaves the others unchanged.
     */
    public static boolean hasGps;
    public static boolean vFlag;
    public static boolean labelFlag;
    public static boolean onlineVisit;
    public static boolean isOnlineVisit;
    public static boolean isOnlineMode;
    public static boolean b0;
    public static boolean drPobFreeQty;
    public static boolean freeQtyEnabled;
    public static boolean isPobFreeQty;
    public static boolean pobFreeQtyEnabled;
    public static boolean showFreeQty;
    public static boolean visualAidFlag;
    public static boolean forceChecked;
    public static boolean refreshFlag;
    public static boolean versionActive;
    public static boolean slideScreenShown;
    public static boolean isCheckingUpdate;
    public static boolean apkDownloadRunning;
    public static boolean isLocationServiceRunning;
    public static boolean gpsEnabled;
    public static boolean networkEnabled;
    public static boolean preferWifi;
    public static boolean wifiCheckRequired;
    public static boolean mapRequiresOnline;
    public static boolean checkInternetForMap;
    public static String clientName = "";
    /**
     * Has no initializer, so it reads 0 until a caller assigns it.
     */
    public static int empGlCode;
    /**
     * "All", "Planned" or "UnPlanned": which products the doctor product list shows.
     */
    public static String productListFilter = "All";
    /**
     * The brand (product group) the product list is limited to; 0 for all.
     */
    public static int productGroupCode;
    public static String selectedGroupName = "";
    /**
     * These three start at -1, a value no list index can take.
     */
    public static int selectedIndex = -1;
    public static int selectedPosition = -1;
    public static int selectedDateIndex = -1;

    /**
     * A type of 1 selects the private files folder, and any other value, including 0 or a negative
     * number, selects shared external storage. Unlike the other path methods, this one ignores
     * isMigratedToAppStorage. With type 1 the result equals getRootPath on a migrated device.
     */
    public static String getBasePath(Context context, int type) {
        if (type == 1) {
            return context.getFilesDir().getAbsolutePath() + "/6E249C060P2020";
        } else {
            return Environment.getExternalStorageDirectory() + "/6E249C060P2020";
        }
    }

    /**
     * Both branches build the same text, getStorageRoot plus "/ECP_INBOX", because getStorageRoot
     * has already chosen the root. Example: on API 30 or later the result is the files-folder path
     * plus /ECP_INBOX. On API 29 without the migration flag it is the external storage path plus
     * /ECP_INBOX.
     */
    public static String getInboxPath(Context context) {
        if (AppConstants.isMigratedToAppStorage(context)) {
            return AppConstants.getStorageRoot(context) + "/ECP_INBOX";
        } else {
            StringBuilder path = StringUtils2.builder("");
            path = path.append(AppConstants.getStorageRoot(context));
            path = path.append("/ECP_INBOX");
            return path.toString();
        }
    }

    /**
     * The result is always the root folder plus "/com.quatezo.ecp". In the private branch it is built
     * from getFilesDir directly. In the other branch it is built from getStorageRoot, which is
     * external storage there.
     */
    public static String getComPath(Context context) {
        if (AppConstants.isMigratedToAppStorage(context)) {
            // Keep this literal in step with getRootPath: in either branch the result is
            // getRootPath plus this subfolder.
            return context.getFilesDir().getAbsolutePath() + "/6E249C060P2020/com.quatezo.ecp";
        } else {
            StringBuilder path = StringUtils2.builder("");
            path = path.append(AppConstants.getStorageRoot(context));
            path = path.append("/");
            path = path.append("6E249C060P2020");
            path = path.append("/com.quatezo.ecp");
            return path.toString();
        }
    }

    /**
     * Same layout as getComPath, but the last segment is "/com.quatezo.ecp_multi".
     */
    public static String getMultiPath(Context context) {
        if (AppConstants.isMigratedToAppStorage(context)) {
            // getStorageDirectory returns this path, so changing it here also moves that folder
            // for getStorageDirectory's callers.
            return context.getFilesDir().getAbsolutePath() + "/6E249C060P2020/com.quatezo.ecp_multi";
        } else {
            StringBuilder path = StringUtils2.builder("");
            path = path.append(AppConstants.getStorageRoot(context));
            path = path.append("/");
            path = path.append("6E249C060P2020");
            path = path.append("/com.quatezo.ecp_multi");
            return path.toString();
        }
    }

    /**
     * The migrated branch gives the same text as getBasePath(context, 1), and the other branch
     * gives the same text as getBasePath with any other type. Both append the same segment to the
     * same two roots.
     */
    public static String getRootPath(Context context) {
        if (AppConstants.isMigratedToAppStorage(context)) {
            return context.getFilesDir().getAbsolutePath() + "/6E249C060P2020";
        } else {
            StringBuilder path = StringUtils2.builder("");
            path = path.append(AppConstants.getStorageRoot(context));
            path = path.append("/");
            path = path.append("6E249C060P2020");
            return path.toString();
        }
    }

    /**
     * Both branches pass the folder name /SyncBackup to StringUtils2.appendPath and differ only in
     * the builder they hand it, so the path is whatever appendPath builds from the context.
     * getUploadPath and getDownloadPath add their own folders under this one.
     */
    public static String getSyncBackupPath(Context context) {
        if (AppConstants.isMigratedToAppStorage(context)) {
            return StringUtils2.appendPath(context, new StringBuilder(), "/SyncBackup");
        } else {
            return StringUtils2.appendPath(context, StringUtils2.builder(""), "/SyncBackup");
        }
    }

    public static String getUploadPath(Context context) {
        if (AppConstants.isMigratedToAppStorage(context)) {
            // Either branch yields getSyncBackupPath plus "/Upload".
            return getSyncBackupPath(context) + "/Upload";
        } else {
            return StringUtils2.builder("")
                    .append(getSyncBackupPath(context))
                    .append("/Upload")
                    .toString();
        }
    }

    /**
     * Every other path here rests on this choice. A migrated device gets the private files folder;
     * otherwise the external storage directory is appended as text through its toString.
     */
    public static String getStorageRoot(Context context) {
        if (AppConstants.isMigratedToAppStorage(context)) {
            return context.getFilesDir().getAbsolutePath();
        } else {
            StringBuilder path = StringUtils2.builder("");
            path = path.append(Environment.getExternalStorageDirectory());
            return path.toString();
        }
    }

    public static boolean isMigratedToAppStorage(Context context) {
        // Build.VERSION_CODES.Q is API 29, so any device on API 30 or later counts as migrated
        // without reading preferences. Example: SDK_INT 30 returns true here, while SDK_INT 29
        // falls through to the stored flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return true;
        }
        // On API 29 and below, the answer is the PREF_isMigrated29 boolean in the private "ECP"
        // preferences. It is false when never written, so such devices keep using external storage
        // until that flag is set true.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ECP", Context.MODE_PRIVATE);
        boolean isMigrated = sharedPreferences.getBoolean("PREF_isMigrated29", false);
        return isMigrated;
    }

    public static String getDownloadPath(Context context) {
        String downloadPath;
        if (AppConstants.isMigratedToAppStorage(context)) {
            // Either branch yields getSyncBackupPath plus "/Download", next to the Upload folder.
            downloadPath = getSyncBackupPath(context) + "/Download";
        } else {
            downloadPath = StringUtils2.builder("")
                    .append(getSyncBackupPath(context))
                    .append("/Download")
                    .toString();
        }
        return downloadPath;
    }

    /**
     * The app's own folder, getComPath; getStoragePath is the same folder.
     */
    public static String getAppPath(Context context) {
        return getComPath(context);
    }

    public static String getStoragePath(Context context) {
        return getComPath(context);
    }

    /**
     * The folder of the per-division databases, getMultiPath.
     */
    public static String getStorageDirectory(Context context) {
        return getMultiPath(context);
    }
}
