/*
 * Uses a WebView built in code as the whole content view, with no layout file, and loads the "url"
 * extra of its starting intent.
 */
package jp.co.melsalor.salonapps.activity;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page of the "url" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
