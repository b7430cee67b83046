/*
 * Declares matching Presenter and view callback pairs for cancelling or saving a GlucoMeterPlan.
 */
package com.quatezo.ecp.databind;

public interface ErisPlanDetailContract {

    interface Presenter{
       void onCancle();
       void onSave(GlucoMeterPlan glucoMeterPlan);
     }

    interface  view{
       void  onCancle();
       void  onSave(GlucoMeterPlan glucoMeterPlan);

    }



}
