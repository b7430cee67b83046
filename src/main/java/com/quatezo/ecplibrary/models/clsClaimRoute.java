/*
 * Holds one route as public fields with plain accessors, where the String varRouteID and the int
 * fkRouteGlCOde are kept apart and nothing here keeps either one or chrStatus in step with
 * varRoute.
 */
package com.quatezo.ecplibrary.models;

public class clsClaimRoute {

    public String varRouteID;
    public int fkRouteGlCOde;
    public String varRoute, chrStatus;


    public String getChrStatus() {
        return chrStatus;
    }

    public int getFkRouteGlCOde() {
        return fkRouteGlCOde;
    }

    public String getVarRoute() {
        return varRoute;
    }

    public String getVarRouteID() {
        return varRouteID;
    }

    public void setChrStatus(String chrStatus) {
        this.chrStatus = chrStatus;
    }

    public void setFkRouteGlCOde(int fkRouteGlCOde) {
        this.fkRouteGlCOde = fkRouteGlCOde;
    }

    public void setVarRoute(String varRoute) {
        this.varRoute = varRoute;
    }

    public void setVarRouteID(String varRouteID) {
        this.varRouteID = varRouteID;
    }
}
