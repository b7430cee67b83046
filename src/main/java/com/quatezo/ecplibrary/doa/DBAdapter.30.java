package com.quatezo.ecplibrary.doa;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;

public class DBAdapter {

	public SQLiteDatabase db;

	public void insertSecondaryDataApprovals(int empGlCodeBe, int approvalByEmpGlCode, int approvalByDesiGlCode, String date,
											 String status, int dataCount, String entryDate, String syncFlag, int desiOrder) {

		ContentValues contentValues = new ContentValues();

		contentValues.put("fk_EmpGlCode_BE", empGlCodeBe);
		contentValues.put("fk_EmpGlcode_ApprovalBy", approvalByEmpGlCode);
		contentValues.put("fk_DesiGlCode_ApprovalBy", approvalByDesiGlCode);
		contentValues.put("dtDate", date);
		contentValues.put("chrStatus", status);
		contentValues.put("intDataCount", dataCount);
		contentValues.put("dtEntryDate", entryDate);
		contentValues.put("chrSynch", syncFlag);
		contentValues.put("intDesiOrder", desiOrder);

		db.insert("Secondary_Data_Approval_Details", null, contentValues);
	}

	/**
	 * Inserts a new pre-approved secondary row, or updates the existing one for the same date, channel and product.
	 * The value goes into the column named by valueColumn; decAmt is only written for the decQuantity column.
	 */
	public void insertSecondaryPreApproval(boolean isInsert, int channelGlCodeStk, int productGlCode, double amount,
										   String date, double pts, String approved, int empGlCodeBe,
										   int enterByPersonGlCode, String entryDate, int updateByPersonGlCode,
										   String lastUpdatedDate, String entryType, int gmGlCode, String syncFlag,
										   String valueColumn, float value) {

		ContentValues contentValues = new ContentValues();

		if (isInsert) {
			contentValues.put("fk_ChannelGlCode_Stk", channelGlCodeStk);
			contentValues.put("fk_ProductGlCode", productGlCode);
			// decAmt is written only when valueColumn is decQuantity, ignoring case. For any other
			// value column, amount is ignored on insert and on update.
			if (valueColumn.equalsIgnoreCase("decQuantity")) {
				contentValues.put("decAmt", amount);
			}
			contentValues.put("dtDate", date);
			contentValues.put("decPTS", pts);
			contentValues.put("chrApproved", approved);
			contentValues.put("fk_EmpGlCode_BE", empGlCodeBe);
			contentValues.put("fk_PersonGlCode_EnterBy", enterByPersonGlCode);
			contentValues.put("dtEntryDate", entryDate);
			contentValues.put("fk_PersonGlCode_UpdateBy", updateByPersonGlCode);
			contentValues.put("dtLastupdatedDate", lastUpdatedDate);
			contentValues.put("chrEntryType", entryType);
			contentValues.put("fk_GmGlCode", gmGlCode);
			contentValues.put("chrSynch", syncFlag);
			// valueColumn is used as a column name as given. It must name a real column of
			// Secondary_Data_PreApproved, or the insert fails.
			contentValues.put(valueColumn, value);
			db.insert("Secondary_Data_PreApproved", null, contentValues);
		} else {
			contentValues.put(valueColumn, value);
			if (valueColumn.equalsIgnoreCase("decQuantity")) {
				contentValues.put("decAmt", amount);
			}
			contentValues.put("decPTS", pts);
			contentValues.put("chrSynch", syncFlag);
			contentValues.put("fk_PersonGlCode_UpdateBy", updateByPersonGlCode);
			contentValues.put("dtLastupdatedDate", lastUpdatedDate);
			// The update matches on date, channel and product only, not on fk_EmpGlCode_BE. Every
			// pre-approved row for that combination is overwritten, whichever employee it belongs
			// to.
			String where = "dtDate = ? AND fk_ChannelGlCode_Stk = " + channelGlCodeStk
					+ " AND fk_ProductGlCode = " + productGlCode + " ";
			db.update("Secondary_Data_PreApproved", contentValues, where, new String[]{date});
		}
	}

