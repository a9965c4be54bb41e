/*
 * Opens the URL passed as the "url" intent extra in a WebView with JavaScript and zoom enabled.
 * WebProgressClient receives this activity for page-load callbacks, and back presses go to a
 * BackPressCallback.
 */
package com.ixrilia.golfcount.activities;

import app.base.NoTitleActivity;
import app.callbacks.BackPressCallback;
import app.callbacks.WebProgressClient;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ixrilia.golfcount.R;

public class WebViewerActivity extends NoTitleActivity {

    //region Variable Definitions - User Interface
    public ProgressBar progressBar;
    public WebView webView;
    //endregion

    //region Overrides - Android Callbacks - onCreate
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_layout);
        this.progressBar = findViewById(R.id.progressBar2);
        this.webView = findViewById(R.id.webView);

        this.webView.setWebViewClient(new WebProgressClient(this));

        WebSettings settings = this.webView.getSettings();

        settings.setJavaScriptEnabled(true);

        settings.setBuiltInZoomControls(true);
        // A wide viewport plus built-in zoom without on-screen controls lets pages use their own
        // viewport width and be zoomed only by gesture.
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);

        Log.d(WebViewerActivity.class.getName(), "URL TO OPEN " + getIntent().getExtras().getString("url"));

        this.webView.loadUrl(getIntent().getExtras().getString("url"));

        // Back presses go through the dispatcher callback, which receives this activity.
        getOnBackPressedDispatcher()
                .addCallback(new BackPressCallback(this, 1));
    }
    //endregion
}
