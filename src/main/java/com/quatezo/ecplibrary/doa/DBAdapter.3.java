package com.quatezo.ecplibrary.doa;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import org.json.JSONObject;
import unnamed.NetworkUtils;

public class DBAdapter {

    public SQLiteDatabase db;

    /**
     * This method upserts one competitor survey row keyed by doctor, employee, date and product.
     * The employee, division and designation codes are always looked up here, never passed in.
     */
    public void InsertCompSurvey(clsList_Mst mst,
                                 int fk_DrGlCode, String strdtDate, String chrEntryType,
                                 String dtEntryDate) {
        ContentValues initialValues = new ContentValues();
        int fk_EmpGlCode = getFkEmpGlCode();
        int fk_DivisionGlCode = get_DivisionCode();
        int fk_DesiGlcode = getDesignationNameFromEmpMst(fk_EmpGlCode);
        boolean flag = false;
        // When no row exists yet for this doctor, date, employee and product, the method inserts.
        // Otherwise it updates that row.
        int count = checkRCPACount(strdtDate, fk_DrGlCode,
                fk_EmpGlCode, mst.getIntGLCode());
        if (count <= 0)
            flag = true;

        initialValues.put("fk_EmpGlCode", fk_EmpGlCode);
        initialValues.put("fk_DrGlCode", fk_DrGlCode);
        initialValues.put("fk_DivisionGlCode", fk_DivisionGlCode);
        initialValues.put("fk_DesiGlcode", fk_DesiGlcode);
        initialValues.put("dtDate", strdtDate);
        initialValues.put("fk_ProductGlCode", mst.getIntGLCode());
        initialValues.put("fk_ProductGlCode_Comp1", mst.getIdComp1());
        initialValues.put("fk_ProductGlCode_Comp2", mst.getIdComp2());
        // A potential of 0 is stored as an empty string, not "0".
        initialValues.put(
                "intPotential",
                mst.getQtyPotential() == 0 ? "" : new StringBuilder().append(
                        mst.getQtyPotential()).toString());
        // For quantities, -1 marks "not entered" and is stored as an empty string, while 0 is kept
        // as "0". Potential uses 0 as its empty marker instead.
        initialValues
                .put("intQty_Our",
                        mst.getOurQty() == -1 ? "" : new StringBuilder().append(
                                mst.getOurQty()).toString());
        initialValues.put(
                "intQty_Comp1",
                mst.getQtyComp1() == -1 ? "" : new StringBuilder().append(
                        mst.getQtyComp1()).toString());
        initialValues.put(
                "intQty_Comp2",
                mst.getQtyComp2() == -1 ? "" : new StringBuilder().append(
                        mst.getQtyComp2()).toString());

        initialValues.put("chrEntryType", chrEntryType);
        initialValues.put("chrDeleteFlag", "N");
        initialValues.put("chrSyncFlag", "Y");
        // Only a new row gets dtEntryDate. An update sets dtLastUpdateDate, so the original entry
        // date is kept.
        if (flag) {
            initialValues.put("dtEntryDate", dtEntryDate);

            long a = db.insert("Dr_Competitor_Survey", "intGlCode",
                    initialValues);
            String id = "";
            id += ":" + a;
            String str = "Dr_Competitor_Survey" + id;
        } else {
            initialValues.put("dtLastUpdateDate", dtEntryDate);
            String where11 = "";
            // Only dtDate is passed as a bound argument. The integer codes are written into the
            // SQL text.
            where11 +=
                    "fk_DrGlCode = " + fk_DrGlCode
                            + " AND fk_EmpGlCode = " + fk_EmpGlCode
                            + " AND dtDate = ?"
                            + "  AND fk_ProductGlCode = " + mst.getIntGLCode()
                            + " ";
            String a1 = "";
            a1 += ":"
                    + db.update("Dr_Competitor_Survey", initialValues,
                    where11, new String[]{strdtDate});
            String str = "Dr_Competitor_Survey" + a1;
            where11 = "where11:" + where11;
        }
    }


