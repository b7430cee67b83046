/*
 * Forwards each showCalender call unchanged to the view passed to its constructor, so that view
 * must not be null.
 */
package com.quatezo.ecp.databind;

public class GlucoMeterCalPresenter implements GlucoMeterCalContract.Presenter {
    public GlucoMeterCalContract.view view;

    public GlucoMeterCalPresenter(GlucoMeterCalContract.view view) {
        this.view=view;
    }

    @Override
    public void showCalender() {
        view.showCalender();
    }
}
