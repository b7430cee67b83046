/*
 * Opens a web dashboard in a WebView for the stored user. It reads the client name and user name
 * from the local database, appends them URL-encoded as query parameters, enables JavaScript and
 * DOM storage, and loads the page after clearing the cache and history. A blocking progress dialog
 * stays up until the page reports 100 percent progress.
 */
package com.quatezo.ecp.viewsnew;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.Objects;

public class DashboardBrowserActivity extends AppCompatActivity {

    /**
     * Ends with "?", so the first parameter is appended without "&"; onCreate appends the
     * parameters to this per-instance field once.
     */
    public String url = "https://www.services01.example/ECPDashboard/default?";

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Objects.requireNonNull(getSupportActionBar()).hide();
        setContentView(R.layout.webview);
        WebView view = (WebView) this.findViewById(R.id.webView);

        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        String clientName = dbAdapter.getClientName();
        String employeeCode = dbAdapter.getUserName();
        dbAdapter.close();

        // Uri.encode percent-escapes each value, so "A B" becomes "A%20B", and a space or "&"
        // cannot split the query.
        url = url + "varEmpCode=" + Uri.encode(employeeCode);
        url = url + "&varClientName=" + Uri.encode(clientName);


        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // The dialog cannot be cancelled, so onProgressChanged closes it when progress reaches
        // exactly 100, and onDestroy closes it if the activity goes first.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.json_wait_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();


        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cmsg) {
                String msg = cmsg.message() + " -- From line "
                        + cmsg.lineNumber() + " of "
                        + cmsg.sourceId();
                return super.onConsoleMessage(cmsg);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });


        // Cleared before loading so the page is fetched fresh rather than served from the WebView
        // cache.
        view.clearCache(true);
        view.clearHistory();
        String strURL = "" + url;
        view.loadUrl(unnamed.ServerConfig.resolve(url));

    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


}
