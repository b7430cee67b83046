package com.quatezo.ecplibrary.doa;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import unnamed.NetworkUtils;

public class DBAdapter {

    public SQLiteDatabase db;

    public void InsertVisitRegisterDirect(
            clsSMS_Systems oclsOclsSMS_Systems, boolean isFromSurveyIns) {
        // The existing-row count decides insert versus update, so at most one SMS_System row per
        // doctor and message date is kept by this method.
        int count = getCountRecordsVisitSmsSystem(
                oclsOclsSMS_Systems.getRef_DrGlCode(),
                oclsOclsSMS_Systems.getDtMsgDate(), false);
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("fk_PersonGlCode", getFkPersonGlCode());
        _cv.put("ref_DrGlCode", oclsOclsSMS_Systems.getRef_DrGlCode());
        _cv.put("dtMsgDate", oclsOclsSMS_Systems.getDtMsgDate());
        _cv.put("chrEntryFrom", oclsOclsSMS_Systems.getChrEntryFrom());

        _cv.put("dtEntryDate", oclsOclsSMS_Systems.getDtEntryDate());
        _cv.put("chrDeleteFlag", oclsOclsSMS_Systems.getChrDeleteFlag());
        _cv.put("chrSyncFlag", oclsOclsSMS_Systems.getChrSyncFlag());
        _cv.put("ref_CampaignGlCode", oclsOclsSMS_Systems.getRef_CampaignGlCode());
        _cv.put("ref_DesiGLCode", oclsOclsSMS_Systems.getRef_DesiGLCode());
        _cv.put("ref_DivisionGLCode", oclsOclsSMS_Systems.getRef_DivisionGLCode());
        // This key is already set above; ContentValues keeps one value per key, so the second put
        // just writes the same value again.
        _cv.put("ref_CampaignGlCode", oclsOclsSMS_Systems.getRef_CampaignGlCode());
        // The stand-location and force-visit columns are written only for survey entries;
        // otherwise an update leaves their stored values untouched.
        if (isFromSurveyIns) {
            _cv.put("chrStandLocation", oclsOclsSMS_Systems.getChrStandLocation());
            _cv.put("chrForceVisit", oclsOclsSMS_Systems.getChrForceVisit());
        }
        _cv.put("varTime", oclsOclsSMS_Systems.getVarTime());
        _cv.put("dtNextFollowUpDate", oclsOclsSMS_Systems.getDtNextFollowUpDate());

        // A count of zero or less means no row matched, so a new row is inserted.
        if (count <= 0) {
            db.insert("SMS_System", "intGlCode", _cv);

        } else {
            // The date is bound as a parameter while the doctor code is concatenated into the SQL;
            // the code is numeric text, so no quoting is added around it.
            String where = "dtMsgDate" + "=? AND  "
                    + "ref_DrGlCode" + " = "
                    + oclsOclsSMS_Systems.getRef_DrGlCode();
            db.update("SMS_System", _cv, where,
                    new String[]{String.valueOf(oclsOclsSMS_Systems.getDtMsgDate())});
        }

    }

    public void InsertVisit_Chemist_DrGiftSample_Gifts(
            clsDr_GiftSample oclsDrGiftSample, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("fk_ChannelGlCode", oclsDrGiftSample.getRef_DrGlCode());
        _cv.put("ref_GiftGlCode", oclsDrGiftSample.getRef_GiftGlCode());
        _cv.put("intQty", oclsDrGiftSample.intQty);
        _cv.put("varRemarks", oclsDrGiftSample.getVarRemarks());
        _cv.put("dtGivenDate", oclsDrGiftSample.getDtGivenDate());
        _cv.put("chrType", "G");
        _cv.put("dtEntryDate", oclsDrGiftSample.getDtEntryDate());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");

        // Callers choose insert or update; nothing here checks whether a matching row already
        // exists, so inserting twice creates duplicate rows.
        if (isInsert) {
            db.insert("Chemist_GiftSample", "intGlCode", _cv);
        } else {
            // A gift row is identified by given date, type 'G', gift code and channel code, so the
            // same gift to the same channel on one date is one row.
            String where = "dtGivenDate" + "=? AND "
                    + "chrType"
                    + " = 'G' and " + "ref_GiftGlCode"
                    + " = " + oclsDrGiftSample.getRef_GiftGlCode()
                    + " and " + "fk_ChannelGlCode" + " = "
                    + oclsDrGiftSample.getRef_DrGlCode();
            db.update("Chemist_GiftSample", _cv, where,
                    new String[]{String.valueOf(oclsDrGiftSample.getDtGivenDate())});
        }
    }

