/*
 * Test screen with a titled bar, a white status bar and a text view filled through HtmlLoader. Its
 * two buttons each start JsWebActivity, differing only in the url extra.
 */
package com.fenvino.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.js.JsWebActivity;
import com.fenvino.android.utils.HtmlLoader;
import com.fenvino.android.yxszhfw.R;

import qiu.niorgai.StatusBarCompat;

public class TestActivity extends BaseTitleActivity implements View.OnClickListener{
    private Button btnJs;
    private TextView tvTest;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
    }

    @Override
    public void initView() {
        btnJs = findViewById(R.id.btn_js);
        btnJs.setOnClickListener(this);
        findViewById(R.id.btn_js2).setOnClickListener(this);

        tvTest = findViewById(R.id.tv_test);
        // Renders a fixed string into tvTest through the shared HtmlLoader instance.
        HtmlLoader.instance.create().loadHtml("我的图片哈哈哈哈", tvTest);
    }

    @Override
    public String showTitleCenter() {
        return "测试";
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_test;
    }

    @Override
    public void onClick(View v) {
        // Both cases pass openType "0"; one url points to a page bundled in the app's assets, the
        // other to an external https page that needs network.
        switch (v.getId()) {
            case R.id.btn_js:
                Intent webIntent = new Intent(TestActivity.this, JsWebActivity.class);
                webIntent.putExtra("url", "file:///android_asset/js/appJsTest.html");
                webIntent.putExtra("openType", "0");
                startActivity(webIntent);
                break;
            case R.id.btn_js2:
                Intent intent = new Intent(TestActivity.this, JsWebActivity.class);
                intent.putExtra("url",  "https://www.baidu.com/");
                intent.putExtra("openType", "0");
                startActivity(intent);
                break;
        }
    }
}
