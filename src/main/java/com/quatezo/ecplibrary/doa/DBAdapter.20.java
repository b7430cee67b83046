package com.quatezo.ecplibrary.doa;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quatezo.ecplibrary.models.MeetingStageModel;
import com.quatezo.ecplibrary.models.NoListedCustomerTypeModel;
import com.quatezo.ecplibrary.models.UploadDisplayColumnConfigModel;
import java.util.ArrayList;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;

public class DBAdapter {

	public SQLiteDatabase db;

	/**
	 * Returns the meeting stages for a dropdown, always headed by a "Select Meeting Stage" entry
	 * with glCode 0 and order 0. If the query fails or finds nothing, only that entry is returned.
	 * A start order above 0 with an end of 0 means no upper bound. With start 2 and end 5, stages
	 * with orders 2 to 5 inclusive are returned. A start of 0 or below returns every stage of the
	 * product line.
	 */
	public ArrayList<MeetingStageModel> getMeetingStage(int intStageOrderStart,
			int intStageOrderEnd, int productLineGlCode,
			boolean isActualMeetingLimitAllow) {

		ArrayList<MeetingStageModel> mstrArrMeetingStages = new ArrayList<MeetingStageModel>();

		MeetingStageModel mstrSpecialty = new MeetingStageModel();
		mstrSpecialty.setIntGlCode(0);
		mstrSpecialty.setVarStageName("Select Meeting Stage");
		mstrSpecialty.setIntStageOrder(0);
		mstrArrMeetingStages.add(mstrSpecialty);

		try {

			String strQuery = "";

			// When this flag is set, the stage bounds and the product line are ignored and every
			// stage in Stage_Mst is listed.
			if (isActualMeetingLimitAllow) {
				strQuery = "SELECT  SM.intGlCode ,\n"
						+ "                 SM.varStageName ,\n"
						+ "                 SM.intStageOrder\n"
						+ "                 FROM Stage_Mst AS SM\n"
						+ " ORDER BY SM.intStageOrder ;";
			} else {
				if (intStageOrderStart > 0 && intStageOrderEnd == 0) {
					strQuery = "SELECT SM.intGlCode ,\n"
							+ "            SM.varStageName ,\n"
							+ "            SM.intStageOrder\n"
							+ "    FROM    Stage_Mst AS SM\n"
							+ "    WHERE   SM.intStageOrder >= "
							+ intStageOrderStart
							+ "            AND SM.fk_ProLineGlCode = "
							+ productLineGlCode
							+ " \n"
							+ "    ORDER BY SM.intStageOrder ;";
				} else if (intStageOrderStart > 0) {
					strQuery = "SELECT  SM.intGlCode ,\n"
							+ "                    SM.varStageName ,\n"
							+ "                    SM.intStageOrder\n"
							+ "            FROM    Stage_Mst AS SM\n"
							+ "            WHERE   SM.intStageOrder >= "
							+ intStageOrderStart
							+ "                    AND SM.intStageOrder <= "
							+ intStageOrderEnd
							+ "                    AND SM.fk_ProLineGlCode = "
							+ productLineGlCode
							+ " \n"
							+ " ORDER BY SM.intStageOrder;";
				} else {
					strQuery = "SELECT  SM.intGlCode ,\n"
							+ "                 SM.varStageName ,\n"
							+ "                 SM.intStageOrder\n"
							+ "                 FROM Stage_Mst AS SM\n"
							+ "                 WHERE SM.fk_ProLineGlCode = "
							+ productLineGlCode + " \n"
							+ " ORDER BY SM.intStageOrder ;";
				}
			}
			Cursor cursor = db.rawQuery(strQuery, null);

			// Rows are appended after the placeholder, so index 0 of the result is never a real
			// stage.
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						MeetingStageModel mstrMeetingStage = new MeetingStageModel();
						mstrMeetingStage.setIntGlCode(cursor.getInt(cursor
								.getColumnIndex("intGlCode")));
						mstrMeetingStage.setVarStageName(cursor
								.getString(cursor
										.getColumnIndex("varStageName")));
						mstrMeetingStage.setIntStageOrder(cursor.getInt(cursor
								.getColumnIndex("intStageOrder")));
						mstrArrMeetingStages.add(mstrMeetingStage);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mstrArrMeetingStages;
	}

	/**
	 * Returns the stage order of the first visit after the given visit date.
	 * 
	 * @param intGlCodeDoctorGroup
	 *            int : glCode of doctor group
	 * @param intGlCodeDoctor
	 *            int : glCode of doctor
	 * @param intProductLineGlCode
	 *            int : glCode of product line
	 * @param strVisitDate
	 *            String : visit date of which record has to be fetch
	 * @return int : End order as int
	 */
	public int getMeetingStageIntStageOrderEnd(int intGlCodeDoctorGroup,
			int intGlCodeDoctor, int intProductLineGlCode, String strVisitDate) {

		// Stays 0 when there is no later visit or the query fails, and getMeetingStage reads an
		// end of 0 as "no upper bound".
		int intStageOrderEnd = 0;

		try {
			// The comparison is strictly greater, so a visit on the same date is not counted.
			// Dates are compared as text, so they only order correctly if they are stored in a
			// format that sorts the same way lexically.
			String strQuery = "SELECT  SM.intStageOrder\n"
					+ "                  FROM Dr_Group_Hosp_Visit AS DGHV\n"
					+ "  INNER JOIN Stage_Mst AS SM\n"
					+ "  ON SM.intGlCode = DGHV.fk_StageGlCode\n"
					+ "                      WHERE   DGHV.fk_DGMGlCode = "
					+ intGlCodeDoctorGroup
					+ "                              AND fk_DrGlCode = "
					+ intGlCodeDoctor
					+ "                              AND dtVisitDate > ?"
					+ "                              AND DGHV.fk_ProLineGlCode = "
					+ intProductLineGlCode
					+ "                      ORDER BY DGHV.dtVisitDate ASC    \n"
					+ "                      LIMIT 1;";
			Cursor cursor = db.rawQuery(strQuery,
					new String[] { String.valueOf(strVisitDate) });

			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					// LIMIT 1 gives at most one row, so this loop runs at most once.
					do {
						intStageOrderEnd = cursor
								.getInt(cursor.getColumnIndex("intStageOrder"));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intStageOrderEnd;
	}

	/**
	 * Returns the stage order of the visit on the given date, or else of the
	 * last visit before it.
	 * 
	 * @param intGlLCodeDoctorGroup
	 *            int : glCode of doctor group
	 * @param intGlCodeDoctor
	 *            int : glCode of doctor
	 * @param intProductLineGlCode
	 *            int : glCode of product line
	 * @param strVisitDate
	 *            String : visit date of which record has to be fetch
	 * @return int : Start order as int
	 */
	public int getMeetingStageIntStageOrderStart(int intGlLCodeDoctorGroup,
			int intGlCodeDoctor, int intProductLineGlCode, String strVisitDate) {

		// Stays 0 when neither an exact-date visit nor an earlier visit exists.
		int intStageOrderStart = 0;

		try {
			String strQuery = "SELECT SM.intStageOrder\n"
					+ "  FROM   Dr_Group_Hosp_Visit AS DGHV\n"
					+ " INNER JOIN Stage_Mst AS SM\n"
					+ " ON SM.intGlCode = DGHV.fk_StageGlCode\n"
					+ "  WHERE DGHV.fk_DGMGlCode =  "
					+ intGlLCodeDoctorGroup
					+ "  AND\n"
					+ "  DGHV.fk_DrGlCode = "
					+ intGlCodeDoctor
					+ "  AND\n"
					+ "  DGHV.dtVisitDate = ?"
					+ "  AND\n"
					+ "  DGHV.fk_ProLineGlCode = "
					+ intProductLineGlCode
					+ ";";

			Cursor cursor = db.rawQuery(strQuery,
					new String[] { String.valueOf(strVisitDate) });

			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {

					// When several visits share the date, the last row read wins.
					do {
						intStageOrderStart = cursor.getInt(cursor
								.getColumnIndex("intStageOrder"));

					} while (cursor.moveToNext());
				}
			}
			// The fallback also runs when the matched stage itself has order 0, because 0 is used
			// to mean "not found".
			if (intStageOrderStart == 0) {
				// Takes the most recent visit strictly before the date, matching the previous
				// stage order for that doctor and product line.
				String query = "SELECT SM.intStageOrder\n FROM Dr_Group_Hosp_Visit AS DGHV \n INNER JOIN Stage_Mst AS SM \n ON SM.intGlCode = DGHV.fk_StageGlCode \n WHERE DGHV.fk_DGMGlCode = "
						+ intGlLCodeDoctorGroup
						+ " AND DGHV.fk_DrGlCode = "
						+ intGlCodeDoctor
						+ " AND DGHV.dtVisitDate < ?"
						+ " AND DGHV.fk_ProLineGlCode = "
						+ intProductLineGlCode
						+ " ORDER BY DGHV.dtVisitDate DESC \n"
						+ " LIMIT 1;";

				Cursor cursor2 = db.rawQuery(query,
						new String[] { String.valueOf(strVisitDate) });

				if (cursor2 != null && cursor2.getCount() > 0) {
					if (cursor2.moveToFirst()) {
						do {
							intStageOrderStart = cursor2.getInt(cursor2
									.getColumnIndex("intStageOrder"));
						} while (cursor2.moveToNext());
					}
					cursor2.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return intStageOrderStart;
	}

	/**
	 * Reads only the first Login row. Returns an empty string when the table is empty.
	 */
	public String getMobileNum() {
		String num = null;
		Cursor cr = db.rawQuery("Select varMobileNumber from " + "Login",
				null);
		if (cr != null && cr.getCount() > 0) {
			cr.moveToFirst();
			num = cr.getString(cr.getColumnIndex("varMobileNumber"));
			cr.close();
		} else {
			num = "";
		}
		return num;
	}

	/**
	 * Returns an empty string when the doctor has no non-empty mobile number.
	 */
	public String getMobileofDr(int drGlCode) {
		String mobile = "";
		String query = "select varMobile from Doctor_Details where intGlCode = '"
				+ drGlCode + "'";
		Cursor cursor = db.rawQuery(query, null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				// If several rows match, the last non-empty number wins.
				do {
					String varMobile = cursor.getString(cursor
							.getColumnIndex("varMobile"));
					if (varMobile != null && !varMobile.equalsIgnoreCase("")) {
						mobile = varMobile;
					}
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		return mobile;
	}

	
	/**
	 * The caller owns the returned cursor and must close it. The cursor is already moved to its
	 * first row, so check isAfterLast or getCount before reading.
	 */
	public Cursor getNWCityData(String date, int EmpglCode, int nwReasonGlCode) {

		String sql = "SELECT EVC.fk_CityGlCode,"
				+ "  EVC.varCityName,"
				+ "  EVC.varStateName"
				+ "   FROM Emp_Visited_City AS EVC WHERE EVC.dtMsgDate = ?"
				+ "        AND EVC.chrDeleteFlag = 'N'"
				+ "        AND EVC.fk_EmpGlCode = "
				+ EmpglCode
				+ "       AND EVC.fk_SMSReasonGlCode = "
				+ nwReasonGlCode + " ;";
		NetworkUtils.log(5, "NWCityData", sql);
		Cursor mCursor = db.rawQuery(sql, new String[] { String.valueOf(date) });
		mCursor.moveToFirst();
		return mCursor;
	}

	/**
	 * get non working days or Leave day depends on the given type
	 */
	public Cursor getNWDayAndLeaveData(char NWLDType) {

		// The _id alias is needed because Android CursorAdapter requires a column with that name.
		// Only reason codes with chrStatus 'Y' are returned. The caller must close the cursor.
		String query = "Select intGLCode as _id,* from " + "SMS_ReasonCode"
				+ " where " + "chrNWType" + " = '" + NWLDType
				+ "' and " + "chrStatus" + " = 'Y'  order by "
				+ "varRemarks" + " ASC ";

		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Counts only day-level non-working entries, meaning rows with no doctor (ref_DrGlCode null or
	 * 0) whose active reason code has chrNWType 'N'. Deleted rows are excluded.
	 */
	public int getNWDayCount(String date) {

		String sql = "Select count(*) RowCount from SMS_System"
				+ " as SS inner join SMS_ReasonCode as SR on SR."
				+ "chrStatus" + " = 'Y' and SS."
				+ "ref_SMSReasonGlCode" + " = SR."
				+ "intGlCode" + " and SR." + "chrNWType"
				+ " = 'N' where  SS." + "dtMsgDate" + " = ?"
				+ " AND SS." + "chrDeleteFlag" + " = 'N' and "
				+ "(SS." + "ref_DrGlCode" + " is null OR SS."
				+ "ref_DrGlCode" + " is 0) ";

		// count(*) always yields exactly one row, so reading without checking moveToFirst is sound
		// here.
		Cursor mCursor = db.rawQuery(sql, new String[] { String.valueOf(date) });
		mCursor.moveToFirst();
		int count = mCursor.getInt(mCursor.getColumnIndex("RowCount"));
		mCursor.close();
		return count;
	}

	/**
	 * Get non working day when NW occurs
	 * 
	 * @param date
	 *            message date
	 * @return cursor positioned on its first row
	 */
	public Cursor getNWDayData(String date) {

		// Same filters as getNWDayCount, but returns the rows themselves. The SS.varRemarks alias
		// "remarks" keeps it apart from the reason's own varRemarks, which is exposed as
		// varReason.
		String subQuery = "SELECT SS.intGlCode, "
				+ "SS.ref_SMSReasonGlCode,"
				+ " SR.varSMSReasonCode,"
				+ " SR.varRemarks as varReason,  "
				+ "SS.varRemarks AS remarks "
				+ "  FROM SMS_System"
				+ " AS SS\n"
				+ "       INNER JOIN sms_reasoncode AS SR\n"
				+ "               ON SR.intGlcode = SS."
				+ "ref_SMSReasonGlCode" + " \n"
				+ "AND\n"
				+ "SR.chrStatus = 'Y' \n"
				+ "AND\n"
				+ "SR.chrNWType"
				+ " = 'N'\n"
				+ " WHERE SS.dtMsgDate = ?"
				+ "        AND \n" + "       SS."
				+ "chrDeleteFlag" + " = 'N' \n"
				+ "       AND\n" + "       ( SS."
				+ "ref_DrGlCode" + " IS NULL \n"
				+ "           OR\n" + "       SS."
				+ "ref_DrGlCode" + " IS 0 );";
		NetworkUtils.log(5, "NWDayData", subQuery);

		Cursor mCursor = db.rawQuery(subQuery, new String[] { String.valueOf(date) });
		mCursor.moveToFirst();
		return mCursor;
	}

	/**
	 * This method getting Leave code details depends on NW and Leave
	 * 
	 * @param date
	 *            message date
	 * @param leaveType
	 *            non working type of the reason code
	 * @return cursor positioned on its first row
	 */
	public Cursor getNWLeaveDay(String date, char leaveType) {
		// Like getNWDayData, but the reason code type is set by leaveType instead of being fixed
		// to 'N'.
		String subQuery = "SELECT SS."
				+ "ref_SMSReasonGlCode" + ","
				+ "SS." + "varRemarks"
				+ " AS remarks\n" + "  FROM SMS_System"
				+ " AS SS\n" + "       INNER JOIN sms_reasoncode AS SR\n"
				+ "               ON SR.intGlcode = SS."
				+ "ref_SMSReasonGlCode" + " \n"
				+ "AND\n" + "SR." + "chrStatus"
				+ " = 'Y' \n" + "AND\n" + "SR." + "chrNWType"
				+ " = '" + leaveType + "'\n"
				+ " WHERE SS." + "dtMsgDate" + " = ?"
				+ " \n" + "       AND\n" + "       SS."
				+ "chrDeleteFlag" + " = 'N' \n"
				+ "       AND\n" + "       ( SS."
				+ "ref_DrGlCode" + " IS NULL \n"
				+ "           OR\n" + "       SS."
				+ "ref_DrGlCode" + " IS 0 );";

		Cursor mCursor = db.rawQuery(subQuery, new String[] { String.valueOf(date) });
		mCursor.moveToFirst();
		return mCursor;
	}

	/**
	 * The reason filter is applied only when the last argument equals "NW", ignoring case. For any
	 * other value, every day-level SMS_System row on the date is counted, whatever its reason.
	 * This count does not filter on chrDeleteFlag.
	 */
	public int getNWLeaveDayDataCount(String dtDate, int reason, String string) {

		String query = "Select count(*) RowCount from " + "SMS_System"
				+ " where " + "dtMsgDate" + " = ?"
				+ " and (" + "ref_DrGlCode"
				+ " is null OR " + "ref_DrGlCode"
				+ " is 0)";

		if (string.equalsIgnoreCase("NW")) {
			query += " and " + "ref_SMSReasonGlCode"
					+ " = " + reason;
		}

		Cursor mCursor = db.rawQuery(query, new String[] { String.valueOf(dtDate) });
		// The cursor is handed to StringUtils2.readInt and is not closed in this method.
		int count = StringUtils2.readInt(mCursor, "RowCount");
		return count;
	}

	/*
	 * Generate the news-feed from database
	 */
	public String getNewsFeed() {
		// Display names are joined in varShortName order, each followed by a space. For example,
		// rows "A" and "B" give "A B ". Returns an empty string when there is no NEWSFEED label.
		String news = "";
		Cursor cursor = db
				.rawQuery(
						"select * FROM "
								+ "Label_Mst"
								+ " Where "
								+ "varType"
								+ "='"
								+ "NEWSFEED"
								+ "' ORDER BY varShortName",
						null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					news += cursor.getString(cursor
							.getColumnIndex("varDisplayName"))
							+ " ";
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		return news;
	}

	/**
	 * Get the dynamic name of non listed customer
	 * 
	 * @param SAPCode
	 *            tdm sap code
	 * @return dynamic name of customer
	 */
	public String getNoListedCustomerDynamicName(String SAPCode) {
		String strDynamicName = "";
		// LIKE with no wildcard acts as an equality test. In SQLite it is case-insensitive for
		// ASCII letters. A null SAPCode throws at toUpperCase before the query runs.
		String sql = "SELECT " + "varTypeName"
				+ " FROM " + "NoListedCustomerType_Mst" + " WHERE "
				+ "varSAPCode" + " LIKE ?";
		Cursor cursor = db.rawQuery(sql, new String[] { SAPCode.toUpperCase() });
		if (cursor != null && cursor.getCount() > 0) {
			// Only the first matching row is used.
			if (cursor.moveToFirst()) {
				strDynamicName = cursor.getString(cursor
						.getColumnIndex("varTypeName"));
			}
			cursor.close();
		}
		return strDynamicName;
	}

	/**
	 * This method returns list of NonListed customer type available in system
	 * 
	 * @return list headed by a "Select Customer Type" entry
	 * @see NoListedCustomerTypeModel
	 */
	public ArrayList<NoListedCustomerTypeModel> getNoListedCustomerTypeList() {
		// The list always starts with a "Select Customer Type" placeholder with glCode 0. Real
		// types follow, sorted by varTypeName.
		ArrayList<NoListedCustomerTypeModel> noListedCustomerTypeModels = new ArrayList<NoListedCustomerTypeModel>();
		NoListedCustomerTypeModel noListedCustomerTypeModel = new NoListedCustomerTypeModel();
		noListedCustomerTypeModel.setIntGlCode(0);
		noListedCustomerTypeModel.setVarTypeName("Select Customer Type");
		noListedCustomerTypeModels.add(noListedCustomerTypeModel);
		Cursor cursor = db.rawQuery(
				"SELECT * FROM NoListedCustomerType_Mst ORDER BY varTypeName ",
				null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					int intGlLCode = cursor.getInt(cursor
							.getColumnIndex("intGlCode"));
					noListedCustomerTypeModel = new NoListedCustomerTypeModel();
					noListedCustomerTypeModel.setIntGlCode(intGlLCode);
					noListedCustomerTypeModel.setVarSAPCode(cursor
							.getString(cursor
									.getColumnIndex("varSAPCode")));
					noListedCustomerTypeModel.setVarTypeName(cursor
							.getString(cursor
									.getColumnIndex("varTypeName")));
					noListedCustomerTypeModel.setVarDescription(cursor
							.getString(cursor
									.getColumnIndex("varDescription")));
					noListedCustomerTypeModels.add(noListedCustomerTypeModel);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return noListedCustomerTypeModels;
	}

	public ArrayList<UploadDisplayColumnConfigModel> getOCRSecondaryColumns() {
		String strQuery = "SELECT varModuleName, "
				+ "varColumnName,"
				+ "varDescription, "
				+ "varTableColumnName, "
				+ "chrNegativeQtyAllow, "
				+ "varAliasName "
				+ "FROM Upload_DisplayColumn_Config " + "where "
				+ "varModuleName = 'OCR' " + "ORDER BY "
				+ "intOrder";
		Cursor mcursor = db.rawQuery(strQuery, null);
		UploadDisplayColumnConfigModel objModel;
		// Returns null, not an empty list, when no OCR columns are configured, so callers must
		// check for null.
		ArrayList<UploadDisplayColumnConfigModel> arrDisplayColumns = null;
		if (mcursor != null && mcursor.getCount() > 0) {
			arrDisplayColumns = new ArrayList<UploadDisplayColumnConfigModel>();
			if (mcursor.moveToFirst()) {
				do {
					objModel = new UploadDisplayColumnConfigModel();
					objModel.setVarModuleName(mcursor.getString(mcursor.getColumnIndex("varModuleName")));
					objModel.setVarColumnName(mcursor.getString(mcursor.getColumnIndex("varColumnName")));
					objModel.setVarDescription(mcursor.getString(mcursor.getColumnIndex("varDescription")));
					objModel.setVarAliasName(mcursor.getString(mcursor.getColumnIndex("varAliasName")));
					objModel.setVarTableColumnName(mcursor.getString(mcursor.getColumnIndex("varTableColumnName")));
					objModel.setChrNegativeQtyAllow(mcursor.getString(mcursor.getColumnIndex("chrNegativeQtyAllow")));
					arrDisplayColumns.add(objModel);
				} while (mcursor.moveToNext());
			}
			mcursor.close();
		}
		return arrDisplayColumns;
	}

	/**
	 * Get the SMS codes of the visited Chemists.
	 * 
	 * @param isCurrentDay
	 *            current days if true, else previous days
	 * @param isActive
	 *            visits not deleted if true, else deleted ones
	 * @return list of SMS codes, or null if none
	 */
	public ArrayList<SMSCode> getOnlyVisitChemists(boolean isCurrentDay,
			boolean isActive) {
		// Stays null when no rows are found. A list is created only once at least one row exists.
		ArrayList<SMSCode> alsmsCodeModels = null;
		CreateQueries query = new CreateQueries();
		String strDate;
		if (isCurrentDay) {
			strDate = query.currentDays();
		} else {
			strDate = query.previousDays();
		}

		String strDeleteFlag = "Y";
		if (isActive) {
			strDeleteFlag = "N";
		}

		// LIKE 'date%' matches any dtMsgDate that starts with strDate, so stored timestamps with a
		// time part still match. Only synced visits with the chosen delete flag are included.
		// DISTINCT removes repeated chemists.
		String sql = "SELECT Distinct CM.varChemistCode AS chemistSMSCode "
				+ "FROM Chemist_Visits AS CV "
				+ "INNER JOIN Chemist_Mst AS CM ON CM.intGlCode = CV.fk_ChemistGlCode "
				+ "WHERE CV.dtMsgDate Like '"
				+ strDate
				+ "%' "
				+ "AND CV.chrDeleteFlag = '"
				+ strDeleteFlag
				+ "' "
				+ "AND CV.chrSyncFlag = 'Y'";

		Cursor cursor = db.rawQuery(sql, null);

		SMSCode smsCodeModel;
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				alsmsCodeModels = StringUtils2.newArrayList();
				do {
					String strSMSCode = cursor.getString(cursor
							.getColumnIndex("chemistSMSCode"));
					smsCodeModel = new SMSCode();
					smsCodeModel.setDrSMSCode(strSMSCode);
					alsmsCodeModels.add(smsCodeModel);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return alsmsCodeModels;
	}

	/**
	 * Get the SMS codes of the visited Doctors that have no gift or sample
	 * entry on the visit date.
	 * 
	 * @param isCurrentDay
	 *            current days if true, else previous days
	 * @param isActive
	 *            visits not deleted if true, else deleted ones
	 * @return list of SMS codes, or null if none
	 */
	public ArrayList<SMSCode> getOnlyVisitDoctors(boolean isCurrentDay,
			boolean isActive) {
		ArrayList<SMSCode> alsmsCodeModels = null;
		CreateQueries query = new CreateQueries();
		String strDate;
		if (isCurrentDay) {
			strDate = query.currentDays();
		} else {
			strDate = query.previousDays();
		}

		String strDeleteFlag = "Y";
		if (isActive) {
			strDeleteFlag = "N";
		}

		// The LEFT JOIN combined with "DG.intGlCode is NULL" keeps only doctors with no gift or
		// sample row (other than type 'P') for the same doctor on the exact same dtMsgDate.
		String sql = "SELECT Distinct DD.varSMSCode AS drSMSCode "
				+ "FROM SMS_System AS SS "
				+ "INNER JOIN Doctor_Details DD on DD.intGlCode = SS.ref_DrGlCode "
				+ "LEFT JOIN Dr_GiftSample AS DG ON DG.ref_DrGlCode = SS.ref_DrGlCode AND DG.dtGivenDate = SS.dtMsgDate AND DG.chrType != 'P' "
				+ "WHERE SS.dtMsgDate Like '"
				+ strDate
				+ "%' "
				+ "AND SS.chrDeleteFlag = '"
				+ strDeleteFlag
				+ "' "
				+ "AND SS.chrSyncFlag = 'Y' "
				+ "AND DG.intGlCode is NULL";

		Cursor cursor = db.rawQuery(sql, null);

		SMSCode smsCodeModel;
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				alsmsCodeModels = StringUtils2.newArrayList();
				do {
					String strSMSCode = cursor.getString(cursor
							.getColumnIndex("drSMSCode"));
					smsCodeModel = new SMSCode();
					smsCodeModel.setDrSMSCode(strSMSCode);
					alsmsCodeModels.add(smsCodeModel);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return alsmsCodeModels;
	}

	/**
	 * Get the list of Stockists Which are visited.
	 * 
	 * @param isCurrentDay
	 *            current days if true, else previous days
	 * @param isActive
	 *            visits not deleted if true, else deleted ones
	 * @return list of SMS codes, or null if none
	 */
	public ArrayList<SMSCode> getOnlyVisitStockists(boolean isCurrentDay,
			boolean isActive) {
		ArrayList<SMSCode> alsmsCodeModels = null;
		CreateQueries query = new CreateQueries();
		String strDate;
		if (isCurrentDay) {
			strDate = query.currentDays();
		} else {
			strDate = query.previousDays();
		}

		String strDeleteFlag = "Y";
		if (isActive) {
			strDeleteFlag = "N";
		}

		// Unlike the chemist query, there is no DISTINCT here, so a stockist visited more than
		// once in the period appears once per visit. Only stockists with chrMappedWithEmp 'Y' are
		// included.
		String sql = "SELECT SM.varStockistCode AS stockistSMSCode "
				+ "FROM Stockist_Visits AS SV "
				+ "INNER JOIN Stockist_Mst AS SM ON SM.intGlCode = SV.fk_StockistGlCode "
				+ "WHERE SV.dtMsgDate Like '"
				+ strDate
				+ "%' "
				+ "AND SV.chrDeleteFlag = '"
				+ strDeleteFlag
				+ "' "
				+ "AND SV.chrSyncFlag = 'Y' "
				+ "AND SM.chrMappedWithEmp = 'Y'";

		Cursor cursor = db.rawQuery(sql, null);

		SMSCode smsCodeModel;
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				alsmsCodeModels = StringUtils2.newArrayList();
				do {
					String strSMSCode = cursor.getString(cursor
							.getColumnIndex("stockistSMSCode"));
					smsCodeModel = new SMSCode();
					// The stockist code is stored through setDrSMSCode, the same setter used for
					// doctors and chemists.
					smsCodeModel.setDrSMSCode(strSMSCode);
					alsmsCodeModels.add(smsCodeModel);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return alsmsCodeModels;
	}

	/**
	 * Retrieve Chemist order details
	 * 
	 * @param intGLCode
	 *            : Chemist Code
	 * @param strDoctorOrderDate
	 *            :Order Date
	 * @return Cursor
	 */
	public Cursor getOrderChePOBDetails(int intGLCode, String strDoctorOrderDate) {

		// This query exposes the quantity as decQty. The chemist branch of getOrderDOCPOBDetails
		// exposes the same column as decOrderQty. The caller must close the returned cursor.
		String subQuery = "SELECT CP.varRemarks" + ",\n"
				+ "       CPD.fk_ProductGlCode" + ",\n" + "       PM."
				+ "varProductName"
				+ " "
				+ " as varProductName" + ",\n" + "       CPD."
				+ "decQty" + " AS decQty" + ",\n"
				+ "       CPD." + "decFreeQty"
				+ " AS decFreeQty" + ",\n"
				+ "       CP.fk_StockistGlCode AS fk_StockistGlCode,\n"
				+ "       CP.dtExpDelDate AS dtExpDeliveryDate\n"
				+ "  FROM Chemist_POB" + " AS CP" + "\n"
				+ "       INNER JOIN Chemist_POB_Details"
				+ " AS CPD" + "\n" + "               ON CPD."
				+ "fk_ChemistPOBGlCode"
				+ " = CP." + "intGlCode" + "\n"
				+ "       INNER JOIN Product_Mst" + " AS PM"
				+ "\n" + "               ON PM." + "intGlCode"
				+ " = CPD." + "fk_ProductGlCode"
				+ "\n" + " WHERE " + "CP."
				+ "fk_ChemistGlCode"
				+ " = " + intGLCode + " \n" + "       AND\n"
				+ "       " + "CP." + "dtOrderDate"
				+ " = ?" + " AND " + "CP."
				+ "chrDeleteFlag"
				+ " = 'N' " + ";";

		StringUtils2.log("-->", subQuery);

		Cursor mCursor = db.rawQuery(subQuery,
				new String[] { String.valueOf(strDoctorOrderDate) });
		mCursor.moveToFirst();
		return mCursor;
	}

	/**
	 * Retrieve Doctors order details According to Doctor order Date
	 * 
	 * @param type
	 *            DOCTOR, STOCKIST, or else chemist orders
	 * @param intGLCode
	 *            : Doctor GLcode
	 * @param strDoctorOrderDate
	 *            : Doctors Order Date
	 * 
	 * @return Cursor
	 **/
	public Cursor getOrderDOCPOBDetails(int intGLCode,
			String strDoctorOrderDate, String type) {

		// A null type throws. Any type other than DOCTOR or STOCKIST returns chemist orders. Every
		// branch uses the same aliases (decOrderQty, decFreeQty, fk_StockistGlCode,
		// dtExpDeliveryDate), so callers can read the cursor the same way for each type.
		String subQuery = "";

		if (type.equalsIgnoreCase("DOCTOR")) {
			subQuery = "SELECT CP.varRemarks" + " ,  "
					+ "CPD.fk_ProductGlCode"
					+ " , PM.varProductName"
					+ " " + ", CPD."
					+ "decOrderQty"
					+ " as decOrderQty" + ","
					+ "CPD." + "decFreeQty"
					+ " as decFreeQty" + " ,"
					+ " CP." + "fk_StockistGlCode"
					+ " AS " + "fk_StockistGlCode"
					+ ", CP."
					+ "dtExpDeliveryDate"
					+ " as dtExpDeliveryDate" + " FROM "
					+ "Doctor_POB" + " AS CP" + " INNER JOIN "
					+ "Doctor_POB_Details" + " AS CPD" + " ON CPD."
					+ "fk_DrPOBGlCode" + " = CP."
					+ "intGlCode" + " INNER JOIN "
					+ "Product_Mst" + " AS PM"
					+ " ON PM." + "intGlCode"
					+ " = CPD."
					+ "fk_ProductGlCode"
					+ " WHERE "
					+ "CP." + "fk_DrGlCode"
					+ " =" + intGLCode + " and " + "CP."
					+ "dtOrderDate"
					+ " = ?" + " AND "
					+ "CP." + "chrDeleteFlag"
					+ " = 'N'";
		} else if (type.equalsIgnoreCase("STOCKIST")) {
			// For stockist orders, fk_ChannelGlCode serves both as the filter and as the value
			// returned under the fk_StockistGlCode alias.
			subQuery = "SELECT CP." + "varRemarks"
					+ ",\n" + "       CPD."
					+ "fk_ProductGlCode"
					+ ",\n" + "       PM."
					+ "varProductName" + ",\n"
					+ "       CPD." + "decQty"
					+ " AS decOrderQty" + ",\n"
					+ "       CPD." + "decFreeQty"
					+ " AS decFreeQty" + ",\n"
					+ "       CP." + "fk_ChannelGlCode"
					+ " AS " + "fk_StockistGlCode"
					+ ",\n" + "       CP."
					+ "dtExpDelDate"
					+ " AS dtExpDeliveryDate\n" + "  FROM "
					+ "Stockiest_POB" + " AS CP\n"
					+ "       INNER JOIN "
					+ "Stockiest_POB_Details"
					+ " AS CPD\n" + "               ON CPD."
					+ "fk_StockiestPOBGlCode"
					+ " = CP."
					+ "intGlCode" + "\n"
					+ "       INNER JOIN "
					+ "Product_Mst" + " AS PM\n"
					+ "               ON PM."
					+ "intGlCode" + " = CPD."
					+ "fk_ProductGlCode"
					+ "\n" + " WHERE "
					+ "CP."
					+ "fk_ChannelGlCode"
					+ " = " + intGLCode + " \n"
					+ "       AND\n"
					+ "       " + "CP."
					+ "dtOrderDate"
					+ " = ?" + " \n"
					+ "       AND\n"
					+ "       CP."
					+ "chrDeleteFlag"
					+ " = 'N';\n";

		} else {
			subQuery = "SELECT CP."
					+ "varRemarks"
					+ ",\n"
					+ "       CPD."
					+ "fk_ProductGlCode"
					+ ",\n"
					+ "       PM."
					+ "varProductName"
					+ ",\n"
					+ "       CPD."
					+ "decQty"
					+ " AS decOrderQty"
					+ ",\n"
					+ "       CPD."
					+ "decFreeQty"
					+ " AS decFreeQty"
					+ ",\n"
					+ "       CP."
					+ "fk_StockistGlCode"
					+ " AS "
					+ "fk_StockistGlCode"
					+ ",\n"
					+ "       CP."
					+ "dtExpDelDate"
					+ " AS dtExpDeliveryDate\n"
					+ "  FROM "
					+ "Chemist_POB"
					+ " AS CP\n"
					+ "       INNER JOIN "
					+ "Chemist_POB_Details"
					+ " AS CPD\n"
					+ "               ON CPD."
					+ "fk_ChemistPOBGlCode"
					+ " = CP."
					+ "intGlCode"
					+ "\n"
					+ "       INNER JOIN "
					+ "Product_Mst"
					+ " AS PM\n"
					+ "               ON PM."
					+ "intGlCode"
					+ " = CPD."
					+ "fk_ProductGlCode"
					+ "\n"
					+ " WHERE "
					+ "CP."
					+ "fk_ChemistGlCode"
					+ " = "
					+ intGLCode
					+ " \n"
					+ "       AND\n"
					+ "       "
					+ "CP."
					+ "dtOrderDate"
					+ " = ?"
					+ " AND "
					+ "CP."
					+ "chrDeleteFlag"
					+ " = 'N' "
					+ ";\n";
		}

		// The cursor is returned open and already on its first row. The caller must close it.
		Cursor mCursor = db.rawQuery(subQuery,
				new String[] { String.valueOf(strDoctorOrderDate) });
		mCursor.moveToFirst();

		return mCursor;

	}

}