    public void InsertVisit_Chemist_DrGiftSample_Samples(
            clsDr_GiftSample oclsDrGiftSample, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("fk_ChannelGlCode", oclsDrGiftSample.getRef_DrGlCode());
        _cv.put("ref_ProductGlCode", oclsDrGiftSample.getRef_ProductGlCode());
        _cv.put("intQty", oclsDrGiftSample.intQty);
        _cv.put("varRemarks", oclsDrGiftSample.getVarRemarks());
        _cv.put("dtGivenDate", oclsDrGiftSample.getDtGivenDate());
        _cv.put("chrType", "S");
        _cv.put("dtEntryDate", oclsDrGiftSample.getDtEntryDate());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        if (isInsert) {
            db.insert("Chemist_GiftSample", "intGlCode", _cv);
        } else {
            // Sample rows share the table with gifts and are told apart by chrType 'S' and the
            // product code instead of the gift code.
            String where = "dtGivenDate" + "=? AND "
                    + "ref_ProductGlCode" + " = "
                    + oclsDrGiftSample.getRef_ProductGlCode()
                    + " and " + "chrType" + " = 'S' and "
                    + "fk_ChannelGlCode" + " = "
                    + oclsDrGiftSample.getRef_DrGlCode();
            db.update("Chemist_GiftSample", _cv, where,
                    new String[]{String.valueOf(oclsDrGiftSample.getDtGivenDate())});
        }
    }

    public void InsertVisit_Chemist_Stock(
            clsDr_GiftSample oclsDrGiftSample, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode_SyncBy", getFkEmpGlCode());
        _cv.put("fk_ChemistGlCode", oclsDrGiftSample.getRef_DrGlCode());
        _cv.put("ref_ProductGlCode", oclsDrGiftSample.getRef_ProductGlCode());
        _cv.put("intQty", oclsDrGiftSample.intQty);
        _cv.put("dtMsgDate", oclsDrGiftSample.getDtGivenDate());
        _cv.put("ref_DivisionGLCode", get_DivisionCode());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        // The entry date goes to dtEntryDate only on insert; an update records it in
        // dtLastupdatedDate so the original entry date is kept.
        if (isInsert) {
            _cv.put("dtEntryDate", oclsDrGiftSample.getDtEntryDate());
            db.insert("Chemist_Product_Stock", "intGlCode", _cv);
        } else {
            _cv.put("dtLastupdatedDate", oclsDrGiftSample.getDtEntryDate());
            // A stock row is matched by message date, product and chemist; the given date of the
            // source object fills the dtMsgDate column.
            String where = "dtMsgDate=?"
                    + " AND " + "ref_ProductGlCode" + " = "
                    + oclsDrGiftSample.getRef_ProductGlCode()
                    + " and " + "fk_ChemistGlCode" + " =" + oclsDrGiftSample.getRef_DrGlCode();
            db.update("Chemist_Product_Stock", _cv, where,
                    new String[]{String.valueOf(oclsDrGiftSample.getDtGivenDate())});
        }
    }

    public void InsertVisit_Screen_DrGiftSample_Gifts(
            clsDr_GiftSample oclsDrGiftSample, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("ref_DrGlCode", oclsDrGiftSample.getRef_DrGlCode());
        _cv.put("ref_GiftGlCode", oclsDrGiftSample.getRef_GiftGlCode());
        _cv.put("intQty", oclsDrGiftSample.intQty);
        _cv.put("varRemarks", oclsDrGiftSample.getVarRemarks());
        _cv.put("dtGivenDate", oclsDrGiftSample.getDtGivenDate());
        _cv.put("chrType", "G");
        _cv.put("dtEntryDate", oclsDrGiftSample.getDtEntryDate());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        if (isInsert) {
            db.insert("Dr_GiftSample", "intGlCode", _cv);
        } else {
            String where = "dtGivenDate" + "=? AND "
                    + "chrType"
                    + " = 'G' and " + "ref_GiftGlCode"
                    + " = " + oclsDrGiftSample.getRef_GiftGlCode()
                    + " and " + "ref_DrGlCode" + " = "
                    + oclsDrGiftSample.getRef_DrGlCode();
            db.update("Dr_GiftSample", _cv, where,
                    new String[]{String.valueOf(oclsDrGiftSample.getDtGivenDate())});
        }
    }

