/*
 * Implements PhotoCaptureContract.Presenter by passing showCalender straight to the view given in
 * the constructor. If that view is null, the call throws NullPointerException.
 */
package com.quatezo.ecp.databind;

public class PhotoCapturePresenter implements PhotoCaptureContract.Presenter {
    public GlucoMeterCalContract.view view;

    public PhotoCapturePresenter(GlucoMeterCalContract.view view) {
        this.view=view;
    }

    @Override
    public void showCalender() {
        view.showCalender();
    }
}