    /**
     * isFirst chooses insert or update. On update the row is matched by employee, DGM code and
     * visit date, plus either the doctor and product line or, when no doctor is given, the
     * paramedical name.
     */
    public void InsertDataDrGroupHospitalVisit(boolean isFirst,
                                               boolean IsDrBlank, int fk_EmpGlCode, int fk_DrGlCode,
                                               int fk_DGMGlCode, String dtFollowupDate, String dtVisitDate,
                                               String varGeneralFeedback, String varParamedicalName,
                                               String varParaQualification, int fk_InputRequiredGlCode,
                                               int fk_StageGlCode, int fk_PurposeGlCode,
                                               String dtEntryDate, String chrSyncFlag, String chrDeleteFlag,
                                               int fk_ProLineGlCode,
                                               String dtTargetDate,
                                               String chrPrescriber,
                                               String varLocationLatitude,
                                               String varLocationLongitude,
                                               String chrLocationType) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("fk_EmpGlCode", fk_EmpGlCode);
        initialValues.put("fk_DrGlCode", fk_DrGlCode);
        initialValues.put("fk_DGMGlCode", fk_DGMGlCode);
        initialValues.put("dtFollowupDate", dtFollowupDate);
        initialValues.put("dtVisitDate", dtVisitDate);
        initialValues.put("varGeneralFeedback", varGeneralFeedback);
        initialValues.put("varParamedicalName", varParamedicalName);
        initialValues.put("varParaQualification", varParaQualification);
        initialValues.put("fk_InputRequiredGlCode", fk_InputRequiredGlCode);
        initialValues.put("fk_StageGlCode", fk_StageGlCode);
        initialValues.put("fk_PurposeGlCode", fk_PurposeGlCode);
        initialValues.put("dtEntryDate", dtEntryDate);
        initialValues.put("chrSyncFlag", chrSyncFlag);
        initialValues.put("chrDeleteFlag", chrDeleteFlag);
        initialValues.put("fk_EmpGlCode_SyncBy", fk_EmpGlCode);
        initialValues.put("fk_ProLineGlCode", fk_ProLineGlCode);
        initialValues.put("dtTargetDate", dtTargetDate);
        initialValues.put("chrPrescriber", chrPrescriber);
        initialValues.put("varLocationLatitude", varLocationLatitude);
        initialValues.put("varLocationLongitude", varLocationLongitude);
        initialValues.put("chrLocationType", chrLocationType);
        boolean flag = isFirst;
        // On insert the table receives no dtLastupdatedDate. That column is only set on update,
        // from dtEntryDate.
        if (flag) {
            long a = db.insert("Dr_Group_Hosp_Visit", null, initialValues);
            String id = "";
            id += a;
            String str = id;
        } else {
            initialValues.put("dtLastupdatedDate", dtEntryDate);
            String where = "";
            where +=
                    "fk_EmpGlCode = " + fk_EmpGlCode + "\n"
                            + "       AND\n"
                            + "       fk_DGMGlCode = " + fk_DGMGlCode + "\n"
                            + "       AND\n"
                            + "       dtVisitDate = ?"
                            + "  ";
            String[] whereArgs = new String[]{dtVisitDate};
            // A blank doctor matches rows whose fk_DrGlCode is NULL, '' or 0. The paramedical name
            // then tells those rows apart.
            if (IsDrBlank) {
                where +=
                        "       AND\n"
                                + "       ( ifnull(fk_DrGlCode,'') = '' or fk_DrGlCode = 0) and varParamedicalName = ? ";
                // whereArgs is replaced so its order matches the two "?" marks: visit date first,
                // then paramedical name.
                whereArgs = new String[]{dtVisitDate, varParamedicalName};
            } else {
                where +=
                        " AND fk_DrGlCode = " + fk_DrGlCode
                                + " AND fk_ProLineGlCode = " + fk_ProLineGlCode;
            }

            int a1 = db.update("Dr_Group_Hosp_Visit", initialValues, where,
                    whereArgs);
            String id = "";
            id += a1;
            String str = id;

        }
    }

    /**
     * On update the row is found by division and DGM code. A non-blank doctor also narrows by
     * doctor and product line.
     */
    public void InsertDrGroupChangePrescriber(boolean IsInsert,
                                              boolean IsDrBlank, int fk_DrGlCode, int fk_DivisionGlCode,
                                              int fk_DGMGlCode, int fk_ProLineGlCode, String chrPrescriber,
                                              String dtTargetDate, String dtEntryDate,
                                              String chrDeleteFlag, String chrSyncFlag,
                                              int fk_EmpGlCode_SyncBy, String dtPrescriberDate) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("fk_DrGlCode", fk_DrGlCode);
        initialValues.put("fk_DivisionGlCode", fk_DivisionGlCode);
        initialValues.put("fk_DGMGlCode", fk_DGMGlCode);
        initialValues.put("fk_ProLineGlCode", fk_ProLineGlCode);
        initialValues.put("chrPrescriber", chrPrescriber);
        initialValues.put("dtTargetDate", dtTargetDate);
        initialValues.put("dtEntryDate", dtEntryDate);
        initialValues.put("chrDeleteFlag", chrDeleteFlag);
        initialValues.put("chrSyncFlag", chrSyncFlag);
        initialValues.put("fk_EmpGlCode_SyncBy", fk_EmpGlCode_SyncBy);
        initialValues.put("dtPrescriberDate", dtPrescriberDate);
        if (IsInsert) {
            db.insert("Dr_Group_Change_Prescriber", "intGlCode",
                    initialValues);
        } else {
            initialValues.put("dtLastUpdatedDate", dtEntryDate);
            String where = "";
            where +=
                    " fk_DivisionGlCode = " + fk_DivisionGlCode + " \n"
                            + "       AND\n"
                            + "       fk_DGMGlCode = '" + fk_DGMGlCode
                            + "'";
            if (IsDrBlank) {
                where +=
                        "       AND\n"
                                + "       (fk_DrGlCode = "
                                + fk_DrGlCode + " or fk_DrGlCode = null) \n";
            } else {
                where +=
                        " AND fk_DrGlCode = " + fk_DrGlCode
                                + " AND fk_ProLineGlCode = " + fk_ProLineGlCode;
            }

            db.update("Dr_Group_Change_Prescriber", initialValues,
                    where, null);
        }
    }


    /**
     * chrDataType picks the record kind. B sets the product group, C sets the campaign service,
     * and T sets competitor order and name. Any other value stores neither kind's fields, nor
     * chrDetailed.
     */
    public void InsertDrGroupVisitBrandCompititorDetails(
            boolean IsInsert, boolean IsDrBlank, int fk_EmpGlCode,
            int fk_DrGlCode, int fk_DGMGlCode,
            int fk_PGGlCode,
            int fk_ServiceGlCode_Camp,
            String varCompetitor, String chrDataType,
            String varFeedback, String dtVisitDate, String chrDetailed,
            int fk_DGHVGlCode, String dtEntryDate,
            String dtLastupdatedDate,
            String chrSyncFlag, String chrDeleteFlag,
            int fk_EmpGlCode_SyncBy, int intCompetitorOrder) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("fk_EmpGlCode", fk_EmpGlCode);
        initialValues.put("fk_DrGlCode", fk_DrGlCode);
        initialValues.put("fk_DGMGlCode", fk_DGMGlCode);
        initialValues.put("chrDataType", chrDataType);
        initialValues.put("varFeedback", varFeedback);
        initialValues.put("dtVisitDate", dtVisitDate);
        initialValues.put("fk_DGHVGlCode", fk_DGHVGlCode);
        initialValues.put("dtEntryDate", dtEntryDate);
        initialValues.put("dtLastupdatedDate", dtLastupdatedDate);
        initialValues.put("chrSyncFlag", chrSyncFlag);
        initialValues.put("chrDeleteFlag", chrDeleteFlag);
        initialValues.put("fk_EmpGlCode_SyncBy", fk_EmpGlCode_SyncBy);

        // An empty chrDetailed becomes "Y" for the B and C kinds. T always stores a single space
        // instead.
        if (chrDetailed.equalsIgnoreCase("")) {
            chrDetailed = "Y";
        }


        if (chrDataType.equalsIgnoreCase("B")) {
            initialValues.put("fk_PGGlCode", fk_PGGlCode);
            initialValues.put("chrDetailed", chrDetailed);
        }
        if (chrDataType.equalsIgnoreCase("C")) {
            initialValues.put("fk_ServiceGlCode_Camp", fk_ServiceGlCode_Camp);
            initialValues.put("chrDetailed", chrDetailed);
        }

        if (chrDataType.equalsIgnoreCase("T")) {
            initialValues.put("intCompetitorOrder", intCompetitorOrder);
            initialValues.put("varCompetitor", varCompetitor);
            initialValues.put("chrDetailed", " ");
        }

        if (IsInsert) {
            long l = db.insert("Dr_Group_Visit_Brand_Camp_Details", null,
                    initialValues);
            String id = "";
            id += l;
            String str = chrDataType + ":" + id;
        } else {
            String where = "";
            where +=
                    "fk_EmpGlCode = " + fk_EmpGlCode + " AND  dtVisitDate = ?"
                            + " and chrDataType = ?"
                            + " AND fk_DGMGlCode =  "
                            + fk_DGMGlCode + "";
            // As in InsertDrGroupChangePrescriber, the "= NULL" test is never true. The
            // blank-doctor case therefore matches only on fk_DrGlCode itself.
            if (IsDrBlank)
                where +=
                        " AND  ( fk_DrGlCode = " + fk_DrGlCode + "  OR  fk_DrGlCode = NULL ) ";
            else
                where +=
                        " AND fk_DrGlCode = " + fk_DrGlCode;

            // The extra key column depends on the kind, so each B, C or T row is updated
            // independently of the others for the same visit.
            if (chrDataType.equalsIgnoreCase("B"))
                where += " AND fk_PGGlCode =  "
                        + fk_PGGlCode;

            if (chrDataType.equalsIgnoreCase("C"))
                where += " AND fk_ServiceGlCode_Camp =  "
                        + fk_ServiceGlCode_Camp;

            if (chrDataType.equalsIgnoreCase("T"))
                where += " AND intCompetitorOrder =  "
                        + intCompetitorOrder;
            // The argument order matches the two "?" marks: visit date, then data type.
            db.update("Dr_Group_Visit_Brand_Camp_Details",
                    initialValues, where, new String[]{dtVisitDate, chrDataType});

        }
    }

    /**
     * On update the row is matched by doctor name, message date and employee. Only the editable
     * columns are rewritten, and the name, date, employee and entry date stay as stored.
     */
    public void InsertExtraVisit(String varDrName, String varRemarks,
                                 String dtMsgDate, int FkEmpGLCode, String chrEntryFrom,
                                 String dtEntryDate, String varCustomerType, String dtLastUpdateDate,
                                 String varLocationLatitude, String varLocationLongitude,
                                 String chrLocationType, String chrSyncFlag, String chrDeleteFlag,
                                 boolean isInsert, String place) {
        try {

            ContentValues initialValues = new ContentValues();
            // This capitalises the customer type, for example "DOCTOR" becomes "Doctor". An empty
            // string throws StringIndexOutOfBoundsException, which the SQLException catch below
            // does not handle.
            String newCustomerType = varCustomerType.substring(0, 1).toUpperCase() + varCustomerType.substring(1).toLowerCase();
            if (isInsert) {
                initialValues.put("varDrName", varDrName);
                initialValues.put("varRemarks", varRemarks);
                initialValues.put("dtMsgDate", dtMsgDate);
                initialValues.put("fk_EmpGlCode", FkEmpGLCode);
                initialValues.put("chrEntryFrom", chrEntryFrom);
                initialValues.put("dtEntryDate", dtEntryDate);
                initialValues.put("varCustomerType", newCustomerType);
                initialValues.put("dtLastUpdateDate", dtLastUpdateDate);
                initialValues.put("varLocationLatitude", varLocationLatitude);
                initialValues.put("varLocationLongitude", varLocationLongitude);
                initialValues.put("chrLocationType", chrLocationType);
                initialValues.put("chrSyncFlag", chrSyncFlag);
                initialValues.put("chrDeleteFlag", chrDeleteFlag);
                initialValues.put("varPlace", place);
                db.insert("SMS_Extra_Dr_Visit",
                        "intGlCode", initialValues);
            } else {
                initialValues.put("varRemarks", varRemarks);
                initialValues.put("chrEntryFrom", chrEntryFrom);
                initialValues.put("varCustomerType", newCustomerType);
                initialValues.put("dtLastUpdateDate", dtLastUpdateDate);
                initialValues.put("varLocationLatitude", varLocationLatitude);
                initialValues.put("varLocationLongitude", varLocationLongitude);
                initialValues.put("chrLocationType", chrLocationType);
                initialValues.put("chrSyncFlag", chrSyncFlag);
                initialValues.put("chrDeleteFlag", chrDeleteFlag);
                initialValues.put("varPlace", place);
                String where = "";
                where += "varDrName=? AND dtMsgDate=? AND fk_EmpGlCode='" + FkEmpGLCode + "'";
                db.update("SMS_Extra_Dr_Visit", initialValues,
                        where, new String[]{varDrName, dtMsgDate});
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored employee and person come from the login lookups, not from fk_EmpGlCode. The
     * update WHERE clause, however, uses the fk_EmpGlCode parameter.
     */
    public void InsertHospitalSMSSytem(boolean IsInsert, int fk_EmpGlCode,
                                       String ref_SMSReasonGlCode, int fk_DrGlCode, String strTodayDate,
                                       String chrEntryFrom, String varRemarks, String dtEntryDate,
                                       String varVisitRegisterPlace, String chrRegisterPlaceUpdate,
                                       String varLocationLatitude, String varLocationLongitude,
                                       String chrLocationType, String CampaignGlCode, int DesiGLCode, int DivCode) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("fk_EmpGlCode", getFkEmpGlCode());
        initialValues.put("fk_PersonGlCode", getFkPersonGlCode());
        initialValues.put("ref_SMSReasonGlCode", ref_SMSReasonGlCode);
        initialValues.put("dtMsgDate", strTodayDate);
        initialValues.put("chrEntryFrom", chrEntryFrom);
        initialValues.put("varRemarks", varRemarks);
        initialValues.put("chrDeleteFlag", "N");
        initialValues.put("chrSyncFlag", "Y");
        initialValues.put("ref_CampaignGlCode", CampaignGlCode);
        initialValues.put("varVisitRegisterPlace", varVisitRegisterPlace);
        initialValues.put("chrRegisterPlaceUpdate", chrRegisterPlaceUpdate);
        initialValues.put("varLocationLatitude", varLocationLatitude);
        initialValues.put("varLocationLongitude", varLocationLongitude);
        initialValues.put("chrLocationType", chrLocationType);
        // This repeats the put from above with the same key and value, so it has no further
        // effect.
        initialValues.put("ref_CampaignGlCode", CampaignGlCode);
        initialValues.put("ref_DesiGLCode", DesiGLCode);
        initialValues.put("ref_DivisionGLCode", DivCode);
        // ref_DrGlCode and dtEntryDate are written only on insert. An update keeps the doctor and
        // the first entry time.
        if (IsInsert) {
            initialValues.put("ref_DrGlCode", fk_DrGlCode);
            initialValues.put("dtEntryDate", dtEntryDate);
            db.insert("SMS_System",
                    "intGlCode", initialValues);
        } else {
            String where = "";
            where +=
                    "fk_EmpGlCode = " + fk_EmpGlCode + " \n"
                            + "       AND\n"
                            + "       ref_DrGlCode = " + fk_DrGlCode + " \n"
                            + "       AND\n"
                            + "       dtMsgDate = ?"
                            + ";";

            db.update("SMS_System", initialValues, where, new String[]{strTodayDate});
        }
    }


    /**
     * intGlCode is taken from the model, so inserting an id that is already present fails. insert
     * returns -1 and that result is discarded.
     */
    public void InsertLogin(clsLogin mLogin) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("intGlCode", mLogin.getIntGLCode());
        initialValues.put("varUsername", mLogin.getVarUsername());
        initialValues.put("varPassword", mLogin.getVarPassword());
        initialValues.put("varPersonName", mLogin.getVarPersonName());
        initialValues.put("fk_PersonGlCode", mLogin.getFk_PersonGLCode());
        initialValues.put("fk_EmpGlCode", mLogin.getFk_EmpGlCode());
        initialValues.put("varMobileNumber", mLogin.getVarMobileNumber());
        initialValues.put("varClientName", mLogin.getVarClientName());
        initialValues.put("IsAuthorised", mLogin.getIsauthorise());
        initialValues.put("IsSMSOn", mLogin.getIssmson());
        initialValues.put("Imei", mLogin.getImei());
        long inssult = db.insert("Login", "intGlCode", initialValues);
        String id = "";
        id += inssult;
    }

    public void InsertLoginDetails(clsLoginDetails mLoginDetails) {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("dtLogIn", mLoginDetails.getDtLogIn());
            initialValues.put("dtLogOut", mLoginDetails.getDtLogOut());
            // This column takes the employee code from the model, stored as text.
            initialValues.put("fk_PersonGlCode",
                    String.valueOf(mLoginDetails.getfk_EmpGLCode()));
            initialValues.put("varVersion", mLoginDetails.getVarVersion());
            db.insert("LoginDetails", "intGlCode", initialValues);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void InsertModules_Error_Log(clsModules_Error_Log mModules_Error_Log) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("varModuleName", mModules_Error_Log.getVarModuleName());
        initialValues.put("varLocation", mModules_Error_Log.getVarLocation());
        initialValues.put("varPageName", mModules_Error_Log.getVarPageName());
        initialValues.put("varEventName", mModules_Error_Log.getVarEventName());
        initialValues.put("varErrorMessage", mModules_Error_Log.getVarErrorMessage());
        initialValues.put("dtEntryDate", mModules_Error_Log.getDtEntryDate());
        initialValues.put("varPurposeCode", mModules_Error_Log.getVarPurposeCode());
        db.insert("Modules_Error_Log", "intGlCode", initialValues);
    }

    /**
     * This is an upsert keyed by message date, employee and SMS reason. The row is updated first,
     * and dtEntryDate is added only when nothing matched.
     */
    public long InsertNWDayCityData(int fkEmpGlCode, int ref_SMSReason,
                                    String strMsgDate, int cityCode, String varStateName, String varCityName,
                                    String chrDeleteFlag, String chrSyncFlag, boolean isExisted) {
        int loginPersonCode = getFkPersonGlCode();
        ContentValues initialValues = new ContentValues();
        initialValues.put("fk_EmpGlCode", fkEmpGlCode);
        initialValues.put("fk_SMSReasonGlCode", ref_SMSReason);
        initialValues.put("dtMsgDate", strMsgDate);
        initialValues.put("fk_CityGlCode", cityCode);
        initialValues.put("varStateName", varStateName);
        initialValues.put("varCityName", varCityName);
        initialValues.put("chrVisit", "NW");
        initialValues.put("fk_PersonGlCode", loginPersonCode);
        initialValues.put("fk_PersonGlCode_Updated", loginPersonCode);
        initialValues.put("fk_SoGlCode", 0);
        initialValues.put("chrDeleteFlag", chrDeleteFlag);
        initialValues.put("chrSyncFlag", chrSyncFlag);
        // The timestamp format is "yyyy-MM-dd HH:mm:ss", for example "2024-01-05 09:30:00".
        initialValues.put("dtLastUpdateDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        String whereClause = "";
        whereClause += "dtMsgDate=?";
        whereClause += " AND " + "fk_EmpGlCode" + " = " + fkEmpGlCode + "";
        whereClause += " AND " + "fk_SMSReasonGlCode" + " = " + ref_SMSReason + "";
        long result = db.update("Emp_Visited_City", initialValues, whereClause, new String[]{strMsgDate});
        // no existing row was updated, so insert a new one
        if (result <= 0) {

            initialValues.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
            result = db.insert("Emp_Visited_City", "intGlCode", initialValues);
        }
        // Returns the number of updated rows when a row existed. Otherwise it returns the new
        // rowid, or -1 if the insert failed.
        return result;
    }

    /**
     * Returns the rowid on insert, or the updated row count on update. The location fields and
     * dtEntryDate are written only on insert.
     */
    public long InsertNWDayData(clsSMS_Systems mSms_Systems, boolean isNewRecord, String visitType) {
        ContentValues initialValues = new ContentValues();
        int fkEmpGlCode = getFkEmpGlCode();
        initialValues.put("fk_EmpGlCode", fkEmpGlCode);
        initialValues.put("ref_SMSReasonGlCode", mSms_Systems.getRef_SMSReasonGlCode());
        initialValues.put("dtMsgDate", mSms_Systems.getDtMsgDate());
        initialValues.put("chrEntryFrom", mSms_Systems.getChrEntryFrom());
        initialValues.put("chrDeleteFlag", mSms_Systems.getChrDeleteFlag());
        initialValues.put("chrSyncFlag", mSms_Systems.getChrSyncFlag());
        initialValues.put("varRemarks", mSms_Systems.getVarRemarks());
        initialValues.put("ref_DesiGLCode", mSms_Systems.getRef_DesiGLCode());
        initialValues.put("ref_DivisionGLCode", mSms_Systems.getRef_DivisionGLCode());
        if (isNewRecord) {
            initialValues.put("dtEntryDate", mSms_Systems.getDtEntryDate());
            initialValues.put("varLocationLatitude", mSms_Systems.getVarLocationLatitude());
            initialValues.put("varLocationLongitude", mSms_Systems.getVarLocationLongitude());
            initialValues.put("chrLocationType", mSms_Systems.getChrLocationType());
            long inssult = db.insert("SMS_System", "intGlCode", initialValues);
            return inssult;
        } else {
            String whereClause = "";
            whereClause += "dtMsgDate" + "=?";
            whereClause += " AND " + "fk_EmpGlCode" + " = " + fkEmpGlCode + "";
            // Only the "NW" visit type narrows the update to the same SMS reason. Any other type
            // updates every SMS_System row for that employee and date.
            if (visitType.equalsIgnoreCase("NW"))
                whereClause += " AND ref_SMSReasonGlCode = " + mSms_Systems.getRef_SMSReasonGlCode();
            long inssult = db.update("SMS_System", initialValues,
                    whereClause, new String[]{String.valueOf(mSms_Systems.getDtMsgDate())});
            return inssult;
        }
    }

    /**
     * Runs any SQL text as given and returns nothing.
     */
    public void InsertQuery(String query) {
        db.execSQL(query);
    }

    public long InsertQueryPrepare(String query, JSONObject assObj) {
        String varRemarks = "";
        // An explicit JSON null in varRemarks would otherwise be bound as the string "null". Here
        // it becomes an empty string.
        if (!assObj.isNull("varRemarks")) {
            varRemarks = assObj.optString("varRemarks");
        }

        // The positions 1 to 23 must match the placeholder order in the caller's INSERT statement
        // exactly. A query with fewer placeholders throws when a higher index is bound.
        SQLiteStatement p = db
                .compileStatement(query);
        // optInt returns 0 for a missing or non-numeric key, so an absent intGlCode is bound as 0
        // rather than left NULL.
        p.bindLong(1, assObj.optInt("intGlCode"));
        p.bindLong(2, assObj.optInt("fk_EmpGlCode"));
        p.bindLong(3, assObj.optInt("ref_SMSReasonGlCode"));
        p.bindLong(4, assObj.optInt("ref_DrGlCode"));
        // optString returns "" for a missing key. A JSON null is bound as the text "null", except
        // for varRemarks, which is handled above.
        p.bindString(5, assObj.optString("dtMsgDate"));
        p.bindString(6, assObj.optString("chrEntryFrom"));
        p.bindString(7, varRemarks);
        p.bindString(8, assObj.optString("dtEntryDate"));
        p.bindString(9, assObj.optString("chrDeleteFlag"));
        p.bindString(10, assObj.optString("chrSyncFlag"));
        p.bindLong(11, assObj.optInt("fk_PersonGlCode"));
        p.bindString(12, assObj.optString("varVisitRegisterPlace"));
        p.bindString(13, assObj.optString("chrRegisterPlaceUpdate"));
        p.bindString(14, assObj.optString("varLocationLatitude"));
        p.bindString(15, assObj.optString("varLocationLongitude"));
        p.bindString(16, assObj.optString("chrLocationType"));
        p.bindString(17, assObj.optString("ref_CampaignGlCode"));
        p.bindString(18, assObj.optString("chrForceVisit"));
        p.bindString(19, assObj.optString("chrStandLocation"));
        p.bindString(20, assObj.optString("ref_DivisionGLCode"));
        p.bindString(21, assObj.optString("ref_DesiGLCode"));
        p.bindString(22, assObj.optString("dtNextFollowUpDate"));
        p.bindString(23, assObj.optString("varTime"));
        // executeInsert returns the new rowid, or -1 if the insert fails. The compiled statement
        // is not closed here.
        long result = p.executeInsert();

        return result;
    }

    public long InsertQueryPrepareChemistVisit(String query, JSONObject assObj) {
        String varRemarks = "";
        // This mirrors InsertQueryPrepare, so a JSON null in varRemarks is stored as "" rather
        // than "null".
        if (!assObj.isNull("varRemarks")) {
            varRemarks = assObj.optString("varRemarks");
        }

        SQLiteStatement p = db
                .compileStatement(query);
        // The bind order 1 to 15 must match the placeholders in the caller's chemist visit INSERT.
        p.bindLong(1, assObj.optInt("intGlCode"));
        p.bindLong(2, assObj.optInt("fk_ChemistGlCode"));
        p.bindLong(3, assObj.optInt("fk_EmpGlCode"));
        p.bindString(4, assObj.optString("dtMsgDate"));
        p.bindString(5, varRemarks);
        p.bindString(6, assObj.optString("dtEntryDate"));
        p.bindString(7, assObj.optString("chrDeleteFlag"));
        p.bindString(8, assObj.optString("chrSyncFlag"));
        p.bindLong(9, assObj.optInt("fk_PersonGlCode"));
        p.bindString(10, assObj.optString("varVisitRegisterPlace"));
        p.bindString(11, assObj.optString("chrRegisterPlaceUpdate"));
        p.bindString(12, assObj.optString("varLocationLatitude"));
        p.bindString(13, assObj.optString("varLocationLongitude"));
        p.bindString(14, assObj.optString("chrLocationType"));
        p.bindString(15, assObj.optString("varTime"));
        long result = p.executeInsert();

        return result;
    }

    public long InsertQueryPrepareChemistVisitPOB(String query, JSONObject assObj) {
        // As in the other prepared inserts, a null varRemarks is bound as an empty string.
        String varRemarks = "";
        if (!assObj.isNull("varRemarks")) {
            varRemarks = assObj.optString("varRemarks");
        }

        SQLiteStatement p = db
                .compileStatement(query);
        // The bind order 1 to 11 must match the caller's POB INSERT. A missing fk_StockistGlCode
        // is bound as 0.
        p.bindLong(1, assObj.optInt("intGlCode"));
        p.bindLong(2, assObj.optInt("fk_ChemistGlCode"));
        p.bindLong(3, assObj.optInt("fk_EmpGlCode"));
        p.bindString(4, assObj.optString("dtOrderDate"));
        p.bindString(5, assObj.optString("dtExpDelDate"));
        p.bindString(6, assObj.optString("varOrderNo"));
        p.bindString(7, varRemarks);
        p.bindString(8, assObj.optString("dtEntryDate"));
        p.bindString(9, assObj.optString("chrDeleteFlag"));
        p.bindString(10, assObj.optString("chrSyncFlag"));
        p.bindLong(11, assObj.optInt("fk_StockistGlCode"));
        long result = p.executeInsert();

        return result;
    }

    /**
     * This method takes no varRemarks. Every text field comes from optString, so a missing key
     * stores "".
     */
    public long InsertQueryPrepareDayPunch(String query, JSONObject mData) {
        SQLiteStatement p = db
                .compileStatement(query);
        // The twelve binds must match the caller's day punch INSERT in the same order.
        p.bindLong(1, mData.optInt("fk_EmpGlCode"));
        p.bindString(2, mData.optString("dtDate"));
        p.bindString(3, mData.optString("dtStartDate"));
        p.bindString(4, mData.optString("varLatitude_Start"));
        p.bindString(5, mData.optString("varLongitude_Start"));
        p.bindString(6, mData.optString("dtEndDate"));
        p.bindString(7, mData.optString("varLatitude_End"));
        p.bindString(8, mData.optString("varLongitude_End"));
        p.bindString(9, mData.optString("chrEntryFrom"));
        p.bindString(10, mData.optString("dtEntryDate"));
        p.bindString(11, mData.optString("dtLastUpdateDate"));
        p.bindString(12, mData.optString("chrSyncFlag"));
        long result = p.executeInsert();

        return result;
    }


}
