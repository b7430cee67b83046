/*
 * Screen that inherits all photo-type loading from BaseActivityPhoto and only sets the
 * activity_photo_doctor_list layout.
 */
package com.quatezo.ecp.photoCapture;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.quatezo.ecp.R;

@SuppressLint("Registered")
public class PhotoCaptureDrListActivtiy extends BaseActivityPhoto {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_doctor_list);
    }
}
