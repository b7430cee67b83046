package com.quatezo.ecp.viewsnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.Objects;

import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.MessageDialog;

public class UserManualActivity extends AppCompatActivity {

    public WebView webView;

    BroadcastReceiver br = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {

            // Connected: reload with an empty address, which loadPage passes through
            // ServerConfig.resolve; not connected: the bundled asset page.
            if (NetworkUtils.isNetworkConnected(context)) {


                openUrl(UserManualActivity.this, "");


            } else {
                openUrl(UserManualActivity.this,
                        "file:///android_asset/no_internet.html");
            }

        }

        ;
    };

    public static void openUrl(UserManualActivity a, String urlString) {

        a.loadPage(urlString);
    }

    /**
     * Reconfigures the WebView on every call, so it must run after webView is assigned in
     * onCreate; clearing history here means Back cannot return to pages from before this load.
     */
    public final void loadPage(String urlString) {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ExternalLinkWebViewClient());
        webView.addJavascriptInterface(new JsInterface(), "Android");
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(unnamed.ServerConfig.resolve(urlString));
    }


    public class ExternalLinkWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true stops the WebView from loading the http or https address once another
            // app has been asked to open it; a null url or any other scheme returns false and
            // loads inside the WebView.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {

                view.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                return true;
            } else
                return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        (Objects.requireNonNull(getSupportActionBar())).hide();
        setContentView(R.layout.webview);
        PreferenceManager
                .getDefaultSharedPreferences(this);
        final ActionBar action = getSupportActionBar();
        action.setDisplayHomeAsUpEnabled(true);
        action.setHomeAsUpIndicator(R.drawable.back_dark);


        DBAdapter db = new DBAdapter(UserManualActivity.this);
        db.open();

        String sClientName = db.getClientName();
        int iEmpGLCode = db.getFkPersonGlCode();
        db.close();
        // The address is prefix, client name, a slash and the person code; for example client name
        // clientA and code 42 give .../portal/dms/clientA/42.
        String preFixPath = "https://www.docs-portal.example/portal/dms/";
        String urlName = preFixPath + sClientName + "/" + iEmpGLCode;
        StringUtils2.log("", urlName);

        webView = (WebView) findViewById(R.id.webView);

        // This client loads every URL in place, but loadPage at the end of onCreate installs
        // ExternalLinkWebViewClient, which is the one in effect afterward.
        webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }
        });

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        loadPage(urlName);
    }

    @Override
    public void onDestroy() {
        // Calls MessageDialog.dismissAll before the superclass tears the activity down.
        MessageDialog.dismissAll();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up
        // to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // respond to menu item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls onBackPressed directly, which does not pass through onKeyDown, so the up
                // arrow leaves without stepping back through WebView history.
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu has no items.
        return true;
    }

    public class JsInterface { // adding js java bridge

    }
}