	/**
	 * Adds an approval row for the day unless an approved row with a lower designation order already exists.
	 * Managers and HO approve directly once secondary data is present; everyone else leaves it pending.
	 */
	public void insertSecondayOnSave(int empGlCodeBe, int approvalByEmpGlCode, int approvalByDesiGlCode, String date,
									 String entryDate, String designation, int desiOrder) {

		// Status is "A" only when the designation is Manager or HO, compared without regard to
		// case, and getSecondaryStatusNEW returns more than zero. Every other designation, and a
		// Manager or HO with a result of zero or less, gets "P".
		String status = !designation.equalsIgnoreCase("Manager") && !designation.equalsIgnoreCase("HO")
				|| getSecondaryStatusNEW(empGlCodeBe, date, designation) <= 0 ? "P" : "A";

		// INSERT ... SELECT ... WHERE NOT EXISTS inserts nothing if this employee already has an
		// approved row for the date with intDataCount 1 and a lower intDesiOrder. So a lower-order
		// approval stops a higher-order approver from adding a row. A pending row, or an approved
		// row of equal or higher order, does not stop the insert.
		String query = "INSERT INTO Secondary_Data_Approval_Details ( \n    fk_EmpGlCode_BE,\n    fk_EmpGlcode_ApprovalBy,\n    fk_DesiGlCode_ApprovalBy,\n    dtDate,\n    chrStatus,\n    intDataCount,\n    dtEntryDate,\n    chrSynch, \n    intDesiOrder \n) \nSELECT "
				+ empGlCodeBe + ",\n       " + approvalByEmpGlCode + ",\n       "
				+ approvalByDesiGlCode + ",\n       ?,\n       '"
				+ status + "',\n       1,\n       ?,\n       'Y',\n       "
				+ desiOrder
				+ "\n WHERE NOT EXISTS ( \n           SELECT NULL\n             FROM Secondary_Data_Approval_Details AS SDAD\n            WHERE intDataCount = 1 AND fk_EmpGlCode_BE = "
				+ empGlCodeBe + " \n                  AND\n                  dtDate = ?"
				+ " \n                   AND\n                  chrStatus = 'A' \n                  AND intDesiOrder < "
				+ desiOrder + " )";

		StringUtils2.logInfo("", query);

		// Bind order follows the three '?' in the text: the inserted dtDate, then dtEntryDate,
		// then the date inside the NOT EXISTS check. The same date is passed twice because it
		// fills two placeholders.
		db.execSQL(query, new Object[]{date, entryDate, date});
	}

	public void insertStartDay(String date, String startDate, String latitude, String longitude, String entryDate, String syncFlag) {

		// A row is written when either coordinate is non-empty; it is skipped only when both are
		// empty strings. A null latitude throws here; a null longitude throws only when latitude
		// is empty.
		if (!latitude.equalsIgnoreCase("")
				|| !longitude.equalsIgnoreCase("")) {

			int empGlCode = getFkEmpGlCode();
			ContentValues contentValues = new ContentValues();
			contentValues.put("fk_EmpGlCode", empGlCode);
			contentValues.put("dtDate", date);
			contentValues.put("dtStartDate", startDate);
			contentValues.put("varLatitude_Start", latitude);
			contentValues.put("varLongitude_Start", longitude);
			contentValues.put("dtEntryDate", entryDate);
			contentValues.put("chrEntryFrom", "M");
			contentValues.put("chrSyncFlag", syncFlag);
			db.insert("DayPunch_Location", null, contentValues);
		}
	}

