/*
 * Hosts a web page inside a BridgeWebView with an optional title bar. onCreate reads url,
 * openType, showTitle and urlTitle from the intent, registers a WebJsHandler under the JavaScript
 * name "android", and loads the page. The handler reports page requests back through postJsData,
 * where the page can close this screen, open another JsWebActivity with its own extras, or toggle
 * the title bar. The back key walks the page's history before leaving the activity.
 */
package com.fenvino.android.ui.js;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvino.android.entity.JsReqEntity;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;

import qiu.niorgai.StatusBarCompat;

public class JsWebActivity extends AppCompatActivity implements WebJsHandler.JsDataListener {

    protected BridgeWebView webView;
    protected RelativeLayout headBar;
    protected RelativeLayout backButton;
    protected TextView titleView;

    /**
     * Bridge object exposed to page scripts; it also supplies the Gson instance the web view uses.
     */
    protected WebJsHandler jsBridge;

    private String url;

    /**
     * Title given by the caller; when it is blank, the page's own title fills the title bar.
     */
    private String urlTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String openType = getIntent().getStringExtra("openType");

        // An openType of "1" switches to the ActivityThemeAnimBottom style, set before
        // setContentView so the inflated layout uses it.
        if ("1".equals(openType)) {
            setTheme(R.style.ActivityThemeAnimBottom);
        }

        setContentView(R.layout.activity_js_web);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);

        url = getIntent().getStringExtra("url");
        String showTitle = getIntent().getStringExtra("showTitle");

        urlTitle = getIntent().getStringExtra("urlTitle");

        headBar = findViewById(R.id.headbar);
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(v -> {
            finish();
        });
        titleView = findViewById(R.id.title);

        webView = findViewById(R.id.webView);

        // Only a showTitle of "1" shows the head bar with urlTitle; any other value, including a
        // missing extra, hides it.
        if ("1".equals(showTitle)) {
            headBar.setVisibility(View.VISIBLE);
            titleView.setText(urlTitle);
        } else {
            headBar.setVisibility(View.GONE);
        }

        // The chrome client is installed before loading so that progress and title callbacks fire
        // for the first page.
        add();

        // The handler gets this activity, the web view's callback map and the view itself.
        // setJsResultback routes page requests to postJsData, and the interface is added before
        // loadUrl so the first page can reach it.
        jsBridge = new WebJsHandler(this, webView.getCallbacks(), webView);
        jsBridge.setJsResultback(this);
        webView.addJavascriptInterface(jsBridge, "android");
        webView.setGson(jsBridge.gson);

        webView.loadUrl(url);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A back-key press is consumed only when the web view has history to go back to;
                // otherwise returning false lets the activity handle back and close.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;// 返回前一个页面
                        }
                    }
                }
                return false;
            }
        });
    }

    private void add() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("jsweb progress=" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.d("jsweb title=" + title);
                // The page title is used only when the caller gave no title, so an explicit
                // urlTitle is never replaced.
                if (StringUtils.isTrimEmpty(urlTitle)) {
                    titleView.setText(title);
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
                                        String captureType) {
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                openFileChooser(uploadFile);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {
            }

        });
    }

    /**
     * Destroys the web view along with the activity so its page and resources are released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        webView.destroy();
    }

    /**
     * Handles requests relayed by WebJsHandler according to their type; unrecognized types are
     * ignored.
     */
    @Override
    public void postJsData(String type, JsReqEntity jsReqEntity) {
        switch (type) {
            case "fenvino_app_closePage":
                finish();
                break;
            case "fenvino_app_openPage":
                // Opening a page starts a new JsWebActivity on top of this one, passing url,
                // urlTitle, openType and showTitle so the new screen builds itself from the same
                // extras onCreate reads.
                Intent intent = new Intent(JsWebActivity.this, JsWebActivity.class);
                intent.putExtra("url", jsReqEntity.getUrl());
                intent.putExtra("urlTitle", jsReqEntity.getUrlTitle());
                intent.putExtra("openType", jsReqEntity.getOpenType());
                intent.putExtra("showTitle", jsReqEntity.getShowTitle());
                startActivity(intent);
                break;
            case "fenvino_app_setNavigat":
                String showTitle = jsReqEntity.getShowTitle();
                // A showTitle of "0" hides the head bar and "1" shows it; any other value leaves
                // it as it is.
                if ("0".equals(jsReqEntity.getShowTitle())) {
                    headBar.setVisibility(View.GONE);
                } else if ("1".equals(jsReqEntity.getShowTitle())) {
                    headBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
