package com.quatezo.ecplibrary.doa;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quatezo.ecplibrary.models.HospitalPPurpose;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;

public class DBAdapter {
	public SQLiteDatabase db;

	/**
	 * The result always has at least one entry: the placeholder with code 0. An empty table or a
	 * query error still returns a list of size 1.
	 */
	public ArrayList<HospitalPPurpose> getPurposeList() {
		ArrayList<HospitalPPurpose> list = new ArrayList<HospitalPPurpose>();
		// first entry is the "Select Purpose" placeholder
		HospitalPPurpose purpose = new HospitalPPurpose();
		purpose.setDgvpmintGlCode(0);
		purpose.setDgvpmvarPurpose("Select Purpose");
		list.add(purpose);
		try {
			// Purposes follow the placeholder in alphabetical order of varPurpose.
			Cursor cursor = db.rawQuery("SELECT intGlCode,\n        varPurpose\n   FROM Dr_Group_Visit_Purpose_Mst AS DGVPM\n  ORDER BY varPurpose",
					null);
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					HospitalPPurpose pro;
					do {
						pro = new HospitalPPurpose();
						pro.setDgvpmintGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
						pro.setDgvpmvarPurpose(cursor.getString(cursor
								.getColumnIndex("varPurpose")));
						list.add(pro);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			// Errors are swallowed, so callers get the list built up to that point.
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Returns null, not an empty list, when Geo_Mst has no rows with fk_GTGlCode 2. Callers must
	 * check for null.
	 */
	public ArrayList<Supportdrawerdata> getRegionName() {
		Cursor cursor = db
				.rawQuery("SELECT intGLCode AS code , varGeoName as geoname FROM Geo_Mst where fk_GTGlCode = 2 Order by intGlCode",
						null);
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}
		ArrayList<Supportdrawerdata> list = new ArrayList<Supportdrawerdata>();
		if (cursor.moveToFirst()) {
			Supportdrawerdata pro;
			do {
				pro = new Supportdrawerdata();
				// The column aliases code and geoname in the query must match these lookups, or
				// getColumnIndex returns -1.
				pro.setGeocode(cursor.getInt(cursor.getColumnIndex("code")));
				pro.setGeoname(cursor.getString(cursor
						.getColumnIndex("geoname")));
				list.add(pro);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
	/**
	 * The caller owns the returned cursor and must close it. The int id is compared as quoted
	 * text, which SQLite's type affinity still matches against an integer column.
	 */
	public Cursor getSMSCode_ServiceGlCode_VisualAidNotDisplay_ofDr(int intGLCodeOfDr){
		SQLiteDatabase sdb = db;
		return sdb.rawQuery("select varSMSCode, varServiceGlCode, varVisualAidNotDisplay from Doctor_Details where intGlCode = '"+intGLCodeOfDr+"'", null);
	}
	/*SMS System*/
	public JSONArray getSMSSystemJsonRecords() {
		SQLiteDatabase sdb = db;
		Cursor cursor = StringUtils2.rawQueryJoined("SELECT * FROM ", "SMS_System",
				" WHERE chrSyncFlag = 'Y'  ORDER BY intGlCode ASC", sdb, null);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					// The loop moves by row count and not by moveToNext's result, so every row
					// from first to last is read exactly once.
					cursor.moveToFirst();
					JSONArray jsonArrayBalance = new JSONArray();
					for (int i = 0; i < cursor.getCount(); i++) {
						JSONObject jObjSales = new JSONObject();
						// Integer columns are read with getInt, so a NULL in those columns is sent
						// as 0 and not as an empty value.
						jObjSales.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
						jObjSales.put("fk_EmpGlCode",cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode")));
						jObjSales.put("ref_SMSReasonGlCode", cursor.getInt(cursor.getColumnIndex("ref_SMSReasonGlCode")));
						jObjSales.put("ref_DrGlCode", cursor.getInt(cursor.getColumnIndex("ref_DrGlCode")));
						String msgDate = cursor.getString(cursor.getColumnIndex("dtMsgDate"));
						// A text column that is SQL NULL or the literal text "null" in any case is
						// sent as an empty string, so the receiver never gets a JSON null for
						// these keys.
						if (msgDate != null && !msgDate.equalsIgnoreCase("null")) {jObjSales.put("dtMsgDate", msgDate);} else {
							jObjSales.put("dtMsgDate", "");
						}
						String entryFrom = cursor.getString(cursor.getColumnIndex("chrEntryFrom"));
						if (entryFrom != null && !entryFrom.equalsIgnoreCase("null")) {jObjSales.put("chrEntryFrom", entryFrom);} else {
							jObjSales.put("chrEntryFrom", "");
						}
						String remarks = cursor.getString(cursor.getColumnIndex("varRemarks"));
						if (remarks != null && !remarks.equalsIgnoreCase("null")) {
							jObjSales.put("varRemarks", remarks);
						} else {
							jObjSales.put("varRemarks", "");
						}
						String entryDate = cursor.getString(cursor.getColumnIndex("dtEntryDate"));
						if (entryDate != null && !entryDate.equalsIgnoreCase("null")) {jObjSales.put("dtEntryDate", entryDate);} else {
							jObjSales.put("dtEntryDate", "");
						}
						String deleteFlag = cursor.getString(cursor.getColumnIndex("chrDeleteFlag"));
						if (deleteFlag != null && !deleteFlag.equalsIgnoreCase("null")) {jObjSales.put("chrDeleteFlag", deleteFlag);} else {
							jObjSales.put("chrDeleteFlag", "");
						}
						String syncFlag = cursor.getString(cursor.getColumnIndex("chrSyncFlag"));
						if (syncFlag != null && !syncFlag.equalsIgnoreCase("null")) {jObjSales.put("chrSyncFlag", syncFlag);} else {
							jObjSales.put("chrSyncFlag", "");
						}
						jObjSales.put("fk_PersonGlCode", cursor.getInt(cursor.getColumnIndex("fk_PersonGlCode")));
						String varLocationLatitude = cursor.getString(cursor.getColumnIndex("varLocationLatitude"));
						if (varLocationLatitude != null && !varLocationLatitude.equalsIgnoreCase("null")) {jObjSales.put("varLocationLatitude", varLocationLatitude);} else {
							jObjSales.put("varLocationLatitude", "");
						}
						String varLocationLongitude = cursor.getString(cursor.getColumnIndex("varLocationLongitude"));
						if (varLocationLongitude != null && !varLocationLongitude.equalsIgnoreCase("null")) {jObjSales.put("varLocationLongitude", varLocationLongitude);} else {
							jObjSales.put("varLocationLongitude", "");
						}
						String chrLocationType = cursor.getString(cursor.getColumnIndex("chrLocationType"));
						if (chrLocationType != null && !chrLocationType.equalsIgnoreCase("null")) {jObjSales.put("chrLocationType", chrLocationType);} else {
							jObjSales.put("chrLocationType", "");
						}
						String varVisitRegisterPlace = cursor.getString(cursor.getColumnIndex("varVisitRegisterPlace"));
						if (varVisitRegisterPlace != null && !varVisitRegisterPlace.equalsIgnoreCase("null")) {jObjSales.put("varVisitRegisterPlace", varVisitRegisterPlace);} else {
							jObjSales.put("varVisitRegisterPlace", "");
						}
						String chrRegisterPlaceUpdate = cursor.getString(cursor.getColumnIndex("chrRegisterPlaceUpdate"));
						if (chrRegisterPlaceUpdate != null && !chrRegisterPlaceUpdate.equalsIgnoreCase("null")) {jObjSales.put("chrRegisterPlaceUpdate", chrRegisterPlaceUpdate);} else {
							jObjSales.put("chrRegisterPlaceUpdate", "");
						}
						String chrStandLocation = cursor.getString(cursor.getColumnIndex("chrStandLocation"));
						if (chrStandLocation != null && !chrStandLocation.equalsIgnoreCase("null")) {jObjSales.put("chrStandLocation", chrStandLocation);} else {
							jObjSales.put("chrStandLocation", "");
						}
						String chrIsFroceVisit = cursor.getString(cursor.getColumnIndex("chrForceVisit"));
						if (chrIsFroceVisit != null && !chrIsFroceVisit.equalsIgnoreCase("null")) {jObjSales.put("chrForceVisit", chrIsFroceVisit);} else {
							jObjSales.put("chrForceVisit", "");
						}
						jObjSales.put("ref_CampaignGlCode", cursor.getInt(cursor.getColumnIndex("ref_CampaignGlCode")));
						jObjSales.put("ref_DivisionGLCode", cursor.getInt(cursor.getColumnIndex("ref_DivisionGLCode")));

						jObjSales.put("ref_DesiGLCode", cursor.getInt(cursor.getColumnIndex("ref_DesiGLCode")));
						String VarTime = cursor.getString(cursor
								.getColumnIndex("varTime"));
						if (VarTime != null && !VarTime.equalsIgnoreCase("null")) {
							jObjSales.put("varTime", VarTime);
						} else {
							jObjSales.put("varTime", "");
						}
						String dtNextFollowUpDate = cursor.getString(cursor
								.getColumnIndex("dtNextFollowUpDate"));
						if (dtNextFollowUpDate != null && !dtNextFollowUpDate.equalsIgnoreCase("null")) {
							jObjSales.put("dtNextFollowUpDate", dtNextFollowUpDate);
						} else {
							jObjSales.put("dtNextFollowUpDate", "");
						}
						jsonArrayBalance.put(jObjSales);
						cursor.moveToNext();
					}
					// The cursor is closed only on the path with rows. When the count is zero the
					// method falls through and returns null.
					cursor.close();
					return jsonArrayBalance;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	public ArrayList<SMSCode> getSampleCodes(boolean isToday, boolean deleteFlag, int doctorGLCode) {

		ArrayList<SMSCode> lstSMSCode = null;
		final SQLiteDatabase sdb = db;

		CreateQueries queries = new CreateQueries();
		String subQuery = isToday ? queries.currentDays() : queries.previousDays();
		// The flag is inverted: deleteFlag true matches rows whose chrDeleteFlag is 'N', and false
		// matches 'Y'.
		String flag = deleteFlag ? "N" : "Y";
		String getSampleCode_Query = StringUtils2.newBuilderOfStrings(
				"SELECT PM.varProductCode || ' ' || DG.intQty AS sampleCode FROM SMS_System AS SS INNER JOIN Dr_GiftSample AS DG ON DG.ref_DrGlCode = SS.ref_DrGlCode INNER JOIN Product_Mst AS PM ON DG.ref_ProductGlCode = PM.intGlCode AND DG.dtGivenDate = SS.dtMsgDate AND DG.chrType = 'S' AND DG.chrSyncFlag = 'Y' AND SS.chrDeleteFlag = '",
				flag, "' WHERE SS.dtMsgDate Like '", subQuery, "%' AND SS.ref_DrGlCode = ")
				.append(doctorGLCode).toString();

		Cursor cur = sdb.rawQuery(getSampleCode_Query, null);
		if (cur != null && cur.getCount() > 0) {
			if (cur.moveToFirst()) {
				// The list is created only once the cursor has a first row, so null means no
				// matching samples and a non-empty list means at least one.
				lstSMSCode = StringUtils2.newArrayList();
				do {
					String sampleCode = cur.getString(cur
							.getColumnIndex("sampleCode"));
					SMSCode smsCode = new SMSCode();
					smsCode.setGiftSMSCode(sampleCode);
					lstSMSCode.add(smsCode);

				} while (cur.moveToNext());
			}
			cur.close();
		}

		return lstSMSCode;

	}
	/**
	 * Returns null when no branch matches or no rows come back. When rows do come back, the record
	 * holds the name and count of the row read last.
	 */
	public clsVisitedMedSpe getSecondLevelRelationData(String period,String viewBy, int desiid,int selectedemp, 
			int subRoleId, String custType) {

		NetworkUtils.log(5, "varCustType22", "--> "
				+ custType);
		// Today's date comes from NetworkUtils.formatDate. Its text format must equal the one
		// stored in Doctor_Visit.dtDate, or the Today queries match nothing.
		String todaysDate = NetworkUtils.formatDate(new Date());
		clsVisitedMedSpe objRecord = null;
		String queryString;
		Cursor cur;

		// "Today" limits the visits to the current date
		if (period.equalsIgnoreCase("Today")) {
			// Only the Speciality view filters on selectedemp when period is "Today". The Today
			// Category branches do not filter on the employee.
			if (viewBy.equalsIgnoreCase("Speciality")) {
				StringBuilder builder = StringUtils2.newBuilderOfParts(
						"SELECT MS.VarSpeciality AS name, COUNT( DISTINCT DV.intGlCode ) AS count  FROM Doctor_Visit AS DV  INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DD.fk_MedSpecGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid, "  AND DV.fk_EmpGlCode = ", selectedemp, "  AND MS.intGLCode = ");
				StringUtils2.appendIntAndStrings(builder, subRoleId, "  AND DV.dtDate = '", todaysDate,
						"'  AND DV.varCustType = '");
				queryString = StringUtils2.finishWithTwo(builder, custType,
						"' and MS.chrMapped = 'Y' GROUP BY MS.intglCode ORDER BY MS.varSpeciality");
				cur = db.rawQuery(queryString, null);
			} else if (viewBy.equalsIgnoreCase("Category")
					&& custType.equalsIgnoreCase("DR")) {
				queryString = StringUtils2.finishWithFour(StringUtils2.newBuilderOfParts(
						"SELECT DC.varCategory AS name, COUNT( DISTINCT DV.intGlCode ) AS count  FROM Doctor_Visit AS DV  INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DD.fk_DCGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid, " AND DC.intGlCode = ", subRoleId, " AND DV.dtDate = '"), todaysDate,
						"'   AND DV.varCustType = '", custType, "' GROUP BY DC.intglCode ORDER BY DC.varCategory");
				cur = db.rawQuery(queryString, null);
			} else if (viewBy.equalsIgnoreCase("Category")
					&& custType.equalsIgnoreCase("CH")) {
				queryString = StringUtils2.finishWithFour(StringUtils2.newBuilderOfParts(
						"SELECT DC.varCatName AS name, COUNT( DISTINCT DV.intGlCode ) AS count  FROM Doctor_Visit AS DV  INNER JOIN Chemist_Mst AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Chemist_Category AS DC ON DC.intGLCode = DD.fk_ChemistCatGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid, " AND DC.intGlCode = ", subRoleId, " AND DV.dtDate = '"), todaysDate,
						"'   AND DV.varCustType = '", custType, "' GROUP BY DC.intglCode ORDER BY DC.varCatName");
				cur = db.rawQuery(queryString, null);
			} else {
				queryString = "";
				cur = null;
			}
		} else {
			if (viewBy.equalsIgnoreCase("Speciality")) {
				queryString = StringUtils2.finishWithIntAndStrings(StringUtils2.newBuilderOfParts(
						"SELECT MS.VarSpeciality AS name, COUNT(DISTINCT DV.intGlCode) AS count  FROM Doctor_Visit AS DV  INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DD.fk_MedSpecGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid, "  AND DV.fk_EmpGlCode = ", selectedemp, "  AND MS.intGLCode = "), subRoleId,
						"  AND DV.varCustType = '", custType,
						"' and MS.chrMapped = 'Y' GROUP BY MS.intglCode ORDER BY MS.varSpeciality");
				cur = db.rawQuery(queryString, null);
			} else if (viewBy.equalsIgnoreCase("Category")
					&& custType.equalsIgnoreCase("DR")) {
				queryString = StringUtils2.finishWithIntAndStrings(StringUtils2.newBuilderOfParts(
						"SELECT DC.varCategory AS name, COUNT( DISTINCT DV.intGlCode ) AS count  FROM Doctor_Visit AS DV  INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DD.fk_DCGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid, "  AND DC.intGlCode = ", subRoleId, "  AND DV.fk_EmpGlCode = "), selectedemp,
						"  AND DV.varCustType = '", custType,
						"'  GROUP BY DC.intglCode ORDER BY DC.varCategory");
				cur = db.rawQuery(queryString, null);
			} else if (viewBy.equalsIgnoreCase("Category")
					&& custType.equalsIgnoreCase("CH")) {
				queryString = StringUtils2.finishWithIntAndStrings(StringUtils2.newBuilderOfParts(
						"SELECT DC.varCatName AS name, COUNT( DISTINCT DV.intGlCode ) AS count  FROM Doctor_Visit AS DV  INNER JOIN Chemist_Mst AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Chemist_Category AS DC ON DC.intGLCode = DD.fk_ChemistCatGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid, "  AND DC.intGlCode = ", subRoleId, "  AND DV.fk_EmpGlCode = "), selectedemp,
						"  AND DV.varCustType = '", custType,
						"'  GROUP BY DC.intglCode ORDER BY DC.varCatName");
				cur = db.rawQuery(queryString, null);
			} else {
				queryString = "";
				cur = null;
			}
		}

		NetworkUtils.log(5, "queryString22",
				"--> " + queryString);
		if (cur != null && cur.getCount() > 0) {
			objRecord = new clsVisitedMedSpe();
			if (cur.moveToFirst()) {
				do {
					String item = cur.getString(cur
							.getColumnIndex("name"));
					int count = cur.getInt(cur.getColumnIndex("count"));
					objRecord.setName(item);
					objRecord.setCount(count);
				} while (cur.moveToNext());
			}
		}
		// This close runs whether or not rows were found, so the cursor is released on the empty
		// path too.
		if (cur != null) {
			cur.close();
		}
		return objRecord;
	}

	/**
	 * The caller owns the returned cursor and must close it. It is null when the period, view and
	 * customer type give no query.
	 */
	public Cursor getSecondLevelRelationId(String period,String viewBy, int 
			desiid,int selectedemp, String custType) {

		NetworkUtils.log(5, "varCustType2", "--> " 
		+ custType);
		String todaysDate = NetworkUtils.formatDate(new Date());
		String queryString;
		Cursor cur;

		// When period is "Today", rows are limited to today's dtDate. Any other period string
		// drops the date filter completely.
		if (period.equalsIgnoreCase("Today")) {
			if (viewBy
					.equalsIgnoreCase("Speciality")
					&& custType.equalsIgnoreCase("DR")) {

				StringBuilder builder = StringUtils2.newBuilder("SELECT DISTINCT MS.intGlCode AS code  FROM Doctor_Visit AS DV  INNER JOIN ");
				// The table joined as DD is chosen by appendTableJoin from custType. The rest of
				// the join assumes that table has the columns DD.intGlCode and DD.fk_MedSpecGlCode
				// or DD.fk_DCGlCode.
				StringUtils2.appendTableJoin(this, custType, builder,
						" AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DD.fk_MedSpecGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid);
				StringUtils2.appendStringIntStrings(builder, "  AND DV.fk_EmpGlCode = ", selectedemp, "  AND DV.dtDate = '", todaysDate);
				queryString = StringUtils2.finishWithThree(builder, "' AND MS.chrMapped = 'Y'  AND DV.varCustType = '", custType,
						"'   GROUP BY MS.intglCode ORDER BY MS.varSpeciality");
				cur = db.rawQuery(queryString, null);

			} else if (viewBy.equalsIgnoreCase("Category")
					&& custType.equalsIgnoreCase("DR")) {

				StringBuilder builder = StringUtils2.newBuilder("SELECT DISTINCT DC.intglCode AS code  FROM Doctor_Visit AS DV  INNER JOIN ");
				StringUtils2.appendTableJoin(this, custType, builder,
						" AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DD.fk_DCGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid);
				StringUtils2.appendStringIntStrings(builder, "  AND DV.fk_EmpGlCode = ", selectedemp, "  AND DV.dtDate = '", todaysDate);
				queryString = StringUtils2.finishWithThree(builder, "'  AND DV.varCustType = '", custType,
						"'   GROUP BY DC.intglCode ORDER BY DC.varCategory");
				cur = db.rawQuery(queryString, null);

			} else if (viewBy.equalsIgnoreCase("Category") && custType.equalsIgnoreCase("CH")) {

				StringBuilder builder = StringUtils2.newBuilder("SELECT DISTINCT DC.intglCode AS code  FROM Doctor_Visit AS DV  INNER JOIN ");
				StringUtils2.appendTableJoin(this, custType, builder,
						" AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Chemist_Category AS DC ON DC.intGLCode = DD.fk_ChemistCatGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid);
				StringUtils2.appendStringIntStrings(builder, "  AND DV.fk_EmpGlCode = ", selectedemp, "  AND DV.dtDate = '", todaysDate);
				queryString = StringUtils2.finishWithThree(builder, "'  AND DV.varCustType = '", custType,
						"'   GROUP BY DC.intglCode ORDER BY DC.varCatName");
				cur = db.rawQuery(queryString, null);

			} else {
				cur = null;
				queryString = "";
			}
		} else {
			if (viewBy
					.equalsIgnoreCase("Speciality")
					&& custType.equalsIgnoreCase("DR")) {

				StringBuilder builder = StringUtils2.newBuilder("SELECT DISTINCT MS.intGlCode AS code  FROM Doctor_Visit AS DV  INNER JOIN ");
				StringUtils2.appendTableJoin(this, custType, builder,
						" AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DD.fk_MedSpecGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid);
				StringUtils2.appendStringIntStrings(builder, " AND DV.fk_EmpGlCode = ", selectedemp, " AND DV.varCustType = '", custType);
				queryString = builder.append("'  AND MS.chrMapped = 'Y' GROUP BY MS.intglCode ORDER BY MS.varSpeciality").toString();
				cur = db.rawQuery(queryString, null);

			} else if (viewBy.equalsIgnoreCase("Category")
					&& custType.equalsIgnoreCase("DR")) {

				StringBuilder builder = StringUtils2.newBuilder("SELECT DISTINCT DC.intglCode AS code  FROM Doctor_Visit AS DV  INNER JOIN ");
				StringUtils2.appendTableJoin(this, custType, builder,
						" AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DD.fk_DCGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid);
				StringUtils2.appendStringIntStrings(builder, "  AND DV.fk_EmpGlCode = ", selectedemp, " AND DV.varCustType = '", custType);
				queryString = builder.append("'   GROUP BY DC.intglCode ORDER BY DC.varCategory").toString();
				cur = db.rawQuery(queryString, null);

			} else if (viewBy.equalsIgnoreCase("Category")
					&& custType.equalsIgnoreCase("CH")) {

				StringBuilder builder = StringUtils2.newBuilder("SELECT DISTINCT DC.intglCode AS code  FROM Doctor_Visit AS DV  INNER JOIN ");
				StringUtils2.appendTableJoin(this, custType, builder,
						" AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Chemist_Category AS DC ON DC.intGLCode = DD.fk_ChemistCatGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid);
				StringUtils2.appendStringIntStrings(builder, "  AND DV.fk_EmpGlCode = ", selectedemp, " AND DV.varCustType = '", custType);
				queryString = builder.append("'   GROUP BY DC.intglCode ORDER BY DC.varCatName").toString();
				cur = db.rawQuery(queryString, null);

			} else if (custType.equalsIgnoreCase("ST")) {

				StringBuilder builder = StringUtils2.newBuilder("SELECT DISTINCT DC.intglCode AS code  FROM Doctor_Visit AS DV  INNER JOIN ");
				StringUtils2.appendTableJoin(this, custType, builder,
						" AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Chemist_Category AS DC ON DC.intGLCode = DD.fk_ChemistCatGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid);
				StringUtils2.appendStringIntStrings(builder, "  AND DV.fk_EmpGlCode = ", selectedemp, " AND DV.varCustType = '", custType);
				queryString = builder.append("'   GROUP BY DC.intglCode ORDER BY DC.varCatName").toString();
				cur = db.rawQuery(queryString, null);

			} else {
				cur = null;
				queryString = "";
			}
		}

		// The logged query is empty when no branch matched, so an empty log line means a null
		// cursor was returned.
		NetworkUtils.log(5, "queryString2", "--> "
				+ queryString);

		return cur;
	}
	public int getSecondaryApprovalDesignation(int userId, String date) {
		SQLiteDatabase sdb = db;

		String query = "SELECT intDesiOrder FROM Secondary_Data_Approval_Details WHERE dtDate = ?"
				+ " AND chrStatus = 'A' AND intDataCount = 1 AND fk_EmpGlCode_BE = "
				+ userId;

		// The date is passed as a bound argument, so it is compared as given. The user id is
		// joined into the text as an int.
		Cursor cur = sdb.rawQuery(query, new String[] { String.valueOf(date) });
		// -1 is returned when no approved row exists for that employee and date, so callers can
		// tell "not found" apart from a real order value.
		int designationID = -1;
		if (cur != null && cur.getCount() > 0) {
			// Only the first matching row is read. Any further matches are ignored.
			if (cur.moveToFirst()) {
				designationID = cur.getInt(cur
						.getColumnIndex("intDesiOrder"));
			}
			cur.close();
		}
		return designationID;
	}
}