	public void insertUpdateDrWiseDataSetDetailsAndroid(int tourPlanSetGlCode, String plannedMonth, int empGlCodePlanned, int empGlCode, int refTPTGlCode, String tpType, int cityGlCode, int customerGlCode, int networkTypeGlCode, String plannedDate, String planRemarks, String planRemarksSr, int personGlCode, String entryFrom, String entryDate, String lastUpdatedDate, String deleted, String syncFlag, int empGlCodeWith, boolean TP_Insert, String tableName, String fullDateTime, boolean isFullDate) {

		ContentValues contentValues = new ContentValues();

		// dtPlannedFullDate is set on both the insert and the update path, so an update with
		// isFullDate true also overwrites it.
		if(isFullDate){
			contentValues.put("dtPlannedFullDate", fullDateTime);
		}

		if (TP_Insert) {
			contentValues.put("fk_TPSetGlCode", tourPlanSetGlCode);
			contentValues.put("dtPlannedMonth", plannedMonth);
			contentValues.put("fk_EmpGlCode_Planned", empGlCodePlanned);
			contentValues.put("fk_EmpGlCode", empGlCode);
			contentValues.put("ref_TPTGlCode", refTPTGlCode);
			contentValues.put("chrTPType", tpType);
			contentValues.put("fk_CityGlCode", cityGlCode);
			contentValues.put("fk_AreaGlCode", 0);
			contentValues.put("fk_CustGlCode", customerGlCode);
			contentValues.put("fk_CTGlCode", 1);
			contentValues.put("fk_NWTypeGlCode", networkTypeGlCode);
			contentValues.put("dtPlannedDate", plannedDate);
			contentValues.put("varPlanRemarks", planRemarks);
			contentValues.put("varPlanRemarks_Sr", planRemarksSr);
			contentValues.put("fk_PersonGlCode", personGlCode);
			contentValues.put("chrEntryFrom", entryFrom);
			contentValues.put("dtEntryDate", entryDate);
			contentValues.put("dtLastUpdateDate", lastUpdatedDate);
			contentValues.put("chrDeleted", deleted);
			contentValues.put("fk_EmpGlCode_With", empGlCodeWith);

			contentValues.put("chrSyncFlag", syncFlag);

			db.insert(tableName, null, contentValues);

		} else {

			// The update changes only the planned date and last-update date, plus the full date
			// when isFullDate is set. It matches rows that are not deleted, on customer, city,
			// set, month, type, companion and planned employee.
			contentValues.put("dtPlannedDate", plannedDate);
			contentValues.put("dtLastUpdateDate", lastUpdatedDate);
			StringBuilder where = new StringBuilder();

			where.append("fk_CustGlCode = ").append(customerGlCode);
			where.append(" AND fk_CityGlCode = " + cityGlCode);
			where.append(" AND fk_TPSetGlCode = " + tourPlanSetGlCode);
			where.append(" AND dtPlannedMonth = ?");
			where.append(" AND chrDeleted = 'N'");
			where.append(" AND ref_TPTGlCode = " + refTPTGlCode);
			where.append(" AND chrTPType = ?");
			where.append(" AND fk_EmpGlCode_With = " + empGlCodeWith);
			where.append(" AND fk_EmpGlCode_Planned = " + empGlCodePlanned);

			db.update(tableName, contentValues, where.toString(), new String[]{plannedMonth, tpType});
		}
	}


	public void insertUpdateDrWiseDataSetDetailsAndroidForNWL(int tourPlanSetGlCode, String plannedMonth, int empGlCodePlanned,
															  int empGlCode, int refTPTGlCode, String tpType, int cityGlCode,
															  int customerGlCode, int networkTypeGlCode, String plannedDate, 
															  String planRemarks, String planRemarksSr, int personGlCode, 
															  String entryFrom, String entryDate, String lastUpdatedDate, 
															  String deleted, String syncFlag, int empGlCodeWith, boolean TP_Insert,
															  String tableName, String fullDateTime, boolean isFullDate) {

		ContentValues contentValues = new ContentValues();

		if(isFullDate){
			contentValues.put("dtPlannedFullDate", fullDateTime);
		}

		if (TP_Insert) {
			contentValues.put("fk_TPSetGlCode", tourPlanSetGlCode);
			contentValues.put("dtPlannedMonth", plannedMonth);
			contentValues.put("fk_EmpGlCode_Planned", empGlCodePlanned);
			contentValues.put("fk_EmpGlCode", empGlCode);
			contentValues.put("ref_TPTGlCode", refTPTGlCode);
			contentValues.put("chrTPType", tpType);
			contentValues.put("fk_CityGlCode", cityGlCode);
			contentValues.put("fk_AreaGlCode", 0);
			contentValues.put("fk_CustGlCode", customerGlCode);
			contentValues.put("fk_CTGlCode", 1);
			contentValues.put("fk_NWTypeGlCode", networkTypeGlCode);
			contentValues.put("dtPlannedDate", plannedDate);
			contentValues.put("varPlanRemarks", planRemarks);
			contentValues.put("varPlanRemarks_Sr", planRemarksSr);
			contentValues.put("fk_PersonGlCode", personGlCode);
			contentValues.put("chrEntryFrom", entryFrom);
			contentValues.put("dtEntryDate", entryDate);
			contentValues.put("dtLastUpdateDate", lastUpdatedDate);
			contentValues.put("chrDeleted", deleted);
			contentValues.put("fk_EmpGlCode_With", empGlCodeWith);
			contentValues.put("chrSyncFlag", syncFlag);

			db.insert(tableName, null, contentValues);

		} else {

			// This update matches on network type, set, month, planned employee and type, but not
			// on customer or city. Every non-deleted row with that key gets the new date.
			contentValues.put("dtPlannedDate", plannedDate);
			contentValues.put("dtLastUpdateDate", lastUpdatedDate);

			// The match key here has to agree with isDataAlreadyInsertedForLNW, so that the
			// existence check and this update find the same rows.
			StringBuilder where = new StringBuilder();
			where.append("fk_NWTypeGlCode = ").append(networkTypeGlCode);
			where.append(" AND fk_TPSetGlCode = ").append(tourPlanSetGlCode);
			where.append(" AND dtPlannedMonth = ?");
			where.append(" AND fk_EmpGlCode_Planned = ").append(empGlCodePlanned);
			where.append("  AND chrTPType = ?");
			where.append(" AND chrDeleted = 'N'");
			db.update(tableName, contentValues, where.toString(), new String[]{plannedMonth, tpType});
		}

	}



