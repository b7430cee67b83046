/*
 * Forwards each presenter call to the view given at construction. onUpload, onClearSearchText and
 * onSearch invoke the same-named view methods with no logic in between.
 */
package com.quatezo.ecp.databind;

import android.content.Context;

public class PhotoCaptureDrListPresenter implements PhotoCaptureDrListContract.Presenter {
    /**
     * The view is public and can be reassigned, and if it is null every forwarded call throws
     * NullPointerException.
     */
    public PhotoCaptureDrListContract.view view;

    public PhotoCaptureDrListPresenter(PhotoCaptureDrListContract.view view, Context context){
        this.view = view;
    }

    @Override
    public void onUpload() {
        view.onUpload();
    }

    @Override
    public void onClearSearchText() {
        view.onClearSearchText();
    }

    @Override
    public void onSearch(){
        view.onSearch();
    }
}
