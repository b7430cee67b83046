/*
 * Pairs a dtDate string with an ArrayList of lstLast3DRPOB rows, each holding three strings.
 */
package com.quatezo.ecp.databind;

import java.util.ArrayList;

public class lstDRPOB
{
    public String dtDate;

    public ArrayList<lstLast3DRPOB> lstLast3DRPOB;

    /**
     * lstLast3DRPOB is a non-static inner class, so each instance needs an enclosing lstDRPOB
     * instance to be created.
     */
    public class lstLast3DRPOB
    {
        public String decFreeQty;

        public String decOrderQty;

        public String varProductName;
    }
}
