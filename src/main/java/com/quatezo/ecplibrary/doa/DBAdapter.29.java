package com.quatezo.ecplibrary.doa;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.AppConstants;

public class DBAdapter {

	public SQLiteDatabase db;






	/**
	 * Returns a map from day of month to the count of distinct cities (doctortype 1) or customers
	 * (any other value) planned that day. Errors while reading are printed and yield a partial or
	 * empty map; the cursor is always closed.
	 */
	public HashMap<Integer, String> getWorkingDaysTP(int doctortype,String key, String empGLcode,
			String setglcode, int todatecheck,String fromdate,
			String todate) {
		HashMap<Integer, String> InfovalValue = new HashMap<Integer, String>();
		String selectQuery = "";
		ArrayList<String> args = new ArrayList<String>();

		if(doctortype==1){
			// The trailing "?" closes the fk_EmpGlCode_Planned comparison opened at the end of the
			// select text, so the bound arguments must follow the order set code, month key,
			// employee code.
			String check="? AND fk_CityGlCode != 0 AND ifnull(fk_CityGlCode, '' ) != '' ";
			selectQuery = "SELECT dtPlannedDate AS dtDate,count(DISTINCT fk_CityGlCode ) AS CountDt FROM TourPlan_SetDetails "
					+ "AS TPSD"
					+ " WHERE fk_TPSetGlCode = ?"
					+ " AND chrDeleted = 'N' "
					+ ""
					+ "AND dtPlannedMonth = ? AND fk_EmpGlCode_Planned = "
					+ check + "";
			args.add(setglcode);
			args.add(key);
			args.add(empGLcode);
					

			// When todatecheck is positive, two more placeholders are appended after the employee
			// one; fromdate and todate must be added in that order so they line up with the >= and
			// <= bounds.
			if (todatecheck > 0) {
				selectQuery += " AND        strftime( '%Y-%m-%d', dtPlannedDate ) >= strftime( '%Y-%m-%d', ? )        AND        strftime( '%Y-%m-%d', dtPlannedDate ) <= strftime( '%Y-%m-%d', ? ) ";
				args.add(fromdate);
				args.add(todate);
			}
			selectQuery += " GROUP BY dtPlannedDate ORDER BY dtPlannedDate";

			
		}else{
			// Same shape as the city branch, but it counts distinct customers instead of cities;
			// rows with a zero or empty customer code are left out of the count.
			String check="? AND fk_CustGlCode != 0 AND ifnull(fk_CustGlCode, '' ) != '' ";
			selectQuery = "SELECT dtPlannedDate AS dtDate,count(DISTINCT fk_CustGlCode ) AS CountDt FROM TourPlan_SetDetails "
					+ "AS TPSD"
					+ " WHERE fk_TPSetGlCode = ?"
					+ " AND chrDeleted = 'N' "
					+ ""
					+ "AND dtPlannedMonth = ? AND fk_EmpGlCode_Planned = "
					+ check + "";
			args.add(setglcode);
			args.add(key);
			args.add(empGLcode);
					

			if (todatecheck > 0) {
				selectQuery += " AND        strftime( '%Y-%m-%d', dtPlannedDate ) >= strftime( '%Y-%m-%d', ? )        AND        strftime( '%Y-%m-%d', dtPlannedDate ) <= strftime( '%Y-%m-%d', ? ) ";
				args.add(fromdate);
				args.add(todate);
			}
			selectQuery += " GROUP BY dtPlannedDate ORDER BY dtPlannedDate";

			
			
		}
		
		
		
		
		
		StringUtils2.logQuery("", selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, args.toArray(new String[args.size()]));
		try {
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						// Keyed by day of month, so two rows on the same day in different months
						// would overwrite each other; the month filter on dtPlannedMonth keeps
						// every row within one month. CountDt is stored as its string form, for
						// example "3".
						InfovalValue.put(convertToJodaTime(cursor.getString(cursor.getColumnIndex("dtDate"))).getDayOfMonth(),
								cursor.getString(cursor.getColumnIndex("CountDt")));
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return InfovalValue;
	}
	
	public ArrayList<clsDesignation> get_AllDivisions() {

		ArrayList<clsDesignation> DesiList = new ArrayList<clsDesignation>();

		Cursor cursor = db.rawQuery("select * from Division_Mst", null);

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					clsDesignation desi = new clsDesignation();
					desi.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
					// The order number is turned into text with a "0" appended, so an order of 4
					// is stored as "40".
					desi.setDesignation(cursor.getInt(cursor.getColumnIndex("intOrder")) + "0");
					desi.setVarDisplayName(cursor.getString(cursor.getColumnIndex("varDivisionName")));
					DesiList.add(desi);
				} while (cursor.moveToNext());
			}

