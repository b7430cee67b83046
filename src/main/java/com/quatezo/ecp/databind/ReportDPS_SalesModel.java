/*
 * Holds one sales row keyed by CFA, division and STK ids, with zone, region and HQ names, a
 * product count and an amount. Setters store the value and notify observers with a fixed id.
 * String getters map null or empty to "", except getSalesAmount, which maps them to "0" so that a
 * missing amount still reads as a number.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


public class ReportDPS_SalesModel extends BaseObservable {
       /**
        * CFACode is declared here and the other fields at the end of the class. Java allows fields
        * anywhere in the body, so this order has no effect.
        */
       public String CFACode  ;
    public String getCFACode() {
        return CFACode==null || CFACode.isEmpty()?"":CFACode;
    }

    public void setCFACode(String CFACode) {
        this.CFACode = CFACode;
        // Ids 146, 122, 164, 115, 211, 134 and 140 match the ids that the same-named properties
        // use in ReportOutstandingCfaModel and ReportDPS_ProductModel, so the id follows the
        // property name, not the class.
        notifyPropertyChanged(146);
    }

    public String getCFAName() {
        return CFAName==null || CFAName.isEmpty()?"":CFAName;
    }

    public void setCFAName(String CFAName) {
        this.CFAName = CFAName;
        notifyPropertyChanged(122);
    }

    public int getCFA_ID() {
        return CFA_ID;
    }

    public void setCFA_ID(int CFA_ID) {
        this.CFA_ID = CFA_ID;
        notifyPropertyChanged(164);
    }

    public String getDiv() {
        return Div==null || Div.isEmpty()?"":Div;
    }

    public void setDiv(String div) {
        Div = div;
        notifyPropertyChanged(173);
    }

    public int getDiv_ID() {
        return Div_ID;
    }

    public void setDiv_ID(int div_ID) {
        Div_ID = div_ID;
        notifyPropertyChanged(110);
    }

    public String getHQ() {
        return HQ==null || HQ.isEmpty()?"":HQ;
    }

    public void setHQ(String HQ) {
        this.HQ = HQ;
        notifyPropertyChanged(217);
    }

    public String getPrdCount() {
        // PrdCount is a String, so an empty count becomes "", not "0" as with the amount.
        return PrdCount==null || PrdCount.isEmpty()?"":PrdCount;
    }

    public void setPrdCount(String prdCount) {
        PrdCount = prdCount;
        notifyPropertyChanged(99);
    }

    public String getRegion() {
        return Region==null || Region.isEmpty()?"":Region;
    }

    public void setRegion(String region) {
        Region = region;
        notifyPropertyChanged(199);
    }

    public String getSTKCode() {
        return STKCode==null || STKCode.isEmpty()?"":STKCode;
    }

    public void setSTKCode(String STKCode) {

        this.STKCode = STKCode;
        notifyPropertyChanged(115);
    }

    public String getSTKName() {
        return STKName==null || STKName.isEmpty()?"":STKName;
    }

    public void setSTKName(String STKName) {
        this.STKName = STKName;
        notifyPropertyChanged(211);
    }

    public int getSTK_ID() {
        return STK_ID;
    }

    public void setSTK_ID(int STK_ID) {
        this.STK_ID = STK_ID;
        notifyPropertyChanged(134);
    }

    public String getSalesAmount() {
        // For example, a null or "" amount gives "0" and "1250.50" is returned unchanged. The text
        // is not parsed, so a non-numeric value passes through.
        return SalesAmount==null || SalesAmount.isEmpty()?"0":SalesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        SalesAmount = salesAmount;
        notifyPropertyChanged(140);
    }

    public String getZone() {
        return Zone==null || Zone.isEmpty()?"":Zone;
    }

    public void setZone(String zone) {

        Zone = zone;
        notifyPropertyChanged(176);
    }

    public String CFAName  ;
    public int CFA_ID;
    public String Div;
    public int Div_ID;
    public String HQ;
    public String PrdCount;
    public String Region;
    public String STKCode;
    public String STKName;
    public int STK_ID;
    public String SalesAmount;
    public String Zone;
}