    public void InsertVisit_Screen_DrGiftSample_Products(
            clsDr_GiftSample oclsDrGiftSample, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("ref_DrGlCode", oclsDrGiftSample.getRef_DrGlCode());
        _cv.put("ref_ProductGlCode", oclsDrGiftSample.getRef_ProductGlCode());
        _cv.put("varRemarks", oclsDrGiftSample.getVarRemarks());
        _cv.put("dtGivenDate", oclsDrGiftSample.getDtGivenDate());
        // Product rows carry type 'P' and, unlike gift and sample rows, no quantity column is
        // written.
        _cv.put("chrType", "P");
        _cv.put("dtEntryDate", oclsDrGiftSample.getDtEntryDate());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        if (isInsert) {
            db.insert("Dr_GiftSample", "intGlCode", _cv);
        } else {
            String where = "dtGivenDate" + "=? AND "
                    + "ref_ProductGlCode" + " = "
                    + oclsDrGiftSample.getRef_ProductGlCode()
                    + " and " + "chrType" + " = 'P' and "
                    + "ref_DrGlCode" + " = "
                    + oclsDrGiftSample.getRef_DrGlCode();
            db.update("Dr_GiftSample", _cv, where,
                    new String[]{String.valueOf(oclsDrGiftSample.getDtGivenDate())});
        }

    }

    public void InsertVisit_Screen_DrGiftSample_Samples(
            clsDr_GiftSample oclsDrGiftSample, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("ref_DrGlCode", oclsDrGiftSample.getRef_DrGlCode());
        _cv.put("ref_ProductGlCode", oclsDrGiftSample.getRef_ProductGlCode());
        _cv.put("intQty", oclsDrGiftSample.intQty);
        _cv.put("varRemarks", oclsDrGiftSample.getVarRemarks());
        _cv.put("dtGivenDate", oclsDrGiftSample.getDtGivenDate());
        _cv.put("chrType", "S");
        _cv.put("dtEntryDate", oclsDrGiftSample.getDtEntryDate());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        if (isInsert) {
            db.insert("Dr_GiftSample", "intGlCode", _cv);
        } else {
            String where = "dtGivenDate" + "=? AND "
                    + "ref_ProductGlCode" + " = "
                    + oclsDrGiftSample.getRef_ProductGlCode()
                    + " and " + "chrType" + " = 'S' and "
                    + "ref_DrGlCode" + " = "
                    + oclsDrGiftSample.getRef_DrGlCode();
            db.update("Dr_GiftSample", _cv, where,
                    new String[]{String.valueOf(oclsDrGiftSample.getDtGivenDate())});
        }
    }

    /**
     * The employee on the joint visit is also written as the syncing employee.
     */
    public void InsertVisit_Screen_DrJointVisitEmp(
            clsDr_JointVisit oclsDrJointVisit, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", oclsDrJointVisit.getFk_EmpGlCode());
        _cv.put("fk_DrGlCode", oclsDrJointVisit.getFk_DrGlCode());
        _cv.put("fk_DivisionGlCode", oclsDrJointVisit.getFk_DivisionGlCode());
        _cv.put("fk_DesiGlcode", oclsDrJointVisit.getFk_DesiGlcode());
        _cv.put("dtDate", oclsDrJointVisit.getDtDate());
        _cv.put("fk_EmpGlCode_VisitWith",
                oclsDrJointVisit.getFk_EmpGlCode_VisitWith());
        _cv.put("dtEntryDate", oclsDrJointVisit.getDtEntryDate());
        _cv.put("chrEntryFrom", "A");
        _cv.put("fk_PersonGlCode", oclsDrJointVisit.getFk_PersonGlCode());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        _cv.put("fk_EmpGlCode_SyncBy", oclsDrJointVisit.getFk_EmpGlCode());
        if (isInsert) {
            db.insert("Emp_DR_Joint_Visit_Detail", "intGlCode", _cv);
        } else {
            // A joint visit is matched by date, accompanying employee and doctor; the primary
            // employee is not part of the match.
            String where = "dtDate" + "=? AND  "
                    + "fk_EmpGlCode_VisitWith" + " = "
                    + oclsDrJointVisit.getFk_EmpGlCode_VisitWith()
                    + " AND " + "fk_DrGlCode"
                    + " = " + oclsDrJointVisit.getFk_DrGlCode();
            db.update("Emp_DR_Joint_Visit_Detail", _cv, where,
                    new String[]{String.valueOf(oclsDrJointVisit.getDtDate())});
        }

    }

