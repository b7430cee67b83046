/*
 * Asks the user whether to fetch a newer app version, given the flag, version name and file path
 * passed as extras. Choosing download while connected and online hands those values to
 * APKDownloadActivity for a compulsory update or to VersionDownloadService otherwise, and marks
 * downloadStarted so onStop leaves state alone. Every path that ends without a download sets
 * isDownloading to false in a preferences file chosen by package name. A flag of y, in any case,
 * hides Cancel and ignores Back.
 */
package com.quatezo.ecplibrary.activitys;

import com.quatezo.ecp.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecplibrary.apkdownload.APKDownloadActivity;
import com.quatezo.ecplibrary.services.VersionDownloadService;

import java.util.Objects;

import unnamed.NetworkUtils;
import unnamed.StringResources;

public class APKDownloadAskActivity extends AppCompatActivity {

    /**
     * Only y, compared ignoring case, makes the update compulsory; the empty default counts as
     * optional.
     */
    public String compulsoryFlag = "";
    public String versionName = "";
    public String filePath = "";
    /**
     * Set true only once a download is handed off, which stops onStop from resetting
     * isDownloading.
     */
    public boolean downloadStarted = false;

    @Override
    public void onBackPressed() {
        // Back is swallowed for a compulsory update; otherwise the flag is reset and the activity
        // finishes without calling super.
        if (!compulsoryFlag.equalsIgnoreCase("y")) {
            SharedPreferences.Editor editor;
            Context context = getApplicationContext();
            String packageName = context.getPackageName();
            // The cdr package keeps its flag in a preferences file named after itself and every
            // other package in a file named ECP; the same choice is repeated in each reset path
            // and must stay consistent.
            if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
                editor = context.getSharedPreferences(packageName, MODE_PRIVATE).edit();
            else
                editor = context.getSharedPreferences("ECP", MODE_PRIVATE).edit();
            editor.putBoolean("isDownloading", false);
            editor.apply();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apk_install_empty);
        // With extras, each field is overwritten by getStringExtra, which yields null for a
        // missing key; without extras the empty defaults stay.
        if (getIntent().getExtras() != null) {
            compulsoryFlag = getIntent().getStringExtra("isCompulsory");
            versionName = getIntent().getStringExtra("varVersion");
            filePath = getIntent().getStringExtra("varFilePath");
        }

        // Touching outside the window finishes it even for a compulsory update, and onStop then
        // resets isDownloading.
        setFinishOnTouchOutside(true);

        String appName;
        if (getPackageName().equalsIgnoreCase("com.quatezo.ecp")) {
            appName = "SalesTrackApp";
            Objects.requireNonNull(getSupportActionBar()).setTitle(appName);
        } else {
            appName = "ECP CDM";
            Objects.requireNonNull(getSupportActionBar()).setTitle(appName);
        }

        TextView msgDesc = findViewById(R.id.textshow);
        Button upgrade = findViewById(R.id.upgrade);
        Button cancel = findViewById(R.id.cancel);
        upgrade.setText(getString(StringResources.download));
        cancel.setText(getString(StringResources.cancel));

        if (compulsoryFlag.equalsIgnoreCase("y")) {
            msgDesc.setText(NetworkUtils.fromHtml(getString(StringResources.newer_version_msg_info, versionName, appName)));
            cancel.setVisibility(View.GONE);
        } else {
            msgDesc.setText(NetworkUtils.fromHtml(getString(StringResources.newer_version_msg_question, versionName, appName)));
        }

        upgrade.setOnClickListener(view -> {
            boolean isNetPresent = false;
            try {
                // Requires both a connected network and a true isOnline; any exception leaves
                // isNetPresent false.
                isNetPresent = NetworkUtils.isNetworkConnected(APKDownloadAskActivity.this) && NetworkUtils.isOnline();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isNetPresent) {
                // Set before finish so the onStop that follows does not clear isDownloading.
                downloadStarted = true;

                if (compulsoryFlag.equalsIgnoreCase("y")) {
                    Intent myIntent = new Intent(APKDownloadAskActivity.this, APKDownloadActivity.class);
                    myIntent.putExtra("isCompulsory", compulsoryFlag);
                    myIntent.putExtra("varVersion", versionName);
                    myIntent.putExtra("varFilePath", filePath);
                    startActivity(myIntent);
                    finish();

                } else {
                    // Optional updates run in a background service, whose extras use the keys
                    // PARAM0 to PARAM2 instead of the names used for the activity.
                    Intent intent = new Intent(APKDownloadAskActivity.this, VersionDownloadService.class);
                    intent.putExtra("PARAM0", compulsoryFlag);
                    intent.putExtra("PARAM1", versionName);
                    intent.putExtra("PARAM2", filePath);
                    startService(intent);
                    finish();
                }
            } else {
                // Offline: the flag is reset and the prompt closes with no message to the user.
                SharedPreferences.Editor editor;
                Context context = getApplicationContext();
                String packageName = context.getPackageName();
                if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
                    editor = context.getSharedPreferences(packageName, MODE_PRIVATE).edit();
                else
                    editor = context.getSharedPreferences("ECP", MODE_PRIVATE).edit();
                editor.putBoolean("isDownloading", false);
                editor.apply();
                finish();
            }
        });

        cancel.setOnClickListener(view -> {
            downloadStarted = false;
            SharedPreferences.Editor editor;
            Context context = getApplicationContext();
            String packageName = context.getPackageName();
            if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
                editor = context.getSharedPreferences(packageName, MODE_PRIVATE).edit();
            else
                editor = context.getSharedPreferences("ECP", MODE_PRIVATE).edit();
            editor.putBoolean("isDownloading", false);
            editor.apply();
            finish();
        });

    }


    @Override
    public void onStop() {
        if (!downloadStarted) {
            SharedPreferences.Editor editor;
            Context context = getApplicationContext();
            String packageName = context.getPackageName();
            if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
                editor = context.getSharedPreferences(packageName, MODE_PRIVATE).edit();
            else
                editor = context.getSharedPreferences("ECP", MODE_PRIVATE).edit();
            editor.putBoolean("isDownloading", false);
            editor.apply();

            // When no download started, an optional prompt closes on leaving the screen, whereas a
            // compulsory one stays in the back stack.
            if (!compulsoryFlag.equalsIgnoreCase("y")) {
                finish();
            }
        }
        super.onStop();
    }

}