	public void insertUpdateVisualAidFeedback(String date, int vamGlCode, int empGlCode, int drGlCode, String feedBack, boolean TP_Insert ) {

		ContentValues contentValues = new ContentValues();

		if(TP_Insert){

			contentValues.put("dtDate", date);
			contentValues.put("fk_EmpGlCode", empGlCode);
			contentValues.put("varFeedback", feedBack);
			contentValues.put("fk_VAMGlCode", vamGlCode);
			contentValues.put("fk_DrGlCode", drGlCode);
			contentValues.put("chrSyncFlag", "Y");
			db.insert("Visual_Aids_Dr_Feedback_DayWise", null, contentValues);

		}else{
			String whereClause = "dtDate = ? "
					+ " And fk_DrGlCode = " + drGlCode
					+ " And fk_VAMGlCode = " + vamGlCode
					+ " And fk_EmpGlCode = " + empGlCode;

			contentValues.put("dtDate", date);
			contentValues.put("fk_EmpGlCode", empGlCode);
			contentValues.put("varFeedback", feedBack);
			contentValues.put("fk_VAMGlCode", vamGlCode);
			contentValues.put("fk_DrGlCode", drGlCode);
			contentValues.put("chrSyncFlag", "Y");

			db.update("Visual_Aids_Dr_Feedback_DayWise", contentValues, whereClause, new String[]{date});

		}
	}


	public long insertVisualAdDrFeeedbackData(int doctorGlcode, int visualAidGLcode, String currentDateTime, int empGlCode, String syncFlag ) {

		ContentValues contentValues = new ContentValues();

		contentValues.put("fk_DrGlCode", doctorGlcode);
		contentValues.put("ref_VAMGlCode_Start", visualAidGLcode);
		contentValues.put("dtStartDateTime", currentDateTime);
		contentValues.put("fk_EmpGlCode", empGlCode);
		contentValues.put("chrSyncFlag", syncFlag);

		long i = db.insert("Visual_Aids_Dr_Feedback", null, contentValues);

		return i;
	}

	public void insert_Set_Submit(int tourPlanSetGlCode, String plannedMonth, int empGlCodePlanned,
								  int empGlCode, String setDate, int setGlcode, String approved, String syncFlag) {

		ContentValues contentValues = new ContentValues();

		contentValues.put("fk_TPSetGlCode", tourPlanSetGlCode);
		contentValues.put("dtPlannedMonth", plannedMonth);
		contentValues.put("fk_EmpGlCode_Planned", empGlCodePlanned);
		contentValues.put("fk_EmpGlCode", empGlCode);
		contentValues.put("dtSubmitDate", setDate);
		contentValues.put("fk_EmpGlCode_Sub", setGlcode);
		contentValues.put("dtApprovedDate", "");
		contentValues.put("chrApproved", approved);
		contentValues.put("chrSyncFlag", syncFlag);

		db.insert("TourPlan_SubmitSet", null, contentValues);
	}


