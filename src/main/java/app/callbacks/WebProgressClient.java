/*
 * Drives the web viewer's progress bar from page-load events. The bar is shown when a page starts
 * loading and hidden when it finishes, and the default WebViewClient handling runs first in each
 * case.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrilia.golfcount.activities.WebViewerActivity;

public final class WebProgressClient extends WebViewClient {

    public final WebViewerActivity activity;

    public WebProgressClient(WebViewerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
