/*
 * Shows the gift-sample Flutter container layout with the action bar hidden; it registers no
 * method channel and reads no extras.
 */
package com.quatezo.ecp.reports.gift_sample;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;

public class OpenFlutterActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftsample_flutter);
        getSupportActionBar().hide();
    }
}
