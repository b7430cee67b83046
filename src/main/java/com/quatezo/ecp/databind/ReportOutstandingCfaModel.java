/*
 * Holds one row with CFA, STK and BE codes and names, the columns NotDue, M1 to M6, OverDue and
 * OSValue as strings, an int Type, and a Gson JsonArray. Code and name getters replace null or the
 * literal text "null" with "", while the id and column getters return the raw field. Every setter
 * except setLstOSSTKWiseSummary notifies observers with a fixed id.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;
import com.google.gson.JsonArray;

public class ReportOutstandingCfaModel extends BaseObservable {
       public String BECode ;
    public String BEName;
    public String CFACode;
    public String CFAName;
    /**
     * CFA_ID and STK_ID are Strings here, while ReportDPS_SalesModel keeps the same ids as ints.
     */
    public String CFA_ID;
    public String NotDue;
    public String M1;
    public String M2;
    public String M3;
    public String M4;
    public String M5;
    public String M6;
    public String OverDue;
    public String OSValue;
    public String STKCode;
    public String STKName;
    public String STK_ID;
    /**
     * Type is an int with no range check. setType notifies with id 89, the same id that
     * ReportOutstandingGeoModel uses for its Type.
     */
    public int Type;

    /**
     * The setter stores the JsonArray reference it is given, so a change made through either
     * reference shows in both.
     */
    public JsonArray lstOSSTKWiseSummary;

    public JsonArray getLstOSSTKWiseSummary() {
        return lstOSSTKWiseSummary;
    }

    public void setLstOSSTKWiseSummary(JsonArray lstOSSTKWiseSummary) {
        // No notification is sent, so an observer is not told when the array is replaced.
        this.lstOSSTKWiseSummary = lstOSSTKWiseSummary;
    }

    public String getBECode() {
        // The check ignores case, so "NULL" gives "" and "B01" gives "B01". An empty string is
        // returned as it is, unlike the isEmpty check in ReportDPS_SalesModel.
        return BECode==null || BECode.equalsIgnoreCase("null")?"":BECode;
    }

    public void setBECode(String BECode) {
        this.BECode = BECode;
        notifyPropertyChanged(178);
    }

    public String getBEName() {
        return BEName==null || BEName.equalsIgnoreCase("null")?"":BEName;
    }

    public void setBEName(String BEName) {
        this.BEName = BEName;
        notifyPropertyChanged(149);
    }

    public String getCFACode() {
        return CFACode==null || CFACode.equalsIgnoreCase("null")?"":CFACode;
    }

    public void setCFACode(String CFACode) {
        this.CFACode = CFACode;
        notifyPropertyChanged(146);
    }

    public String getCFAName() {
        return CFAName==null || CFAName.equalsIgnoreCase("null")?"":CFAName;
    }

    public void setCFAName(String CFAName) {
        this.CFAName = CFAName;
        notifyPropertyChanged(122);
    }

    public String getCFA_ID() {
        return CFA_ID;
    }

    public void setCFA_ID(String CFA_ID) {
        this.CFA_ID = CFA_ID;
        notifyPropertyChanged(164);
    }

    public String getNotDue() {
        // NotDue, the M columns, OverDue and OSValue are returned raw and may be null or the text
        // "null", so any caller that parses them must handle both.
        return NotDue;
    }

    public void setNotDue(String notDue) {
        NotDue = notDue;
        notifyPropertyChanged(102);
    }

    public String getM1() {
        return M1;
    }

    public void setM1(String m1) {
        M1 = m1;
        notifyPropertyChanged(151);
    }

    public String getM2() {
        return M2;
    }

    public void setM2(String m2) {
        M2 = m2;
        notifyPropertyChanged(152);
    }

    public String getM3() {
        return M3;
    }

    public void setM3(String m3) {
        M3 = m3;
        notifyPropertyChanged(153);
    }

    public String getM4() {
        return M4;
    }

    public void setM4(String m4) {
        M4 = m4;
        notifyPropertyChanged(155);
    }

    public String getM5() {
        return M5;
    }

    public void setM5(String m5) {
        M5 = m5;
        notifyPropertyChanged(156);
    }

    public String getM6() {
        return M6;
    }

    public void setM6(String m6) {
        M6 = m6;
        notifyPropertyChanged(157);
    }

    public String getOverDue() {
        return OverDue;
    }

    public void setOverDue(String overDue) {
        OverDue = overDue;
        notifyPropertyChanged(162);
    }

    public String getOSValue() {
        return OSValue;
    }

    public void setOSValue(String OSValue) {
        this.OSValue = OSValue;
        notifyPropertyChanged(137);
    }

    public String getSTKCode() {
        return STKCode==null || STKCode.equalsIgnoreCase("null")?"":STKCode;
    }

    public void setSTKCode(String STKCode) {
        this.STKCode = STKCode;
        notifyPropertyChanged(115);
    }

    public String getSTKName() {
        return STKName==null || STKName.equalsIgnoreCase("null")?"":STKName;
    }

    public void setSTKName(String STKName) {
        this.STKName = STKName;
        notifyPropertyChanged(211);
    }

    public String getSTK_ID() {
        return STK_ID;
    }

    public void setSTK_ID(String STK_ID) {
        this.STK_ID = STK_ID;
        notifyPropertyChanged(134);
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
        notifyPropertyChanged(89);
    }
}
