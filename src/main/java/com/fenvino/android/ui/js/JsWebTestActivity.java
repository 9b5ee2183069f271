/*
 * Lets a user try the JavaScript bridge: it loads a bundled asset page into a BridgeWebView wired
 * to AppJsInterface under the name "android", shows load progress in a progress bar, and loads any
 * typed address when the button is pressed. onCreate sets the layout and status bar, then init
 * looks up the views, installs the chrome client and bridge, and loads the asset page.
 */
package com.fenvino.android.ui.js;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

public class JsWebTestActivity extends AppCompatActivity implements View.OnClickListener {

    private BridgeWebView webView;
    private Button jsButton;
    private EditText addressInput;
    private ProgressBar progressBar;

    private void init() {
        webView = findViewById(R.id.webView);
        addressInput = findViewById(R.id.et_address);
        jsButton = findViewById(R.id.btn_js);
        jsButton.setOnClickListener(this);
        progressBar = findViewById(R.id.progressbar1);

        // Copies each progress update, from 0 to 100, onto the progress bar.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                progressBar.setProgress(newProgress);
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
        // The interface is registered under "android" and Gson is set before loadUrl, so the asset
        // page can call the bridge as soon as its scripts run.
        webView.addJavascriptInterface(new AppJsInterface(webView.getCallbacks(), webView), "android");
        webView.setGson(new Gson());

        webView.loadUrl("file:///android_asset/js/appJsTest.html");
    }

    /**
     * Loads the typed address as it is; blank or whitespace-only input shows a toast and loads
     * nothing.
     */
    @Override
    public void onClick(View v) {
        String address = addressInput.getText().toString();
        if (StringUtils.isTrimEmpty(address)) {
            ToastUtils.showToastText("请输入网址");
            return;
        }
        webView.loadUrl(address);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_js);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        // init runs after setContentView because it looks its views up in the inflated layout.
        init();
    }
}
