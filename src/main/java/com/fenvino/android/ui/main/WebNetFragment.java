/*
 * Shows a web page in a BridgeWebView whose address is passed in through newInstance. In
 * onViewCreated the code first finds the web view, then initData reads the address and calls
 * initWeb. initWeb registers a WebJsHandler as the page's JavaScript interface and sets this
 * fragment as its listener. Requests from the page then arrive in postJsData, which opens some of
 * them as new web screens.
 */
package com.fenvino.android.ui.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.entity.JsReqEntity;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.ui.js.WebJsHandler;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.R;

public class WebNetFragment extends Fragment implements WebJsHandler.JsDataListener {
    private BridgeWebView webView;
    private WebJsHandler jsBridge;

    private void initData() {
        Bundle bundle = getArguments();
        // The bundle is read without a null check, so the fragment must be created through
        // newInstance.
        String url = bundle.getString("url");
        initWeb(url);
    }

    private void initView(@NonNull View view) {
        webView = view.findViewById(R.id.webView);
    }

    private void initWeb(String url) {
        jsBridge = new WebJsHandler(getActivity(), webView.getCallbacks(), webView);
        jsBridge.setJsResultback(this);
        // Page scripts reach the handler under the name android.
        webView.addJavascriptInterface(jsBridge, "android");
        webView.loadUrl(url);
        webView.setGson(jsBridge.getmGson());

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back presses step through the page history first; returning false when there is
                // no history lets the host handle back.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public static WebNetFragment newInstance(String url) {
        WebNetFragment fragment = new WebNetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_net, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed with the fragment itself, not when only its view is destroyed.
        webView.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void postJsData(String functionName, JsReqEntity jsReqEntity) {
        // openPage and showPolicy both open a new web screen with the URL, title, open type and
        // title flag from the request. closePage and any other name do nothing here.
        switch (functionName) {
            case "fenvino_app_openPage":
            case "fenvino_app_showPolicy":
                NavigationUtils.go2JsWebView(getActivity(), jsReqEntity.getUrl(), jsReqEntity.getUrlTitle(), jsReqEntity.getOpenType(), jsReqEntity.getShowTitle());
                break;
            case "fenvino_app_closePage":

                break;
        }
    }
}