			cursor.close();
		}

		return DesiList;

	}
	
	/**
	 * Returns the first non-zero division code in table order, or 0 when the table is empty or
	 * every code is 0. The loop stops as soon as a non-zero value is read.
	 */
	public int get_DivisionCode(){
		
		int divisionGlcode = 0;
		
		Cursor cursor = db.rawQuery("select intGlCode from Division_Mst", null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					
					divisionGlcode = cursor.getInt(cursor.getColumnIndex("intGlCode"));
					
				} while (divisionGlcode == 0 && cursor.moveToNext());
			}
			cursor.close();
		}
		
		return divisionGlcode;
		
	}
	
	/**
	 * A SetGlCode of -1 or less reads from TourPlan_Final instead of TourPlan_SetDetails. Returns
	 * null, not an empty list, when no rows match.
	 */
	public ArrayList<Integer> getdotdates(int selectedEmpGLcode, int WithEmpGLcod,int SetGlCode,String month, int year,boolean israngeselected,int rangefromMonth,int rangefromYear,int rangeSelectionType,int rangetoDate) {
		ArrayList<Integer> dotdatelist = null;

		String qry ="";
		
		if(SetGlCode> -1){
			
			// Characters 9 and 10 of a date such as "2020-03-15" give "15", the day of month,
			// which is later parsed as an integer.
			qry = "SELECT substr( dtPlannedDate, 9, 2 ) AS plannedDate FROM TourPlan_SetDetails AS TPSD "
					+ " WHERE fk_TPSetGlCode = "
					+ SetGlCode
					+ "  AND chrDeleted = 'N' "
					+ " AND dtPlannedMonth = ? AND  fk_EmpGlCode_Planned = "
					+ selectedEmpGLcode
					+ " AND  fk_EmpGlCode_With = " + WithEmpGLcod + "";
			
		}else{
			
			qry = "SELECT substr( dtPlannedDate, 9, 2 ) AS plannedDate FROM TourPlan_Final AS TPF "
					+ "WHERE (chrDeleted IS NULL OR chrDeleted = 'N') AND dtPlannedMonth = ? "
					+ "AND fk_EmpGlCode_Planned = " + selectedEmpGLcode + " AND fk_EmpGlCode_With = " + WithEmpGLcod + "";
			
		}
		
		

		if (israngeselected) {
			// Type 2 keeps days from the 1st up to the day before rangetoDate; for example,
			// rangetoDate 10 gives the 1st through the 9th. Any other type keeps days from
			// rangetoDate through the last day of the month.
			if (rangeSelectionType == 2) {
				qry += " and strftime( '%Y-%m-%d', dtPlannedDate ) >= strftime( '%Y-%m-%d', '"
						+ rangefromYear
						+ "-"
						+ NetworkUtils.twoDigit(rangefromMonth)
						+ "-01' ) and  strftime( '%Y-%m-%d', dtPlannedDate ) <= strftime( '%Y-%m-%d', '"
						+ rangefromYear
						+ "-"
						+ NetworkUtils.twoDigit(rangefromMonth)
						+ "-" + NetworkUtils.twoDigit(rangetoDate-1)+"' )  ";
			} else {
				qry += " and strftime( '%Y-%m-%d', dtPlannedDate ) >= strftime( '%Y-%m-%d', '"
						+ rangefromYear
						+ "-"
						+ NetworkUtils.twoDigit(rangefromMonth)
						+ "-"
						+ NetworkUtils.twoDigit(rangetoDate)
						+ "' ) and  strftime( '%Y-%m-%d', dtPlannedDate ) <= strftime( '%Y-%m-%d', '"
						+ rangefromYear
						+ "-"
						+ NetworkUtils.twoDigit(rangefromMonth)
						+ "-"
						+ NetworkUtils.getLastDayOfMonth(year,rangefromMonth) + "' )  ";
			}
		}

		StringUtils2.logQuery("---> ", qry);

		// The single placeholder is the planned month, built as year-month-01; month must already
		// be two digits to match stored values such as "2020-03-01".
		Cursor cursor = db.rawQuery(qry, new String[] { year + "-" + month + "-01" });

		if (cursor != null && cursor.getCount() > 0) {
			dotdatelist = new ArrayList<Integer>();

			if (cursor.moveToFirst()) {
				do {
					dotdatelist.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("plannedDate"))));

				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		return dotdatelist;
	}

	/**
	 * Returns null when no row matches. When several names match, the last row read overwrites the
	 * earlier ones.
	 */
	public Tp_approval_parentdata getemp_name(String month, int year,int designation, int divisionGlcode, String chrapprove, int EmpGlCode) {
		String query = ""
				+ "select DISTINCT  EM_Frm.varEmpName as varEmpName "
				
				+ " from TourPlan_SubmitSet as TPSS "
				+ " inner join Employee_Mst as EM_Frm on EM_Frm.intGlCode=TPSS.fk_EmpGlCode_Planned " 
				+ " where  TPSS.dtPlannedMonth= ? "
				+ " and EM_Frm.fk_DesiGlCode ="	+ designation + " " 
				+ " AND TPSS.fk_EmpGlCode_Sub=" + divisionGlcode + " "
				+ " and  ( TPSS.chrApproved= ? "
				+ " or ? = 'L' )  and TPSS.fk_EmpGlCode="+ EmpGlCode + " ";
		Tp_approval_parentdata parent_data=null;
		Cursor cursor = db.rawQuery(query, new String[] { year + "-" + month + "-01", chrapprove, chrapprove });

		if (cursor != null && cursor.getCount() > 0) {
			
			parent_data= new Tp_approval_parentdata();
			if (cursor.moveToFirst()) {
				do {
					parent_data.setEmpname(cursor.getString(cursor.getColumnIndex("varEmpName")));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
	return parent_data;
	}




	
	/**
	 * Only the first row is read, and the cursor is closed only when a row exists. The parameter
	 * named designation is compared with fk_EmpGlCode_Planned, and chrapprove is bound to
	 * fk_TPSetGlCode.
	 */
	public TreeChilddata getset_childinfo(int designation,String month, int year, String chrapprove) {
		TreeChilddata child_data = new TreeChilddata();

		String qry = "";
		
		qry = "SELECT TPS.varSetCode AS setcode,\n"
                + "       TPS.varSetName AS setname,\n"
                + "       EM.varEmpCode AS empcode,\n"
                + "       TPSS.chrApproved AS chrApproved,\n"
                + "       TPSS.fk_EmpGlCode_Planned AS empPlanned,\n"
                + "       CASE\n"
                + "            WHEN ifnull( TPSS.chrApproved, '' ) != '' \n"
                + "       AND\n"
                + "       TP_Sub.fk_EmpGlCode IS NOT NULL THEN TP_SUB.varEmpName \n"
                + "            WHEN ifnull( TPSS.chrApproved, '' ) != '' \n"
                + "       AND\n"
                + "       EM_Sub.intglcode IS NULL THEN 'HO' \n"
                + "            ELSE EM_Sub.varEmpName \n"
                + "       END AS EmpSub,\n"
                + "       TPSS.dtSubmitDate AS submitdate,\n"
                + "       TPSS.dtApprovedDate AS approveDate,        TPSS.varRejectReason as varRejectReason, \n"
                + "       EM_AppRej.varEmpName AS varAppRejBy \n"
                + "  FROM TourPlan_SubmitSet AS TPSS\n"
                + "       INNER JOIN TourPlan_Set AS TPS\n"
                + "               ON TPS.intGlCode = TPSS.fk_TPSetGlCode\n"
                + "       INNER JOIN Employee_Mst AS EM\n"
                + "               ON EM.intGLCode = TPSS.fk_EmpGlCode_Planned\n"
                + "       LEFT JOIN Employee_Mst AS EM_Sub\n"
                + "              ON EM_Sub.intGLCode = TPSS.fk_EmpGlCode_Sub\n"
                + "       LEFT JOIN Employee_Mst AS EM_AppRej\n"
                + "              ON EM_AppRej.intGLCode = TPSS.fk_EmpGlCode_Appr\n"
                + "       LEFT JOIN TourPlan_SubmitEmpList AS TP_Sub\n"
                + "              ON TP_Sub.fk_EmpGlCode = TPSS.fk_EmpGlCode_Sub\n"
                + " WHERE fk_EmpGlCode_Planned = " + designation + " \n"
                + "       AND\n"
                + "       fk_TPSetGlCode = ? \n"
                + "       AND\n"
                + "       dtPlannedMonth = ?" + "";
		
		
		
		

		// The argument order follows the placeholders: set code first, then the month date.
		Cursor cursor = db.rawQuery(qry, new String[] { chrapprove, year + "-" + month + "-01" });

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			child_data.setChrApprove(cursor.getString(cursor.getColumnIndex("chrApproved")));
			child_data.setDateApprove(cursor.getString(cursor.getColumnIndex("approveDate")));
			child_data.setDateSubmit(cursor.getString(cursor.getColumnIndex("submitdate")));
			child_data.setEmpSub(cursor.getString(cursor.getColumnIndex("EmpSub")));
			child_data.setVarRejectReason(cursor.getString(cursor.getColumnIndex("varRejectReason")));
			child_data.setVarAppRejBy(cursor.getString(cursor.getColumnIndex("varAppRejBy")));
			
			cursor.close();
		}

		return child_data;
	}

	
	public int getset_childinfocount(int designation,String month, int year, int chrapprove) {
		String qry = "";
		
		qry = "SELECT Count(*) as rowCount "
				+ "FROM TourPlan_SubmitSet AS TPSS "
				+ "INNER JOIN TourPlan_Set AS TPS "
				+ "ON TPS.intGlCode = TPSS.fk_TPSetGlCode "
				+ "INNER JOIN Employee_Mst AS EM "
				+ "ON EM.intGLCode = TPSS.fk_EmpGlCode_Planned "
				+ "LEFT JOIN Employee_Mst AS EM_Sub "
				+ "ON EM_Sub.intGLCode = TPSS.fk_EmpGlCode_Sub "
				+ "WHERE    fk_EmpGlCode_Planned = " + designation + " "
				+ "AND fk_TPSetGlCode = " + chrapprove + " "
				+ "AND dtPlannedMonth = ?" + "";
		
		int count = 0;
		
		Cursor cursor = db.rawQuery(qry, new String[] { year + "-" + month + "-01" });

		if (cursor != null ) {
			count = StringUtils2.getFirstInt(cursor, "rowCount");
		}

		return count;
	}

	/**
	 * The filters on employee and month sit in the LEFT JOIN condition rather than in WHERE, so
	 * the set row is still returned with status 'N' when nothing has been submitted for that
	 * month.
	 */
	public Tp_set getsetdatainfo(int designation,String month, int year, int chrapprove) {
		Tp_set set_data = new Tp_set();

		String qry = "";
		
		qry = "SELECT TPS.intGlCode AS fk_TPSetGlCode, "
				+ " TPS.varSetName AS setName, "
				+ " CASE WHEN TPSS.chrApproved IS NULL THEN 'N' "
				+ " ELSE TPSS.chrApproved " + " END AS varStatus, "
				+ " TPSS.dtSubmitDate AS submitDate "
				+ " FROM TourPlan_Set AS TPS "
				+ " LEFT JOIN TourPlan_SubmitSet AS TPSS ON TPSS.fk_TPSetGlCode = TPS.intGlCode "
				+ " AND TPSS.fk_EmpGlCode_Planned = " + designation + " "
				+ " AND TPSS.dtPlannedMonth = ? "
				+ " WHERE TPS.intGlCode = " + chrapprove + ""
				+ " ORDER BY TPS.intGlCode ASC";
		Cursor cursor = db.rawQuery(qry, new String[] { year + "-" + month + "-01" });
		StringUtils2.logQuery("2::->", qry);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			set_data.setIntGlcode(cursor.getInt(cursor.getColumnIndex("fk_TPSetGlCode")));
			set_data.setVarSetName(cursor.getString(cursor.getColumnIndex("setName")));
			set_data.setStatus(cursor.getString(cursor.getColumnIndex("varStatus")));
			set_data.setDatesubmit(cursor.getString(cursor.getColumnIndex("submitDate")));
			cursor.close();
		}

		return set_data;
	}

	/**
	 * Returns the display value of the last UnlockDate label, or "" when there is none.
	 */
	public String gteUnlockDates(){
		
		String udate ="";
		String insertLbl = "select * FROM Label_Mst Where varType='UnlockDate'";
		Cursor cursor = db.rawQuery(insertLbl, null);
		
		
		if (cursor != null && cursor.getCount() > 0) {
							
			if (cursor.moveToFirst()) {
				do {
					String labelType = cursor.getString(cursor.getColumnIndex("varType"));
					if (labelType.equalsIgnoreCase("UnlockDate")) {
						udate = cursor.getString(cursor.getColumnIndex("varDisplayName"));
						if(udate.equalsIgnoreCase("")){
							udate="";
						}
					}
				} while (cursor.moveToNext());
			}
		}
		
		cursor.close();
		return udate;
	
	}
	
	
	/**
	 * Writes POB and collection amounts for one visit. The code chooses which customer key is set:
	 * DR for doctor, ST for stockist, CH for chemist. On update, the same choice narrows the row
	 * match; an unknown code matches on employee and date only.
	 */
	public void insertPobValue(boolean flag_update, String code, int codeGlCode, String fullDate, double pobAmt,
			double collAmt) {
		int fkEmpGlCode = getFkEmpGlCode();

		ContentValues _values = new ContentValues();
		_values.put("fk_EmpGlCode", fkEmpGlCode);
		if (code.equalsIgnoreCase("DR")) {
			_values.put("fk_DrGlCode", codeGlCode);
		}  
		else if (code.equalsIgnoreCase("ST")) {
			_values.put("fk_ChannelGlCode_Stk", codeGlCode);
		}
		else if (code.equalsIgnoreCase("CH")) {
			_values.put("fk_ChemistGlCode", codeGlCode);
		}
		
		_values.put("dtVisitDate", fullDate);

		_values.put("decPOBValue", pobAmt);
		_values.put("decCollectionValue", collAmt);

		// The entry date is set only on insert, so an update keeps the original creation time.
		if (!flag_update)
			_values.put("dtEntryDate", NetworkUtils.getCurrentDate( "yyyy-MM-dd HH:mm:ss"));

		_values.put("chrDeleteFlag", "N");
		_values.put("chrSyncFlag", "Y");

		if (flag_update) {
			String whereClause = " fk_EmpGlCode = "	+ getFkEmpGlCode() + " and dtVisitDate = ?";
			if(code.equalsIgnoreCase("DR")){
				whereClause+=" and fk_DrGlCode = "+codeGlCode;
			}else if(code.equalsIgnoreCase("ST")){
				whereClause+=" and fk_ChannelGlCode_Stk = "+codeGlCode;
			}
			else if(code.equalsIgnoreCase("CH")){
				whereClause+=" and fk_ChemistGlCode = " + codeGlCode;
			}
			db.update("Customer_Collection_Details", _values,whereClause, new String[] { fullDate });
		} 
		else {
			db.insert("Customer_Collection_Details", null, _values);
		}
	}
	
	public void insertEndDay(String fullDate, String dayEndDate,String latitude_End, String longitude_End, String LastUpdateDate, String iSyncFlag) {
		
		// Skips the write only when both coordinates are empty; a single empty value is still
		// stored.
		if ((latitude_End.equalsIgnoreCase("") && longitude_End.equalsIgnoreCase(""))) {
			return;
		}
		int fkEmpGlCode = getFkEmpGlCode();

		ContentValues _values = new ContentValues();

		_values.put("dtEndDate", dayEndDate);
		_values.put("varLatitude_End", latitude_End);
		_values.put("varLongitude_End", longitude_End);
		_values.put("chrEntryFrom", "M");
		_values.put("dtLastUpdateDate", LastUpdateDate);
		_values.put("chrSyncFlag", iSyncFlag);

		String whereClause = "fk_EmpGlCode" + " = " + fkEmpGlCode + " AND "
				+ "dtDate" + " = ? ";
		db.update("DayPunch_Location", _values, whereClause, new String[] { fullDate });

	}
	
	public void insertLiveTracking(String dateOfMonth, String latitude_new, String longitude_new, String todaysDate) {
		
		if ((latitude_new.equalsIgnoreCase("") && longitude_new.equalsIgnoreCase(""))) {
			return;
		}
		
		int fkEmpGlCode = getFkEmpGlCode();

		ContentValues _values = new ContentValues();
		_values.put("fk_EmpGlCode", fkEmpGlCode);
		_values.put("dtDate", dateOfMonth);
		_values.put("varLatitude", latitude_new);
		_values.put("varLongitude", longitude_new);
		_values.put("dtEntryDate", todaysDate);
		_values.put("chrEntryFrom", "M");

		db.insert("Emp_LocationTrack", null, _values);

	}
	


	public void insertGroupMember(String groupName, int DivisionGlCode,int DrGlCode, int CurrentEmpGlCode, String CurrentDate) {
		
		ContentValues _values = new ContentValues();
				
		_values.put("varGroupName", groupName);
		_values.put("fk_DivisionGlCode", DivisionGlCode);
		_values.put("fk_DrGlCode", DrGlCode);
		_values.put("fk_EmpGlCode", CurrentEmpGlCode);
		_values.put("dtEntryDate", CurrentDate);
		_values.put("dtLastUpdateDate", CurrentDate);
		_values.put("chrDeleteFlag", "N");
		_values.put("chrSyncFlag", "Y");
	
		// Updates instead of inserting when the group and doctor pair already exists, which avoids
		// duplicate group rows.
		if(!checkInTableGroup(groupName, DrGlCode)){
			db.insert("Tour_Plan_Group", null, _values);
		}else{
			// the group name is bound as an argument so quotes in it are safe
			String whereClause = "varGroupName" + " = ? and "
					+ "fk_DrGlCode"	+ " = " + DrGlCode;

			db.update("Tour_Plan_Group", _values, whereClause, new String[] { groupName });
		}
		
	}
	
	
	public void insertProcessLog(int processId, String CurrentDate, String ProcessName) {
		
		ContentValues _values = new ContentValues();
				
		_values.put("fk_EmpGlCode", processId);
		_values.put("varProcessName", ProcessName);
		_values.put("dtEntryDate", CurrentDate);
		_values.put("chrEntryFrom", "M");
		
		db.insert("Mobile_Process_Log", null, _values);
	}
	
	public void insertSecondary(boolean updatetable, int ChannelGLCode, int ProductGLCode, double Amt, String Date,
			double PTS, int UserID, String CurrentDate,	String entryType, int GMGLCode, String SynchFlag, String qty,float qtyVal) {

		ContentValues cv = new ContentValues();

		// A true updatetable value inserts a new row, while false updates the existing row for
		// that date, stockist and product. The column named by qty receives qtyVal, and the amount
		// is written only when that column is decQuantity.
		if (updatetable) {
			
			cv.put("fk_ChannelGlCode_Stk", ChannelGLCode);
			cv.put("fk_ProductGlCode", ProductGLCode);
			
			if (qty.equalsIgnoreCase("decQuantity"))
				cv.put("decAmt", Amt);

			cv.put("dtDate", Date);
			cv.put("decPTS", PTS);
			cv.put("fk_PersonGlCode", UserID);
			cv.put("dtLastupdatedDate", CurrentDate);
			cv.put("chrEntryType", entryType);
			cv.put("fk_GMGlCode", GMGLCode);
			cv.put("chrSynch", SynchFlag);
			cv.put(qty, qtyVal);
			
			
			db.insert("Secondary_Data", null, cv);
			
		} else {
			
			cv.put(qty, qtyVal);
			if (qty.equalsIgnoreCase("decQuantity"))
				cv.put("decAmt", Amt);
			cv.put("decPTS", PTS);
			cv.put("chrSynch", SynchFlag);
			cv.put("dtLastupdatedDate", CurrentDate);
			String whereClause = "dtDate = ? AND "
					+ "fk_ChannelGlCode_Stk" + " = " + ChannelGLCode + " AND "
					+ "fk_ProductGlCode" + " = " + ProductGLCode;
			db.update("Secondary_Data", cv, whereClause, new String[] { Date });
			
		}
	}
	
	public void insertJointWorkEmpDetails(int empGlCode,int divisionGlCode, int DesiGlcode, String date, int visitedEmpGLcode, String currentDate,String deleteFlag,String syncFlag) {
		
		int fk_PersonGlcode = getFkPersonGlCode();
		ContentValues _values = new ContentValues();

		// A true result from the check leads to an insert. Otherwise only the entry date and flags
		// are updated on the row matched by employee, visit-with employee and date.
		if (isJointWorkEmpCheckRecord(empGlCode, date,visitedEmpGLcode)) {

			_values.put("fk_EmpGlCode", empGlCode);
			_values.put("fk_DivisionGlCode", divisionGlCode);
			_values.put("fk_DesiGlcode", DesiGlcode);
			_values.put("dtDate", date);
			_values.put("fk_EmpGlCode_VisitWith", visitedEmpGLcode);
			_values.put("dtEntryDate", currentDate);
			
			_values.put("fk_PersonGlCode", fk_PersonGlcode);
			_values.put("chrDeleteFlag", deleteFlag);
			_values.put("chrSyncFlag", syncFlag);
			
			db.insert("Emp_Joint_Work_Detail", null, _values);
		} else {
			
			_values.put("dtEntryDate", currentDate);
			_values.put("chrDeleteFlag", deleteFlag);
			_values.put("chrSyncFlag", syncFlag);
			
			String whereClause = "fk_EmpGlcode" + " = " + empGlCode + " And "+ "fk_EmpGlCode_VisitWith"+ " = " + visitedEmpGLcode
					+ " And " + "dtDate" + " = ?";

			db.update("Emp_Joint_Work_Detail", _values, whereClause, new String[] { date });

		}
		
	}
	
	public void insertDoctorVisitLocation(int drGlCode, String dateForInsert,String latitude, String longitude, String locationType) {
		
		if ((latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")))
			return;

		// The coordinates are written to SMS_System only when hasLocation returns false for that
		// doctor and date.
		if (!hasLocation("SMS_System", drGlCode, dateForInsert)) {

			ContentValues cv = StringUtils2.contentValuesOf("varLocationLatitude", latitude,
					"varLocationLongitude", longitude);
			cv.put("chrLocationType", locationType);
			String whereClause = "dtMsgDate" + "= ? AND "
					+ "ref_DrGlCode" + " = " + drGlCode;
			db.update("SMS_System", cv, whereClause, new String[] { dateForInsert });
		}

		Calendar calendar = new GregorianCalendar();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		String LocationDate = sdf.format(calendar.getTime());
		
		// Failures in the location-details write are printed and otherwise ignored, so the
		// SMS_System update above is kept.
		try {
			if(checkFlagLableMst(AppConstants.LOCATION_DETAILS_FLAG)){
				InsertInLocationDetails(latitude, longitude, locationType,LocationDate);
				String locationLog = "*******" + latitude+"=="+longitude+"=="+locationType+"=="+LocationDate;
			}
			
		} catch (Exception e) {

			e.printStackTrace();
		}

	}


}
