/*
 * Declares a one-method Presenter and view pair for showing a calendar.
 */
package com.quatezo.ecp.databind;

public interface GlucoMeterCalContract {

    interface Presenter{
       void showCalender();
     }

    interface  view{
       void  showCalender();
    }



}