	/**
	 * Returns the number of matching non-deleted rows, or 0 when none match. The match key is the
	 * same as the update path of insertUpdateDrWiseDataSetDetailsAndroid, except that chrTPType is
	 * not checked.
	 */
	public int isDataAlreadyInsertedFor(int customerGlCode, int cityGlCode,
										int tpSetGlCode, String plannedMonth, int empGlCodePlanned, 
										int empGlCodeWith) {

		StringBuilder sqlQuery = new StringBuilder();

		sqlQuery.append("SELECT")
				.append(" *")
				.append(" FROM ")
				.append("TourPlan_SetDetails")
				.append(" WHERE ")
				.append("fk_CustGlCode").append(" = ").append(customerGlCode)
				.append(" AND ")
				.append("fk_CityGlCode").append(" = ").append(cityGlCode)
				.append(" AND ")
				.append("fk_TPSetGlCode").append(" = ").append(tpSetGlCode)
				.append(" AND ")
				.append("dtPlannedMonth").append(" = ?")
				.append(" AND ")
				.append("chrDeleted = 'N'")
				.append(" AND ")
				.append("fk_EmpGlCode_With").append(" = ").append(empGlCodeWith)
				.append(" AND ")
				.append("fk_EmpGlCode_Planned").append(" = ").append(empGlCodePlanned).append(" ");

		Cursor cursor = db.rawQuery(sqlQuery.toString(), new String[]{plannedMonth});

		int count = 0;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				count = cursor.getCount();
			}

