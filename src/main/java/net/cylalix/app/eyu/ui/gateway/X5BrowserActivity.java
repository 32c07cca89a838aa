/*
 * Loads one URL into a WebView with JavaScript on, under a title bar the caller may hide.
 * launchSelf writes the extras, and onCreate reads them, sets up the page and wires the bar's back
 * button. The hardware back key follows the same history rule as that button.
 */
package net.cylalix.app.eyu.ui.gateway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;

/** The in-app browser for the platform's H5 pages: extras "url", "showTitle" and "tilte". */
public class X5BrowserActivity extends BaseActivity {
    /**
     * Set in onCreate and used by both back handlers.
     */
    private WebView webView;

    /**
     * newTask adds FLAG_ACTIVITY_NEW_TASK, which a context that is not an Activity needs in order
     * to start one.
     */
    public static void launchSelf(Context context, String url, String title, boolean showTitle, boolean newTask) {
        Intent intent = new Intent(context, X5BrowserActivity.class);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        // The key is spelled "tilte" both here and in onCreate, so both must change together.
        intent.putExtra("tilte", title);
        intent.putExtra("showTitle", showTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_browser);
        Intent intent = getIntent();
        // A missing showTitle extra counts as true, so the bar shows by default.
        findViewById(R.id.browser_title_bar).setVisibility(intent.getBooleanExtra("showTitle", true) ? View.VISIBLE : View.GONE);
        String title = intent.getStringExtra("tilte");
        ((TextView) findViewById(R.id.browser_title)).setText(TextUtils.isEmpty(title) ? "" : title);
        webView = findViewById(R.id.browser_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        initBtnListenser();
        String url = intent.getStringExtra("url");
        // A null or empty url leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void initBtnListenser() {
        findViewById(R.id.browser_back).setOnClickListener(new X5BrowserActivityClickListener(this));
    }

    /** The back button: a page back while the page has history, else the browser closes. */
    void onBackButtonClick(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Uses the same history rule, but falls back to the default back handling instead of calling
     * finish directly.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
