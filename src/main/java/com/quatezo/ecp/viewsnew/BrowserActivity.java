/*
 * Shows a full-screen WebView page chosen by the ISFROM extra: a claim summary page built from the
 * stored user name, password and client name, or a fixed dashboard address otherwise. openPage
 * configures script support, the client, the "Android" script bridge and a one-time cache clear,
 * then loads the address through ServerConfig.resolve. A network receiver registered in onCreate
 * and unregistered in onDestroy reloads the page, or a bundled offline page, on each connectivity
 * or Wi-Fi change. The page's script can close the screen through the bridge.
 */
package com.quatezo.ecp.viewsnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.Objects;

import unnamed.MessageDialog;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;

public class BrowserActivity extends AppCompatActivity {
    public WebView webView;
    /**
     * Holds the main page address so the receiver can reload it after the network returns.
     */
    public String url = "";
    public SharedPreferences prefs;


    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Always passes "CLAIM", so any reload from here installs PageWebViewClient, whatever
            // ISFROM was.
            if (NetworkUtils.isConnected(context))
                loadInWebView(BrowserActivity.this, url, "CLAIM");
            else
                loadInWebView(BrowserActivity.this, "file:///android_asset/no_internet.html", "CLAIM");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Objects.requireNonNull(getSupportActionBar()).hide();
        setContentView(R.layout.webview);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The extra is required: requireNonNull below throws if it is missing.
        String isFrom = getIntent().getStringExtra("ISFROM");

        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        String userName = dbAdapter.getUserName();
        String pass = dbAdapter.getPassword();
        String clientName = dbAdapter.getClientName();
        dbAdapter.close();


        webView = findViewById(R.id.webView);
        if (Objects.requireNonNull(isFrom).equalsIgnoreCase("CLAIM")) {
            // Each stored value is passed through Uri.encode so characters such as & or spaces do
            // not split the query; the version name is appended as is.
            url = "http://claims.example/ECPMobileWebClient/Apps/ClaimSummary.htm?varUserId=" + Uri.encode(userName) + "&varPassword=" + Uri.encode(pass) + "&clientname=" + Uri.encode(clientName) + "&appver=" + ECPApplication.getAppVersionName(this);
        } else
            url = "http://172.16.8.106/ECPDashboard/home";


        openPage(url, isFrom);

        // Runs after openPage, so this empty client replaces the PageWebViewClient a claim page
        // got there until the receiver calls openPage again.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
            }
        });


        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Paired with unregisterReceiver in onDestroy; each broadcast reloads the page.
        registerReceiver(this.networkReceiver, filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, but returning true still lets the options menu be shown.
        return true;
    }

    @Override
    public void onDestroy() {
        MessageDialog.dismiss();
        this.unregisterReceiver(this.networkReceiver);

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With history present, back clears the cache and history and closes the screen instead of
        // going back a page; with none, the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
            webView.clearCache(true);
            webView.clearHistory();
            finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void loadInWebView(BrowserActivity activity, String url, String isFrom) {
        activity.openPage(url, isFrom);
    }

    /**
     * Called from onCreate and the receiver, so settings, client and bridge are applied again on
     * every load.
     */
    public final void openPage(String url, String isFrom) {
        StringUtils2.concat("", url);
        webView.getSettings().setJavaScriptEnabled(true);
        // Claim pages keep link taps inside the view through PageWebViewClient; other pages get a
        // chrome client and keep their existing view client.
        if(isFrom.equalsIgnoreCase("CLAIM")) {
            webView.setWebViewClient(new PageWebViewClient());
        }else{
            webView.setWebChromeClient(new WebChromeClient());
        }
        webView.addJavascriptInterface(new JsBridge(), "Android");

        // A true flag clears cache and history once and is reset to false, so only the next load
        // is affected.
        if (prefs.getBoolean("IS_CLEAR_H_CLAIM", false)) {
            webView.clearCache(true);
            webView.clearHistory();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("IS_CLEAR_H_CLAIM", false);
            editor.apply();
        }
        webView.loadUrl(unnamed.ServerConfig.resolve(url));
    }

    public class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Returning true after loadUrl keeps the new address in this WebView rather than
            // passing it to another app.
            return true;
        }
    }

    /**
     * Exposed to page script under the name "Android"; the string argument is ignored.
     */
    public class JsBridge {
        // Called from the page's script; closes this screen.
        @JavascriptInterface
        public void showToast(String str) {
            finish();
        }
    }
}
