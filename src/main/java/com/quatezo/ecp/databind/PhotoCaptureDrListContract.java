/*
 * Declares matching presenter and view interfaces, each with onUpload, onClearSearchText and
 * onSearch, so a presenter can pass every call straight to its view.
 */
package com.quatezo.ecp.databind;

public interface PhotoCaptureDrListContract {
    interface Presenter {
        void onUpload();

        void onClearSearchText();
        void onSearch();
    }

    interface view {
        void onUpload();

        void onClearSearchText();
        void onSearch();
    }
}
