/*
 * Hosts a WebView that loads a page whose address comes from the "URL" intent extra, passed
 * through unnamed.ServerConfig.resolve. setupWebView configures the WebView's settings and its
 * download, permission and file-chooser handlers, then loads the page. onCreate adds a
 * WebViewClient that drives the progress bar and sends document-like links to other apps. It also
 * registers networkReceiver, which calls setupWebView again on every connectivity or Wi-Fi change:
 * with currentUrl when connected, or with a bundled offline page when not. File-chooser callbacks
 * are held in fields until onActivityResult returns the picked file, and pressing Back clears the
 * cache and history before the activity closes.
 */
package com.quatezo.ecp.viewsnew;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.Objects;

import unnamed.MessageDialog;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;

public class BrowserActivityTwo extends AppCompatActivity {
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Pending upload callback for the older single-file chooser path; onActivityResult sets it to
     * null after it has answered.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Pending upload callback for onShowFileChooser on API 21 and up; at most one is held at a
     * time.
     */
    public ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Fallback result used when the chooser returns RESULT_OK with no data intent; nothing in this
     * class assigns it, so it stays null unless set elsewhere.
     */
    public String cameraUrl;
    /**
     * Stays "" unless the launching intent carries a "URL" extra; networkReceiver reloads this
     * value whenever the network comes back.
     */
    public String currentUrl = "";

    public Uri cameraUri = null;

    /**
     * Static entry point used by networkReceiver so the anonymous receiver can reconfigure and
     * reload the enclosing activity.
     */
    public static void openPage(BrowserActivityTwo browserActivityTwo, String url) {
        browserActivityTwo.setupWebView(url);
    }

    /**
     * Can run many times per activity, once from onCreate and again on each network broadcast, so
     * every setting and handler here is reapplied on each call before the page loads.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(String url) {
        StringUtils2.logMessage("", url);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    request.grant(request.getResources());
                }
            }
        });
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Page script reaches JavaScriptInterface through the global name "android", for example
        // android.showToast("x").
        webView.addJavascriptInterface(new JavaScriptInterface(this), "android");
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Cached copies are used even when they are stale, which is why the cache is cleared when
        // the CLEAR_EX_CLAIM flag is set and when Back is pressed.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        SharedPreferences preference;
        String packageName = getPackageName();
        // One specific package reads a preferences file named after the package, and every other
        // build reads "ECP". ClaimNewActivity2 picks the file by the same rule, so the flag it
        // writes is the flag read here.
        if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
            preference = this.getSharedPreferences(packageName, MODE_PRIVATE);
        } else {
            preference = this.getSharedPreferences("ECP", MODE_PRIVATE);
        }

        // The flag is one-shot: the cache and history are cleared once and the flag is reset to
        // false, so later loads use the cache again until the flag is set again.
        if (preference.getBoolean("CLEAR_EX_CLAIM", false)) {
            webView.clearCache(true);
            webView.clearHistory();
            SharedPreferences.Editor editor = preference.edit();
            editor.putBoolean("CLEAR_EX_CLAIM", false);
            editor.apply();
        }

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);


        // Hands downloads to the system DownloadManager instead of the WebView. The file name is
        // guessed from the URL, the Content-Disposition header and the MIME type, and the file is
        // saved under the public Downloads directory.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimeType);

                // Copies the WebView's cookies and user agent onto the download request so the
                // server sees the same session as the page; otherwise it might refuse the file.
                String cookies = CookieManager.getInstance().getCookie(url);
                request.addRequestHeader("cookie", cookies);
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Downloading file...");
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
                request.allowScanningByMediaScanner();
                // The notification stays visible while the download runs and after it completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
                DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                manager.enqueue(request);
            }
        });


        // Setting a second client replaces the one set above, so the permission grant is repeated
        // here to keep it working alongside file-chooser support.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    request.grant(request.getResources());
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // WebView waits until each callback gets a value. Any earlier callback is
                // therefore answered with null (cancelled) before the new one is stored, or the
                // page would stay blocked.
                if (filePathCallbacks != null) {
                    filePathCallbacks.onReceiveValue(null);
                }
                filePathCallbacks = filePathCallback;

                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("*/*");

