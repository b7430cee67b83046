/*
 * Passes cancel and save calls straight through to the view given at construction and adds no
 * logic of its own; a null view makes each call throw NullPointerException.
 */
package com.quatezo.ecp.databind;

public class ErisPlanDetailPresenter implements ErisPlanDetailContract.view {

    public ErisPlanDetailContract.view view;

    public ErisPlanDetailPresenter(ErisPlanDetailContract.view view) {
        this.view=view;
    }

    @Override
    public void onCancle() {
        view.onCancle();
    }

    @Override
    public void onSave(GlucoMeterPlan glucoMeterPlan) {
        view.onSave(glucoMeterPlan);
    }
}
