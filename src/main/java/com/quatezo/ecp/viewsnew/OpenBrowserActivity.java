/*
 * Shows the announcement that NotificationMainActivity hands over in the extra "strAnnounceMent".
 * The text is HTML from the web service, so it is rendered in the WebView of the shared webview
 * layout. The action bar's up arrow goes back to the notifications.
 */
package com.quatezo.ecp.viewsnew;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;

public class OpenBrowserActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
            actionBar.setTitle("Announcement");
        }
        String announcement = getIntent().getStringExtra("strAnnounceMent");
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadDataWithBaseURL(null, announcement == null ? "" : announcement, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
