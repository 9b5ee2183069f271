/*
 * Shows a web page in an in-app WebView, taking the address and a fallback title from the
 * launching Intent. initDatas reads those extras and finds the views, then calls init. init
 * applies the settings, calls bridgeWebviewInit to register a JavaScript bridge and start the
 * load, and then installs the URL, progress and back-key handlers. The bridge turns page events
 * into native screens: a topic opens TopicDetailActivity and a link opens another web view through
 * NavigationUtils. Links that start with either prefix checked by hasNative are not loaded.
 */
package com.fenvino.android.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenvino.android.entity.LinkJsEntity;
import com.fenvino.android.entity.NewsJsEntity;
import com.fenvino.android.entity.TopicJsEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.js.NewsJsInterface;
import com.fenvino.android.ui.topic.TopicDetailActivity;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.StringUtils;

import qiu.niorgai.StatusBarCompat;

public class WebViewActivity extends BaseTitleActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String url;

    /**
     * Used as the title bar text when the page reports a blank title.
     */
    private String title;

    private NewsJsInterface jsBridge;

    @Override
    public void initView() {

    }

    private void bridgeWebviewInit() {


        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    progressBar.setProgress(newProgress);
                } else if (newProgress == 100) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.INVISIBLE);
                }



            }

            @Override
            public void onReceivedTitle(WebView view, String s) {
                System.out.println("标题在这里 title="+s);
                if(!StringUtils.isTrimEmpty(s)){
                    titleView.setText(s);
                }else{
                    titleView.setText(title);
                }
            }
        });


        // The bridge is exposed to page scripts under the name android. The listener set next
        // decides what each script call does.
        jsBridge = new NewsJsInterface(null);
        webView.addJavascriptInterface(jsBridge,"android");


        jsBridge.setNewsJsResultback(new NewsJsInterface.NewsResultListener() {
            // Topic detail opens only when the requested id differs from
            // TopicDetailActivity.currentTopicId, so a topic already being shown is not opened
            // again. The static id is updated only for a non-blank id. A blank id therefore still
            // opens the screen but leaves the stored id unchanged.
            @Override
            public void onTopicResult(TopicJsEntity entity) {
                //进入话题详情页面
                if(!TopicDetailActivity.currentTopicId.equals(entity.getTopicId())){
                    if(!StringUtils.isTrimEmpty(entity.getTopicId()))
                        TopicDetailActivity.currentTopicId = entity.getTopicId();
                    Intent intent =new Intent(WebViewActivity.this,TopicDetailActivity.class);
                    intent.putExtra("topicId",entity.getTopicId());
                    intent.putExtra("topicName",entity.getTopicName());
                    startActivity(intent);
                }
            }

            @Override
            public void onNewsResult(NewsJsEntity entity) {

            }

            @Override
            public void onLinkResult(LinkJsEntity entity) {
                // A link opens in a new web view screen instead of replacing the current page.
                NavigationUtils.go2WebView(WebViewActivity.this,entity.getUrl(),entity.getTitle());
            }
        });

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.loadUrl(url);
    }

    private void init() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Keeps the default user agent and appends the appclient marker to it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " appclient");
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Runs after the settings above so that the first load uses them. This call also starts
        // loading url.
        bridgeWebviewInit();


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                // 原生跳转协议的链接不在页面内加载
                if (!hasNative(uri)) {
                    view.loadUrl(uri);
                }
                // Returning true stops the WebView from loading the URL by itself. Ordinary links
                // are loaded through view.loadUrl instead, and native-prefixed ones are dropped.
                return true;
            }
        });

        // This client is set after bridgeWebviewInit, so it replaces the one installed there; a
        // WebView holds only one WebChromeClient at a time.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 only the bar value moves. At 100 the bar is filled and then hidden.
                if (newProgress < 100) {
                    progressBar.setProgress(newProgress);
                } else if (newProgress == 100) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String s) {
                System.out.println("标题在这里");
                if(!StringUtils.isTrimEmpty(s)){
                    titleView.setText(s);
                }else{
                    titleView.setText(title);
                }
            }
        });

        // A back key press is consumed only on key-down and only when the page has history.
        // Otherwise false is returned so the activity handles back and closes.
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK ) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_webview;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        StatusBarCompat.changeToLightStatusBar(this);
        // Extras are read and views are found before init runs, because init needs webView and
        // url.
        url = getIntent().getStringExtra("url");
        title  = getIntent().getStringExtra("title");
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressbar1);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the activity's own teardown.
        webView.destroy();
    }

    /**
     * Leading and trailing spaces are ignored before matching, and null or empty input returns
     * false. A match on either prefix means the link is not loaded in the page.
     */
    public static boolean hasNative(String uri) {
        if(TextUtils.isEmpty(uri)){
            return false;
        }
        uri = uri.trim();
        if (uri.startsWith("mylcall") || uri.startsWith("mylbetacall")) {
            return true;
        }
        return false;
    }
}
