package com.quatezo.ecplibrary.doa;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quatezo.ecplibrary.models.ModelDrSpeciality;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.StringUtils2;

public class DBAdapter {
	public SQLiteDatabase db;

	/**
	 * Collects every pending row (chrSyncFlag 'Y') as JSON in ascending intGlCode order. Returns
	 * null both when nothing is pending and on a JSON error, so callers cannot tell those cases
	 * apart.
	 */
	public JSONArray getDoctorPOBRequestJsonRecords(){
		String sql = "SELECT * FROM Dr_POB_Request WHERE chrSyncFlag = 'Y' "
				+ " ORDER BY intGlCode ASC";

		Cursor cursor = db.rawQuery(sql, null);

		if (cursor != null) {

			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					JSONArray arrayList = new JSONArray();
					JSONObject jsonItem = null;

					int intGlCodeIndex = cursor
							.getColumnIndex("intGlCode");
					int fk_EmpGlCodeIndex = cursor
							.getColumnIndex("fk_EmpGlCode");
					int fk_DesiGlCodeIndex = cursor
							.getColumnIndex("fk_DesiGlCode");
					int fk_GMGlCodeIndex = cursor
							.getColumnIndex("fk_GMGlCode");
					int fk_DivisionGlCodeIndex = cursor
							.getColumnIndex("fk_DivisionGlCode");
					int fk_DrGlCodeIndex = cursor
							.getColumnIndex("fk_DrGlCode");
					int fk_StockistGlCodeIndex = cursor
							.getColumnIndex("fk_StockistGlCode");
					int dtOrderDateIndex = cursor
							.getColumnIndex("dtOrderDate");
					int dtExpDeliveryDateIndex = cursor
							.getColumnIndex("dtExpDeliveryDate");
					int varRemarksIndex = cursor
							.getColumnIndex("varRemarks");
					int chrEntryFromIndex = cursor
							.getColumnIndex("chrEntryFrom");
					int dtEntryDateIndex = cursor
							.getColumnIndex("dtEntryDate");
					int chrDeleteFlagIndex = cursor
							.getColumnIndex("chrDeleteFlag");
					int chrSyncFlagIndex = cursor
							.getColumnIndex("chrSyncFlag");
					int fk_EmpGlCode_SubIndex = cursor
							.getColumnIndex("fk_EmpGlCode_Sub");
					int dtApprovedDateIndex = cursor
							.getColumnIndex("dtApprovedDate");
					int varRejectReasonIndex = cursor
							.getColumnIndex("varRejectReason");
					int chrStatusIndex = cursor
							.getColumnIndex("chrStatus");

					// The loop runs getCount() times and advances once per pass, so it relies on
					// the cursor starting at the first row.
					for (int index = 0; index < cursor.getCount(); index++) {
						jsonItem = new JSONObject();

						jsonItem.put("intGlCode",
								cursor.getInt(intGlCodeIndex));
						jsonItem.put("fk_EmpGlCode",
								cursor.getInt(fk_EmpGlCodeIndex));
						jsonItem.put("fk_DesiGlCode",
								cursor.getInt(fk_DesiGlCodeIndex));
						jsonItem.put("fk_GMGlCode",
								cursor.getInt(fk_GMGlCodeIndex));
						jsonItem.put(
								"fk_DivisionGlCode",
								cursor.getInt(fk_DivisionGlCodeIndex));
						jsonItem.put("fk_DrGlCode",
								cursor.getInt(fk_DrGlCodeIndex));
						jsonItem.put(
								"fk_StockistGlCode",
								cursor.getInt(fk_StockistGlCodeIndex));
						String dtOrderDate = cursor
								.getString(dtOrderDateIndex);
						// NULL columns and the literal text "null" (any case) are both sent as "",
						// so the receiver never sees JSON null for these string fields.
						if (dtOrderDate != null
								&& !dtOrderDate.equalsIgnoreCase("null")) {
							jsonItem.put(
									"dtOrderDate",
									dtOrderDate);
						} else {
							jsonItem.put(
									"dtOrderDate",
									"");
						}

						String dtExpDeliveryDate = cursor
								.getString(dtExpDeliveryDateIndex);
						if (dtExpDeliveryDate != null
								&& !dtExpDeliveryDate.equalsIgnoreCase("null")) {
							jsonItem.put(
									"dtExpDeliveryDate",
									dtExpDeliveryDate);
						} else {
							jsonItem.put(
									"dtExpDeliveryDate",
									"");
						}

						String varRemarks = cursor
								.getString(varRemarksIndex);
						if (varRemarks != null
								&& !varRemarks.equalsIgnoreCase("null")) {
							jsonItem.put(
									"varRemarks",
									varRemarks);
						} else {
							jsonItem.put(
									"varRemarks",
									"");
						}

						String chrEntryFrom = cursor
								.getString(chrEntryFromIndex);
						if (chrEntryFrom != null
								&& !chrEntryFrom.equalsIgnoreCase("null")) {
							jsonItem.put(
									"chrEntryFrom",
									chrEntryFrom);
						} else {
							jsonItem.put(
									"chrEntryFrom",
									"");
						}

						String dtEntryDate = cursor
								.getString(dtEntryDateIndex);
						if (dtEntryDate != null
								&& !dtEntryDate.equalsIgnoreCase("null")) {
							jsonItem.put(
									"dtEntryDate",
									dtEntryDate);
						} else {
							jsonItem.put(
									"dtEntryDate",
									"");
						}

						String chrDeleteFlag = cursor
								.getString(chrDeleteFlagIndex);
						if (chrDeleteFlag != null
								&& !chrDeleteFlag.equalsIgnoreCase("null")) {
							jsonItem.put(
									"chrDeleteFlag",
									chrDeleteFlag);
						} else {
							jsonItem.put(
									"chrDeleteFlag",
									"");
						}

						String chrSyncFlag = cursor
								.getString(chrSyncFlagIndex);
						if (chrSyncFlag != null
								&& !chrSyncFlag.equalsIgnoreCase("null")) {
							jsonItem.put(
									"chrSyncFlag",
									chrSyncFlag);
						} else {
							jsonItem.put(
									"chrSyncFlag",
									"");
						}

						// getInt returns 0 for a NULL column, so missing integer keys go out as 0
						// rather than empty.
						jsonItem.put(
								"fk_EmpGlCode_Sub",
								cursor.getInt(fk_EmpGlCode_SubIndex));

						String dtApprovedDate = cursor
								.getString(dtApprovedDateIndex);
						if (dtApprovedDate != null
								&& !dtApprovedDate.equalsIgnoreCase("null")) {
							jsonItem.put(
									"dtApprovedDate",
									dtApprovedDate);
						} else {
							jsonItem.put(
									"dtApprovedDate",
									"");
						}

						String varRejectReason = cursor
								.getString(varRejectReasonIndex);
						if (varRejectReason != null
								&& !varRejectReason.equalsIgnoreCase("null")) {
							jsonItem.put(
									"varRejectReason",
									varRejectReason);
						} else {
							jsonItem.put(
									"varRejectReason",
									"");
						}

						String chrStatus = cursor
								.getString(chrStatusIndex);
						if (chrStatus != null
								&& !chrStatus.equalsIgnoreCase("null")) {
							jsonItem.put(
									"chrStatus",
									chrStatus);
						} else {
							jsonItem.put(
									"chrStatus",
									"");
						}

						arrayList.put(jsonItem);
						cursor.moveToNext();
					}
					// The cursor is closed only on the success path; an empty result or a
					// JSONException returns without closing it.
					cursor.close();
					return arrayList;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Joins the non-empty clinic, residence and third address fields with ", ". Example: "A",
	 * empty, "C" gives "A, C". Returns "" when the doctor is not found.
	 */
	public String getDrAddress(int drCode) {
		StringBuilder address = new StringBuilder();
		Cursor cur = null;

		String sql = "select varAddressClinic, varAddressResi, varAddress3"
				+ " from Doctor_Details where intGlCode = '" + drCode + "'";

		cur = db.rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			if (cur.moveToFirst()) {
				String addressClin, addressResi, address3;
				while (true) {
					addressClin = cur.getString(cur
							.getColumnIndex("varAddressClinic"));
					addressResi = cur.getString(cur
							.getColumnIndex("varAddressResi"));
					address3 = cur.getString(cur.getColumnIndex("varAddress3"));
					if (addressClin != null && !addressClin.equalsIgnoreCase("")) {
						// Replacing the builder rather than appending means that with several
						// matching rows a later clinic address discards text gathered from earlier
						// rows.
						address = new StringBuilder(addressClin);
					}

					if (addressResi != null && !addressResi.equalsIgnoreCase("")) {
						// The separator is added only when something precedes it, so the result
						// never starts with ", ".
						if (address.length() != 0) {
							addressResi = StringUtils2.concat(", ", addressResi);
						}
						address.append(addressResi);
					}

					if (address3 != null && !address3.equalsIgnoreCase("")) {
						if (address.length() != 0) {
							address3 = StringUtils2.concat(", ", address3);
						}
						address.append(address3);
					}
					if (!cur.moveToNext())
						break;
				}
			}
		}
		// cur is closed without a null check, unlike getDrAllSpeciality.
		cur.close();
		return address.toString().trim();
	}

    public ArrayList<ModelDrSpeciality> getDrAllSpeciality(
            String spnParentLabel) {
        Cursor dtCur = null;
        ModelDrSpeciality specialityData = null;
        ArrayList<ModelDrSpeciality> arrSpclData = new ArrayList<ModelDrSpeciality>();

        // Sorting on LOWER(varSpeciality) makes the list order case-insensitive.
        String query = "SELECT Distinct intGlCode as code, varSpeciality as name FROM Medical_Speciality Order By LOWER(varSpeciality)";

        dtCur = db.rawQuery(query, null);

        // The placeholder entry with code 0 is added only when at least one speciality exists, so
        // an empty table yields an empty list rather than a list holding just the placeholder.
        if (dtCur != null && dtCur.getCount() > 0) {

            specialityData = new ModelDrSpeciality();
            specialityData.setIntGlCode(0);
            // Example: spnParentLabel "Speciality" gives "Select Speciality" as the first spinner
            // item.
            specialityData.setVarSpeciality("Select " + spnParentLabel);
            arrSpclData.add(specialityData);

            if (dtCur.moveToFirst()) {
                do {
                    specialityData = new ModelDrSpeciality();

                    specialityData.setIntGlCode(dtCur.getInt(dtCur.getColumnIndex("code")));
                    specialityData.setVarSpeciality(dtCur.getString(dtCur.getColumnIndex("name")));

                    arrSpclData.add(specialityData);
                } while (dtCur.moveToNext());
            }
        }

        if (dtCur != null)
            dtCur.close();
        return arrSpclData;
    }

	public ArrayList<SMSCode> getDrCodeGiftSample(boolean isCurrentMonth,
			boolean isSendMSG, String smsType) {

		String date;
		CreateQueries objCreateQueries = new CreateQueries();
		if (isCurrentMonth) {
			date = objCreateQueries.currentDays();
		} else {
			date = objCreateQueries.previousDays();
		}

		String sendMSGFlag = "Y";
		if (isSendMSG)
			sendMSGFlag = "N";

		String sql = "SELECT Distinct SS.ref_DrGlCode AS drGlCode, DD.varSMSCode AS varSMSCode FROM SMS_System AS SS INNER JOIN Doctor_Details DD on DD.intGlCode = SS.ref_DrGlCode INNER JOIN Dr_GiftSample AS DG ON DG.ref_DrGlCode = SS.ref_DrGlCode AND DG.dtGivenDate Like ?"
				+ " AND SS.chrDeleteFlag = ?"
				+ " AND DG.chrType = ?"
				+ " AND DG.chrSyncFlag = 'Y'";

		ArrayList<SMSCode> arrCode = null;
		// The trailing "%" turns the LIKE into a prefix match, so any dtGivenDate starting with
		// the date string from CreateQueries matches, whatever time part follows it.
		Cursor doctorCursor = db.rawQuery(sql, new String[] { date + "%", sendMSGFlag, smsType });

		int drGlCodeIndex;
		int drSMSCodeIndex;
		if (doctorCursor != null && doctorCursor.getCount() > 0) {
			SMSCode objCode;
			if (doctorCursor.moveToFirst()) {
				arrCode = StringUtils2.newList();
				while (true) {
					drGlCodeIndex = doctorCursor.getColumnIndex("drGlCode");
					drSMSCodeIndex = doctorCursor.getColumnIndex("varSMSCode");
					objCode = new SMSCode();
					objCode.setCode(doctorCursor.getInt(drGlCodeIndex));
					objCode.setDrSMSCode(doctorCursor.getString(drSMSCodeIndex));
					arrCode.add(objCode);
					if (!doctorCursor.moveToNext())
						break;
				}
			}
			doctorCursor.close();
		}
		// Returns null, not an empty list, when no row matches; callers must check for null before
		// iterating.
		return arrCode;
	}

	public int getDrGMGlCode(int drGlCode){

		// The column is aliased RowCount although it holds fk_GmGlCode, not a count; the lookup
		// below must use the alias. Returns 0 when the doctor is not found.
		String sql = "select fk_GmGlCode as RowCount from Doctor_Details where intGlCode = " + drGlCode;

		Cursor cursor = db.rawQuery(sql, null);
		int index;
		int gmGlCode = 0;

		if (cursor != null && cursor.getCount() > 0){

			if (cursor.moveToFirst()){

				index = cursor.getColumnIndex("RowCount");
				gmGlCode = cursor.getInt(index);
			}
			cursor.close();
		}

		return gmGlCode;
	}

	/**
	 * Same pending-row export as getDoctorPOBRequestJsonRecords, but an empty result returns an
	 * empty array rather than null; null is returned only on a JSONException.
	 */
	public JSONArray getDrGiftSampleJsonRecords(){

		String sql = "SELECT * FROM Dr_GiftSample WHERE chrSyncFlag = 'Y' ORDER BY intGlCode ASC";

		Cursor cursor = db.rawQuery(sql, null);

		JSONArray arrayList = null;

		JSONObject jsonItem = null;


		try{

			int intGlCodeIndex, fk_EmpGlCodeIndex, ref_DrGlCodeIndex, ref_ProductGlCode,
					ref_GiftGlCodeIndex, intQtyIndex, varRemarksIndex, dtGivenDateIndex, chrTypeIndex,
					dtEntryDateIndex, chrDeleteFlagIndex, chrSyncFlagIndex;

			if (cursor != null && cursor.getCount() > 0) {


				cursor.moveToFirst();

				arrayList = new JSONArray();

				intGlCodeIndex = cursor.getColumnIndex("intGlCode");
				fk_EmpGlCodeIndex=cursor.getColumnIndex("fk_EmpGlCode");
				ref_DrGlCodeIndex=cursor.getColumnIndex("ref_DrGlCode");
				ref_ProductGlCode=cursor.getColumnIndex("ref_ProductGlCode");
				ref_GiftGlCodeIndex=cursor.getColumnIndex("ref_GiftGlCode");
				intQtyIndex=cursor.getColumnIndex("intQty");
				varRemarksIndex=cursor.getColumnIndex("varRemarks");
				dtGivenDateIndex=cursor.getColumnIndex("dtGivenDate");
				chrTypeIndex=cursor.getColumnIndex("chrType");
				dtEntryDateIndex=cursor.getColumnIndex("dtEntryDate");
				chrDeleteFlagIndex=cursor.getColumnIndex("chrDeleteFlag");
				chrSyncFlagIndex=cursor.getColumnIndex("chrSyncFlag");

				String strFieldValue;

				for (int index = 0; index < cursor.getCount(); index++) {

					jsonItem = new JSONObject();
					jsonItem.put("intGlCode", cursor.getInt(intGlCodeIndex));
					jsonItem.put("fk_EmpGlCode", cursor.getInt(fk_EmpGlCodeIndex));
					jsonItem.put("ref_DrGlCode", cursor.getInt(ref_DrGlCodeIndex));
					jsonItem.put("ref_ProductGlCode", cursor.getInt(ref_ProductGlCode));
					jsonItem.put("ref_GiftGlCode", cursor.getInt(ref_GiftGlCodeIndex));
					jsonItem.put("intQty", cursor.getInt(intQtyIndex));

					strFieldValue = cursor.getString(varRemarksIndex);
					if (strFieldValue != null && !strFieldValue.equalsIgnoreCase("null")) {
						jsonItem.put("varRemarks", strFieldValue);
					} else {
						jsonItem.put("varRemarks", "");
					}

					strFieldValue = cursor.getString(dtGivenDateIndex);
					if (strFieldValue != null && !strFieldValue.equalsIgnoreCase("null")) {
						jsonItem.put("dtGivenDate", strFieldValue);
					} else {
						jsonItem.put("dtGivenDate", "");
					}

					strFieldValue = cursor.getString(chrTypeIndex);
					if (strFieldValue != null && !strFieldValue.equalsIgnoreCase("null")) {
						jsonItem.put("chrType", strFieldValue);
					} else {
						jsonItem.put("chrType", "");
					}

					strFieldValue = cursor.getString(dtEntryDateIndex);
					if (strFieldValue != null && !strFieldValue.equalsIgnoreCase("null")) {
						jsonItem.put("dtEntryDate", strFieldValue);
					} else {
						jsonItem.put("dtEntryDate", "");
					}

					strFieldValue = cursor.getString(chrDeleteFlagIndex);
					if (strFieldValue != null && !strFieldValue.equalsIgnoreCase("null")) {
						jsonItem.put("chrDeleteFlag", strFieldValue);
					} else {
						jsonItem.put("chrDeleteFlag", "");
					}

					strFieldValue = cursor.getString(chrSyncFlagIndex);
					if (strFieldValue != null && !strFieldValue.equalsIgnoreCase("null")) {
						jsonItem.put("chrSyncFlag", strFieldValue);
					} else {
						jsonItem.put("chrSyncFlag", "");
					}

					arrayList.put(jsonItem);

					cursor.moveToNext();
				}
			}

			// Not reached when a JSONException is thrown, so the cursor stays open in that case.
			if(cursor != null)
				cursor.close();

		}catch(JSONException e){
			e.printStackTrace();
			arrayList = null;
		}

		return arrayList;
	}

	public int getDrGroupVisitBrandCompititorDetails(boolean isGenericCamp, int deviceEmpGlCode, int drGlCode, int dgmGlCode, String currentDate, String dataType, int sampleOrPOPGlCode, int intCompetitorOrder, int popBrandGlCode, int dghvGlCode){

		int drCount = 0;

		// deviceEmpGlCode, dgmGlCode, drGlCode and dghvGlCode are appended as ints, while only
		// currentDate and dataType are bound; the two bind values must stay in this order to match
		// the two "?" placeholders.
		String query =  "SELECT count(*) AS RowCount\n  FROM Dr_Group_Visit_Brand_Camp_Details\n  WHERE fk_EmpGlCode = " + deviceEmpGlCode
		+ " AND  dtVisitDate = ?"
		+ " and chrDataType = ?"
		+ " AND fk_DGMGlCode =  " + dgmGlCode;

		// A generic camp row has no doctor: fk_DrGlCode is NULL, empty or 0, so drGlCode is
		// ignored here and only dghvGlCode narrows the match.
		if (isGenericCamp) {
			query = StringUtils2.concat(query,
					" AND  ( ifnull(fk_DrGlCode,'')=''  OR  fk_DrGlCode = 0 ) AND  fk_DGHVGlCode = ",
					dghvGlCode);
		} else{
			query = query + " AND fk_DrGlCode = " + drGlCode
					+ " AND  fk_DGHVGlCode = " + dghvGlCode;
		}

		// Only "B", "C" and "T" add an extra filter; any other dataType counts rows on the base
		// conditions alone. Comparison is case-insensitive here, but chrDataType in SQL is
		// compared exactly against the bound dataType.
		if (dataType.equalsIgnoreCase("B"))
			query = StringUtils2.concat(query,
					" AND fk_PGGlCode =  ", popBrandGlCode);
		if (dataType.equalsIgnoreCase("C"))
			query = StringUtils2.concat(query,
					" AND fk_ServiceGlCode_Camp =  ", sampleOrPOPGlCode);
		if (dataType.equalsIgnoreCase("T"))
			query = StringUtils2.concat(query,
					" AND intCompetitorOrder =  ",
							intCompetitorOrder);

		StringUtils2.logDebug("", query);



		// count(*) always yields one row, so drCount is 0 only when no row matches or the cursor
		// is null.
		Cursor cur = db.rawQuery(query, new String[] { currentDate, dataType });

		int index;

		if (cur != null) {
			if (cur.moveToFirst()) {
				index = cur.getColumnIndex("RowCount");
				drCount = cur.getInt(index);
			}
			cur.close();
		}
return drCount;
	}

	/**
	 * No ORDER BY is given, so row order is whatever SQLite returns. String columns are sent as
	 * read, so a NULL column becomes a missing key instead of "".
	 */
	public JSONArray getDrJointVisitData(){

		String sql = "SELECT * FROM Emp_DR_Joint_Visit_Detail WHERE chrSyncFlag = 'Y' ";

		Cursor cursor = db.rawQuery(sql, null);

		if (cursor != null) {

			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					JSONArray arrayList = new JSONArray();
					JSONObject jsonItem = null;

					int intGlCodeIndex = cursor.getColumnIndex("intGlCode");
					int fk_EmpGlCodeIndex = cursor.getColumnIndex("fk_EmpGlCode");
					int fk_DrGlCodeIndex = cursor.getColumnIndex("fk_DrGlCode");
					int fk_DivisionGlCodeIndex = cursor.getColumnIndex("fk_DivisionGlCode");
					// The column name is spelled fk_DesiGlcode with a lowercase c; the lookup and
					// the JSON key must keep that spelling.
					int fk_DesiGlCodeIndex = cursor.getColumnIndex("fk_DesiGlcode");
					int dtDateIndex = cursor.getColumnIndex("dtDate");
					int fk_EmpGlCode_VisitWithIndex = cursor.getColumnIndex("fk_EmpGlCode_VisitWith");
					int chrEntryFromIndex = cursor.getColumnIndex("chrEntryFrom");
					int dtEntryDateIndex = cursor.getColumnIndex("dtEntryDate");
					int fk_PersonGlCodeIndex = cursor.getColumnIndex("fk_PersonGlCode");
					int chrDeleteFlagIndex = cursor.getColumnIndex("chrDeleteFlag");
					int fk_EmpGlCode_SyncByIndex = cursor.getColumnIndex("fk_EmpGlCode_SyncBy");

					for (int index = 0; index < cursor.getCount(); index++) {
						jsonItem = new JSONObject();


						jsonItem.put("intGlCode", cursor.getInt(intGlCodeIndex));
						jsonItem.put("fk_EmpGlCode", cursor.getInt(fk_EmpGlCodeIndex));
						jsonItem.put("fk_DrGlCode", cursor.getInt(fk_DrGlCodeIndex));
						jsonItem.put("fk_DivisionGlCode", cursor.getInt(fk_DivisionGlCodeIndex));
						jsonItem.put("fk_DesiGlcode", cursor.getInt(fk_DesiGlCodeIndex));
						jsonItem.put("dtDate", cursor.getString(dtDateIndex));
						jsonItem.put("fk_EmpGlCode_VisitWith", cursor.getInt(fk_EmpGlCode_VisitWithIndex));
						jsonItem.put("chrEntryFrom", cursor.getString(chrEntryFromIndex));
						jsonItem.put("dtEntryDate", cursor.getString(dtEntryDateIndex));
						jsonItem.put("fk_PersonGlCode", cursor.getInt(fk_PersonGlCodeIndex));
						jsonItem.put("chrDeleteFlag", cursor.getString(chrDeleteFlagIndex));
						jsonItem.put("fk_EmpGlCode_SyncBy", cursor.getInt(fk_EmpGlCode_SyncByIndex));
						// Every row here was selected with chrSyncFlag 'Y', so the constant
						// matches the stored value.
						jsonItem.put("chrSyncFlag", "Y");




						arrayList.put(jsonItem);
						cursor.moveToNext();
					}
					cursor.close();
					return arrayList;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Appends the qualification of every matching row with no separator; a null column is appended
	 * as the text "null" by StringBuilder.
	 */
	public String getDrQualification(int drGlCode){
		StringBuilder qualification = new StringBuilder();
		Cursor cur = null;

		String sql = "select varQualification from Doctor_Details where intGlCode = '" + drGlCode + "'";

		cur = db.rawQuery(sql, null);
		int qualificationIndex;
		if (cur != null && cur.getCount() > 0){
			if (cur.moveToFirst()){
				String qualificationStr;
				while (true){
					qualificationIndex = cur.getColumnIndex("varQualification");
					qualificationStr = cur.getString(qualificationIndex);

					qualification.append(qualificationStr);

					if (!cur.moveToNext())
						break;
				}
			}
		}
		cur.close();
		return qualification.toString().trim();
	}

	/**
	 * The caller owns the returned cursor and must close it. It is already positioned on the first
	 * row; with no rows moveToFirst leaves it past the end. currentDate is bound twice, first for
	 * DG.dtgivendate and then for SS.dtmsgdate.
	 */
	public Cursor getDrVisitData(int drGlCode, String currentDate){
		//Visit details
		String sql = "SELECT  SS.dtNextFollowUpDate, SS.varTime, SS.varRemarks ,SS.intglCode, DG.chrtype , PM.intGlcode AS Product_intGlcode , PM.varProductname ,  SM.intglcode AS Sample_intGlcode ,    SM.varProductname AS Samples , DG.intqty ,  GM.intglcode AS Gift_intGlcode ,   GM.vargiftname, SS.ref_CampaignGlCode AS ref_CampaignGlCode  FROM    SMS_System AS SS  LEFT JOIN Dr_GiftSample AS DG ON DG.ref_Drglcode = "
				+ drGlCode
				+ " AND DG.ref_DrGlCode = SS.ref_DrGlCode AND DG.dtgivendate = ?"
				+ "  AND DG.chrdeleteflag = 'N' LEFT JOIN Product_Mst AS PM ON DG.ref_Productglcode = PM.intglcode  and DG.chrType='P' LEFT JOIN Product_Mst AS SM ON DG.ref_Productglcode = SM.intglcode  and DG.chrType='S' LEFT JOIN Gift_Mst AS GM ON DG.ref_giftglcode = GM.intglcode  and DG.chrType='G' AND GM.chrActive = 'Y' AND GM.chrActiveForDR = 'Y' WHERE   SS.ref_Drglcode = "
				+ drGlCode + " AND SS.dtmsgdate = ? AND SS.chrdeleteflag = 'N'";

		StringUtils2.logDebug("--> ", sql);

		Cursor c = db.rawQuery(sql, new String[] { currentDate, currentDate });
		c.moveToFirst();
		return c;
	}

	/**
	 * Distinct query over the listed columns, ordered by dtEntryDate, with no WHERE clause, so
	 * every stored location row is exported, not just pending ones.
	 */
	public JSONArray getEmp_LocationTrackRecords(){
		Cursor cursor = db.query(true,
				"Emp_LocationTrack",
				new String []{"intGlCode",
					"fk_EmpGlCode",
					"dtDate",
					"varLatitude",
					"varLongitude",
					"dtEntryDate",
					"chrEntryFrom"},
				null,
				null,
				"dtEntryDate",
				null,
				null,
				null);

		if (cursor != null){

			try{
				if (cursor.getCount() > 0){

					cursor.moveToFirst();

					JSONArray arrayList = new JSONArray();
					JSONObject jsonItem = null;

					int intGlCodeIndex = cursor.getColumnIndex("intGlCode");
					int fk_EmpGlCodeIndex = cursor.getColumnIndex("fk_EmpGlCode");
					int dtDateIndex = cursor.getColumnIndex("dtDate");
					int varLatitudeIndex = cursor.getColumnIndex("varLatitude");
					int varLongitudeIndex = cursor.getColumnIndex("varLongitude");
					int dtEntryDateIndex = cursor.getColumnIndex("dtEntryDate");
					int chrEntryFromIndex = cursor.getColumnIndex("chrEntryFrom");

					for (int index = 0; index < cursor.getCount(); index++){
						jsonItem = new JSONObject();

						jsonItem.put("intGlCode", cursor.getInt(intGlCodeIndex));
						jsonItem.put("fk_EmpGlCode", cursor.getInt(fk_EmpGlCodeIndex));
						String strDate = cursor.getString(dtDateIndex);
						if (strDate != null && !strDate.equalsIgnoreCase("null")){
							jsonItem.put("dtDate", strDate);
						} else {
							jsonItem.put("dtDate", "");
						}
						// strDate is reused for the coordinates and chrEntryFrom; each value is
						// written before the variable is overwritten.
						strDate = cursor.getString(varLatitudeIndex);
						if (strDate != null && !strDate.equalsIgnoreCase("null")){
							jsonItem.put("varLatitude", strDate);
						} else {
							jsonItem.put("varLatitude", "");
						}
						strDate = cursor.getString(varLongitudeIndex);
						if (strDate != null && !strDate.equalsIgnoreCase("null")){
							jsonItem.put("varLongitude", strDate);
						} else {
							jsonItem.put("varLongitude", "");
						}
						strDate = cursor.getString(dtEntryDateIndex);
						if (strDate != null && !strDate.equalsIgnoreCase("null")){
							jsonItem.put("dtEntryDate", strDate);
						} else {
							jsonItem.put("dtEntryDate", "");
						}
						strDate = cursor.getString(chrEntryFromIndex);
						if (strDate != null && !strDate.equalsIgnoreCase("null")){
							jsonItem.put("chrEntryFrom", strDate);
						} else {
							jsonItem.put("chrEntryFrom", "");
						}


						arrayList.put(jsonItem);
						cursor.moveToNext();
					}
					cursor.close();
					return arrayList;
				}
			} catch (JSONException e){
				e.printStackTrace();
				return null;
			}
		}

		return null;
	}

}
