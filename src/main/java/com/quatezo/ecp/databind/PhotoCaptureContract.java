/*
 * Pairs a presenter interface and a view interface that each declare a single showCalender call.
 */
package com.quatezo.ecp.databind;

public class PhotoCaptureContract {

    public interface Presenter {
        void showCalender();

    }

    public interface view {
        void showCalender();

    }
}
