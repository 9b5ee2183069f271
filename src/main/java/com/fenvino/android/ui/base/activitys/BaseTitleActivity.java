package com.fenvino.android.ui.base.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvino.android.dialog.LoadingDialog2;
import com.fenvino.android.yxszhfw.R;

/**
 * A page under the app's title bar (back button, centred title, right buttons, bottom line).
 * A subclass names its layout (getLayoutById), looks up its views (initView), may give the title
 * (showTitleCenter, read after initView) and fills the page (initDatas). The bar's views are
 * fields; the pages name them in two sets (titleBar/toolbar, titleText/titleView/toolbarTitle/tvTitle/
 * nicknameText, backImage/backIcon, titleLine/divider, rightIcon/rightButton/titleRightImage), each pair
 * being the same view; tvRight is a text button on the right.
 */
public abstract class BaseTitleActivity extends AppCompatActivity {
    protected RelativeLayout titleBar;
    protected RelativeLayout toolbar;
    protected TextView titleText;
    protected TextView titleView;
    protected TextView toolbarTitle;
    protected TextView tvTitle;
    protected TextView nicknameText;
    protected TextView tvRight;
    protected ImageView backImage;
    protected ImageView backIcon;
    protected View titleLine;
    protected View divider;
    protected ImageView rightIcon;
    protected ImageView rightButton;
    protected ImageView rightOneButton;
    protected ImageView titleRightImage;
    private LoadingDialog2 loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_base);
        ViewGroup content = findViewById(R.id.title_content);
        LayoutInflater.from(this).inflate(getLayoutById(), content, true);
        titleBar = toolbar = findViewById(R.id.title_bar);
        titleText = titleView = toolbarTitle = tvTitle = nicknameText = findViewById(R.id.title_text);
        tvRight = findViewById(R.id.tv_right);
        backImage = backIcon = findViewById(R.id.title_back);
        titleLine = divider = findViewById(R.id.title_line);
        rightIcon = rightButton = titleRightImage = findViewById(R.id.btn_right);
        rightOneButton = findViewById(R.id.btn_right_one);
        backImage.setOnClickListener(v -> onBackPressed());
        initView();
        String title = showTitleCenter();
        if (title != null) {
            titleText.setText(title);
        }
        initDatas(savedInstanceState);
    }

    /** The page's own layout, shown under the title bar. */
    public abstract int getLayoutById();

    /** Looks up the page's views; runs before showTitleCenter and initDatas. */
    public abstract void initView();

    /** Fills the page. */
    public abstract void initDatas(Bundle savedInstanceState);

    /** The title in the middle of the bar; none by default. */
    public String showTitleCenter() {
        return null;
    }

    public void setIvBackGroundRes(int resId) {
        backImage.setImageResource(resId);
    }

    /** Shows or hides the line under the title bar. */
    public void setDeliverVisibility(int visibility) {
        titleLine.setVisibility(visibility);
    }

    /** A loading sign over the page until hideLoading. */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismisss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