                Intent[] intentArray = new Intent[0];

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Select Option:");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                // Request code 1 is the only code onActivityResult treats as a file-chooser
                // result.
                startActivityForResult(chooserIntent, 1);
                return true;
            }

            // These two overloads are not annotated overrides; older WebView versions call them by
            // name for file inputs. Their results come back through fileCallback in the
            // KITKAT-and-below branch of onActivityResult.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                fileCallback = uploadMsg;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");

                startActivityForResult(Intent.createChooser(i, "File Selection"), 1);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                fileCallback = uploadMsg;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");

                startActivityForResult(Intent.createChooser(i, "File Selection"), 1);
            }
        });

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // On API 21 and up, mixed content is never allowed, so an HTTPS page cannot load HTTP
        // subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // The page loads only after every setting and handler above has been applied, so the first
        // request already uses them.
        webView.loadUrl(unnamed.ServerConfig.resolve(url));
    }

    /**
     * Completes whichever chooser callback is pending. On API 21 and up a Uri[] is returned, and
     * below that a single Uri. A cancelled pick or empty data is still reported, as null, so the
     * WebView can open the chooser again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri[] results = null;
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        //Check if response is positive
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 1) {
                // A request-code-1 result with no pending callback is passed to the superclass
                // untouched.
                if (filePathCallbacks == null) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                if (resultCode == RESULT_OK) {
                    // With no data intent, the result falls back to cameraUrl, and it stays null
                    // if that is not set either. Otherwise the data string, for example a content
                    // URI, becomes the only element of the array.
                    if (data == null) {
                        if (cameraUrl != null) {
                            results = new Uri[]{Uri.parse(cameraUrl)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                // Clearing the field after answering is what lets the check at the top of
                // onShowFileChooser tell a live callback from a finished one.
                filePathCallbacks.onReceiveValue(results);
                filePathCallbacks = null;
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (currentapiVersion <= Build.VERSION_CODES.KITKAT) {
            if (requestCode == 1) {
                if (fileCallback == null) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                if (requestCode != 1 || fileCallback == null) {
                    return;
                }
                Uri result = null;

                if (resultCode == RESULT_OK) {
                    try {
                        // A missing data intent falls back to cameraUri. An exception only shows a
                        // toast, and the callback still receives null below.
                        if (null == data) {
                            result = cameraUri;
                        } else {
                            result = data.getData();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this.getApplicationContext(), "activity :" + e, Toast.LENGTH_LONG).show();
                    }
                }

                // Answered on every request-code-1 path, including cancel, so the older WebView is
                // never left waiting.
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The page load starts before the WebViewClient and the network receiver are installed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Objects.requireNonNull(getSupportActionBar()).hide();
        setContentView(R.layout.webview_two);
        SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(BrowserActivityTwo.this);
        DBAdapter adapter = new DBAdapter(BrowserActivityTwo.this);
        adapter.open();
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // Without the extra, currentUrl stays "" and nothing loads here; networkReceiver may later
        // pass that empty value to openPage.
        if (getIntent().hasExtra("URL")) {
            currentUrl = getIntent().getStringExtra("URL");
            setupWebView(currentUrl);
        }

        // Shows the progress bar from page start until page finish, and routes links to certain
        // file types to other apps.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The match is on the end of the raw URL and is case-sensitive. ".../report.pdf"
                // opens in an external ACTION_VIEW app, while ".../report.PDF" or
                // ".../report.pdf?id=1" stays in the WebView.
                if (url.endsWith(".pdf") || url.endsWith(".xls") || url.endsWith(".ppt") || url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".csv") || url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png") || url.endsWith(".bmp") || url.endsWith(".mp4") || url.endsWith(".gif") || url.endsWith(".zip") || url.endsWith(".rar") || url.endsWith(".pptx")) {
                    Intent objIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(objIntent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });


        // Connectivity and Wi-Fi state broadcasts are sticky, so registering can deliver one at
        // once and cause an extra reload. The receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, filter);
    }


    public class JavaScriptInterface {
        public Context mContext;

        public JavaScriptInterface(Context context) {
            mContext = context;
        }

        /**
         * Despite the name, no toast is shown: the message is logged and the activity is finished,
         * which lets a page close this screen.
         */
        @JavascriptInterface
        public void showToast(String message) {
            StringUtils2.logMessage("showToast", message);
            finish();
        }
    }

    /**
     * Swaps between the real page and the bundled no_internet.html asset based on
     * NetworkUtils.isConnected, running the full setupWebView each time.
     */
    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isConnected(context)) {
                openPage(BrowserActivityTwo.this, currentUrl);
            } else {
                openPage(BrowserActivityTwo.this, "file:///android_asset/no_internet.html");
            }
        }
    };

    /**
     * The receiver registered in onCreate must be unregistered here, before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        MessageDialog.dismissActive();
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * Back never navigates within the WebView's history. It wipes the cache and history and closes
     * the activity, so the next visit fetches fresh pages.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            webView.clearCache(true);
            webView.clearHistory();
            finish();
            return true;
        }
        // If it wasn't the Back key, bubble up to the default system behavior
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The action bar is hidden in onCreate, so this home handling runs only if a bar is shown
     * again.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning true without inflating anything gives an options menu with no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
