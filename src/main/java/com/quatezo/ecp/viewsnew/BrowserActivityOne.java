/*
 * Shows the claim approval list in a full-screen WebView, with the address built from the stored
 * user name, password and client name. onCreate builds the address but never loads it; the only
 * page loads come from the network receiver, which shows that address when connected and a bundled
 * offline page otherwise. Each load reinstalls the link-handling client, the "Android" script
 * bridge and a one-time cache clear through the static loadInWebView. Back steps through the
 * WebView's own history before leaving the screen.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.Objects;

import unnamed.MessageDialog;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;

public class BrowserActivityOne extends AppCompatActivity {
    public WebView webView;
    public String url = "";
    public SharedPreferences prefs;


    /**
     * The only path that loads a page, so nothing appears until a connectivity or Wi-Fi broadcast
     * arrives.
     */
    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isConnected(context))
                loadInWebView(BrowserActivityOne.this, url);
            else
                loadInWebView(BrowserActivityOne.this, "file:///android_asset/no_internet.html");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Objects.requireNonNull(getSupportActionBar()).hide();
        setContentView(R.layout.webview);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeAsUpIndicator(R.drawable.back_dark);

        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        String clientName = dbAdapter.getClientName();
        String userName = dbAdapter.getUserName();
        String pass = dbAdapter.getPassword();
        dbAdapter.close();

        webView = findViewById(R.id.webView);

        // Stored in the field so every reconnect reloads the same address; each value is passed
        // through Uri.encode so it stays one query parameter.
        url = "http://claims.example/ECPMobileWebClient/Apps/Claimapprovallist.htm?varUserId=" + Uri.encode(userName) + "&varPassword=" + Uri.encode(pass) + "&clientname=" + Uri.encode(clientName) + "&appver=" + ECPApplication.getAppVersionName(this);

        StringUtils2.builder("").append(url).toString();

        // Replaced by PageWebViewClient on the first loadInWebView; both keep link taps inside
        // this view.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        // Setting a listener marks the view clickable; the lambda does nothing.
        webView.setOnClickListener(v -> { });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Paired with unregisterReceiver in onDestroy.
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

        // Back moves to the previous page in the WebView; on the first page it falls through to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
            webView.goBack();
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

    /**
     * Static and given the activity, so the receiver can call it; it reaches the inner classes
     * through activity.new.
     */
    public static void loadInWebView(BrowserActivityOne activity, String url) {

        activity.webView.getSettings().setJavaScriptEnabled(true);
        activity.webView.setWebViewClient(activity.new PageWebViewClient());
        activity.webView.addJavascriptInterface(activity.new JsBridge(), "Android");

        // A true flag clears cache and history once, then is reset so later reloads keep them.
        if (activity.prefs.getBoolean("IS_CLEAR_H_CLAIM_APPROVE", false)) {
            activity.webView.clearCache(true);
            activity.webView.clearHistory();
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("IS_CLEAR_H_CLAIM_APPROVE", false);
            editor.apply();
        }
        activity.webView.loadUrl(unnamed.ServerConfig.resolve(url));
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
