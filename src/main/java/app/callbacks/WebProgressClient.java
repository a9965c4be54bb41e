package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrilia.golfcount.activities.WebViewerActivity;

public final class WebProgressClient extends WebViewClient {

    public final WebViewerActivity activity;

    public WebProgressClient(WebViewerActivity activity2) {
        super();
        this.activity = activity2;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // The progress bar stays visible from page start until the page finishes, including
        // redirects.
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