			cursor.close();
		}

		return count;
	}


	public int isDataAlreadyInsertedForLNW(int networkTypeGlCode, int tpSetGlCode, String plannedMonth,
										   String tpType, int empGlCodePlanned) {

		StringBuilder sqlQuery = new StringBuilder();
		sqlQuery.append("SELECT")
				.append(" * ")
				.append("FROM")
				.append(" TourPlan_SetDetails ")
				.append("WHERE ")
				.append("fk_TPSetGlCode = ").append(tpSetGlCode)
				.append(" AND ")
				.append("dtPlannedMonth = ?")
				.append(" AND ")
				.append("fk_EmpGlCode_Planned = ").append(empGlCodePlanned)
				.append(" AND ")
				.append("chrTPType = ?")
				.append(" AND ")
				.append("fk_NWTypeGlCode = ").append(networkTypeGlCode)
				.append(" AND ")
				.append("chrDeleted = 'N'");

		Cursor cursor = db.rawQuery(sqlQuery.toString(), new String[]{plannedMonth, tpType});

		int count = 0;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				count = cursor.getCount();
			}

			cursor.close();
		}

		return count;
	}


	/**
	 * Returns false only when chrVacant is "N", ignoring case. An unknown employee, or a chrVacant
	 * of any other value, counts as vacant. A null chrVacant throws at the comparison.
	 */
	public boolean isEmpVacant(String empglcode) {
		String query = "SELECT chrVacant FROM Employee_Mst WHERE intGlCode = ?;";

		Cursor cursor = db.rawQuery(query, new String[]{empglcode});

		String data = "";

		if (cursor != null && cursor.moveToFirst()) {
			data = cursor.getString(cursor.getColumnIndex("chrVacant"));
		}

		if (cursor != null) {
			cursor.close();
		}

		if (data.equalsIgnoreCase("N")) {
			return false;
		}

		return true;
	}

	/**
	 * Leave rows are recognised by ref_TPTGlCode 4 and type 'L', with no city or customer and a
	 * non-zero network type. isLeavePlannedForDay runs the identical query.
	 */
	public boolean isLeavePlanned(int tpSetGlCode, String plannedMonth, String plannedDate, int empGlCodePlanned) {

		StringBuilder sqlQuery = new StringBuilder();

		sqlQuery.append("SELECT")
				.append(" *")
				.append(" FROM ")
				.append("TourPlan_SetDetails")
				.append(" WHERE ")
				.append("fk_TPSetGlCode = ").append(tpSetGlCode)
				.append(" AND ")
				.append("dtPlannedMonth = ?")
				.append(" AND ")
				.append("dtPlannedDate = ?")
				.append(" AND ")
				.append("fk_EmpGlCode_Planned = ").append(empGlCodePlanned)
				.append(" AND ")
				.append("ref_TPTGlCode = ").append("4")
				.append(" AND ")
				.append("chrTPType = 'L'")
				.append(" AND ")
				.append("chrDeleted = 'N'")
				.append(" AND ")
				.append("fk_CityGlCode = ").append("0")
				.append(" AND ")
				.append("fk_NWTypeGlCode != ").append("0")
				.append(" AND ")
				.append("fk_CustGlCode = ").append("0");


		Cursor cursor = db.rawQuery(sqlQuery.toString(), new String[]{plannedMonth, plannedDate});

		boolean result = false;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				if (cursor.getCount() > 0) {
					result = true;
				}
			}

			cursor.close();
		}

		return result;
	}


	public boolean isLeavePlannedForDay(int tpSetGlCode, String plannedMonth, String plannedDate, int empGlCodePlanned) {

		StringBuilder sqlQuery = new StringBuilder();

		sqlQuery.append("SELECT")
				.append(" *")
				.append(" FROM ")
				.append("TourPlan_SetDetails")
				.append(" WHERE ")
				.append("fk_TPSetGlCode = ").append(tpSetGlCode)
				.append(" AND ")
				.append("dtPlannedMonth = ?")
				.append(" AND ")
				.append("dtPlannedDate = ?")
				.append(" AND ")
				.append("fk_EmpGlCode_Planned = ").append(empGlCodePlanned)
				.append(" AND ")
				.append("ref_TPTGlCode = ").append("4")
				.append(" AND ")
				.append("chrTPType = 'L'")
				.append(" AND ")
				.append("chrDeleted = 'N'")
				.append(" AND ")
				.append("fk_CityGlCode = ").append("0")
				.append(" AND ")
				.append("fk_NWTypeGlCode != ").append("0")
				.append(" AND ")
				.append("fk_CustGlCode = ").append("0");

		Cursor cursor = db.rawQuery(sqlQuery.toString(), new String[]{plannedMonth, plannedDate});
		boolean result = false;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				if (cursor.getCount() > 0) {
					result = true;
				}
			}

			cursor.close();
		}

		return result;

	}


	/**
	 * Network days use ref_TPTGlCode 3 and type 'N', with the same zero-city, zero-customer,
	 * non-zero network-type shape as leave rows.
	 */
	public boolean isNWPlanned(int tpSetGlCode, String plannedMonth, String plannedDate, int empGlCodePlanned) {

		StringBuilder sqlQuery = new StringBuilder();

		sqlQuery.append("SELECT")
				.append(" *")
				.append(" FROM ")
				.append("TourPlan_SetDetails")
				.append(" WHERE ")
				.append("fk_TPSetGlCode = ").append(tpSetGlCode)
				.append(" AND ")
				.append("dtPlannedMonth = ?")
				.append(" AND ")
				.append("dtPlannedDate = ?")
				.append(" AND ")
				.append("fk_EmpGlCode_Planned = ").append(empGlCodePlanned)
				.append(" AND ")
				.append("ref_TPTGlCode = ").append("3")
				.append(" AND ")
				.append("chrTPType = 'N'")
				.append(" AND ")
				.append("chrDeleted = 'N'")
				.append(" AND ")
				.append("fk_CityGlCode = ").append("0")
				.append(" AND ")
				.append("fk_NWTypeGlCode != ").append("0")
				.append(" AND ")
				.append("fk_CustGlCode = ").append("0");

		Cursor cursor = db.rawQuery(sqlQuery.toString(), new String[]{plannedMonth, plannedDate});
		boolean result = false;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				if (cursor.getCount() > 0) {
					result = true;
				}
			}

			cursor.close();
		}

		return result;

	}


	/**
	 * Online reporting is on only when the "ReportinOnline" tag is "Y", ignoring case. A null tag
	 * value throws here.
	 */
	public Boolean isOnlineVisit(){

		Boolean online = false;

		String reportingOnlineVisit = getTAGName("ReportinOnline");

		if(reportingOnlineVisit.equalsIgnoreCase("Y")) {
			online = true;
		}

		return online;
	}




	public boolean isSecondaryDataInserted( String entryDate, int channelGlCode, int productGlCode)
	{
		String cntQuery = "SELECT Count(*) AS rowCount FROM Secondary_Data WHERE dtDate = ? AND fk_ChannelGlCode_Stk = "+channelGlCode+" AND fk_ProductGlCode = "+productGlCode;

		StringUtils2.logInfo("-->>>", cntQuery);


		Cursor cursor = db.rawQuery(cntQuery, new String[]{entryDate});

		boolean result = false;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				int rowCount = cursor.getInt(cursor.getColumnIndex("rowCount"));
				if (rowCount > 0) {
					result = true;
				}
			}

			cursor.close();
		}

		return result;

	}


	public boolean isSecondaryPreADataInserted( int empGlCodeBe, String entryDate, int channelGlCode, int productGlCode)
	{

		StringBuilder sqlQuery = new StringBuilder();
		sqlQuery.append("SELECT Count(*) AS rowCount FROM Secondary_Data_PreApproved WHERE dtDate = ?")
				.append(" AND fk_ChannelGlCode_Stk = ").append(channelGlCode)
				.append(" AND fk_ProductGlCode").append(" = ").append(productGlCode)
				.append(" AND fk_EmpGlCode_BE").append(" = ").append(empGlCodeBe)
				.append(" ");

		Cursor cursor = db.rawQuery(sqlQuery.toString(), new String[]{entryDate});

		boolean result = false;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				int rowCount = cursor.getInt(cursor.getColumnIndex("rowCount"));
				if (rowCount > 0) {
					result = true;
				}
			}

			cursor.close();
		}

		return result;

	}


	/**
	 * Working days use ref_TPTGlCode 1 and type 'M' with a city set and no network type. isCust
	 * chooses whether a customer must be set (true) or must be absent (false).
	 */
	public boolean isWorkingPlanned(int tpSetGlCode, String plannedMonth, String plannedDate, int empGlCodePlanned, boolean isCust) {

		StringBuilder sqlQuery = new StringBuilder();

		sqlQuery.append("SELECT")
				.append(" *")
				.append(" FROM ")
				.append("TourPlan_SetDetails")
				.append(" WHERE ")
				.append("fk_TPSetGlCode = ").append(tpSetGlCode)
				.append(" AND ")
				.append("dtPlannedMonth = ?")
				.append(" AND ")
				.append("dtPlannedDate = ?")
				.append(" AND ")
				.append("fk_EmpGlCode_Planned = ").append(empGlCodePlanned)
				.append(" AND ")
				.append("ref_TPTGlCode = ").append("1")
				.append(" AND ")
				.append("chrTPType = 'M'")
				.append(" AND ")
				.append("chrDeleted = 'N'")
				.append(" AND ")
				.append("fk_CityGlCode != ").append("0")
				.append(" AND ")
				.append("fk_NWTypeGlCode = ").append("0")
				.append(" ");

		if (isCust) {
			sqlQuery.append("AND ")
					.append("fk_CustGlCode != ").append("0");
		} else {
			sqlQuery.append("AND ")
					.append("fk_CustGlCode = ").append("0");
		}

		Cursor cursor = db.rawQuery(sqlQuery.toString(), new String[]{plannedMonth, plannedDate});

		boolean result = false;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				if (cursor.getCount() > 0) {
					result = true;
				}
			}

			cursor.close();
		}

		return result;
	}

	/**
	 * Returns "" when Login has no rows or the query fails, and null when the stored value is
	 * NULL. With several rows, only the first is read.
	 */
	public String lastSyncTimeValidation(){
		String lastSyncTime = "";

		try{

			String query = "select varLastSyncTime from Login";

			Cursor cursor = db.rawQuery(query, null);

			if (cursor != null && cursor.getCount() > 0) {

				if (cursor.moveToFirst()) {

					lastSyncTime = cursor.getString(cursor.getColumnIndex("varLastSyncTime"));
				}
			}

			/* Close Cursor */
			if (cursor != null) {
				cursor.close();
			}

		}catch (Exception e){
			e.printStackTrace();
		}

		return lastSyncTime;
	}


	public ArrayList<NwkLeave> leaveDataNwinfo( int fkempglcode, int tpsetglcode, String planmonth, 
			int planyear, boolean dayWise, int month, int year,
			int dayWiseMode, int date ) {

		String wherequery="";
		// A tpsetglcode of -1 or lower reads the final plan, TourPlan_Final, instead of one set.
		// There a NULL chrDeleted counts as not deleted, and DISTINCT removes repeated dates.
		if(tpsetglcode > -1){
			
			// substr(dtPlannedDate, 9, 2) is the day part of a yyyy-MM-dd date; for "2020-03-07"
			// it gives "07", which parses to 7 further down.
			wherequery = "SELECT substr( dtPlannedDate, 9, 2 ) as plandate, SMS.varSMSReasonCode as smscode " + " FROM " +
					"TourPlan_SetDetails" + " AS TPSD "+
					" inner join SMS_ReasonCode as SMS on "
							+ " TPSD.fk_NWTypeGlCode = SMS.intGlCode " 
							+ " WHERE fk_TPSetGlCode = " + tpsetglcode 
							+ " " + " AND chrDeleted = 'N' "
						    + " AND dtPlannedMonth = ?"
						    + " AND "
						    + " fk_EmpGlCode_Planned = " + fkempglcode;
			
		}else{
			wherequery = "SELECT distinct substr( dtPlannedDate, 9, 2 ) as plandate, SMS.varSMSReasonCode as smscode " + " FROM " +
					"TourPlan_Final" + " AS TPSD "+
					" inner join SMS_ReasonCode as SMS on "
							+ " TPSD.fk_NWTypeGlCode = SMS.intGlCode " 
							+ " WHERE (chrDeleted IS NULL OR chrDeleted = 'N') "
							+ " AND dtPlannedMonth = ?"
						    + " AND "
						    + " fk_EmpGlCode_Planned = " + fkempglcode;
			
		}
		
		if(dayWise)
		{

			// Mode 2 covers the month up to the day before the given date, otherwise from the date to month end
			if(dayWiseMode == 2)
			{
				// Mode 2 runs from day 1 up to date - 1; for month 3 and date 10 it covers 03-01
				// to 03-09. With date 1 the upper bound becomes day 00, so no row matches.
				wherequery += " and strftime( '%Y-%m-%d', dtPlannedDate ) >= strftime( '%Y-%m-%d', '" + year + "-" + NetworkUtils.twoDigits
						( month ) + "-01" + "' ) and  strftime( '%Y-%m-%d', dtPlannedDate )"
						+ " <= strftime( '%Y-%m-%d', '" + year + "-" + NetworkUtils.twoDigits( month ) + "-" + NetworkUtils.twoDigits( date - 1 ) + "' )  ";
			}
			else
			{
				// Other modes run from the given day to the day returned by twoDigits(planyear,
				// month). The upper bound is built from planyear, but the lower bound uses year.
				wherequery += " and strftime( '%Y-%m-%d', dtPlannedDate ) >= strftime( '%Y-%m-%d', '" + year + "-" + NetworkUtils.twoDigits
						( month ) + "-" + NetworkUtils.twoDigits( date ) + "' ) and  strftime( '%Y-%m-%d', dtPlannedDate )"
						+ " <= strftime( '%Y-%m-%d', '" + year + "-" + NetworkUtils.twoDigits( month ) + "-" + NetworkUtils.twoDigits( planyear, month ) + "' )  ";
			}

		}

		StringUtils2.logInfo( "---> ", wherequery );
		// dtPlannedMonth is matched as planyear-planmonth-01. So planmonth must already be two
		// digits, such as "03", and the stored month must use that exact text.
		Cursor cursor = db.rawQuery( wherequery, new String[]{ planyear + "-" + planmonth + "-01" } );

		// The result is null, not an empty list, when no rows match, so callers must check for
		// null.
		ArrayList<NwkLeave> nwkleavearr = null;

		if( cursor != null && cursor.getCount( ) > 0 )
		{
			nwkleavearr = new ArrayList<NwkLeave>( );
			if( cursor.moveToFirst( ) )
			{
				do
				{
					NwkLeave nwtemp = new NwkLeave( );
					// parseInt throws if the day part is not numeric, for example when
					// dtPlannedDate is shorter than ten characters.
					nwtemp.setDates( Integer.parseInt( cursor.getString( cursor.getColumnIndex( "plandate" ) ) ) );
					nwtemp.setNekleave( cursor.getString( cursor.getColumnIndex( "smscode" ) ) );

					nwkleavearr.add( nwtemp );
				} while( cursor.moveToNext( ) );

			}
			cursor.close( );
		}

		return nwkleavearr;

	}

}
