package com.fenvino.android.ui.base.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenvino.android.yxszhfw.R;

/**
 * A swipe-back page (BaseSwipBackActivity) under the app's title bar, written like a
 * BaseTitleActivity: getLayoutById, initView, showTitleCenter, initDatas. btn_right is the bar's
 * right button (hidden until the page shows it).
 */
public abstract class BaseSwipbackTitleActivity extends BaseSwipBackActivity {
    protected ImageView btn_right;
    protected TextView titleText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_base);
        ViewGroup content = findViewById(R.id.title_content);
        LayoutInflater.from(this).inflate(getLayoutById(), content, true);
        titleText = findViewById(R.id.title_text);
        btn_right = findViewById(R.id.btn_right);
        findViewById(R.id.title_back).setOnClickListener(v -> onBackPressed());
        initView();
        String title = showTitleCenter();
        if (title != null) {
            titleText.setText(title);
        }
        initDatas(savedInstanceState);
    }

    public abstract int getLayoutById();

    public abstract void initView();

    public abstract void initDatas(Bundle savedInstanceState);

    public String showTitleCenter() {
        return null;
    }
}
