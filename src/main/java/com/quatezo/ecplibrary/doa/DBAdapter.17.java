package com.quatezo.ecplibrary.doa;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quatezo.ecplibrary.models.EmployeeObject;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AppUtils;
import unnamed.StringUtils2;
import unnamed.AppConstants;

public class DBAdapter {

	public SQLiteDatabase db;

	/**
	 * Builds the upload payload of city-visit rows marked for sync. Returns null when no row
	 * matches or a JSONException is thrown, never an empty array.
	 */
	public JSONArray getEmp_Visited_CityData() {
		// The filter guarantees every row read has chrSyncFlag 'Y', which is why that key is
		// written as a constant below.
		String query = "SELECT * FROM Emp_Visited_City WHERE chrSyncFlag = 'Y' ";
		Cursor mCursor = null;
		mCursor = db.rawQuery(query, null);
		if (mCursor != null) {
			try {
				if (mCursor.getCount() > 0) {
					mCursor.moveToFirst();
					String str = "";
					int recCount = 0;
					JSONArray jsonarray = new JSONArray();
					JSONObject jsonObj = null;
					recCount = mCursor.getCount();

					// Walks by the count taken up front rather than by the result of moveToNext,
					// so exactly getCount() objects are produced.
					for (int i = 0; i < recCount; i++) {
						jsonObj = new JSONObject();
						jsonObj.put("intGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("intGlCode")));
						jsonObj.put(
								"fk_EmpGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("fk_EmpGlCode")));
						jsonObj.put(
								"fk_SMSReasonGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("fk_SMSReasonGlCode")));
						jsonObj.put(
								"fk_PersonGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("fk_PersonGlCode")));
						jsonObj.put("fk_PersonGlCode_Updated", mCursor
								.getInt(mCursor
										.getColumnIndex("fk_PersonGlCode_Updated")));
						jsonObj.put(
								"fk_SoGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("fk_SoGlCode")));
						jsonObj.put(
								"dtMsgDate",
								mCursor.getString(mCursor
										.getColumnIndex("dtMsgDate")));
						jsonObj.put(
								"fk_CityGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("fk_CityGlCode")));
						str = mCursor.getString(mCursor
								.getColumnIndex("varCityName"));
						// A SQL NULL and the literal text "null" (any case) both become "", so the
						// server never receives the word null for these text fields.
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("varCityName", str);
						} else {
							jsonObj.put("varCityName", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("varStateName"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("varStateName", str);
						} else {
							jsonObj.put("varStateName", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("chrVisit"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("chrVisit", str);
						} else {
							jsonObj.put("chrVisit", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("dtEntryDate"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("dtEntryDate", str);
						} else {
							jsonObj.put("dtEntryDate", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("dtLastUpdateDate"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("dtLastUpdateDate", str);
						} else {
							jsonObj.put("dtLastUpdateDate", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("chrDeleteFlag"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("chrDeleteFlag", str);
						} else {
							jsonObj.put("chrDeleteFlag", str);
						}
						// Taken from the WHERE clause rather than read from the row.
						jsonObj.put("chrSyncFlag", "Y");
						jsonarray.put(jsonObj);
						mCursor.moveToNext();
					}
					mCursor.close();
					return jsonarray;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns a list headed by a placeholder with code 0, or null when no matching employee
	 * exists. With isCommonData the shared AppConstants.employeeNames list is rebuilt in the same
	 * order, so index n in both lists refers to the same entry.
	 */
	public ArrayList<EmployeeObject> getEmployee(boolean isCommonData,
			boolean isVacantEmp) {
		ArrayList<EmployeeObject> arrayListEmployee = null;
		EmployeeObject employeeObject;
		Cursor cursor = null;
		// Cleared even when the query later returns no rows, which leaves the shared name list
		// empty.
		if (isCommonData)
			AppConstants.employeeNames.clear();

		StringBuilder query = new StringBuilder();
		// The vacant-only restriction applies only when the caller asks for it and the
		// chrAllowVisitOnlyForVacantBE flag is set. Otherwise all employees with fk_DesiGlCode 4
		// are listed.
		if (isVacantEmp && checkFlagLableMst("chrAllowVisitOnlyForVacantBE")) {
			query.append("SELECT intGlCode, varEmpName FROM Employee_Mst WHERE fk_DesiGlCode = 4 AND chrVacant = 'Y' ORDER BY varEmpName");
		} else {
			query.append("SELECT intGlCode, varEmpName FROM Employee_Mst WHERE fk_DesiGlCode = 4 ORDER BY varEmpName");
		}

		cursor = db.rawQuery(query.toString(), null);
		if (cursor != null && (cursor.getCount() > 0)) {
			arrayListEmployee = new ArrayList<EmployeeObject>();

			if (cursor.moveToFirst()) {
				employeeObject = new EmployeeObject();
				// Code 0 marks the placeholder entry; real rows carry their intGlCode.
				employeeObject.setIntGlCode(0);
				if (isCommonData) {
					employeeObject.setVarEmpName("Select Employee");
					AppConstants.employeeNames.add("Select Employee");
				} else {
					employeeObject.setVarEmpName("All");
				}
				arrayListEmployee.add(employeeObject);

				do {
					employeeObject = new EmployeeObject();
					employeeObject
							.setIntGlCode(cursor.getInt(cursor
									.getColumnIndex("intGlCode")));
					String empName = cursor.getString(cursor
							.getColumnIndex("varEmpName"));
					employeeObject.setVarEmpName(empName);
					if (isCommonData) {
						AppConstants.employeeNames.add(empName);
					}
					arrayListEmployee.add(employeeObject);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return arrayListEmployee;
	}

	/**
	 * Same employee set as the unfiltered branch of getEmployee, but with no placeholder entry.
	 * Returns null when empty.
	 */
	public ArrayList<EmployeeObject> getEmployeeBEAll() {
		ArrayList<EmployeeObject> arrayListEmployee = null;
		EmployeeObject employeeObject;
		Cursor cursor = null;
		int intEmpGlCode;
		cursor = db.rawQuery(
				"SELECT intGlCode, varEmpName FROM Employee_Mst WHERE fk_DesiGlCode = 4 ORDER BY varEmpName",
				null);
		if (cursor != null && (cursor.getCount() > 0)) {
			arrayListEmployee = new ArrayList<EmployeeObject>();

			if (cursor.moveToFirst()) {
				do {
					intEmpGlCode = cursor.getInt(cursor
							.getColumnIndex("intGlCode"));
					employeeObject = new EmployeeObject();
					employeeObject.setIntGlCode(intEmpGlCode);
					String empName = cursor.getString(cursor
							.getColumnIndex("varEmpName"));
					employeeObject.setVarEmpName(empName);
					arrayListEmployee.add(employeeObject);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return arrayListEmployee;
	}

	/**
	 * intType is matched against designation_mst.intDesiOrder, not against a designation code.
	 * Names are sorted case-insensitively, so "anil" sorts next to "Anil". Returns null when
	 * empty, otherwise a list headed by a code-0 placeholder.
	 */
	public ArrayList<EmployeeObject> getEmployeeDetails(int intType,
			boolean isSelectEmp) {
		ArrayList<EmployeeObject> arrayListEmployee = null;
		EmployeeObject employeeObject;
		Cursor cursor = null;
		int intEmpGlCode;

		StringBuilder query = new StringBuilder();
		query.append("SELECT EM.intGlCode as intGlCode,\n       ");
		query.append("EM.varEmpName as varEmpName FROM Employee_Mst AS EM INNER JOIN designation_mst AS DM\n               ");
		query.append("ON DM.intGlCode = Em.fk_DesiGlCode WHERE DM.intDesiOrder = "
				+ intType + " ORDER BY LOWER(EM.varEmpName);");
		StringUtils2.log("", query.toString());
		cursor = db.rawQuery(query.toString(), null);
		if (cursor != null && (cursor.getCount() > 0)) {
			arrayListEmployee = new ArrayList<EmployeeObject>();

			if (cursor.moveToFirst()) {
				employeeObject = new EmployeeObject();
				employeeObject.setIntGlCode(0);
				if (isSelectEmp) {
					employeeObject.setVarEmpName("Select Emp Name");
				} else {
					employeeObject.setVarEmpName("All");
				}
				arrayListEmployee.add(employeeObject);

				do {
					intEmpGlCode = cursor.getInt(cursor
							.getColumnIndex("intGlCode"));
					employeeObject = new EmployeeObject();
					employeeObject.setIntGlCode(intEmpGlCode);
					String empName = cursor.getString(cursor
							.getColumnIndex("varEmpName"));
					employeeObject.setVarEmpName(empName);
					arrayListEmployee.add(employeeObject);

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return arrayListEmployee;
	}

	/**
	 * Returns the open cursor. Closing it is the caller's job. Lists non-vacant ('N') employees
	 * with a non-zero designation, excluding the code returned by getFkEmpGlCode, ordered by
	 * intDesiOrder.
	 */
	public Cursor getEmployeeJointVisit() {
		StringBuilder query = new StringBuilder();
		query.append("SELECT ");
		query.append("intGlCode").append(", ");
		query.append("varEmpName").append(", ");
		query.append("fk_DesiGlCode").append(", ");
		query.append("varDesignation");
		query.append(" from ").append("Employee_Mst");
		query.append(" WHERE ").append("fk_DesiGlCode != 0");
		query.append(" AND ").append("chrVacant=").append("'N'");
		query.append(" AND ").append("intGlCode != ")
				.append(getFkEmpGlCode());
		query.append(" ORDER BY intDesiOrder ASC");
		Cursor mCursor = db.rawQuery(query.toString(), null);
		return mCursor;
	}

	/**
	 * empGlCode is inserted verbatim inside IN (...), so it must be a comma-separated list of
	 * codes such as "12,15". The caller must close the returned cursor.
	 */
	public Cursor getEmployeeJointVisitFilter(String empGlCode) {
		StringBuilder query = new StringBuilder();
		query.append("SELECT ");
		query.append("intGlCode").append(", ");
		query.append("varEmpName").append(", ");
		query.append("fk_DesiGlCode").append(", ");
		query.append("varDesignation");
		query.append(" from ").append("Employee_Mst");
		query.append(" WHERE ").append("intGlCode IN ")
				.append("(").append(empGlCode).append(")");

		Cursor mCursor = db.rawQuery(query.toString(), null);
		return mCursor;
	}

	/**
	 * Lists every employee whose chrVacant is not 'Y', ordered by designation order and then by
	 * name. Returns null when the query yields nothing.
	 */
	public ArrayList<EmployeeObject> getEmployeeNEW(boolean isCommonData) {
		ArrayList<EmployeeObject> arrayListEmployee = null;
		EmployeeObject employeeObject;
		Cursor cursor = null;
		int intEmpGlCode;

		// Read once before the loop and used to drop the current employee's own row from the
		// result.
		final int intFkEmpGlCode = getFkEmpGlCode();

		if (isCommonData)
			AppConstants.employeeNames.clear();

		final String queryString = "SELECT em.intGlCOde as intGlCode,\n"
				+ "       Em.varEmpName as varEmpName ,\n"
				+ "       dm.varDisplayname as varDisplayname\n"
				+ "  FROM Employee_Mst AS em\n"
				+ "       INNER JOIN Designation_Mst AS DM\n"
				+ "               ON DM.intGlCode = em.fk_DesiGlCode\n"
				+ " WHERE em.chrVacant != 'Y'\n"
				+ " ORDER BY dm.intDesiOrder,\n"
				+ "           em.varEmpName;";
		cursor = db.rawQuery(queryString, null);
		if (cursor != null && (cursor.getCount() > 0)) {

			arrayListEmployee = new ArrayList<EmployeeObject>();
			if (cursor.moveToFirst()) {
				employeeObject = new EmployeeObject();
				employeeObject.setIntGlCode(0);
				if (isCommonData) {
					employeeObject.setVarEmpName("Select Employee");
					AppConstants.employeeNames.add("Select Employee");
				} else {
					// Without isCommonData the code-0 entry stands for the current employee
					// ("Self"), the row that the loop below skips.
					employeeObject.setIntGlCode(0);
					employeeObject.setVarEmpName("Self");
				}
				arrayListEmployee.add(employeeObject);

				do {
					intEmpGlCode = cursor.getInt(cursor
							.getColumnIndex("intGlCode"));
					// The skip applies to both lists, so the shared names stay index-aligned with
					// arrayListEmployee.
					if (intFkEmpGlCode != intEmpGlCode) {
						employeeObject = new EmployeeObject();
						employeeObject.setIntGlCode(intEmpGlCode);
						String empName = cursor.getString(cursor
								.getColumnIndex("varEmpName"));
						// The display text gets the designation in brackets, e.g. "Ravi (MR)",
						// while employeeNames receives only the bare name.
						employeeObject.setVarEmpName(empName
								+ " ("
								+ cursor.getString(cursor
										.getColumnIndex("varDisplayname")) + ")");
						if (isCommonData) {
							AppConstants.employeeNames.add(empName);
						}
						arrayListEmployee.add(employeeObject);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return arrayListEmployee;
	}

	/**
	 * Like getEmployeeBEAll but keeps only chrVacant 'H' or 'N', and is headed by an "All" entry
	 * with code 0. Returns null when empty.
	 */
	public ArrayList<EmployeeObject> getEmployeeWithoutVacant() {
		ArrayList<EmployeeObject> arrayListEmployee = null;
		EmployeeObject employeeObject;
		Cursor cursor = null;
		int intEmpGlCode;
		cursor = db.rawQuery(
				"SELECT intGlCode, varEmpName FROM Employee_Mst WHERE fk_DesiGlCode = 4 AND chrVacant IN ('H','N') ORDER BY varEmpName   ",
				null);
		if (cursor != null && (cursor.getCount() > 0)) {
			arrayListEmployee = new ArrayList<EmployeeObject>();
			if (cursor.moveToFirst()) {
				employeeObject = new EmployeeObject();
				employeeObject.setIntGlCode(0);
				employeeObject.setVarEmpName("All");
				arrayListEmployee.add(employeeObject);

				do {
					intEmpGlCode = cursor.getInt(cursor
							.getColumnIndex("intGlCode"));
					employeeObject = new EmployeeObject();
					employeeObject.setIntGlCode(intEmpGlCode);
					String empName = cursor.getString(cursor
							.getColumnIndex("varEmpName"));
					employeeObject.setVarEmpName(empName);
					arrayListEmployee.add(employeeObject);

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return arrayListEmployee;
	}

	/**
	 * Builds the upload payload of extra doctor visits marked for sync, ordered by intGlCode.
	 * Returns null when nothing matches or a JSONException is thrown.
	 */
	public JSONArray getExtraVisitDoctor() {
		String query = "SELECT * FROM SMS_Extra_Dr_Visit WHERE chrSyncFlag = 'Y'  ORDER BY intGlCode ASC";
		Cursor mCursor = null;
		mCursor = db.rawQuery(query, null);

		if (mCursor != null) {
			try {
				if (mCursor.getCount() > 0) {
					mCursor.moveToFirst();
					String str = "";
					int recCount = 0;
					JSONArray jsonarray = new JSONArray();
					JSONObject jsonObj = null;
					recCount = mCursor.getCount();

					for (int i = 0; i < recCount; i++) {
						jsonObj = new JSONObject();
						jsonObj.put("intGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("intGlCode")));
						jsonObj.put(
								"varDrName",
								mCursor.getString(mCursor
										.getColumnIndex("varDrName")));
						// This raw value is replaced further down by the normalized varRemarks
						// put, so the final key never holds null.
						jsonObj.put(
								"varRemarks",
								mCursor.getString(mCursor
										.getColumnIndex("varRemarks")));
						jsonObj.put(
								"fk_EmpGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("fk_EmpGlCode")));
						str = mCursor.getString(mCursor
								.getColumnIndex("dtMsgDate"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("dtMsgDate", str);
						} else {
							jsonObj.put("dtMsgDate", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("dtEntryDate"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("dtEntryDate", str);
						} else {
							jsonObj.put("dtEntryDate", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("varCustomerType"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("varCustomerType", str);
						} else {
							jsonObj.put("varCustomerType", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("varRemarks"));
						// Overwrites the earlier varRemarks entry; JSONObject.put keeps only the
						// last value for a key.
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("varRemarks", str);
						} else {
							jsonObj.put("varRemarks", str);
						}

						str = mCursor.getString(mCursor
								.getColumnIndex("dtLastUpdateDate"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("dtLastUpdateDate", str);
						} else {
							jsonObj.put("dtLastUpdateDate", str);
						}

						str = mCursor.getString(mCursor
								.getColumnIndex("varLocationLatitude"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("varLocationLatitude", str);
						} else {
							jsonObj.put("varLocationLatitude", str);
						}

						str = mCursor.getString(mCursor
								.getColumnIndex("varLocationLongitude"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("varLocationLongitude", str);
						} else {
							jsonObj.put("varLocationLongitude", str);
						}

						str = mCursor.getString(mCursor
								.getColumnIndex("chrLocationType"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("chrLocationType", str);
						} else {
							jsonObj.put("chrLocationType", str);
						}

						// Read from the row here, unlike the city-visit payload, which writes a
						// constant.
						str = mCursor.getString(mCursor
								.getColumnIndex("chrSyncFlag"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("chrSyncFlag", str);
						} else {
							jsonObj.put("chrSyncFlag", str);
						}

						str = mCursor.getString(mCursor
								.getColumnIndex("chrDeleteFlag"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("chrDeleteFlag", str);
						} else {
							jsonObj.put("chrDeleteFlag", str);
						}

						str = mCursor.getString(mCursor
								.getColumnIndex("chrEntryFrom"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("chrEntryFrom", str);
						} else {
							jsonObj.put("chrEntryFrom", str);
						}

						str = mCursor.getString(mCursor
								.getColumnIndex("varPlace"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("varPlace", str);
						} else {
							jsonObj.put("varPlace", str);
						}

						jsonarray.put(jsonObj);
						mCursor.moveToNext();
					}
					mCursor.close();
					return jsonarray;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns a visit count for one employee and designation, or null when no branch matches the
	 * option and customer type, or when the query returns no row. "Today" restricts the count to
	 * DV.dtDate equal to today's date. Any other filter value counts across all dates.
	 */
	public clsVisitedMedSpe getFirstLevelRelationData(String chrFilterType,
			String chrOption, int fk_DesiGlCode, int fk_EmpGlCode,
			String varCustType) {
		AppUtils.log(5, "varCustType11", "--> " + varCustType);
		AppUtils.log(5, "option11", "--> " + chrOption);
		StringBuilder query = new StringBuilder();
		String queryString = "";
		clsVisitedMedSpe visitedMedSpe = null;

		Cursor mCursor = null;

		// Compared as text with dtDate, so this format must match how visit dates are stored.
		String todayDate = AppUtils.formatDate(new Date());

		if (chrFilterType.equalsIgnoreCase("Today")) {
			// The Speciality and Category queries for DR are currently the same SQL. Only the join
			// table differs between DR, CH and ST.
			if (chrOption.equalsIgnoreCase("Speciality")
					&& varCustType.equalsIgnoreCase("DR")) {
				String query1 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " and DV.dtDate = '" + todayDate
						+ "' AND EM.intGlCode = " + fk_EmpGlCode
						+ "  AND DV.varCustType = '" + varCustType + "'"
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query1, null);
				query.append(query1);

			} else if (chrOption.equalsIgnoreCase("Category")
					&& varCustType.equalsIgnoreCase("DR")) {
				String query2 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " and DV.dtDate = '" + todayDate
						+ "' AND EM.intGlCode = " + fk_EmpGlCode
						+ "  AND DV.varCustType = '" + varCustType + "'"
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query2, null);
				query.append(query2);

			} else if (chrOption.equalsIgnoreCase("Category")
					&& varCustType.equalsIgnoreCase("CH")) {
				String query3 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Chemist_Mst AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " and DV.dtDate = '" + todayDate
						+ "' AND EM.intGlCode = " + fk_EmpGlCode
						+ "  AND DV.varCustType = '" + varCustType + "'"
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query3, null);
				query.append(query3);

			} else if (varCustType.equalsIgnoreCase("ST")) {
				String query4 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Stockist_Mst AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " and DV.dtDate = '" + todayDate
						+ "' AND EM.intGlCode = " + fk_EmpGlCode
						+ "  AND DV.varCustType = '" + varCustType + "'"
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query4, null);
				query.append(query4);
			}

			// Kept only for the log line below; the cursor has already been opened.
			queryString = query.toString();

		}

		else {
			if (chrOption.equalsIgnoreCase("Speciality")
					&& varCustType.equalsIgnoreCase("DR")) {
				String query5 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " AND EM.intGlCode = " + fk_EmpGlCode
						+ " AND DV.varCustType = '" + varCustType + "' "
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query5, null);
				query.append(query5);

			} else if (chrOption.equalsIgnoreCase("Category")
					&& varCustType.equalsIgnoreCase("DR")) {
				String query6 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " AND EM.intGlCode = " + fk_EmpGlCode
						+ " AND DV.varCustType = '" + varCustType + "' "
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query6, null);
				query.append(query6);

			} else if (chrOption.equalsIgnoreCase("Category")
					&& varCustType.equalsIgnoreCase("CH")) {
				String query7 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Chemist_Mst AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " AND EM.intGlCode = " + fk_EmpGlCode
						+ " AND DV.varCustType = '" + varCustType + "' "
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query7, null);
				query.append(query7);

			} else if (varCustType.equalsIgnoreCase("ST")) {
				String query8 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Stockist_Mst AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " AND EM.intGlCode = " + fk_EmpGlCode
						+ " AND DV.varCustType = '" + varCustType + "' "
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query8, null);
				query.append(query8);
			}
			queryString = query.toString();

		}
		AppUtils.log(5, "queryString11", "--> " + queryString);

		// Grouping by employee while fixing one employee code gives at most one row. If more ever
		// came back, the last row would win.
		if (mCursor != null && mCursor.getCount() > 0) {
			visitedMedSpe = new clsVisitedMedSpe();

			if (mCursor.moveToFirst()) {
				do {
					visitedMedSpe.setName(mCursor.getString(mCursor
							.getColumnIndex("name")));
					visitedMedSpe.setCount(mCursor.getInt(mCursor
							.getColumnIndex("count")));
				} while (mCursor.moveToNext());
			}
		}
		// The cursor is closed here, on both the empty path and the filled path.
		if (mCursor != null) {
			mCursor.close();
		}
		return visitedMedSpe;
	}

}
