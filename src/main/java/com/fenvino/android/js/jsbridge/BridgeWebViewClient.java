package com.fenvino.android.js.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The client a BridgeWebView starts with: it puts the bridge script into every page that finishes
 * loading and tells the listener when a page starts and finishes.
 */
public class BridgeWebViewClient extends WebViewClient {
    public interface OnLoadJSListener {
        void onLoadStart();

        void onLoadFinished();
    }

    private final BridgeWebView webView;
    private OnLoadJSListener listener;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    public void setOnLoadJSListener(OnLoadJSListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) listener.onLoadStart();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
        if (listener != null) listener.onLoadFinished();
    }
}
