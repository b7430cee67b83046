package com.quatezo.ecplibrary.doa;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quatezo.ecplibrary.models.GenericModel;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBAdapter {
	public SQLiteDatabase db;

	/**
	 * Looks up who last acted on the secondary data for empGLCode on date. For "All", Name1 is the
	 * employee behind the newest Secondary_Data row of a mapped stockist. Otherwise Name1 is the
	 * latest approver ('A') and Name2 the latest pending actor ('P').
	 */
	public GenericModel getSecondaryStatus(String strPerGroupGLCode, int empGLCode, String date) {
		String SQL = "";
		String[] args = null;

		if (strPerGroupGLCode.equalsIgnoreCase("All")) {
			args = new String[]{date};
			SQL = "SELECT EM.varEmpName AS approvedBy2 FROM Employee_Mst AS EM " +
					"INNER JOIN Secondary_Data AS SD ON SD.fk_PersonGlCode = EM.fk_PersonGlCode AND SD.dtDate = ? " +
					"INNER JOIN Stockist_Mst SM ON SM.intGlCode = SD.fk_ChannelGlCode_Stk AND SM.fk_EmpGlCode = " + empGLCode + " AND SM.chrMappedWithEmp = 'Y' " +
					"ORDER BY SD.intGlCode DESC LIMIT 1";
		} else {
			// This inner test always holds here, since the outer branch already excludes "All";
			// args and SQL are therefore always set before the query runs.
			if (!strPerGroupGLCode.equalsIgnoreCase("All")) {
				args = new String[]{date, date};
				// Both subqueries take the latest row of the day for this employee, one for status
				// 'P' and one for 'A'. Each is wrapped in IfNULL so a missing row yields '' rather
				// than NULL, and the query always returns exactly one row.
				SQL = "      SELECT    IfNULL(( SELECT \n                                ifnull(em.varEmpName,'HO') as varEmpName\n                         FROM   Secondary_Data_Approval_Details AS SDAD\n                                left JOIN Employee_Mst AS EM ON EM.intGLCode = SDAD.fk_EmpGlcode_ApprovalBy\n                         WHERE  SDAD.fk_EmpGlCode_BE = " + empGLCode + "\n" +
						"                                AND SDAD.dtDate = ?\n" +
						"                                AND SDAD.chrStatus = 'P' ORDER BY SDAD.intDataCount, SDAD.intGlCode DESC limit 1\n" +
						"                       ), '') AS [updatedBy] ,\n" +
						"                IfNULL(( SELECT \n                                ifnull(em.varEmpName,'HO') as varEmpName\n                         FROM   Secondary_Data_Approval_Details AS SDAD\n                                left JOIN Employee_Mst AS EM ON EM.intGLCode = SDAD.fk_EmpGlcode_ApprovalBy\n                         WHERE  SDAD.fk_EmpGlCode_BE = " + empGLCode + "\n" +
						"                                AND SDAD.dtDate = ?\n" +
						"                                AND SDAD.chrStatus = 'A' ORDER BY SDAD.intDataCount , SDAD.intGlCode DESC limit 1 \n" +
						"                       ), '') AS [approvedBy2] ";
			}
		}
		Cursor cursor = this.db.rawQuery(SQL, args);
		// Returns null when no row matches. With "All" that happens when no secondary data exists
		// for the date.
		GenericModel genericModel = null;
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				genericModel = new GenericModel();
				// Only the non-"All" query selects updatedBy. getColumnIndex returns -1 for the
				// "All" query, so reading it there would fail.
				if (!strPerGroupGLCode.equalsIgnoreCase("All")) {
					genericModel.setName2(cursor.getString(cursor.getColumnIndex("updatedBy")));
				}
				genericModel.setName1(cursor.getString(cursor.getColumnIndex("approvedBy2")));
			}
			cursor.close();
		}
		return genericModel;
	}

	/**
	 * Lists this employee's mapped follow-up stockists with their summed amount for date. The
	 * amount is read from Secondary_Data when approved data exists, else from
	 * Secondary_Data_PreApproved. Returns null, not an empty list, when no stockist matches.
	 */
	public ArrayList<StockistModel> getSecondaryStockist(String strPerGroupGlCode, int empGLCode, int HqGlCode, String date) {
		String sql;
		// "All" always reads the approved secondary data
		boolean isSecondary = true;
		// "HO" and other groups choose the source by counting existing rows. A count of zero or
		// less falls back to the pre-approved table.
		if (strPerGroupGlCode.equalsIgnoreCase("HO")) {
			if (getCountSecondaryDataHO(empGLCode, date) <= 0) {
				isSecondary = false;
			} else {
				isSecondary = true;
			}
		}
		else if (!strPerGroupGlCode.equalsIgnoreCase("All")) {
			if (getCountSecondaryData(empGLCode, date) <= 0) {
				isSecondary = false;
			} else {
				isSecondary = true;
			}
		}
		if (isSecondary) {
			sql = "SELECT  SM.intGlCode AS intCode ,\n" +
					"                SM.varStockistCode AS stockistCode ,\n" +
					"                SM.fk_StateGlCode AS stateCode ,\n" +
					"                SM.varStockistName AS stockistName ,\n" +
					"                SM.varPlace AS place ,\n" +
					"                IFNULL(SD.decAmt, 0) AS amount\n" +
					"        FROM    Stockist_Mst AS SM\n" +
					"                  LEFT JOIN Secondary_Data_Approval_Details AS SDAD ON SDAD.fk_EmpGlCode_BE = " + empGLCode + "\n" +
					"                                                              AND SDAD.dtDate = ?\n" +
					"                                                              AND SDAD.intDataCount = 1\n";

			// The subquery sums decAmt per stockist before joining, so several entries for one
			// stockist on the date give a single total. For example, 100 + 250 gives 350.
			sql += "LEFT JOIN ( SELECT DISTINCT SS.fk_ChannelGlCode_stk ,\n" +
					"                                    SUM(SS.decAmt) AS decAmt\n" +
					"                            FROM    Secondary_Data SS\n" +
					"                            WHERE   SS.dtDate = ?\n" +
					"                            GROUP BY SS.fk_ChannelGlCode_stk\n" +
					"                          ) AS SD ON SM.intGlCode = SD.fk_ChannelGlCode_stk\n" +
					"        WHERE   SM.chrFollowUpSalesUpdation = 'Y' and SM.fk_EmpGlCode = " + empGLCode +
					" AND SM.chrMappedWithEmp = 'Y' ";

			// HqGlCode of 0 or less means no headquarters filter.
			if (HqGlCode > 0) {
				sql += "AND SM.fk_GmGlCode = " + HqGlCode;
			}
			sql += " GROUP BY SM.intGlCode,SM.varStockistCode,SM.fk_StateGlCode,SM.varStockistName,SM.varPlace"
					+ " ORDER BY SM.varStockistName";

		} else {
			sql = "SELECT  SM.intGlCode AS intCode ,\n" +
					"                SM.varStockistCode AS stockistCode ,\n" +
					"                SM.fk_StateGlCode AS stateCode ,\n" +
					"                SM.varStockistName AS stockistName ,\n" +
					"                SM.varPlace AS place ,\n" +
					"                IFNULL(SDP.decAmt, 0) AS amount\n" +
					"        FROM    Stockist_Mst AS SM\n" +
					"                LEFT JOIN Secondary_Data_Approval_Details AS SDAD ON SDAD.fk_EmpGlCode_BE = " + empGLCode + "                                                               AND SDAD.dtDate = ?\n" +
					"                                                              AND SDAD.intDataCount = 1\n";
			sql += "                LEFT JOIN ( SELECT DISTINCT SS.fk_ChannelGlCode_stk ,\n" +
					"                                    SUM(SS.decAmt) AS decAmt\n" +
					"                            FROM    Secondary_Data_PreApproved SS\n" +
					"                            WHERE   SS.dtDate = ?\n" +
					"                            GROUP BY SS.fk_ChannelGlCode_stk\n" +
					"                          ) AS SDP ON SM.intGlCode = SDP.fk_ChannelGlCode_stk\n" +
					"        WHERE   SM.chrFollowUpSalesUpdation = 'Y'  and SM.fk_EmpGlCode = " + empGLCode +
					" AND SM.chrMappedWithEmp = 'Y' ";

			if (HqGlCode > 0) {
				sql += "AND SM.fk_GmGlCode = " + HqGlCode;
			}

			sql += " GROUP BY SM.intGlCode,SM.varStockistCode,SM.fk_StateGlCode,SM.varStockistName,SM.varPlace"
					+ " ORDER BY SM.varStockistName";
		}

		// Both branches use exactly two placeholders, one in the SDAD join and one in the
		// subquery, so the same two-element args fits either SQL.
		Cursor cursor = this.db.rawQuery(sql, new String[]{date, date});

		ArrayList<StockistModel> stockistSecondaryData = null;
		if (cursor != null && cursor.getCount() > 0) {
			stockistSecondaryData = new ArrayList<>();
			if (cursor.moveToFirst()) {
				do {
					StockistModel stockistModel = new StockistModel();
					stockistModel.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intCode")));
					stockistModel.setStockistCode(cursor.getString(cursor.getColumnIndex("stockistCode")));
					stockistModel.setStockistName(cursor.getString(cursor.getColumnIndex("stockistName")));
					stockistModel.setStockistPlace(cursor.getString(cursor.getColumnIndex("place")));
					// The amount is read with getInt, so a fractional sum such as 350.75 is
					// truncated to 350.
					stockistModel.setAmount(cursor.getInt(cursor.getColumnIndex("amount")));
					stockistModel.setStateGlCode(cursor.getInt(cursor.getColumnIndex("stateCode")));
					stockistSecondaryData.add(stockistModel);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return stockistSecondaryData;
	}

	/**
	 * The caller owns the returned cursor and must close it. It is positioned on the first row
	 * only when rows exist.
	 */
	public Cursor getSetInfo(int intEmpGlCode, String month, int year) {
		String SQL = "SELECT  TPS.intGlCode AS fk_TPSetGlCode ,  TPS.varSetName AS SetName ,  CASE WHEN TPSS.chrApproved IS NULL THEN 'N'  ELSE TPSS.chrApproved  END AS varStatus,  TPSS.dtSubmitDate AS dtSubmitDate  FROM    TourPlan_Set AS TPS  LEFT JOIN TourPlan_SubmitSet AS TPSS ON TPSS.fk_TPSetGlCode = TPS.intGlCode  AND TPSS.fk_EmpGlCode_Planned = "
				+ intEmpGlCode + "  AND TPSS.dtPlannedMonth = ?  ORDER BY TPS.intGlCode ASC";

		// dtPlannedMonth is matched as "year-month-01", so month must already carry the stored
		// form. For example, "05" with 2024 gives "2024-05-01".
		Cursor cursor = this.db.rawQuery(SQL, new String[]{year + "-" + month + "-01"});

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	/**
	 * Returns 0 when no row matches, and also when decPTS is NULL or an empty string.
	 */
	public double getStockiest_Wise_PTS(int ProductGLCode, int SelectedStockistGlCOde, String month) {
		double myPTS = 0;
		String SQL = "SELECT CASE WHEN (decPTS IS NULL OR decPTS = '') THEN 0 ELSE decPTS END AS PTS FROM Stockiest_Wise_PTS WHERE fk_ProductGlCode = "
				+ ProductGLCode + " AND fk_ChannelGlCode_Stk = " + SelectedStockistGlCOde + " AND dtMonth = ? ";

		Cursor cursor = this.db.rawQuery(SQL, new String[]{month});
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				myPTS = cursor.getDouble(cursor.getColumnIndex("PTS"));
			}
			cursor.close();
		}
		return myPTS;
	}

	/**
	 * Builds JSON for gift/sample rows flagged for sync. Returns null when there are none. Text
	 * columns that are NULL become "".
	 */
	public JSONArray getStockistGiftSampleJson() {
		String sql = "select * from Stockist_GiftSample where chrSyncFlag = 'Y' ORDER BY intGlCode;";

		Cursor cursor = this.db.rawQuery(sql, null);
		JSONArray Jarray = null;
		if (cursor != null && cursor.getCount() > 0) {
			final int count = cursor.getCount();
			Jarray = new JSONArray();

			if (count > 0) {
				if (cursor.moveToFirst()) {
					for (int i = 0; i < count; i++) {
						JSONObject Jobject = null;
						try {
							Jobject = new JSONObject();
							Jobject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
							Jobject.put("fk_EmpGlCode", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode")));
							Jobject.put("ref_ProductGlCode", cursor.getInt(cursor.getColumnIndex("ref_ProductGlCode")));
							Jobject.put("fk_ChannelGlCode", cursor.getInt(cursor.getColumnIndex("fk_ChannelGlCode")));
							Jobject.put("ref_GiftGlCode", cursor.getInt(cursor.getColumnIndex("ref_GiftGlCode")));
							Jobject.put("intQty", cursor.getInt(cursor.getColumnIndex("intQty")));
							Jobject.put("varRemarks", cursor.getString(cursor.getColumnIndex("varRemarks")) != null ?
									cursor.getString(cursor.getColumnIndex("varRemarks")) : "");
							Jobject.put("dtGivenDate", cursor.getString(cursor.getColumnIndex("dtGivenDate")) != null ?
									cursor.getString(cursor.getColumnIndex("dtGivenDate")) : "");
							Jobject.put("chrType", cursor.getString(cursor.getColumnIndex("chrType")) != null ?
									cursor.getString(cursor.getColumnIndex("chrType")) : "");
							Jobject.put("dtEntryDate", cursor.getString(cursor.getColumnIndex("dtEntryDate")) != null ?
									cursor.getString(cursor.getColumnIndex("dtEntryDate")) : "");
							Jobject.put("chrDeleteFlag", cursor.getString(cursor.getColumnIndex("chrDeleteFlag")) != null ?
									cursor.getString(cursor.getColumnIndex("chrDeleteFlag")) : "");
							Jobject.put("chrSyncFlag", cursor.getString(cursor.getColumnIndex("chrSyncFlag")) != null ?
									cursor.getString(cursor.getColumnIndex("chrSyncFlag")) : "");
							// moveToNext sits inside the try. If put throws, the cursor is not
							// advanced, so the next pass rereads the same row and that row is
							// dropped again.
							cursor.moveToNext();
						} catch (JSONException e) {
							Jobject = null;
						}
						if (Jobject != null) {
							Jarray.put(Jobject);
						}
					}
				}
			}
			cursor.close();

		}
		return Jarray;
	}

	/**
	 * The caller owns the returned cursor. An empCode of "0" means no employee or headquarters
	 * filter. In that case hqid stays 0 and getHqofEmployee is not called.
	 */
	public Cursor getStockistListDataAll(String vistDate, String empCode, boolean blnGMRequest) {
		int hqid = 0;
		if (!empCode.equalsIgnoreCase("0")) {
			hqid = getHqofEmployee(empCode);
		}

		String sql;
		ArrayList<String> args = new ArrayList<>();
		sql = "SELECT DISTINCT SM.intGlCode,                SM.varStockistCode,                SM.varStockistName,                SM.varPlace,                SM.varState,                SV.varRemarks,                CASE                     WHEN SV.fk_StockistGlCode IS NULL THEN 'N'                      WHEN SV.fk_StockistGlCode IS NOT NULL THEN 'R' \n                END AS VisitRegister           FROM Stockist_Mst AS SM                LEFT JOIN Stockist_Visits AS SV                       ON SV.fk_StockistGlCode = SM.intGlCode AND SV.chrDeleteFlag = 'N' AND  SV.dtMsgDate = ? ";
		args.add(vistDate);


		// When plan-based visits are enabled, only stockists planned for vistDate are listed. This
		// adds a second date placeholder, so args order must follow the SQL text order.
		if (checkFlagLableMst("chrDPCVisitAllowBasedOnPlan")) {
			sql += " INNER JOIN Daily_Call_Plan AS DCP ON DCP.fk_StockistGlCode = SM.intGlCode      AND DCP.dtPlanDate = ? ";
			args.add(vistDate);
		}
		if (!blnGMRequest) {
			if (!empCode.equalsIgnoreCase("0")) {
				// empCode is bound as text and cast in SQL so it compares against the integer
				// column.
				sql = sql + "where SM.fk_EmpGlCode = CAST(? AS INTEGER)";
				args.add(empCode);
			}
			// This AND clause follows directly after the JOIN condition when empCode is "0", so it
			// then narrows the join rather than the WHERE.
			sql = sql + " AND SM.chrMappedWithEmp = 'Y' ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		} else {
			if (!empCode.equalsIgnoreCase("0")) {
				// The GM path filters by the employee's headquarters, not by the employee. It
				// skips the chrMappedWithEmp check.
				sql = sql + "where SM.fk_GmGlCode = " + hqid;
			}
			sql = sql + "  ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		}
		System.out.println(":: " + sql);

		Cursor cursor = this.db.rawQuery(sql, args.toArray(new String[0]));
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Same listing as getStockistListDataAll, but the visit state comes from POB orders on
	 * vistDate. It has no daily-plan restriction. The caller owns the cursor.
	 */
	public Cursor getStockistListDataAllPOB(String vistDate, String empCode, boolean blnGMRequest) {
		int hqid = 0;
		if (!empCode.equalsIgnoreCase("0")) {
			hqid = getHqofEmployee(empCode);
		}

		String sql;

		ArrayList<String> args = new ArrayList<>();
		sql = "SELECT DISTINCT SM.intGlCode,                SM.varStockistCode,                SM.varStockistName,                SM.varPlace,                SM.varState,                SV.varRemarks,                CASE                     WHEN SV.fk_ChannelGlCode IS NULL THEN 'N'                      WHEN SV.fk_ChannelGlCode IS NOT NULL THEN 'R' \n                END AS VisitRegister           FROM Stockist_Mst AS SM                LEFT JOIN Stockiest_POB AS SV                       ON SV.fk_ChannelGlCode = SM.intGlCode AND SV.chrDeleteFlag = 'N' AND  SV.dtOrderDate = ? ";
		args.add(vistDate);

		if (!blnGMRequest) {
			if (!empCode.equalsIgnoreCase("0")) {
				sql += "where SM.fk_EmpGlCode = CAST(? AS INTEGER)";
				args.add(empCode);
			}
			sql = sql + " AND SM.chrMappedWithEmp = 'Y' ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		} else {
			if (!empCode.equalsIgnoreCase("0")) {
				sql = sql + "where SM.fk_GmGlCode = " + hqid;
			}
			sql = sql + "  ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		}

		Cursor cursor = this.db.rawQuery(sql, args.toArray(new String[0]));
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Lists only stockists with an undeleted visit on vistDate, because of the inner join.
	 * VisitRegister is therefore always 'R'. The caller owns the cursor.
	 */
	public Cursor getStockistListDataVisited(String vistDate, String empCode, boolean blnGMRequest) {
		int hqid = 0;
		if (!empCode.equalsIgnoreCase("0")) {
			hqid = getHqofEmployee(empCode);
		}
		String sql;

		sql = "SELECT DISTINCT SM.intGlCode,\n" +
				"                SM.varStockistCode,\n" +
				"                SM.varStockistName,\n" +
				"                SM.varPlace,\n" +
				"                SM.varState,\n" +
				"                SV.varRemarks,\n" +
				"                CASE\n" +
				"                     WHEN SV.fk_StockistGlCode IS NULL THEN 'N' \n" +
				"                     WHEN SV.fk_StockistGlCode IS NOT NULL THEN 'R' \n" +
				"                END AS VisitRegister\n" +
				"           FROM Stockist_Mst AS SM\n" +
				"                INNER JOIN Stockist_Visits AS SV\n" +
				"                        ON SV.fk_StockistGlCode = SM.intGlCode \n" +
				"AND  SV.chrDeleteFlag = 'N'  AND  SV.dtMsgDate = ? ";
		ArrayList<String> args = new ArrayList<>();
		args.add(vistDate);

		if (checkFlagLableMst("chrDPCVisitAllowBasedOnPlan")) {
			sql += " INNER JOIN Daily_Call_Plan AS DCP ON DCP.fk_StockistGlCode = SM.intGlCode      AND DCP.dtPlanDate = ? ";
			args.add(vistDate);
		}

		if (!blnGMRequest) {
			if (!empCode.equalsIgnoreCase("0")) {
				sql = sql + "where SM.fk_EmpGlCode = CAST(? AS INTEGER)";
				args.add(empCode);
			}
			sql = sql + " AND SM.chrMappedWithEmp = 'Y' ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		} else {
			if (!empCode.equalsIgnoreCase("0")) {
				sql= sql + "where SM.fk_GmGlCode = " + hqid;
			}
			sql = sql + "  ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		}

		Cursor cursor = this.db.rawQuery(sql, args.toArray(new String[0]));
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Returns POB detail rows flagged for sync as JSON, or null when there are none or a put
	 * fails. NULL values and the literal text "null" both become "".
	 */
	public JSONArray getStockistPOBDetailsJsonRecords() {
		String RawQuery = "SELECT * FROM " + "Stockiest_POB_Details" + " WHERE chrSyncFlag = 'Y' ORDER BY intGlCode ASC";
		Cursor cursor = this.db.rawQuery(RawQuery, null);

		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToFirst()) {
					JSONArray Jarray = new JSONArray();
					final int count = cursor.getCount();
					for (int i = 0; i < count; i++) {
						JSONObject Jobject = new JSONObject();
						Jobject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
						Jobject.put("fk_StockiestPOBGlCode", cursor.getInt(cursor.getColumnIndex("fk_StockiestPOBGlCode")));
						Jobject.put("fk_ProductGlCode", cursor.getInt(cursor.getColumnIndex("fk_ProductGlCode")));
						String Qty = cursor.getString(cursor.getColumnIndex("decQty"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("decQty", Qty);
						} else {
							Jobject.put("decQty", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("decFreeQty"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("decFreeQty", Qty);
						} else {
							Jobject.put("decFreeQty", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("dtEntryDate"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("dtEntryDate", Qty);
						} else {
							Jobject.put("dtEntryDate", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("chrDeleteFlag"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("chrDeleteFlag", Qty);
						} else {
							Jobject.put("chrDeleteFlag", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("chrSyncFlag"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("chrSyncFlag", Qty);
						} else {
							Jobject.put("chrSyncFlag", "");
						}
						Jarray.put(Jobject);
						cursor.moveToNext();
					}
					// The cursor is closed only on the success path. Early returns on
					// JSONException leave it open.
					cursor.close();
					return Jarray;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns POB header rows flagged for sync as JSON, using the same null and "null" handling as
	 * the detail export.
	 */
	public JSONArray getStockistPOBVisitJsonRecords() {
		String RawQuery = "SELECT * FROM " + "Stockiest_POB" + " WHERE chrSyncFlag = 'Y' ORDER BY intGlCode ASC";
		Cursor cursor = this.db.rawQuery(RawQuery, null);

		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToFirst()) {
					JSONArray Jarray = new JSONArray();
					final int count = cursor.getCount();
					for (int i = 0; i < count; i++) {
						JSONObject Jobject = new JSONObject();
						Jobject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
						Jobject.put("fk_ChannelGlCode", cursor.getInt(cursor.getColumnIndex("fk_ChannelGlCode")));
						Jobject.put("fk_EmpGlCode", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode")));
						String Qty = cursor.getString(cursor.getColumnIndex("dtOrderDate"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("dtOrderDate", Qty);
						} else {
							Jobject.put("dtOrderDate", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("dtExpDelDate"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("dtExpDelDate", Qty);
						} else {
							Jobject.put("dtExpDelDate", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("varOrderNo"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("varOrderNo", Qty);
						} else {
							Jobject.put("varOrderNo", "");
						}

						Qty = cursor.getString(cursor.getColumnIndex("varRemarks"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("varRemarks", Qty);
						} else {
							Jobject.put("varRemarks", "");
						}


						Qty = cursor.getString(cursor.getColumnIndex("dtEntryDate"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("dtEntryDate", Qty);
						} else {
							Jobject.put("dtEntryDate", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("chrDeleteFlag"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("chrDeleteFlag", Qty);
						} else {
							Jobject.put("chrDeleteFlag", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("chrSyncFlag"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("chrSyncFlag", Qty);
						} else {
							Jobject.put("chrSyncFlag", "");
						}
						Jarray.put(Jobject);
						cursor.moveToNext();
					}
					cursor.close();
					return Jarray;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}


}
