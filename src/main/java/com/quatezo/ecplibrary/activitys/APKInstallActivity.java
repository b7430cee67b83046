/*
 * Offers to install an already downloaded update, reading the compulsory flag and version name
 * from the package's preferences through PrefsHelper. Upgrade clears those stored keys and
 * isDownloading, then opens the system package installer on Ecp.apk in the app's files directory.
 * A compulsory flag of y hides Cancel and ignores Back, and touching outside never closes the
 * window.
 */
package com.quatezo.ecplibrary.activitys;

import com.quatezo.ecp.R;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Objects;

import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.StringResources;

public class APKInstallActivity extends AppCompatActivity {

    public String compulsoryFlag = "";

    @Override
    public void onBackPressed() {

        if (!compulsoryFlag.equalsIgnoreCase("y")) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apk_install_empty);
        setFinishOnTouchOutside(false);
        final PrefsHelper mPrefs = new PrefsHelper(APKInstallActivity.this, getPackageName());
        // A missing key yields the empty string, so the prompt then behaves as optional.
        compulsoryFlag = mPrefs.preferences.getString("isCompulsory", "");
        String appName;
        if (getPackageName().equalsIgnoreCase("com.quatezo.ecp")) {
            appName = "SalesTrackApp upgradation";
            Objects.requireNonNull(getSupportActionBar()).setTitle(appName);
        } else {
            appName = "ECP CDM upgradation";
            Objects.requireNonNull(getSupportActionBar()).setTitle(appName);
        }

        TextView msgDesc = findViewById(R.id.textshow);
        Button upgrade = findViewById(R.id.upgrade);
        Button cancel = findViewById(R.id.cancel);
        String downloadedVersion = mPrefs.preferences.getString("downloadedVersion", "");
        if (compulsoryFlag.equalsIgnoreCase("y")) {
            msgDesc.setText(NetworkUtils.fromHtml("Newer version <b>" + downloadedVersion+"</b> of <b>"+appName+"</b> is available. Kindly upgrade it now."));
            cancel.setVisibility(View.GONE);
        } else {
            msgDesc.setText(NetworkUtils.fromHtml("Newer version <b>" + downloadedVersion+"</b> <b>of "+appName+"</b> is available. Do you want to upgrade it now?"));
        }

        // Lets a long message scroll inside its TextView.
        msgDesc.setMovementMethod(ScrollingMovementMethod.getInstance());

        upgrade.setText(getString(StringResources.upgrade));
        upgrade.setOnClickListener(view -> {


            SharedPreferences.Editor clearData;
            // Each key is written with its own editor and apply; all three are cleared before the
            // file check, so a missing APK leaves the keys empty and the prompt open with nothing
            // launched.
            clearData = mPrefs.preferences.edit();
            clearData.putString("isCompulsory", "");
            clearData.apply();

            clearData = mPrefs.preferences.edit();
            clearData.putString("downloadedVersion", "");
            clearData.apply();

            clearData = mPrefs.preferences.edit();
            clearData.putBoolean("isDownloading", false);
            clearData.apply();

            String apkFilePath;
            apkFilePath = getFilesDir() + File.separator + "Ecp.apk";

            File apkFile = new File(apkFilePath);
            if (apkFile.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The authority is the package name plus .provider and must match a
                    // FileProvider declared in the manifest with a path covering the files
                    // directory, otherwise getUriForFile throws IllegalArgumentException.
                    Uri pathUri = FileProvider.getUriForFile(APKInstallActivity.this, getApplicationContext().getPackageName() + ".provider", apkFile);
                    intent.setDataAndType(pathUri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                    finish();
                } else {
                    // Before Android 7.0 the plain file URI is used, and this branch does not
                    // finish the activity.
                    Uri uri = Uri.fromFile(apkFile);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // Set the URI and the type of the data.
                    install.setDataAndType(uri, "application/vnd.android.package-archive");
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Call the installer.
                    startActivity(install);
                }
            }


        });


        cancel.setText(getString(StringResources.cancel));
        // Cancel closes the prompt without touching the stored keys.
        cancel.setOnClickListener(view -> finish());

    }

}
