/*
 * Carries a set of per-module string values plus one int flag. They can be read and written
 * through the public fields or through matching getters and setters that hold no logic. Every
 * String starts as null and isHeader starts as 0 until something assigns them, so callers must
 * handle null for any module that was never filled. Most accessors follow their field's name;
 * ClaimNew is the exception, reached through getClaimData and setDataClaim.
 */
package com.quatezo.ecplibrary.doa;

public class DashboardVisitinfo {
   public String welcome;
   public String welcome1;
    public String tpClass;
    public String masterRequest;
    public String visualAd;
    public String jwp;
    public String tourPlan;
    public String dr;
    public String ch;
    public String st;
    public String report;
    public String infoMsg;
    public String sync;
    public String synctime;
    public String drWiseSupport;
    public String productWiseSupport;
    public String moduleName;
    public String drPrdMapping;
    /**
     * Capitalised field names such as this one, HQSecondary, FinalPOB and ACTIVATION keep their
     * case in the accessor names, for example getOCRSecondary.
     */
    public String OCRSecondary;
    public String HQSecondary;
    /**
     * The only non-String field; as an int it cannot be null and reads 0 when never set.
     */
    public int isHeader;
    public String drProfile;
    public String secondarySales;
    public String FinalPOB;
    public String updates;
    /**
     * Named differently from its accessors: it is read with getClaimData and written with
     * setDataClaim, so no getClaimNew or setClaimNew exists.
     */
    public String ClaimNew;
    public String pob_status;
    public String pob_approval;
    /**
     * Stored separately from ClaimNew, claimApprove and claimSubmit; each has its own accessor
     * pair, and setting one leaves the others unchanged.
     */
    public String claim;
    public String claimApprove;
    public String cust_very;
    public String lms;

    public String hospitalVisit;

    public String claimSubmit;
    public String ACTIVATION;
    public String lv;
    public String pob;
    public String nw;
    public String jointWork;

    /**
     * Getters return the stored reference with no defaulting, so a module that was never set
     * yields null rather than an empty string.
     */
    public String getWelcome() {
        return welcome;
    }

    public String getWelcome1() {
        return welcome1;
    }

    public String getTpClass() {
        return tpClass;
    }

    public String getMasterRequest() {
        return masterRequest;
    }

    public String getVisualAd() {
        return visualAd;
    }

    public String getJwp() {
        return jwp;
    }

    public String getTourPlan() {
        return tourPlan;
    }

    public String getDr() {
        return dr;
    }

    public String getCh() {
        return ch;
    }

    public String getSt() {
        return st;
    }

    public String getReport() {
        return report;
    }

    public String getInfoMsg() {
        return infoMsg;
    }

    public String getSync() {
        return sync;
    }

    public String getSynctime() {
        return synctime;
    }

    public String getDrWiseSupport() {
        return drWiseSupport;
    }

    public String getProductWiseSupport() {
        return productWiseSupport;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getDrPrdMapping() {
        return drPrdMapping;
    }

    public String getOCRSecondary() {
        return OCRSecondary;
    }

    public String getHQSecondary() {
        return HQSecondary;
    }

    public int getIsHeader() {
        return isHeader;
    }

    public String getDrProfile() {
        return drProfile;
    }

    public String getSecondarySales() {
        return secondarySales;
    }

    public String getFinalPOB() {
        return FinalPOB;
    }

    public String getUpdates() {
        return updates;
    }

    /**
     * Returns ClaimNew, not a field named claimData.
     */
    public String getClaimData() {
        return ClaimNew;
    }

    public String getPob_status() {
        return pob_status;
    }

    public String getPob_approval() {
        return pob_approval;
    }

    public String getClaim() {
        return claim;
    }

    public String getClaimApprove() {
        return claimApprove;
    }

    public String getCust_very() {
        return cust_very;
    }

    public String getLms() {
        return lms;
    }

    public String getHospitalVisit() {
        return hospitalVisit;
    }

    public String getClaimSubmit() {
        return claimSubmit;
    }

    public String getACTIVATION() {
        return ACTIVATION;
    }

    public String getLv() {
        return lv;
    }

    public String getPob() {
        return pob;
    }

    public String getNw() {
        return nw;
    }

    public String getJointWork() {
        return jointWork;
    }


    /**
     * Setters assign without checks, so null or empty strings are stored as given and overwrite
     * any earlier value.
     */
    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public void setWelcome1(String welcome1) {
        this.welcome1 = welcome1;
    }

    public void setTpClass(String tpClass) {
        this.tpClass = tpClass;
    }

    public void setMasterRequest(String masterRequest) {
        this.masterRequest = masterRequest;
    }

    public void setVisualAd(String visualAd) {
        this.visualAd = visualAd;
    }

    public void setJwp(String jwp) {
        this.jwp = jwp;
    }

    public void setTourPlan(String tourPlan) {
        this.tourPlan = tourPlan;
    }

    public void setDr(String dr) {
        this.dr = dr;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setInfoMsg(String infoMsg) {
        this.infoMsg = infoMsg;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public void setSynctime(String synctime) {
        this.synctime = synctime;
    }

    public void setDrWiseSupport(String drWiseSupport) {
        this.drWiseSupport = drWiseSupport;
    }

    public void setProductWiseSupport(String productWiseSupport) {
        this.productWiseSupport = productWiseSupport;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setDrPrdMapping(String drPrdMapping) {
        this.drPrdMapping = drPrdMapping;
    }

    public void setOCRSecondary(String OCRSecondary) {
        this.OCRSecondary = OCRSecondary;
    }

    public void setHQSecondary(String HQSecondary) {
        this.HQSecondary = HQSecondary;
    }

    /**
     * Accepts any int; no range is enforced.
     */
    public void setIsHeader(int isHeader) {
        this.isHeader = isHeader;
    }

    public void setDrProfile(String drProfile) {
        this.drProfile = drProfile;
    }

    public void setSecondarySales(String secondarySales) {
        this.secondarySales = secondarySales;
    }

    /**
     * Assigns the capitalised FinalPOB field; the lower-case parameter name does not shadow it,
     * which is why no this is needed.
     */
    public void setFinalPOB(String finalPOB) {
        FinalPOB = finalPOB;
    }

    public void setUpdates(String updates) {
        this.updates = updates;
    }

    /**
     * Writes ClaimNew, the same field that getClaimData reads.
     */
    public void setDataClaim(String claimData) {
        this.ClaimNew = claimData;
    }

    public void setPob_status(String pob_status) {
        this.pob_status = pob_status;
    }

    public void setPob_approval(String pob_approval) {
        this.pob_approval = pob_approval;
    }

    public void setClaim(String claim) {
        this.claim = claim;
    }

    public void setClaimApprove(String claimApprove) {
        this.claimApprove = claimApprove;
    }

    public void setCust_very(String cust_very) {
        this.cust_very = cust_very;
    }

    public void setLms(String lms) {
        this.lms = lms;
    }

    public void setHospitalVisit(String hospitalVisit) {
        this.hospitalVisit = hospitalVisit;
    }

    public void setClaimSubmit(String claimSubmit) {
        this.claimSubmit = claimSubmit;
    }

    public void setACTIVATION(String ACTIVATION) {
        this.ACTIVATION = ACTIVATION;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public void setPob(String pob) {
        this.pob = pob;
    }

    public void setNw(String nw) {
        this.nw = nw;
    }

    public void setJointWork(String jointWork) {
        this.jointWork = jointWork;
    }
}
