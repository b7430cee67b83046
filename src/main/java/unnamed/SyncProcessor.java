/*
 * Copies sync data from a server JSON response into local SQLite tables through a shared
 * DBAdapter. The sync methods parse the response text. Except for syncBasic, they first look for a
 * Status entry whose isValid equals True, ignoring case. They then pass each named JSON array to
 * the insert method for the matching table, and return "Done" only when every call reports
 * success. The table methods clear their table and refill it in one of two ways: a prepared INSERT
 * whose per-row binding is left to a table-specific adapter method, or literal INSERT ... SELECT
 * ... UNION ALL text built from the rows with inner single quotes doubled. The table methods open
 * the one adapter they are given and close it again on their success paths before the next call in
 * a sync sequence opens it.
 */
package unnamed;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecplibrary.doa.DBAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields, so one instance can run any sequence of the sync methods. All state lives in
 * the DBAdapter passed to each call and in the database it opens.
 */
public class SyncProcessor {
    /**
     * The adapter is opened before the try, so a failure to open reaches the caller instead of
     * becoming false. Inside the try, SMS_System is cleared first, so a null or empty array leaves
     * it empty and still returns true. Rows are then inserted one at a time through
     * InsertQueryPrepare. The first row whose insert returns 0 or less ends the loop with an
     * SQLException; the catch closes the adapter and returns false, and nothing in this method
     * removes rows inserted before that one.
     */
    public boolean insertSmsSystem(JSONArray array, DBAdapter adapter) {
        adapter.open();
        try {
            adapter.Delete_Table("SMS_System");
            if (array != null && array.length() > 0) {
                int length = array.length();
                // The statement text is built once and reused for every row. The column order
                // written here is the order of the placeholders, so the adapter's binder for this
                // table has to supply values in this same order.
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("SMS_System");
                sb.append(" ( ");
                sb.append("intGlCode");
                sb.append(", ");
                sb.append("fk_EmpGlCode");
                sb.append(", ");
                sb.append("ref_SMSReasonGlCode");
                sb.append(", ");
                sb.append("ref_DrGlCode");
                sb.append(", ");
                sb.append("dtMsgDate");
                sb.append(", ");
                sb.append("chrEntryFrom");
                sb.append(", ");
                sb.append("varRemarks");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(", ");
                sb.append("chrDeleteFlag");
                sb.append(", ");
                sb.append("chrSyncFlag");
                sb.append(", ");
                sb.append("fk_PersonGlCode");
                sb.append(", ");
                sb.append("varVisitRegisterPlace");
                sb.append(", ");
                sb.append("chrRegisterPlaceUpdate");
                sb.append(", ");
                sb.append("varLocationLatitude");
                sb.append(", ");
                sb.append("varLocationLongitude");
                sb.append(", ");
                sb.append("chrLocationType");
                sb.append(" , ");
                sb.append("ref_CampaignGlCode");
                sb.append(" , ");
                sb.append("chrForceVisit");
                sb.append(" , ");
                sb.append("chrStandLocation");
                sb.append(", ");
                sb.append("ref_DivisionGLCode");
                sb.append(", ");
                sb.append("ref_DesiGLCode");
                sb.append(", ");
                sb.append("dtNextFollowUpDate");
                sb.append(", ");
                sb.append("varTime");
                sb.append(" ) ");
                sb.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                // optJSONObject yields null for an entry that is not a JSON object, and that null
                // is handed to the adapter as is.
                for (int i = 0; i < length; i++) {
                    // A row id of 0 or less is taken as failure and turned into an exception so
                    // that the cleanup in the catch runs. Later rows are not attempted.
                    if (adapter.InsertQueryPrepare(query, array.optJSONObject(i)) <= 0) {
                        throw new SQLException("Failed to insert row into SMS_System");
                    }
                }
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            adapter.close();
            return false;
        }
    }

    /**
     * Replaces Emp_Visited_City, but only when the array has rows. A null or empty array leaves
     * the existing rows untouched. On this path the adapter is opened and then closed by this
     * method.
     */
    public boolean insertEmpVisitedCity(DBAdapter adapter, JSONArray array) {
        try {
            if (array != null && array.length() > 0) {
                // The open sits inside the array check, so a null or empty array never touches the
                // adapter. That is why the close is inside this branch rather than after it.
                adapter.open();
                adapter.Delete_Table("Emp_Visited_City");
                int length = array.length();
                ECPApplication.isLegacyApi();
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("Emp_Visited_City");
                sb.append(" ( ");
                sb.append("intGlCode");
                sb.append(", ");
                sb.append("fk_EmpGlCode");
                sb.append(", ");
                sb.append("fk_SMSReasonGlCode");
                sb.append(", ");
                sb.append("dtMsgDate");
                sb.append(", ");
                sb.append("fk_CityGlCode");
                sb.append(", ");
                sb.append("varCityName");
                sb.append(", ");
                sb.append("varStateName");
                sb.append(", ");
                sb.append("chrVisit");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(", ");
                sb.append("fk_PersonGlCode");
                sb.append(", ");
                sb.append("dtLastUpdateDate");
                sb.append(", ");
                sb.append("fk_PersonGlCode_Updated");
                sb.append(", ");
                sb.append("fk_SoGlCode");
                sb.append(", ");
                sb.append("chrDeleteFlag");
                sb.append(", ");
                sb.append("chrSyncFlag");
                sb.append(") ");
                sb.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                for (int i = 0; i < length; i++) {
                    // InsertQueryPrepareEmp_Visited_City is the binder for exactly this
                    // fifteen-column list. Adding, removing or reordering a column here needs the
                    // matching change in that method.
                    if (adapter.InsertQueryPrepareEmp_Visited_City(query, array.optJSONObject(i)) <= 0) {
                        throw new SQLException("Failed to insert row into TABLE_Emp_Visited_City");
                    }
                }
                adapter.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The close also runs when the exception came after open, so the adapter is not left
            // open on the failure path.
            adapter.close();
            return false;
        }
    }

    /**
     * Replaces Stockist_Visits. The table is cleared even when the array is null or empty. On
     * failure the error is logged and the adapter is closed here.
     */
    public final boolean insertStockistVisits(JSONArray array, DBAdapter adapter) {
        try {
            adapter.open();
            adapter.Delete_Table("Stockist_Visits");
            if (array != null && array.length() > 0) {
                int length = array.length();
                ECPApplication.isLegacyApi();
                StringBuilder sb = new StringBuilder();
                // Fifteen columns, bound per row by InsertQueryPrepareStockistVisit in the order
                // listed. The same list, with fk_ChemistGlCode in second place, is used for
                // Chemist_Visits below.
                sb.append("INSERT INTO ");
                sb.append("Stockist_Visits");
                sb.append(" ( ");
                sb.append("intGlCode");
                sb.append(", ");
                sb.append("fk_StockistGlCode");
                sb.append(", ");
                sb.append("fk_EmpGlCode");
                sb.append(", ");
                sb.append("dtMsgDate");
                sb.append(", ");
                sb.append("varRemarks");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(", ");
                sb.append("chrDeleteFlag");
                sb.append(", ");
                sb.append("chrSyncFlag");
                sb.append(", ");
                sb.append("fk_PersonGlCode");
                sb.append(", ");
                sb.append("varVisitRegisterPlace");
                sb.append(", ");
                sb.append("chrRegisterPlaceUpdate");
                sb.append(", ");
                sb.append("varLocationLatitude");
                sb.append(", ");
                sb.append("varLocationLongitude");
                sb.append(", ");
                sb.append("chrLocationType");
                sb.append(", ");
                sb.append("varTime");
                sb.append(" ) ");
                sb.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                for (int i = 0; i < length; i++) {
                    if (adapter.InsertQueryPrepareStockistVisit(query, array.optJSONObject(i)) <= 0) {
                        throw new SQLException("Failed to insert row into TABLE_Stockist_Visits");
                    }
                }
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is printed and also passed to StringUtils2.logError with an
            // arrow-prefixed builder. The adapter is then closed and false returned.
            StringUtils2.logError(e, new StringBuilder().append("-->"), 5, "error sync Stockist_Visits");
            adapter.close();
            return false;
        }
    }

    /**
     * Replaces Chemist_Visits with the rows of the array. The table is cleared first, so null or
     * empty input empties it and still returns true. Each row is then inserted through
     * InsertQueryPrepareChemistVisit with the same fifteen columns as Stockist_Visits, except that
     * the second is fk_ChemistGlCode. A row insert returning 0 or less stops the loop, closes the
     * adapter and returns false.
     */
    public boolean insertChemistVisits(JSONArray array, DBAdapter adapter) {
        try {
            adapter.open();
            adapter.Delete_Table("Chemist_Visits");
            if (array != null && array.length() > 0) {
                int length = array.length();
                ECPApplication.isLegacyApi();
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("Chemist_Visits");
                sb.append(" ( ");
                sb.append("intGlCode");
                sb.append(", ");
                sb.append("fk_ChemistGlCode");
                sb.append(", ");
                sb.append("fk_EmpGlCode");
                sb.append(", ");
                sb.append("dtMsgDate");
                sb.append(", ");
                sb.append("varRemarks");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(", ");
                sb.append("chrDeleteFlag");
                sb.append(", ");
                sb.append("chrSyncFlag");
                sb.append(", ");
                sb.append("fk_PersonGlCode");
                sb.append(", ");
                sb.append("varVisitRegisterPlace");
                sb.append(", ");
                sb.append("chrRegisterPlaceUpdate");
                sb.append(", ");
                sb.append("varLocationLatitude");
                sb.append(", ");
                sb.append("varLocationLongitude");
                sb.append(", ");
                sb.append("chrLocationType");
                sb.append(", ");
                sb.append("varTime");
                sb.append(" ) ");
                sb.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                for (int i = 0; i < length; i++) {
                    if (adapter.InsertQueryPrepareChemistVisit(query, array.optJSONObject(i)) <= 0) {
                        throw new SQLException("Failed to insert row into TABLE_Chemist_Visits");
                    }
                }
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            adapter.close();
            return false;
        }
    }

    /**
     * Builds one INSERT ... SELECT statement with a UNION ALL term for each of the first count
     * rows, then clears Chemist_Product_Stock and runs it. count must not exceed array.length(),
     * and every index below count must hold a JSONObject. Exceptions are printed and rethrown, so
     * the caller sees a failure.
     */
    public final void insertChemistProductStockBatch(JSONArray array, int count, DBAdapter adapter) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("INSERT INTO ");
            sb.append("Chemist_Product_Stock");
            sb.append(" ( ");
            sb.append("intGlCode");
            sb.append(", ");
            sb.append("ref_DivisionGLCode");
            sb.append(", ");
            sb.append("fk_ChemistGlCode");
            sb.append(", ");
            sb.append("dtMsgDate");
            sb.append(", ");
            sb.append("ref_ProductGLCode");
            sb.append(", ");
            sb.append("intQty");
            sb.append(", ");
            sb.append("dtEntryDate");
            sb.append(", ");
            sb.append("chrDeleteFlag");
            sb.append(", ");
            sb.append("chrSyncFlag");
            sb.append(" , ");
            sb.append("fk_EmpGlCode_SyncBy");
            sb.append(" ) ");
            // Each row adds one " Select v1, v2, ... " term with its values in column order, so
            // the union of SELECTs supplies one inserted row per JSON row. No placeholders are
            // involved; every value is written into the SQL text.
            for (int i = 0; i < count; i++) {
                sb.append(" Select ");
                JSONObject row = array.optJSONObject(i);
                // Integer columns go through optInt. A missing key or a non-numeric value is
                // written as 0, and a fractional number is cut to its integer part, so 7.9 is
                // written as 7.
                sb.append(row.optInt("intGlCode"));
                sb.append(", ");
                sb.append(row.optInt("ref_DivisionGLCode"));
                sb.append(", ");
                sb.append(row.optInt("fk_ChemistGlCode"));
                sb.append(", '");
                // Text values are wrapped in single quotes with each inner quote doubled, so it's
                // becomes 'it''s' and stays one SQL string literal. A missing key is written as an
                // empty literal.
                sb.append(row.optString("dtMsgDate").replace("'", "''"));
                sb.append("', ");
                sb.append(row.optInt("ref_ProductGLCode"));
                sb.append(", ");
                sb.append(row.optInt("intQty"));
                sb.append(", ");
                sb.append("'");
                sb.append(row.optString("dtEntryDate").replace("'", "''"));
                sb.append("', ");
                sb.append("'");
                sb.append(row.optString("chrDeleteFlag").replace("'", "''"));
                sb.append("', ");
                sb.append("'");
                sb.append(row.optString("chrSyncFlag").replace("'", "''"));
                sb.append("', ");
                sb.append("'");
                sb.append(row.optString("fk_EmpGlCode_SyncBy").replace("'", "''"));
                sb.append("' ");
                // The separator goes only between terms. With count 3 the text ends Select a UNION
                // ALL Select b UNION ALL Select c, with nothing after the last term.
                if (i < count - 1) {
                    sb.append(" UNION ALL ");
                }
            }
            // The adapter is opened only after the whole text has been built. A row that throws
            // while being read, such as a null entry, therefore fails before the existing stock
            // rows are deleted.
            adapter.open();
            adapter.Delete_Table("Chemist_Product_Stock");
            adapter.InsertQuery(sb.toString());
            adapter.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping the exception in a RuntimeException passes the failure upward.
            // insertChemistProductStock catches it and returns false.
            throw new RuntimeException(e);
        }
    }

    /**
     * Chooses the write strategy by size. Null or empty input only clears Chemist_Product_Stock.
     * Up to 500 rows go to insertChemistProductStockBatch as one statement. More than 500 are
     * split into statements of up to 400 rows, built in the loop below. Returns false if any step
     * throws, including the RuntimeException that the batch helper rethrows.
     */
    public final boolean insertChemistProductStock(JSONArray array, DBAdapter adapter) {
        try {
            if (array == null || array.length() <= 0) {
                adapter.open();
                adapter.Delete_Table("Chemist_Product_Stock");
                adapter.close();
            } else if (array.length() <= 500) {
                insertChemistProductStockBatch(array, array.length(), adapter);
            } else {
                // Larger arrays are written in chunks of 400 rows; the first chunk clears the table
                int length = array.length();
                StringBuilder sb = new StringBuilder();
                // batchEnd is the exclusive end index of the chunk being built. For 1000 rows it
                // takes the values 400, 800 and 1000, so statements are flushed after indexes 399,
                // 799 and 999. For 850 rows it goes 400, 800, 850.
                int batchEnd = 400;
                // firstRow marks an empty builder that needs the INSERT header before the next
                // Select term. It is set again after every flush.
                boolean firstRow = true;
                for (int i = 0; i < length; i++) {
                    if (firstRow) {
                        sb.append("INSERT INTO ");
                        sb.append("Chemist_Product_Stock");
                        sb.append(" ( ");
                        sb.append("intGlCode");
                        sb.append(", ");
                        sb.append("ref_DivisionGLCode");
                        sb.append(", ");
                        sb.append("fk_ChemistGlCode");
                        sb.append(", ");
                        sb.append("dtMsgDate");
                        sb.append(", ");
                        sb.append("ref_ProductGLCode");
                        sb.append(", ");
                        sb.append("intQty");
                        sb.append(", ");
                        sb.append("dtEntryDate");
                        sb.append(", ");
                        sb.append("chrDeleteFlag");
                        sb.append(", ");
                        sb.append("chrSyncFlag");
                        sb.append(", ");
                        sb.append("fk_EmpGlCode_SyncBy");
                        sb.append(" ) ");
                        firstRow = false;
                    }
                    sb.append(" Select ");
                    JSONObject row = array.optJSONObject(i);
                    sb.append(row.optInt("intGlCode"));
                    sb.append(", ");
                    sb.append(row.optInt("ref_DivisionGLCode"));
                    sb.append(", ");
                    sb.append(row.optInt("fk_ChemistGlCode"));
                    sb.append(", '");
                    sb.append(row.optString("dtMsgDate").replace("'", "''"));
                    sb.append("', ");
                    sb.append(row.optInt("ref_ProductGLCode"));
                    sb.append(", ");
                    sb.append(row.optInt("intQty"));
                    sb.append(", ");
                    sb.append("'");
                    sb.append(row.optString("dtEntryDate").replace("'", "''"));
                    sb.append("', ");
                    sb.append("'");
                    sb.append(row.optString("chrDeleteFlag").replace("'", "''"));
                    sb.append("', ");
                    sb.append("'");
                    sb.append(row.optString("chrSyncFlag").replace("'", "''"));
                    sb.append("', ");
                    sb.append("'");
                    sb.append(row.optString("fk_EmpGlCode_SyncBy").replace("'", "''"));
                    sb.append("' ");
                    // Reaching the last index of the current chunk flushes the statement. No UNION
                    // ALL is appended on this path, so the flushed text ends with a complete
                    // Select term.
                    if (i == batchEnd - 1) {
                        // Only the first flush sees batchEnd still equal to 400, so only that
                        // flush deletes the old rows; later chunks add to what earlier ones wrote.
                        // A failure in a later chunk therefore leaves the earlier chunks in the
                        // table while the method returns false.
                        if (batchEnd == 400) {
                            adapter.open();
                            adapter.Delete_Table("Chemist_Product_Stock");
                            adapter.InsertQuery(sb.toString());
                            adapter.close();
                        } else {
                            adapter.open();
                            adapter.InsertQuery(sb.toString());
                            adapter.close();
                        }
                        // Advances by 400 while more than 400 rows remain, otherwise jumps to
                        // length. With 800 rows, 800 minus 400 is not more than 400, so the second
                        // chunk ends at 800 and is flushed after index 799.
                        batchEnd = length - batchEnd > 400 ? batchEnd + 400 : length;
                        // Clearing the builder and raising firstRow makes the next row start a
                        // fresh statement with its own header.
                        sb.setLength(0);
                        firstRow = true;
                    } else if (i < length - 1) {
                        sb.append(" UNION ALL ");
                    }
                }
            }
            return true;
        } catch (Exception e) {
            StringUtils2.newBuilder("TABLE_Chemist_Product_Stock-->").append(e.getMessage()).toString();
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces Chemist_POB. The table is cleared even for null or empty input, then each row is
     * inserted through InsertQueryPrepareChemistVisitPOB with the eleven columns below, in that
     * order. The first insert returning 0 or less ends the loop; the failure is logged through
     * StringUtils2.logErrorMessage, the adapter is closed and false is returned.
     */
    public final boolean insertChemistPob(JSONArray array, DBAdapter adapter) {
        try {
            adapter.open();
            adapter.Delete_Table("Chemist_POB");
            if (array != null && array.length() > 0) {
                int length = array.length();
                ECPApplication.isLegacyApi();
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("Chemist_POB");
                sb.append(" ( ");
                sb.append("intGlCode");
                sb.append(", ");
                sb.append("fk_ChemistGlCode");
                sb.append(", ");
                sb.append("fk_EmpGlCode");
                sb.append(", ");
                sb.append("dtOrderDate");
                sb.append(", ");
                sb.append("dtExpDelDate");
                sb.append(", ");
                sb.append("varOrderNo");
                sb.append(", ");
                sb.append("varRemarks");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(", ");
                sb.append("chrDeleteFlag");
                sb.append(", ");
                sb.append("chrSyncFlag");
                sb.append(", ");
                sb.append("fk_StockistGlCode");
                sb.append(") ");
                sb.append(" values(?,?,?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                for (int i = 0; i < length; i++) {
                    if (adapter.InsertQueryPrepareChemistVisitPOB(query, array.optJSONObject(i)) <= 0) {
                        throw new SQLException("Failed to insert row into TABLE_Chemist_POB");
                    }
                }
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            StringUtils2.logErrorMessage(e, StringUtils2.newBuilder(""), 5, "error insert TABLE_Chemist_POB");
            adapter.close();
            return false;
        }
    }

    /**
     * Shared by the stockist and chemist syncs to replace Stockist_GiftSample or
     * Chemist_GiftSample. The table argument is passed to Delete_Table and written into the INSERT
     * text and error messages, so it must name a table with the column list below. Rows go through
     * the same binder as insertDrGiftSample but with 2 as the last argument. The two column lists
     * differ only in their third column: fk_ChannelGlCode here, ref_DrGlCode there.
     */
    public final boolean insertGiftSampleTable(JSONArray array, String table, DBAdapter adapter) {
        try {
            adapter.open();
            adapter.Delete_Table(table);
            if (array != null && array.length() > 0) {
                int length = array.length();
                ECPApplication.isLegacyApi();
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append(table);
                sb.append(" ( ");
                sb.append("intGlCode");
                sb.append(", ");
                sb.append("fk_EmpGlCode");
                sb.append(", ");
                sb.append("fk_ChannelGlCode");
                sb.append(", ");
                sb.append("ref_ProductGlCode");
                sb.append(", ");
                sb.append("ref_GiftGlCode");
                sb.append(", ");
                sb.append("intQty");
                sb.append(", ");
                sb.append("varRemarks");
                sb.append(", ");
                sb.append("dtGivenDate");
                sb.append(", ");
                sb.append("chrType");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(", ");
                sb.append("chrDeleteFlag");
                sb.append(", ");
                sb.append("chrSyncFlag");
                sb.append(")");
                sb.append(" values(?,?,?,?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                for (int i = 0; i < length; i++) {
                    if (adapter.InsertQueryPrepareDr_GiftSample(query, array.optJSONObject(i), 2) <= 0) {
                        throw new SQLException("Failed to insert row into " + table);
                    }
                }
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            // The message includes the table passed in, so the log shows which of the gift tables
            // failed.
            String message = StringUtils2.concat("error insert ", table);
            StringUtils2.logErrorMessage(e, StringUtils2.newBuilder(""), 5, message);
            adapter.close();
            return false;
        }
    }

    /**
     * Replaces Emp_DR_Joint_Visit_Detail only when the array has rows. Null or empty input returns
     * true without opening the adapter and leaves the old rows. The column list has no intGlCode,
     * and rows are bound by InsertQueryPrepareDrJointVisit in the order listed. An insert
     * returning 0 or less makes the method close the adapter and return false.
     */
    public boolean insertEmpDrJointVisit(DBAdapter adapter, JSONArray array) {
        try {
            if (array != null && array.length() > 0) {
                adapter.open();
                adapter.Delete_Table("Emp_DR_Joint_Visit_Detail");
                int length = array.length();
                ECPApplication.isLegacyApi();
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("Emp_DR_Joint_Visit_Detail");
                sb.append(" ( ");
                sb.append("fk_EmpGlCode");
                sb.append(", ");
                sb.append("fk_DrGlCode");
                sb.append(", ");
                sb.append("fk_DivisionGlCode");
                sb.append(", ");
                sb.append("fk_DesiGlcode");
                sb.append(", ");
                sb.append("dtDate");
                sb.append(", ");
                sb.append("fk_EmpGlCode_VisitWith");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(", ");
                sb.append("chrEntryFrom");
                sb.append(", ");
                sb.append("fk_PersonGlCode");
                sb.append(", ");
                sb.append("chrDeleteFlag");
                sb.append(", ");
                sb.append("fk_EmpGlCode_SyncBy");
                sb.append(", ");
                sb.append("chrSyncFlag");
                sb.append(") ");
                sb.append(" values(?,?,?,?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                for (int i = 0; i < length; i++) {
                    if (adapter.InsertQueryPrepareDrJointVisit(query, array.optJSONObject(i)) <= 0) {
                        throw new SQLException("Failed to insert row into TABLE_Emp_DR_Joint_Visit_Detail");
                    }
                }
                adapter.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            adapter.close();
            return false;
        }
    }

    /**
     * Replaces Doctor_POB. It fails on the first row whose insert returns a row id of 0 or
     * less.
     */
    public final boolean insertDoctorPob(JSONArray array, DBAdapter adapter) {
        // Opened before the try, so an exception from open itself is not turned into false.
        adapter.open();
        try {
            adapter.Delete_Table("Doctor_POB");
            if (array != null && array.length() > 0) {
                // Sixteen columns. InsertQueryPrepareDrPOB binds each row in this order, starting
                // with intGlCode and varOrderNo and ending with fk_EmpGlCode_SyncBy.
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("Doctor_POB");
                sb.append(" ( ");
                sb.append("intGlCode");
                sb.append(", ");
                sb.append("varOrderNo");
                sb.append(", ");
                sb.append("fk_EmpGlCode");
                sb.append(", ");
                sb.append("fk_DesiGlCode");
                sb.append(", ");
                sb.append("fk_GMGlCode");
                sb.append(", ");
                sb.append("fk_DivisionGlCode");
                sb.append(", ");
                sb.append("fk_DrGlCode");
                sb.append(", ");
                sb.append("fk_StockistGlCode");
                sb.append(", ");
                sb.append("dtOrderDate");
                sb.append(", ");
                sb.append("dtExpDeliveryDate");
                sb.append(", ");
                sb.append("varRemarks");
                sb.append(", ");
                sb.append("chrEntryFrom");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(", ");
                sb.append("chrDeleteFlag");
                sb.append(", ");
                sb.append("chrSyncFlag");
                sb.append(", ");
                sb.append("fk_EmpGlCode_SyncBy");
                sb.append(" ) ");
                sb.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    if (adapter.InsertQueryPrepareDrPOB(query, array.optJSONObject(i)) <= 0) {
                        throw new SQLException("Failed to insert row into TABLE_Doctor_POB");
                    }
                }
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            // Logs the exception message at Log.WARN and prints the stack trace before the adapter
            // is closed.
            WebServiceHelper.log(Log.WARN, "error insert TABLE_Doctor_POB", StringUtils2.newBuilder("").append(e.getMessage()).toString());
            e.printStackTrace();
            adapter.close();
            return false;
        }
    }

    /**
     * Replaces Dr_POB_Request. It fails on the first row whose insert returns a row id of 0 or
     * less.
     */
    public final boolean insertDrPobRequest(JSONArray array, DBAdapter adapter) {
        // Same opening rule as insertDoctorPob: a failure inside open propagates to the caller.
        adapter.open();
        try {
            adapter.Delete_Table("Dr_POB_Request");
            if (array != null && array.length() > 0) {
                // Eighteen columns. These are the Doctor_POB columns without varOrderNo and
                // fk_EmpGlCode_SyncBy, followed by fk_EmpGlCode_Sub, dtApprovedDate,
                // varRejectReason and chrStatus. InsertQueryPrepareDrPOBRequest binds them in this
                // order.
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("Dr_POB_Request");
                sb.append(" ( ");
                sb.append("intGlCode");
                sb.append(", ");
                sb.append("fk_EmpGlCode");
                sb.append(", ");
                sb.append("fk_DesiGlCode");
                sb.append(", ");
                sb.append("fk_GMGlCode");
                sb.append(", ");
                sb.append("fk_DivisionGlCode");
                sb.append(", ");
                sb.append("fk_DrGlCode");
                sb.append(", ");
                sb.append("fk_StockistGlCode");
                sb.append(", ");
                sb.append("dtOrderDate");
                sb.append(", ");
                sb.append("dtExpDeliveryDate");
                sb.append(", ");
                sb.append("varRemarks");
                sb.append(", ");
                sb.append("chrEntryFrom");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(", ");
                sb.append("chrDeleteFlag");
                sb.append(", ");
                sb.append("chrSyncFlag");
                sb.append(", ");
                sb.append("fk_EmpGlCode_Sub");
                sb.append(", ");
                sb.append("dtApprovedDate");
                sb.append(", ");
                sb.append("varRejectReason");
                sb.append(", ");
                sb.append("chrStatus");
                sb.append(" ) ");
                sb.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    if (adapter.InsertQueryPrepareDrPOBRequest(query, array.optJSONObject(i)) <= 0) {
                        throw new SQLException("Failed to insert row into TABLE_Dr_POB_Request");
                    }
                }
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            WebServiceHelper.log(Log.WARN, "error insert Dr_POB_Request", StringUtils2.newBuilder("").append(e.getMessage()).toString());
            e.printStackTrace();
            adapter.close();
            return false;
        }
    }

    /**
     * Replaces Dr_POB_Details_Request, clearing it even for null or empty input. Each row is then
     * inserted through InsertQueryPrepareDr_POB_Details_Request with the ten columns below. The
     * returned row id is checked per row; 0 or less aborts the loop, and the method logs, closes
     * the adapter and returns false.
     */
    public final boolean insertDrPobDetailsRequest(JSONArray array, DBAdapter adapter) {
        try {
            adapter.open();
            adapter.Delete_Table("Dr_POB_Details_Request");
            if (array != null && array.length() > 0) {
                int length = array.length();
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("Dr_POB_Details_Request");
                sb.append(" ( ");
                sb.append("intGlCode");
                sb.append(", ");
                sb.append("fk_DrGlCode");
                sb.append(", ");
                sb.append("fk_EmpGlCode");
                sb.append(", ");
                sb.append("dtOrderDate");
                sb.append(", ");
                sb.append("fk_ProductGlCode");
                sb.append(", ");
                sb.append("decOrderQty");
                sb.append(", ");
                sb.append("decFreeQty");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(", ");
                sb.append("chrDeleteFlag");
                sb.append(", ");
                sb.append("chrSyncFlag");
                sb.append(") ");
                sb.append(" values(?,?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                for (int i = 0; i < length; i++) {
                    long rowId = adapter.InsertQueryPrepareDr_POB_Details_Request(query, array.optJSONObject(i));
                    if (rowId <= 0) {
                        throw new SQLException("Failed to insert row into TABLE_Dr_POB_Details_Request");
                    }
                    String message = "TABLE_Dr_POB_Details_Request : " + rowId;
                }
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            StringUtils2.logErrorMessage(e, StringUtils2.newBuilder(""), 5, "error insert TABLE_Dr_POB_Details_Request");
            adapter.close();
            return false;
        }
    }

    /**
     * Replaces Doctor_POB_Details. The table is cleared first, then one prepared insert per row is
     * made through InsertQueryPrepareDoctor_POB_Details over nine columns ending with
     * fk_EmpGlCode_SyncBy. The first row id of 0 or less ends with a logged error, a closed
     * adapter and false.
     */
    public final boolean insertDoctorPobDetails(JSONArray array, DBAdapter adapter) {
        try {
            adapter.open();
            adapter.Delete_Table("Doctor_POB_Details");
            if (array != null && array.length() > 0) {
                int length = array.length();
                ECPApplication.isLegacyApi();
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("Doctor_POB_Details");
                sb.append(" ( ");
                sb.append("intGlCode");
                sb.append(", ");
                sb.append("fk_DrPOBGlCode");
                sb.append(", ");
                sb.append("fk_ProductGlCode");
                sb.append(", ");
                sb.append("decOrderQty");
                sb.append(", ");
                sb.append("decFreeQty");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(", ");
                sb.append("chrDeleteFlag");
                sb.append(", ");
                sb.append("chrSyncFlag");
                sb.append(", ");
                sb.append("fk_EmpGlCode_SyncBy");
                sb.append(") ");
                sb.append(" values(?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                for (int i = 0; i < length; i++) {
                    long rowId = adapter.InsertQueryPrepareDoctor_POB_Details(query, array.optJSONObject(i));
                    if (rowId <= 0) {
                        throw new SQLException("Failed to insert row into TABLE_Doctor_POB_Details");
                    }
                    String message = "TABLE_Doctor_POB_Details : " + rowId;
                }
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            StringUtils2.logErrorMessage(e, StringUtils2.newBuilder(""), 5, "error insert TABLE_Doctor_POB_Details");
            adapter.close();
            return false;
        }
    }

    /**
     * Replaces Stockiest_POB with ten columns bound by InsertQueryPrepareStockistVisitPOB. The
     * shape matches Chemist_POB, except that fk_ChannelGlCode takes the second place and there is
     * no fk_StockistGlCode. The table is cleared even for null or empty input, and any row id of 0
     * or less makes the method return false after logging and closing.
     */
    public final boolean insertStockiestPob(JSONArray array, DBAdapter adapter) {
        try {
            adapter.open();
            adapter.Delete_Table("Stockiest_POB");
            if (array != null && array.length() > 0) {
                int length = array.length();
                ECPApplication.isLegacyApi();
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("Stockiest_POB");
                sb.append(" ( ");
                sb.append("intGlCode");
                sb.append(", ");
                sb.append("fk_ChannelGlCode");
                sb.append(", ");
                sb.append("fk_EmpGlCode");
                sb.append(", ");
                sb.append("dtOrderDate");
                sb.append(", ");
                sb.append("dtExpDelDate");
                sb.append(", ");
                sb.append("varOrderNo");
                sb.append(", ");
                sb.append("varRemarks");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(", ");
                sb.append("chrDeleteFlag");
                sb.append(", ");
                sb.append("chrSyncFlag");
                sb.append(") ");
                sb.append(" values(?,?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                for (int i = 0; i < length; i++) {
                    if (adapter.InsertQueryPrepareStockistVisitPOB(query, array.optJSONObject(i)) <= 0) {
                        throw new SQLException("Failed to insert row into TABLE_Stockiest_POB");
                    }
                }
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            StringUtils2.logErrorMessage(e, StringUtils2.newBuilder(""), 5, "error insert Stockiest_POB");
            adapter.close();
            return false;
        }
    }

    /**
     * Replaces Stockiest_POB_Details with INSERT ... SELECT ... UNION ALL statements of at most 400
     * rows each. A null or empty array only clears the table and still counts as success.
     */
    public final boolean insertStockiestPobDetails(JSONArray array, DBAdapter adapter) {
        try {
            if (array == null || array.length() <= 0) {
                adapter.open();
                adapter.Delete_Table("Stockiest_POB_Details");
                adapter.close();
                return true;
            }
            StringBuilder query = new StringBuilder();
            query.append("INSERT INTO ");
            query.append("Stockiest_POB_Details");
            query.append(" ( ");
            query.append("intGlCode");
            query.append(", ");
            query.append("fk_StockiestPOBGlCode");
            query.append(", ");
            query.append("fk_ProductGlCode");
            query.append(", ");
            query.append("decQty");
            query.append(", ");
            query.append("decFreeQty");
            query.append(", ");
            query.append("dtEntryDate");
            query.append(", ");
            query.append("chrDeleteFlag");
            query.append(", ");
            query.append("chrSyncFlag");
            query.append(" ) ");
            int length = array.length();
            // header keeps only the INSERT INTO ... ( columns ) prefix, so each new chunk can
            // restart from it after the builder is cleared.
            String header = query.toString();
            List<String> statements = new ArrayList<String>();
            for (int i = 0; i < length; i++) {
                query.append(" Select ");
                JSONObject row = array.optJSONObject(i);
                query.append(row.optInt("intGlCode"));
                query.append(", ");
                query.append(row.optInt("fk_StockiestPOBGlCode"));
                query.append(", ");
                query.append(row.optInt("fk_ProductGlCode"));
                query.append(", ");
                // decQty and decFreeQty go through optInt, so a quantity such as 2.5 is written as
                // 2 and a missing one as 0.
                query.append(row.optInt("decQty"));
                query.append(", ");
                query.append(row.optInt("decFreeQty"));
                query.append(", ");
                query.append("'");
                query.append(row.optString("dtEntryDate").replace("'", "''"));
                query.append("', ");
                query.append("'");
                query.append(row.optString("chrDeleteFlag").replace("'", "''"));
                query.append("', ");
                query.append("'");
                query.append(row.optString("chrSyncFlag").replace("'", "''"));
                query.append("' ");
                // A chunk is closed at the last row or whenever i+1 is a multiple of 400. For 900
                // rows that gives statements of 400, 400 and 100 rows. For exactly 400 rows, index
                // 399 meets both tests and a single statement results.
                if (i < length - 1 && (i + 1) % 400 != 0) {
                    query.append(" UNION ALL ");
                } else {
                    statements.add(query.toString());
                    // After the final row the builder is reset to the header once more. That
                    // leftover text is not added to statements.
                    query.setLength(0);
                    query.append(header);
                }
            }
            // The delete happens only after all statement texts are built, so a malformed row
            // throws before the old data is removed.
            adapter.open();
            adapter.Delete_Table("Stockiest_POB_Details");
            for (String statement : statements) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(statement);
                // Each full statement text is logged at Log.WARN before it runs, so a 400-row
                // chunk produces one long log entry.
                WebServiceHelper.log(Log.WARN, "insert TABLE_Stockiest_POB_Details", sb.toString());
                adapter.InsertQuery(statement);
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            StringUtils2.logErrorMessage(e, StringUtils2.newBuilder(""), 5, "error insert TABLE_Stockiest_POB_Details");
            return false;
        }
    }

    /**
     * Replaces Dr_GiftSample, clearing it even for null or empty input. Each row is bound by
     * InsertQueryPrepareDr_GiftSample with 1 as its last argument, whereas insertGiftSampleTable
     * passes 2 for the tables whose third column is fk_ChannelGlCode. A row id of 0 or less ends
     * the method with a logged error, a closed adapter and false.
     */
    public boolean insertDrGiftSample(JSONArray array, DBAdapter adapter) {
        try {
            adapter.open();
            adapter.Delete_Table("Dr_GiftSample");
            if (array != null && array.length() > 0) {
                int length = array.length();
                ECPApplication.isLegacyApi();
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("Dr_GiftSample");
                sb.append(" ( ");
                sb.append("intGlCode");
                sb.append(", ");
                sb.append("fk_EmpGlCode");
                sb.append(", ");
                sb.append("ref_DrGlCode");
                sb.append(", ");
                sb.append("ref_ProductGlCode");
                sb.append(", ");
                sb.append("ref_GiftGlCode");
                sb.append(", ");
                sb.append("intQty");
                sb.append(", ");
                sb.append("varRemarks");
                sb.append(", ");
                sb.append("dtGivenDate");
                sb.append(", ");
                sb.append("chrType");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(", ");
                sb.append("chrDeleteFlag");
                sb.append(", ");
                sb.append("chrSyncFlag");
                sb.append(")");
                sb.append(" values(?,?,?,?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                for (int i = 0; i < length; i++) {
                    if (adapter.InsertQueryPrepareDr_GiftSample(query, array.optJSONObject(i), 1) <= 0) {
                        throw new SQLException("Failed to insert row into TABLE_Dr_GiftSample");
                    }
                }
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            StringUtils2.logErrorMessage(e, StringUtils2.newBuilder(""), 5, "error insert TABLE_Dr_GiftSample");
            adapter.close();
            return false;
        }
    }

    /**
     * Replaces Dr_Competitor_Survey only when the array has rows. It builds one ContentValues per
     * row and inserts it through adapter.InsertQuery with the table name. getInt and getString
     * throw JSONException when a key is missing or cannot be coerced, so one incomplete row ends
     * the loop, closes the adapter and returns false.
     */
    public boolean insertDrCompetitorSurvey(DBAdapter adapter, JSONArray array) {
        try {
            if (array != null && array.length() > 0) {
                adapter.open();
                adapter.Delete_Table("Dr_Competitor_Survey");
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject row = array.optJSONObject(i);
                    ContentValues contentValues = new ContentValues();
                    // getInt accepts either a number or a numeric string. The (Integer) cast only
                    // boxes the value for ContentValues.put.
                    contentValues.put("intGlCode", (Integer) row.getInt("intGlCode"));
                    contentValues.put("fk_EmpGlCode", (Integer) row.getInt("fk_EmpGlCode"));
                    contentValues.put("dtDate", row.getString("dtDate"));
                    contentValues.put("fk_DrGlCode", (Integer) row.getInt("fk_DrGlCode"));
                    contentValues.put("fk_DivisionGlCode", (Integer) row.getInt("fk_DivisionGlCode"));
                    contentValues.put("fk_ProductGlCode", (Integer) row.getInt("fk_ProductGlCode"));
                    contentValues.put("fk_ProductGlCode_Comp1", (Integer) row.getInt("fk_ProductGlCode_Comp1"));
                    contentValues.put("fk_ProductGlCode_Comp2", (Integer) row.getInt("fk_ProductGlCode_Comp2"));
                    // The potential and the three quantity fields are optional. A JSON null or
                    // absent key is stored as an empty string; otherwise the value's text is
                    // stored, so 12 is stored as "12".
                    contentValues.put("intPotential", (!row.isNull("intPotential") ? row.getString("intPotential") : ""));
                    contentValues.put("intQty_Our", (!row.isNull("intQty_Our") ? row.getString("intQty_Our") : ""));
                    contentValues.put("intQty_Comp1", (!row.isNull("intQty_Comp1") ? row.getString("intQty_Comp1") : ""));
                    contentValues.put("intQty_Comp2", (!row.isNull("intQty_Comp2") ? row.getString("intQty_Comp2") : ""));
                    contentValues.put("chrEntryType", row.getString("chrEntryType"));
                    contentValues.put("dtEntryDate", row.getString("dtEntryDate"));
                    contentValues.put("dtLastUpdateDate", row.getString("dtLastUpdateDate"));
                    contentValues.put("chrDeleteFlag", row.getString("chrDeleteFlag"));
                    contentValues.put("chrSyncFlag", row.getString("chrSyncFlag"));
                    // InsertQuery with a table and values returns a row id, and 0 or less is
                    // treated as failure.
                    if (adapter.InsertQuery("Dr_Competitor_Survey", contentValues) <= 0) {
                        throw new SQLException("Failed to insert row into TABLE_Dr_Competitor_Survey");
                    }
                }
                adapter.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            adapter.close();
            return false;
        }
    }

    /**
     * Replaces DrVisit_PostCall only when the array has rows, with one ContentValues per row.
     * Every field is read with getInt or getString, so unlike Dr_Competitor_Survey there are no
     * optional fields. A missing key in any row throws JSONException, and the method closes the
     * adapter and returns false.
     */
    public boolean insertDrVisitPostCall(DBAdapter adapter, JSONArray array) {
        try {
            if (array != null && array.length() > 0) {
                adapter.open();
                adapter.Delete_Table("DrVisit_PostCall");
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject row = array.optJSONObject(i);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("intGlCode", (Integer) row.getInt("intGlCode"));
                    contentValues.put("fk_EmpGlCode", (Integer) row.getInt("fk_EmpGlCode"));
                    contentValues.put("dtDate", row.getString("dtDate"));
                    contentValues.put("fk_DrGlCode", (Integer) row.getInt("fk_DrGlCode"));
                    contentValues.put("fk_PurposeGlCode", (Integer) row.getInt("fk_PurposeGlCode"));
                    contentValues.put("fk_CampGlCode", (Integer) row.getInt("fk_CampGlCode"));
                    contentValues.put("varWorkWith", row.getString("varWorkWith"));
                    contentValues.put("chrAchieved", row.getString("chrAchieved"));
                    contentValues.put("chrFollowUpPlan", row.getString("chrFollowUpPlan"));
                    contentValues.put("chrReminder", row.getString("chrReminder"));
                    contentValues.put("dtAcqisitionDate", row.getString("dtAcqisitionDate"));
                    // intVisitFreq is read and stored as text. getString returns a number's string
                    // form, so a JSON 4 is stored as "4".
                    contentValues.put("intVisitFreq", row.getString("intVisitFreq"));
                    contentValues.put("chrEntryFrom", row.getString("chrEntryFrom"));
                    contentValues.put("varSpecialFollowUpTask", row.getString("varSpecialFollowUpTask"));
                    contentValues.put("varSendMessage", row.getString("varSendMessage"));
                    contentValues.put("chrJointWork", row.getString("chrJointWork"));
                    contentValues.put("varRemarks", row.getString("varRemarks"));
                    contentValues.put("dtEntryDate", row.getString("dtEntryDate"));
                    contentValues.put("chrDeleteFlag", row.getString("chrDeleteFlag"));
                    contentValues.put("chrSyncFlag", row.getString("chrSyncFlag"));
                    if (adapter.InsertQuery("DrVisit_PostCall", contentValues) <= 0) {
                        throw new SQLException("Failed to insert row into TABLE_DrVisit_PostCall");
                    }
                }
                adapter.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            adapter.close();
            return false;
        }
    }

    /**
     * Replaces DayPunch_Location only when the array has rows; otherwise it returns true without
     * touching the adapter. The twelve columns have no intGlCode and are bound per row by
     * InsertQueryPrepareDayPunch in the order listed. Every sync method calls this one, so a
     * failure here keeps any of them from returning Done.
     */
    public boolean insertDayPunchLocation(DBAdapter adapter, JSONArray array) {
        try {
            if (array != null && array.length() > 0) {
                adapter.open();
                adapter.Delete_Table("DayPunch_Location");
                int length = array.length();
                ECPApplication.isLegacyApi();
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("DayPunch_Location");
                sb.append(" ( ");
                sb.append("fk_EmpGlCode");
                sb.append(", ");
                sb.append("dtDate");
                sb.append(", ");
                sb.append("dtStartDate");
                sb.append(", ");
                sb.append("varLatitude_Start");
                sb.append(", ");
                sb.append("varLongitude_Start");
                sb.append(", ");
                sb.append("dtEndDate");
                sb.append(", ");
                sb.append("varLatitude_End");
                sb.append(", ");
                sb.append("varLongitude_End");
                sb.append(", ");
                sb.append("chrEntryFrom");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(", ");
                sb.append("dtLastUpdateDate");
                sb.append(", ");
                sb.append("chrSyncFlag");
                sb.append(") ");
                sb.append(" values(?,?,?,?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                for (int i = 0; i < length; i++) {
                    if (adapter.InsertQueryPrepareDayPunch(query, array.optJSONObject(i)) <= 0) {
                        throw new SQLException("Failed to insert row into TABLE_DayPunch_Location");
                    }
                }
                adapter.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            adapter.close();
            return false;
        }
    }

    /**
     * Parses response and, for each Status entry whose isValid is True ignoring case, runs the
     * eleven doctor-side table replacements with the shared adapter. Each result is stored before
     * the results are combined, so every step runs even after an earlier one fails. Returns "Done"
     * when all succeed. Returns the original response when Status is missing or empty, has no
     * valid entry, or any step fails. Returns null if parsing or reading a Status entry throws,
     * for example when an entry is not an object.
     */
    public String syncDoctor(String response, DBAdapter adapter) {
        String result;
        try {
            // result starts as the raw response, which is what the caller gets back unless every
            // step succeeds or an exception occurs.
            result = response;
            JSONObject json = new JSONObject(response);
            JSONArray status = json.optJSONArray("Status");
            if (status != null && status.length() > 0) {
                // With more than one valid Status entry, the whole set of tables is cleared and
                // rewritten once per entry from the same arrays.
                for (int i = 0; i < status.length(); i++) {
                    if (status.optJSONObject(i).optString("isValid").equalsIgnoreCase("True")) {
                        boolean smsDone = insertSmsSystem(json.optJSONArray("SMS_System"), adapter);
                        boolean giftDone = insertDrGiftSample(json.optJSONArray("Dr_GiftSample"), adapter);
                        // POB details are written before their order rows, and request details
                        // before requests. Each call clears and fills only its own table.
                        boolean pobDetailsDone = insertDoctorPobDetails(json.optJSONArray("Doctor_POB_Details"), adapter);
                        boolean pobDone = insertDoctorPob(json.optJSONArray("Doctor_POB"), adapter);
                        boolean pobDetailsRequestDone = insertDrPobDetailsRequest(json.optJSONArray("Dr_POB_Details_Request"), adapter);
                        boolean pobRequestDone = insertDrPobRequest(json.optJSONArray("Dr_POB_Request"), adapter);
                        boolean dayPunchDone = insertDayPunchLocation(adapter, json.optJSONArray("DayPunch_Location"));
                        boolean surveyDone = insertDrCompetitorSurvey(adapter, json.optJSONArray("Dr_Competitor_Survey"));
                        boolean postCallDone = insertDrVisitPostCall(adapter, json.optJSONArray("DrVisit_PostCall"));
                        // In this sequence, Customer_Visit_File_Details is the one table filled
                        // through this class's own row binder, insertCustomerVisitFileRow, instead
                        // of an adapter method.
                        boolean filesDone = insertCustomerVisitFileDetails(adapter, json.optJSONArray("Customer_Visit_File_Details"));
                        boolean cityDone = insertEmpVisitedCity(adapter, json.optJSONArray("Emp_Visited_City"));
                        if (smsDone && giftDone && pobDone && pobDetailsDone && surveyDone && dayPunchDone
                                && postCallDone && filesDone && pobDetailsRequestDone && pobRequestDone && cityDone) {
                            result = "Done";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Clears Customer_Visit_File_Details before looking at the array, so null input leaves an
     * empty table and still returns true. The adapter is closed before the method returns.
     */
    public boolean insertCustomerVisitFileDetails(DBAdapter adapter, JSONArray array) {
        // The open and the delete sit outside any try, so an exception from either reaches the
        // caller; in syncDoctor that turns into a null result.
        adapter.open();
        adapter.Delete_Table("Customer_Visit_File_Details");
        if (array != null) {
            try {
                if (array.length() > 0) {
                    int length = array.length();
                    StringBuilder sb = new StringBuilder();
                    sb.append("INSERT INTO ");
                    sb.append("Customer_Visit_File_Details");
                    sb.append(" ( ");
                    sb.append("fk_DrGlCode");
                    sb.append(", ");
                    sb.append("fk_EmpGlCode");
                    sb.append(", ");
                    sb.append("varPath");
                    sb.append(", ");
                    sb.append("varFullPath");
                    sb.append(", ");
                    sb.append("varFileName");
                    sb.append(", ");
                    sb.append("dtDate");
                    sb.append(", ");
                    sb.append("chrDeleteFlag");
                    sb.append(", ");
                    sb.append("chrSyncFlag");
                    sb.append(") ");
                    sb.append(" values(?,?,?,?,?,?,?,?)");
                    String query = sb.toString();
                    for (int i = 0; i < length; i++) {
                        // Each row is bound by insertCustomerVisitFileRow against the open
                        // adapter's database. A row id of 0 or less stops the loop with an
                        // SQLException, which is caught just below.
                        if (insertCustomerVisitFileRow(query, array.optJSONObject(i), adapter) <= 0) {
                            StringBuilder message = new StringBuilder();
                            message.append("Failed to insert row into ");
                            message.append("Customer_Visit_File_Details");
                            throw new SQLException(message.toString());
                        }
                    }
                }
            } catch (Exception e) {
                // The adapter is closed before false is returned, and rows after the failing one
                // are not inserted.
                adapter.close();
                e.printStackTrace();
                return false;
            }
        }
        adapter.close();
        return true;
    }

    /**
     * Compiles query on the adapter's database object, so the adapter must already be open. It
     * binds the eight placeholders, runs the insert and returns executeInsert's row id. The two
     * integer codes at indexes 1 and 2 come straight from optInt, with 0 for a missing key. The
     * text positions are filled in pairs: each StringUtils2.bindStringAndGet call receives the
     * row, two key names and the lower index of a pair (3, 5 or 7), and its result is bound at the
     * next index.
     */
    public final long insertCustomerVisitFileRow(String query, JSONObject row, DBAdapter adapter) {
        SQLiteStatement statement = adapter.getDBObj().compileStatement(query);
        try {
            statement.bindLong(1, row.optInt("fk_DrGlCode"));
            statement.bindLong(2, row.optInt("fk_EmpGlCode"));
            statement.bindString(4, StringUtils2.bindStringAndGet(row, "varPath", statement, 3, "varFullPath"));
            statement.bindString(6, StringUtils2.bindStringAndGet(row, "varFileName", statement, 5, "dtDate"));
            statement.bindString(8, StringUtils2.bindStringAndGet(row, "chrDeleteFlag", statement, 7, "chrSyncFlag"));
            return statement.executeInsert();
        } finally {
            // Closing in finally releases the compiled statement even when a bind or the insert
            // throws. A fresh statement is compiled for every row.
            statement.close();
        }
    }

    /**
     * Opens the adapter before the try and clears Dr_Group_Change_Prescriber even for null or
     * empty input. It then inserts rows through InsertQueryPrepareGroup_Change over thirteen
     * columns ending with dtPrescriberDate. An insert result of 0 or less closes the adapter and
     * returns false.
     */
    public final boolean insertDrGroupChangePrescriber(JSONArray array, DBAdapter adapter) {
        adapter.open();
        try {
            adapter.Delete_Table("Dr_Group_Change_Prescriber");
            if (array != null && array.length() > 0) {
                int length = array.length();
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("Dr_Group_Change_Prescriber");
                sb.append(" ( ");
                sb.append("intGlCode");
                sb.append(", ");
                sb.append("fk_DrGlCode");
                sb.append(", ");
                sb.append("fk_DivisionGlCode");
                sb.append(", ");
                sb.append("fk_DGMGlCode");
                sb.append(", ");
                sb.append("fk_ProLineGlCode");
                sb.append(", ");
                sb.append("chrPrescriber");
                sb.append(", ");
                sb.append("dtTargetDate");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(", ");
                sb.append("dtLastUpdatedDate");
                sb.append(", ");
                sb.append("chrDeleteFlag");
                sb.append(", ");
                sb.append("chrSyncFlag");
                sb.append(", ");
                sb.append("fk_EmpGlCode_SyncBy");
                sb.append(", ");
                sb.append("dtPrescriberDate");
                sb.append(") ");
                sb.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                for (int i = 0; i < length; i++) {
                    if (adapter.InsertQueryPrepareGroup_Change(query, array.optJSONObject(i)) <= 0) {
                        throw new SQLException("Failed to insert row into Dr_Group_Change_Prescriber");
                    }
                }
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            adapter.close();
            return false;
        }
    }

    /**
     * Same pattern for Dr_Group_Hosp_Visit, with twenty-three columns bound by
     * InsertQueryPrepareHospGroup. The tail of the list runs varLocationLatitude, chrLocationType,
     * varLocationLongitude, then chrSyncFlag before chrDeleteFlag. The binder's positions follow
     * this order, which differs from the location and flag order in the visit tables above.
     */
    public final boolean insertDrGroupHospVisit(JSONArray array, DBAdapter adapter) {
        adapter.open();
        try {
            adapter.Delete_Table("Dr_Group_Hosp_Visit");
            if (array != null && array.length() > 0) {
                int length = array.length();
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("Dr_Group_Hosp_Visit");
                sb.append(" ( ");
                sb.append("intGlCode");
                sb.append(", ");
                sb.append("fk_EmpGlCode");
                sb.append(", ");
                sb.append("fk_DrGlCode");
                sb.append(", ");
                sb.append("fk_DGMGlCode");
                sb.append(", ");
                sb.append("dtFollowupDate");
                sb.append(", ");
                sb.append("dtVisitDate");
                sb.append(", ");
                sb.append("varGeneralFeedback");
                sb.append(", ");
                sb.append("varParamedicalName");
                sb.append(", ");
                sb.append("varParaQualification");
                sb.append(", ");
                sb.append("fk_InputRequiredGlCode");
                sb.append(", ");
                sb.append("fk_StageGlCode");
                sb.append(", ");
                sb.append("fk_PurposeGlCode");
                sb.append(", ");
                sb.append("fk_ProLineGlCode");
                sb.append(", ");
                sb.append("dtTargetDate");
                sb.append(", ");
                sb.append("chrPrescriber");
                sb.append(", ");
                sb.append("dtEntryDate");
                sb.append(" , ");
                sb.append("dtLastupdatedDate");
                sb.append(" , ");
                sb.append("varLocationLatitude");
                sb.append(" , ");
                sb.append("chrLocationType");
                sb.append(" , ");
                sb.append("varLocationLongitude");
                sb.append(" , ");
                sb.append("chrSyncFlag");
                sb.append(" , ");
                sb.append("chrDeleteFlag");
                sb.append(" , ");
                sb.append("fk_EmpGlCode_SyncBy");
                sb.append(" ) ");
                sb.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                String query = sb.toString();
                for (int i = 0; i < length; i++) {
                    if (adapter.InsertQueryPrepareHospGroup(query, array.optJSONObject(i)) <= 0) {
                        throw new SQLException("Failed to insert row into Dr_Group_Hosp_Visit");
                    }
                }
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            adapter.close();
            return false;
        }
    }

    /**
     * Replaces Dr_Group_Visit_Brand_Camp_Details with a single INSERT ... SELECT ... UNION ALL
     * statement holding every row, without the 400-row chunking used by the detail tables below.
     * Null or empty input only clears the table. The text is fully built before the adapter is
     * opened and the old rows deleted, so a row that throws while being read leaves the table as
     * it was.
     */
    public final boolean insertDrGroupVisitBrandCampDetails(JSONArray array, DBAdapter adapter) {
        try {
            if (array == null || array.length() <= 0) {
                adapter.open();
                adapter.Delete_Table("Dr_Group_Visit_Brand_Camp_Details");
                adapter.close();
                return true;
            }
            StringBuilder query = new StringBuilder();
            query.append("INSERT INTO ");
            query.append("Dr_Group_Visit_Brand_Camp_Details");
            query.append(" ( ");
            query.append("intGlCode");
            query.append(", ");
            query.append("fk_EmpGlCode");
            query.append(", ");
            query.append("fk_DrGlCode");
            query.append(", ");
            query.append("fk_DGMGlCode");
            query.append(", ");
            query.append("fk_PGGlCode");
            query.append(", ");
            query.append("fk_ServiceGlCode_Camp");
            query.append(", ");
            query.append("intCompetitorOrder");
            query.append(", ");
            query.append("fk_DGHVGlCode");
            query.append(", ");
            query.append("fk_EmpGlCode_SyncBy");
            query.append(", ");
            query.append("varCompetitor");
            query.append(", ");
            query.append("chrDataType");
            query.append(", ");
            query.append("varFeedback");
            query.append(", ");
            query.append("dtVisitDate");
            query.append(", ");
            query.append("chrDetailed");
            query.append(", ");
            query.append("dtEntryDate");
            query.append(", ");
            query.append("dtLastUpdatedDate");
            query.append(", ");
            query.append("chrDeleteFlag");
            query.append(", ");
            query.append("chrSyncFlag");
            query.append(") ");
            int length = array.length();
            for (int i = 0; i < length; i++) {
                query.append(" Select ");
                JSONObject row = array.optJSONObject(i);
                query.append(row.optInt("intGlCode"));
                query.append(", ");
                query.append(row.optInt("fk_EmpGlCode"));
                query.append(", ");
                // The seven integer codes from here to fk_EmpGlCode_SyncBy share one rule. A JSON
                // null or absent key writes 0; otherwise optInt is used, which also gives 0 for a
                // non-numeric value. For example, {"fk_DrGlCode": null} contributes "0, ".
                if (!row.isNull("fk_DrGlCode")) {
                    query.append(row.optInt("fk_DrGlCode"));
                    query.append(", ");
                } else {
                    query.append(0);
                    query.append(", ");
                }
                if (!row.isNull("fk_DGMGlCode")) {
                    query.append(row.optInt("fk_DGMGlCode"));
                    query.append(", ");
                } else {
                    query.append(0);
                    query.append(", ");
                }
                if (!row.isNull("fk_PGGlCode")) {
                    query.append(row.optInt("fk_PGGlCode"));
                    query.append(", ");
                } else {
                    query.append(0);
                    query.append(", ");
                }
                if (!row.isNull("fk_ServiceGlCode_Camp")) {
                    query.append(row.optInt("fk_ServiceGlCode_Camp"));
                    query.append(", ");
                } else {
                    query.append(0);
                    query.append(", ");
                }
                if (!row.isNull("intCompetitorOrder")) {
                    query.append(row.optInt("intCompetitorOrder"));
                    query.append(", ");
                } else {
                    query.append(0);
                    query.append(", ");
                }
                if (!row.isNull("fk_DGHVGlCode")) {
                    query.append(row.optInt("fk_DGHVGlCode"));
                    query.append(", ");
                } else {
                    query.append(0);
                    query.append(", ");
                }
                if (!row.isNull("fk_EmpGlCode_SyncBy")) {
                    query.append(row.optInt("fk_EmpGlCode_SyncBy"));
                    query.append(", ");
                } else {
                    query.append(0);
                    query.append(", ");
                }
                // The nine text columns are quoted with inner quotes doubled, as in the other
                // literal builders, so a varFeedback of it's fine is written as 'it''s fine'.
                query.append("'");
                query.append(row.optString("varCompetitor").replace("'", "''"));
                query.append("', ");
                query.append("'");
                query.append(row.optString("chrDataType").replace("'", "''"));
                query.append("', ");
                query.append("'");
                query.append(row.optString("varFeedback").replace("'", "''"));
                query.append("', ");
                query.append("'");
                query.append(row.optString("dtVisitDate").replace("'", "''"));
                query.append("', ");
                query.append("'");
                query.append(row.optString("chrDetailed").replace("'", "''"));
                query.append("', ");
                query.append("'");
                query.append(row.optString("dtEntryDate").replace("'", "''"));
                query.append("', ");
                query.append("'");
                query.append(row.optString("dtLastUpdatedDate").replace("'", "''"));
                query.append("', ");
                query.append("'");
                query.append(row.optString("chrDeleteFlag").replace("'", "''"));
                query.append("', ");
                query.append("'");
                query.append(row.optString("chrSyncFlag").replace("'", "''"));
                query.append("' ");
                // The separator goes only between rows, so a single-row array produces one Select
                // term with no UNION ALL.
                if (i < length - 1) {
                    query.append(" UNION ALL ");
                }
            }
            adapter.open();
            adapter.Delete_Table("Dr_Group_Visit_Brand_Camp_Details");
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(query.toString());
            // The whole statement is logged at Log.WARN before it runs, so large arrays give one
            // very long log entry.
            WebServiceHelper.log(Log.WARN, "insert TABLE_Dr_Group_Visit_Brand_Camp_Details", sb.toString());
            adapter.InsertQuery(query.toString());
            adapter.close();
            return true;
        } catch (Exception e) {
            StringUtils2.logErrorMessage(e, StringUtils2.newBuilder(""), 5, "error insert TABLE_Dr_Group_Visit_Brand_Camp_Details");
            return false;
        }
    }

    /**
     * Stockist-side counterpart of syncDoctor. For each Status entry whose isValid is True
     * ignoring case, it replaces the six stockist tables using the shared adapter. It returns
     * "Done" only if all six calls succeed. Otherwise response comes back unchanged, or null when
     * parsing or reading a Status entry throws.
     */
    public String syncStockist(String response, DBAdapter adapter) {
        try {
            JSONObject json = new JSONObject(response);
            JSONArray status = json.optJSONArray("Status");
            if (status != null && status.length() > 0) {
                for (int i = 0; i < status.length(); i++) {
                    if (status.optJSONObject(i).optString("isValid").equalsIgnoreCase("True")) {
                        boolean visitsDone = insertStockistVisits(json.optJSONArray("Stockist_Visits"), adapter);
                        // Stockist_GiftSample goes through the shared insertGiftSampleTable, with
                        // its table name passed explicitly.
                        boolean giftDone = insertGiftSampleTable(json.optJSONArray("Stockist_GiftSample"), "Stockist_GiftSample", adapter);
                        boolean pobDone = insertStockiestPob(json.optJSONArray("Stockiest_POB"), adapter);
                        boolean pobDetailsDone = insertStockiestPobDetails(json.optJSONArray("Stockiest_POB_Details"), adapter);
                        boolean collectionDone = insertCustomerCollectionDetails(json.optJSONArray("Customer_Collection_Details"), adapter);
                        boolean dayPunchDone = insertDayPunchLocation(adapter, json.optJSONArray("DayPunch_Location"));
                        if (visitsDone && giftDone && pobDone && pobDetailsDone && collectionDone && dayPunchDone) {
                            response = "Done";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    /**
     * Chemist-side counterpart of syncDoctor. For each valid Status entry it runs seven
     * replacements: visits, gift samples, product stock, POB, POB details, collection details and
     * day punch locations. It returns "Done" only if all seven succeed, the response unchanged
     * otherwise, and null when an exception is caught.
     */
    public String syncChemist(String response, DBAdapter adapter) {
        try {
            JSONObject json = new JSONObject(response);
            JSONArray status = json.optJSONArray("Status");
            if (status != null && status.length() > 0) {
                for (int i = 0; i < status.length(); i++) {
                    if (status.optJSONObject(i).optString("isValid").equalsIgnoreCase("True")) {
                        boolean visitsDone = insertChemistVisits(json.optJSONArray("Chemist_Visits"), adapter);
                        boolean giftDone = insertGiftSampleTable(json.optJSONArray("Chemist_GiftSample"), "Chemist_GiftSample", adapter);
                        // insertChemistProductStock decides by itself between clearing only, one
                        // batch statement, or 400-row chunks.
                        boolean stockDone = insertChemistProductStock(json.optJSONArray("Chemist_Product_Stock"), adapter);
                        boolean pobDone = insertChemistPob(json.optJSONArray("Chemist_POB"), adapter);
                        boolean pobDetailsDone = insertChemistPobDetails(json.optJSONArray("Chemist_POB_Details"), adapter);
                        boolean collectionDone = insertCustomerCollectionDetails(json.optJSONArray("Customer_Collection_Details"), adapter);
                        boolean dayPunchDone = insertDayPunchLocation(adapter, json.optJSONArray("DayPunch_Location"));
                        if (visitsDone && giftDone && pobDetailsDone && pobDone && collectionDone && stockDone && dayPunchDone) {
                            response = "Done";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    /**
     * Doctor-group counterpart of syncDoctor, running ten replacements per valid Status entry.
     * These include the group prescriber, hospital visit and brand camp tables. Its catch handles
     * only JSONException, so any other exception, such as a NullPointerException when a Status
     * entry is not an object, reaches the caller instead of becoming null.
     */
    public String syncDoctorGroup(String response, DBAdapter adapter) {
        try {
            JSONObject json = new JSONObject(response);
            JSONArray status = json.optJSONArray("Status");
            if (status != null && status.length() > 0) {
                for (int i = 0; i < status.length(); i++) {
                    if (status.optJSONObject(i).optString("isValid").equalsIgnoreCase("True")) {
                        boolean smsDone = insertSmsSystem(json.optJSONArray("SMS_System"), adapter);
                        boolean giftDone = insertDrGiftSample(json.optJSONArray("Dr_GiftSample"), adapter);
                        boolean pobDetailsDone = insertDoctorPobDetails(json.optJSONArray("Doctor_POB_Details"), adapter);
                        boolean pobDone = insertDoctorPob(json.optJSONArray("Doctor_POB"), adapter);
                        boolean collectionDone = insertCustomerCollectionDetails(json.optJSONArray("Customer_Collection_Details"), adapter);
                        boolean prescriberDone = insertDrGroupChangePrescriber(json.optJSONArray("Dr_Group_Change_Prescriber"), adapter);
                        boolean hospVisitDone = insertDrGroupHospVisit(json.optJSONArray("Dr_Group_Hosp_Visit"), adapter);
                        boolean brandCampDone = insertDrGroupVisitBrandCampDetails(json.optJSONArray("Dr_Group_Visit_Brand_Camp_Details"), adapter);
                        boolean dayPunchDone = insertDayPunchLocation(adapter, json.optJSONArray("DayPunch_Location"));
                        boolean cityDone = insertEmpVisitedCity(adapter, json.optJSONArray("Emp_Visited_City"));
                        if (smsDone && giftDone && pobDone && pobDetailsDone && collectionDone && prescriberDone
                                && hospVisitDone && brandCampDone && dayPunchDone && cityDone) {
                            response = "Done";
                        }
                    }
                }
            }
        } catch (JSONException e) {
            response = null;
        }
        return response;
    }

    /**
     * Joint-visit counterpart of syncDoctor. It runs ten replacements per valid Status entry: the
     * doctor POB and request tables, collection details, day punch locations,
     * Emp_DR_Joint_Visit_Detail and Emp_Visited_City. It returns "Done" only when all ten succeed,
     * the response unchanged otherwise, and null if an exception is caught.
     */
    public String syncDoctorJointVisit(String response, DBAdapter adapter) {
        try {
            JSONObject json = new JSONObject(response);
            JSONArray status = json.optJSONArray("Status");
            if (status != null && status.length() > 0) {
                for (int i = 0; i < status.length(); i++) {
                    if (status.optJSONObject(i).optString("isValid").equalsIgnoreCase("True")) {
                        boolean smsDone = insertSmsSystem(json.optJSONArray("SMS_System"), adapter);
                        boolean giftDone = insertDrGiftSample(json.optJSONArray("Dr_GiftSample"), adapter);
                        boolean pobDetailsDone = insertDoctorPobDetails(json.optJSONArray("Doctor_POB_Details"), adapter);
                        boolean pobDone = insertDoctorPob(json.optJSONArray("Doctor_POB"), adapter);
                        boolean pobDetailsRequestDone = insertDrPobDetailsRequest(json.optJSONArray("Dr_POB_Details_Request"), adapter);
                        boolean pobRequestDone = insertDrPobRequest(json.optJSONArray("Dr_POB_Request"), adapter);
                        boolean collectionDone = insertCustomerCollectionDetails(json.optJSONArray("Customer_Collection_Details"), adapter);
                        boolean dayPunchDone = insertDayPunchLocation(adapter, json.optJSONArray("DayPunch_Location"));
                        boolean jointVisitDone = insertEmpDrJointVisit(adapter, json.optJSONArray("Emp_DR_Joint_Visit_Detail"));
                        boolean cityDone = insertEmpVisitedCity(adapter, json.optJSONArray("Emp_Visited_City"));
                        if (smsDone && giftDone && pobDone && pobDetailsDone && collectionDone && dayPunchDone
                                && jointVisitDone && pobDetailsRequestDone && pobRequestDone && cityDone) {
                            response = "Done";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    /**
     * Runs the three replacements that every visit sync also runs: SMS_System, DayPunch_Location
     * and Emp_Visited_City. It does not read a Status array, so any response that parses as a JSON
     * object triggers them. Returns "Done" if all three succeed; otherwise the response text is
     * returned as received, and null is returned if parsing throws.
     */
    public String syncBasic(String response, DBAdapter adapter) {
        try {
            JSONObject json = new JSONObject(response);
            boolean smsDone = insertSmsSystem(json.optJSONArray("SMS_System"), adapter);
            boolean dayPunchDone = insertDayPunchLocation(adapter, json.optJSONArray("DayPunch_Location"));
            boolean cityDone = insertEmpVisitedCity(adapter, json.optJSONArray("Emp_Visited_City"));
            if (smsDone && dayPunchDone && cityDone) {
                response = "Done";
            } else if (response.equalsIgnoreCase("")) {
                response = "Try again later";
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    /**
     * Replaces Customer_Collection_Details with INSERT ... SELECT ... UNION ALL statements of at
     * most 400 rows each. Null or empty input only clears the table and reports success.
     */
    public final boolean insertCustomerCollectionDetails(JSONArray array, DBAdapter adapter) {
        try {
            if (array == null || array.length() <= 0) {
                adapter.open();
                adapter.Delete_Table("Customer_Collection_Details");
                adapter.close();
                return true;
            }
            StringBuilder query = new StringBuilder();
            query.append("INSERT INTO ");
            query.append("Customer_Collection_Details");
            query.append(" ( ");
            query.append("intGlCode");
            query.append(", ");
            query.append("fk_EmpGlCode");
            query.append(", ");
            query.append("fk_DrGlCode");
            query.append(", ");
            query.append("fk_ChannelGlCode_Stk");
            query.append(", ");
            query.append("fk_ChemistGlCode");
            query.append(", ");
            query.append("dtVisitDate");
            query.append(", ");
            query.append("decPOBValue");
            query.append(", ");
            query.append("decCollectionValue");
            query.append(", ");
            query.append("dtEntryDate");
            query.append(", ");
            query.append("chrDeleteFlag");
            query.append(", ");
            query.append("chrSyncFlag");
            query.append(") ");
            int length = array.length();
            // header keeps only the INSERT INTO ... ( columns ) prefix, so each chunk can restart
            // from it.
            String header = query.toString();
            List<String> statements = new ArrayList<String>();
            for (int i = 0; i < length; i++) {
                query.append(" Select ");
                JSONObject row = array.optJSONObject(i);
                query.append(row.optInt("intGlCode"));
                query.append(", ");
                query.append(row.optInt("fk_EmpGlCode"));
                query.append(", ");
                // fk_DrGlCode, fk_ChannelGlCode_Stk and fk_ChemistGlCode each become 0 when the
                // key is null or absent. This keeps eleven values in column order in every Select
                // term.
                if (!row.isNull("fk_DrGlCode")) {
                    query.append(row.optInt("fk_DrGlCode"));
                    query.append(", ");
                } else {
                    query.append(0);
                    query.append(", ");
                }
                if (!row.isNull("fk_ChannelGlCode_Stk")) {
                    query.append(row.optInt("fk_ChannelGlCode_Stk"));
                    query.append(", ");
                } else {
                    query.append(0);
                    query.append(", ");
                }
                if (!row.isNull("fk_ChemistGlCode")) {
                    query.append(row.optInt("fk_ChemistGlCode"));
                    query.append(", ");
                } else {
                    query.append(0);
                    query.append(", ");
                }
                query.append("'");
                query.append(row.optString("dtVisitDate").replace("'", "''"));
                query.append("', ");
                if (!row.isNull("decPOBValue")) {
                    // Money values are written through optDouble. A value that is present but not
                    // numeric is written as 0.
                    query.append(row.optDouble("decPOBValue", 0));
                    query.append(", ");
                } else {
                    query.append("0");
                    query.append(",");
                }
                if (!row.isNull("decCollectionValue")) {
                    // optDouble writes the value through Java's double formatting, so 1250 becomes
                    // 1250.0 and 12500000 becomes 1.25E7. SQLite reads both as numbers.
                    query.append(row.optDouble("decCollectionValue", 0));
                    query.append(",");
                } else {
                    query.append("0");
                    query.append(",");
                }
                query.append("'");
                query.append(row.optString("dtEntryDate").replace("'", "''"));
                query.append("', ");
                query.append("'");
                query.append(row.optString("chrDeleteFlag").replace("'", "''"));
                query.append("', ");
                query.append("'");
                query.append(row.optString("chrSyncFlag").replace("'", "''"));
                query.append("' ");
                // Same 400-row chunking as Stockiest_POB_Details, so 401 rows give one statement
                // of 400 rows and one of a single row.
                if (i < length - 1 && (i + 1) % 400 != 0) {
                    query.append(" UNION ALL ");
                } else {
                    statements.add(query.toString());
                    query.setLength(0);
                    query.append(header);
                }
            }
            // Deletion waits until every chunk's text exists, so a row that throws while being
            // read leaves the old collection rows in place.
            adapter.open();
            adapter.Delete_Table("Customer_Collection_Details");
            for (String statement : statements) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(statement);
                // Each chunk is logged in full at Log.WARN before it runs.
                WebServiceHelper.log(Log.WARN, "insert TABLE_Customer_Collection_Details", sb.toString());
                adapter.InsertQuery(statement);
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            StringUtils2.logErrorMessage(e, StringUtils2.newBuilder(""), 5, "error insert TABLE_Customer_Collection_Details");
            return false;
        }
    }

    /**
     * Replaces Chemist_POB_Details with INSERT ... SELECT ... UNION ALL statements of at most 400
     * rows each. Null or empty input only clears the table.
     */
    public final boolean insertChemistPobDetails(JSONArray array, DBAdapter adapter) {
        try {
            if (array == null || array.length() <= 0) {
                adapter.open();
                adapter.Delete_Table("Chemist_POB_Details");
                adapter.close();
                return true;
            }
            StringBuilder query = new StringBuilder();
            query.append("INSERT INTO ");
            query.append("Chemist_POB_Details");
            query.append(" ( ");
            query.append("intGlCode");
            query.append(", ");
            query.append("fk_ChemistPOBGlCode");
            query.append(", ");
            query.append("fk_ProductGlCode");
            query.append(", ");
            query.append("decQty");
            query.append(", ");
            query.append("decFreeQty");
            query.append(", ");
            query.append("dtEntryDate");
            query.append(", ");
            query.append("chrDeleteFlag");
            query.append(", ");
            query.append("chrSyncFlag");
            query.append(" ) ");
            int length = array.length();
            // header keeps only the INSERT INTO ... ( columns ) prefix, so each new chunk starts
            // from it after a flush.
            String header = query.toString();
            List<String> statements = new ArrayList<String>();
            for (int i = 0; i < length; i++) {
                query.append(" Select ");
                JSONObject row = array.optJSONObject(i);
                query.append(row.optInt("intGlCode"));
                query.append(", ");
                query.append(row.optInt("fk_ChemistPOBGlCode"));
                query.append(", ");
                query.append(row.optInt("fk_ProductGlCode"));
                query.append(", ");
                // Both quantities go through optInt, so 3.75 is written as 3 and a missing value
                // as 0.
                query.append(row.optInt("decQty"));
                query.append(", ");
                query.append(row.optInt("decFreeQty"));
                query.append(", ");
                query.append("'");
                query.append(row.optString("dtEntryDate").replace("'", "''"));
                query.append("', ");
                query.append("'");
                query.append(row.optString("chrDeleteFlag").replace("'", "''"));
                query.append("', ");
                query.append("'");
                query.append(row.optString("chrSyncFlag").replace("'", "''"));
                query.append("' ");
                // Closes a chunk at every 400th row and at the last row, so 1200 rows give three
                // statements of 400 and 1 row gives one statement.
                if (i < length - 1 && (i + 1) % 400 != 0) {
                    query.append(" UNION ALL ");
                } else {
                    statements.add(query.toString());
                    query.setLength(0);
                    query.append(header);
                }
            }
            // The old rows are deleted only after the statements have been fully built from the
            // array.
            adapter.open();
            adapter.Delete_Table("Chemist_POB_Details");
            for (String statement : statements) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(statement);
                // Every chunk is logged at Log.WARN before InsertQuery runs it. A failure in a
                // later chunk leaves the earlier chunks inserted and returns false from the catch.
                WebServiceHelper.log(Log.WARN, "insert TABLE_Chemist_POB_Details", sb.toString());
                adapter.InsertQuery(statement);
            }
            adapter.close();
            return true;
        } catch (Exception e) {
            StringUtils2.logErrorMessage(e, StringUtils2.newBuilder(""), 5, "error insert TABLE_Chemist_POB_Details");
            return false;
        }
    }
}