    public void InsertVisit_Screen_Sms_System(
            clsSMS_Systems oclsOclsSMS_Systems, boolean isInsert,
            boolean isFromSurveyIns) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("fk_PersonGlCode", getFkPersonGlCode());
        _cv.put("dtMsgDate", oclsOclsSMS_Systems.getDtMsgDate());
        _cv.put("chrEntryFrom", oclsOclsSMS_Systems.getChrEntryFrom());
        _cv.put("varRemarks", oclsOclsSMS_Systems.getVarRemarks());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        _cv.put("ref_CampaignGlCode", oclsOclsSMS_Systems.getRef_CampaignGlCode());
        _cv.put("ref_DesiGLCode", oclsOclsSMS_Systems.getRef_DesiGLCode());
        _cv.put("ref_DivisionGLCode", oclsOclsSMS_Systems.getRef_DivisionGLCode());
        if (isFromSurveyIns) {
            _cv.put("chrForceVisit",
                    oclsOclsSMS_Systems.getChrForceVisit());
            _cv.put("chrStandLocation",
                    oclsOclsSMS_Systems.getChrStandLocation());
        }
        _cv.put("dtNextFollowUpDate", oclsOclsSMS_Systems.getDtNextFollowUpDate());
        _cv.put("varTime", oclsOclsSMS_Systems.getVarTime());
        // The doctor code and entry date are written only on insert, so an update never moves a
        // row to another doctor or resets its entry date.
        if (isInsert) {
            _cv.put("ref_DrGlCode",
                    oclsOclsSMS_Systems.getRef_DrGlCode());
            _cv.put("dtEntryDate", oclsOclsSMS_Systems.getDtEntryDate());
            db.insert("SMS_System", "intGlCode", _cv);
        } else {
            String where = "dtMsgDate" + "=? AND  "
                    + "ref_DrGlCode" + " = "
                    + oclsOclsSMS_Systems.getRef_DrGlCode();
            db.update("SMS_System", _cv, where,
                    new String[]{String.valueOf(oclsOclsSMS_Systems.getDtMsgDate())});
        }
    }

    public void InsertVisit_Stockist_GiftSample_Gifts(
            clsDr_GiftSample oclsDrGiftSample, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("fk_ChannelGlCode", oclsDrGiftSample.getRef_DrGlCode());
        _cv.put("ref_GiftGlCode", oclsDrGiftSample.getRef_GiftGlCode());
        _cv.put("intQty", oclsDrGiftSample.intQty);
        _cv.put("varRemarks", oclsDrGiftSample.getVarRemarks());
        _cv.put("dtGivenDate", oclsDrGiftSample.getDtGivenDate());
        _cv.put("chrType", "G");
        _cv.put("dtEntryDate", oclsDrGiftSample.getDtEntryDate());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");

        if (isInsert) {
            // The returned row id, or -1 on failure, is only put into a local string and is not
            // returned to the caller.
            long i = db.insert(
                    "Stockist_GiftSample", "intGlCode", _cv);
            String strRes = "Stockist_GiftSample--->" + i;
        } else {
            String where = "dtGivenDate" + "=? AND "
                    + "chrType"
                    + " = 'G' and " + "ref_GiftGlCode"
                    + " = " + oclsDrGiftSample.getRef_GiftGlCode()
                    + " and " + "fk_ChannelGlCode" + " = "
                    + oclsDrGiftSample.getRef_DrGlCode();
            long i = db.update("Stockist_GiftSample", _cv, where,
                    new String[]{String.valueOf(oclsDrGiftSample.getDtGivenDate())});
            String strRes = "Stockist_GiftSample--->" + i;
        }
    }

    public void Insert_ChePOB_Details(int chemistPOBGlCode,
                                            int ProductGlCode, int decQty, int decFreeQty) {
        try {
            ContentValues _cv = new ContentValues();
            _cv.put("chrDeleteFlag", "N");
            _cv.put("chrSyncFlag", "Y");
            _cv.put("fk_ChemistPOBGlCode", chemistPOBGlCode);
            _cv.put("fk_ProductGlCode", ProductGlCode);
            _cv.put("decQty", decQty);
            _cv.put("decFreeQty", decFreeQty);
            // The entry timestamp is taken from the device clock at the moment of the insert, in
            // "yyyy-MM-dd HH:mm:ss" form.
            _cv.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));

            // A null column hack is passed here; with these values always set, the row is never
            // empty, so it has no effect.
            db.insert("Chemist_POB_Details", null, _cv);

        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller gets no sign that the detail line
            // was not stored.
            e.printStackTrace();
        }
    }

    // Returns the order's row id, or the update count when an existing order could not be updated.
    public int Insert_ChemistPOB(int fk_ChemistGlCode,
                                       String dtOrderDate, String dtExpDelDate, String varRemarks, int stockistGlCode) {
        int inserted_id = 0;
        int fk_EmpGlCode = getFkEmpGlCode();
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", fk_EmpGlCode);
        _cv.put("dtOrderDate", dtOrderDate);
        _cv.put("dtExpDelDate", dtExpDelDate);
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        _cv.put("varRemarks", varRemarks);
        _cv.put("fk_ChemistGlCode", fk_ChemistGlCode);
        _cv.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        _cv.put("fk_StockistGlCode", stockistGlCode);
        // An existing order is keyed by chemist, employee and order date; when one matches, its
        // row is updated in place instead of a second order being inserted for the same day.
        if (checkChePOBOrder(fk_ChemistGlCode, dtOrderDate, fk_EmpGlCode) > 0) {
            String where = "fk_ChemistGlCode" + " = "
                    + fk_ChemistGlCode + " and fk_EmpGlCode = "
                    + fk_EmpGlCode + " and dtOrderDate = ?";
            int n1 = db.update("Chemist_POB", _cv, where,
                    new String[]{String.valueOf(dtOrderDate)});
            if (n1 > 0) {
                // A successful update returns a row count, not a row id, so the id of the matched
                // order is looked up again to return the same kind of value as the insert branch.
                inserted_id = checkChePOBOrdergetINT(fk_ChemistGlCode, dtOrderDate, fk_EmpGlCode);
            } else {
                // No row was updated although a match was counted, so 0 is returned; callers
                // cannot tell this apart from a failed lookup by the value alone.
                inserted_id = n1;
            }
        } else {
            // SQLiteDatabase.insert returns a long row id, or -1 on failure; the cast keeps -1 as
            // -1, and ids above the int range would wrap.
            inserted_id = (int) db.insert("Chemist_POB", "intGlCode", _cv);
        }
        return inserted_id;
    }

    public void Insert_ChemistVisit(int fk_ChemistGlCode,
                                          String dtSubmitDate, boolean isInsert, String varRemarks,
                                          String meetingTime, boolean isFromScreenIns) {

        try {
            ContentValues _cv = new ContentValues();
            _cv.put("fk_EmpGlCode", getFkEmpGlCode());
            _cv.put("dtMsgDate", dtSubmitDate);
            _cv.put("chrDeleteFlag", "N");
            _cv.put("chrSyncFlag", "Y");
            _cv.put("fk_PersonGlCode", getFkPersonGlCode());
            _cv.put("varRemarks", varRemarks);

            // Meeting time is written only for screen entries; otherwise an update keeps the
            // stored time.
            if (isFromScreenIns) {
                _cv.put("varTime", meetingTime);
            }

            if (isInsert) {
                _cv.put("fk_ChemistGlCode", fk_ChemistGlCode);
                _cv.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
                db.insert("Chemist_Visits", "intGlCode", _cv);
            } else {
                // Only non-deleted visits for the chemist on that date are updated; a soft-deleted
                // row with the same date is left as is.
                String where = "dtMsgDate" + "=?"
                        + " AND chrDeleteFlag = 'N'  AND " + "fk_ChemistGlCode" + " = "
                        + fk_ChemistGlCode;
                db.update("Chemist_Visits", _cv, where,
                        new String[]{String.valueOf(dtSubmitDate)});
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Insert_ChemistVisit_Location(int locId, String pVisitDate,
                                                   String pVisitLatitude, String pVisitLongitude,
                                                   String locationType) {
        // Skipped only when both coordinates are empty
        if (!pVisitLatitude.equalsIgnoreCase("")
                || !pVisitLongitude.equalsIgnoreCase("")) {

            // Coordinates are stored once per visit; a visit that already has a location is not
            // overwritten.
            if (!hasLocation("Chemist_Visits", locId,
                    pVisitDate)) {
                ContentValues contentValues = new ContentValues();

                contentValues.put("varLocationLatitude",
                        pVisitLatitude);
                contentValues.put("varLocationLongitude",
                        pVisitLongitude);
                contentValues.put("chrLocationType",
                        locationType);

                // The location is added to an existing visit row; if no visit exists for that
                // chemist and date, the update affects nothing.
                String where = "dtMsgDate" + "=? AND "
                        + "fk_ChemistGlCode" + " = "
                        + locId;

                db.update("Chemist_Visits", contentValues,
                        where, new String[]{String.valueOf(pVisitDate)});
            }

        }
    }

    public int Insert_DocPOB(int fk_DrGlCode,
                                   String dtOrderDate, String dtExpDelDate, String varRemarks, int stockistGlCode) {
        int inserted_id = 0;
        try {
            int fk_EmpGlCode = getFkEmpGlCode();
            ContentValues _cv = new ContentValues();
            _cv.put("fk_EmpGlCode", fk_EmpGlCode);
            _cv.put("dtOrderDate", dtOrderDate);
            _cv.put("dtExpDeliveryDate", dtExpDelDate);
            _cv.put("chrDeleteFlag", "N");
            _cv.put("chrSyncFlag", "Y");
            _cv.put("varRemarks", varRemarks);
            _cv.put("fk_DrGlCode", fk_DrGlCode);
            _cv.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
            _cv.put("fk_StockistGlCode", stockistGlCode);
            // Same rule as the chemist order: one order per doctor, employee and order date,
            // updated when it already exists.
            if (checkDocPOBOrder(fk_DrGlCode, dtOrderDate, fk_EmpGlCode) > 0) {
                String where = "fk_DrGlCode" + " = "
                        + fk_DrGlCode + " and fk_EmpGlCode = "
                        + fk_EmpGlCode + " and dtOrderDate = ?";
                int n1 = db.update("Doctor_POB", _cv, where,
                        new String[]{String.valueOf(dtOrderDate)});
                if (n1 > 0) {
                    // The update count is replaced by the matched order's id so both branches
                    // return an id.
                    inserted_id = checkDocPOBOrdergetINT(fk_DrGlCode,
                            dtOrderDate, fk_EmpGlCode);
                } else {
                    inserted_id = n1;
                }
            } else {
                inserted_id = (int) db.insert("Doctor_POB",
                        "intGlCode", _cv);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, including one from the insert or update, yields 0, so callers see 0
            // both for "nothing updated" and for an error.
            inserted_id = 0;
        }
        return inserted_id;
    }

    public void Insert_DocPOB_Details(int fk_POBGlCode,
                                            int fk_ProductGlCode, int decOrderQty, int decFreeQty) {
        try {
            ContentValues _cv = new ContentValues();
            _cv.put("chrDeleteFlag", "N");
            _cv.put("chrSyncFlag", "Y");
            _cv.put("fk_DrPOBGlCode", fk_POBGlCode);
            _cv.put("fk_ProductGlCode", fk_ProductGlCode);
            _cv.put("decOrderQty", decOrderQty);
            _cv.put("decFreeQty", decFreeQty);
            _cv.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
            db.insert("Doctor_POB_Details", null, _cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Insert_Dr_POB_Details_Request(int DrKey,
                                                    int ProductKey, int qty, int free, String Submitdate) {
        int fkEmpGlCode = getFkEmpGlCode();
        ContentValues _cv = new ContentValues();
        _cv.put("fk_DrGlCode", DrKey);
        _cv.put("fk_EmpGlCode", fkEmpGlCode);
        _cv.put("fk_ProductGlCode", ProductKey);
        _cv.put("decOrderQty", qty);
        _cv.put("decFreeQty", free);
        _cv.put("dtOrderDate", Submitdate);
        _cv.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        // SQLiteDatabase.insert returns the new row id or -1 on failure.
        long isInserted = db.insert(
                "Dr_POB_Details_Request", null, _cv);
        int res ;
        // The result is mapped to -1, 0 or 1 but kept in a local only, so callers get no status
        // from this method.
        if(isInserted < 0){
            res = -1 ;
        }else if(isInserted == 0){
            res = 0 ;
        }else{
            res = 1 ;
        }
    }
}
