package com.quatezo.ecp.views;

/** The web view a browser screen shows, for the tests of other packages. */
public final class ReportJobsTestAccess {
    public static android.webkit.WebView webView(android.app.Activity screen) {
        return ReportJobsTest.findWebView(screen.getWindow().getDecorView());
    }
}
