package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import com.quatezo.ecplibrary.doa.StockistModel;
import com.quatezo.ecplibrary.doa.clsDesignation;

import java.util.ArrayList;

/**
 * Static state, string keys and file locations shared by the whole process. Every field is static
 * and mutable, so a change made by one screen is seen by all others, and all of them return to
 * their initial values when the process restarts.
 */
public class AppConstants {

    public static boolean isFirstRun = true;

    /**
     * Starts at -1, which no zero-based position can equal.
     */
    public static int currentPosition = -1;

    public static String currentFilter = "";

    public static boolean isOnline = true;

    public static boolean isDataChanged = false;

    public static boolean isDownloading = false;

    public static boolean isRefreshing = false;

    /**
     * No initializer, so this starts false, as does isSyncRunning.
     */
    public static boolean isSyncPending;

    public static ArrayList<clsDesignation> designations = new ArrayList<>();
    public static boolean isDialogShowing = false;


    public static String blankValue = "";
    public static boolean isValueSelected = false;


    /**
     * 25 * 1024 = 25600 bytes.
     */
    public static long maxBytes = 25 * 1024;; // 25 KB

    public static String dvgtKey = "DVGT";
    public static String dvppKey = "DVPP";
    public static String dvspKey = "DVSP";
    public static String dvcpKey = "DVCP";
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
     * Holds the same string as giftKey, so both names read and write the same entry.
     */
    public static String giftAltKey = "GIFT";
    public static String qualificationKey = "QUALIFICATION";

    public static String mailRootPath = "varMailRootPath";
    public static String defaultDomainLink = "varDefaultDomainLink";

    public static String cvotpKey = "CVOTP";
    public static String pcDrReqKey = "PCDRREQ";
    public static String pcChReqKey = "PCCHREQ";
    public static String pcMslDrKey = "PCMSLDR";
    public static String pcMslStKey = "PCMSLST";
    public static String pcMslChKey = "PCMSLCH";
    public static String hospitalNameKey = "Hospital_Name";
    public static String pcCompulsoryKey = "chrPCCompulsory";
    public static String remarksCompOnVisitKey = "chrRemarksCompOnVisit";
    public static String remarksCompOnNwKey = "chrRemarksCompOnNW";
    public static String remarksCompOnLeaveKey = "chrRemarksCompOnLeave";
    public static String extraVisitKey = "ExtraVisit";
    public static String edvPlaceKey = "EDVPLACE";

    public static String autoSyncDateKey = "AUTO_SYNC_DATE";
    public static String updateSyncCountKey = "UPDATE_SYNC_COUNT";
    public static String syncHoursDiffKey = "intSyncHoursDiff";

    public static String forceVisitAllowKey = "chrForceVisitAllow";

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

    public static String allowMockAppKey = "chrAllowMockApp";
    public static String mockAppListKey = "varMockAppList";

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
    /**
     * Starts at -1, like currentPosition, so it matches no zero-based index until set.
     */
    public static int selectedId = -1;
    public static int selectedCount = 0;
    /**
     * Unlike the name lists above, these three lists start null and must be assigned before any
     * element is added or read.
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

    public static ArrayList<StockistModel> stockists = new ArrayList<>();
    public static boolean isStockistLoaded = false;

    /**
     * Type 1 places the folder under the app's private files directory. Any other value, including
     * 0 or a negative number, places it at the top of external storage. The folder name is the
     * same in both cases.
     */
    public static String getBasePath(Context context, int type) {
        if (type == 1) {
            return context.getFilesDir().getAbsolutePath() + "/6E249C060P2020";
        } else {
            return Environment.getExternalStorageDirectory() + "/6E249C060P2020";
        }
    }

    /**
     * Both branches yield the storage root plus "/ECP_INBOX". The choice between private and
     * external storage is made inside getStorageRoot.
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
     * Returns the folder under which getComPath and getMultiPath place their subfolders. Migrated
     * installs use the private files directory. Other installs use the external storage root.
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
     * Both branches pass "/SyncBackup" to StringUtils2.appendPath. They differ only in the builder
     * that is handed in.
     */
    public static String getSyncBackupPath(Context context) {
        if (AppConstants.isMigratedToAppStorage(context)) {
            return StringUtils2.appendPath(context, new StringBuilder(), "/SyncBackup");
        } else {
            return StringUtils2.appendPath(context, StringUtils2.builder(""), "/SyncBackup");
        }
    }

    /**
     * Sync backup path plus "/Upload". Both branches produce the same string.
     */
    public static String getUploadPath(Context context) {
        if (AppConstants.isMigratedToAppStorage(context)) {
            return getSyncBackupPath(context) + "/Upload";
        } else {
            return StringUtils2.builder("")
                    .append(getSyncBackupPath(context))
                    .append("/Upload")
                    .toString();
        }
    }

    /**
     * Every path method that is not built from getFilesDir itself is rooted here. Changing this
     * moves the inbox, sync backup, upload and download folders together.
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

    /**
     * Any build above API 29 counts as migrated without reading preferences. Older builds read
     * "PREF_isMigrated29" from the private "ECP" preferences. If the flag was never written, the
     * default false keeps every path on external storage.
     */
    public static boolean isMigratedToAppStorage(Context context) {
        if (Build.VERSION.SDK_INT > 29) {
            return true;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ECP", Context.MODE_PRIVATE);
        boolean isMigrated = sharedPreferences.getBoolean("PREF_isMigrated29", false);
        return isMigrated;
    }

    /**
     * Sync backup path plus "/Download". Both branches produce the same string.
     */
    public static String getDownloadPath(Context context) {
        String downloadPath;
        if (AppConstants.isMigratedToAppStorage(context)) {
            downloadPath = getSyncBackupPath(context) + "/Download";
        } else {
            downloadPath = StringUtils2.builder("")
                    .append(getSyncBackupPath(context))
                    .append("/Download")
                    .toString();
        }
        return downloadPath;
    }
}
