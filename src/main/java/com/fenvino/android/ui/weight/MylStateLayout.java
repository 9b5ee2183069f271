/*
 * Status panel that shows a loading indicator, or an image and a message for network errors and
 * empty results, chosen by the int codes passed to setErrorType. Each code sets errorState and the
 * visibility of the inflated children, and getErrorState, isLoading and isLoadError read that
 * state back. Taps reach the listener from setOnLayoutClickListener only in codes 1 and 6, where
 * clickEnabled is true. Hiding through setErrorType(4), dismiss or setVisibility(GONE) records
 * state 4 in every case.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenvino.android.dialog.MylLodingView;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.LogUtils;

public class MylStateLayout extends LinearLayout implements View.OnClickListener {
    private TextView stateTextView;
    public ImageView errorImage;
    /**
     * Message for the no-data states; when it is empty, setStateContent() falls back to its
     * default text.
     */
    private String stateContent = "";
    /**
     * 1  错误状态
     * 2  加载中
     * 3  无数据
     * 4  消失
     * 5  无数据（白色文字）
     * 6  无网络点击重试
     * 7  无数据
     */
    private int errorState;
    /** setErrorType values the feed names. */
    public static final int NETWORK_ERROR = 1;
    public static final int HIDE_LAYOUT = 4;
    /**
     * Set by each case of setErrorType; onClick checks it before forwarding a tap.
     */
    private boolean clickEnabled = false;
    private OnClickListener layoutClickListener;
    private LinearLayout errorLayout;
    private MylLodingView loadingView;


    public MylStateLayout(Context context) {
        super(context);
        init();
    }

    public MylStateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MylStateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MylStateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public boolean isLoading() {
        return errorState == 2;
    }

    public boolean isLoadError() {
        return errorState == NETWORK_ERROR;
    }

    /**
     * Sets the picture as a background rather than as the image source, and sets the text without
     * storing it in stateContent. Any exception from either call is ignored.
     */
    public void setErrorImag(int imgResouce, String content) {
        try {
            errorImage.setBackgroundResource(imgResouce);
            stateTextView.setText(content);
        } catch (Exception e) {

        }

    }

    public void setErrorType(int errorType) {
        // The layout is made visible first; HIDE_LAYOUT hides it again.
        setVisibility(VISIBLE);

        // Codes 3, 5 and 7 differ only in their picture, plus white text for 5; code 6 is the
        // network error without a picture. An unknown code leaves errorState unchanged, but the
        // layout stays visible.
        switch (errorType) {
            case NETWORK_ERROR:
                //错误类型
                errorState = NETWORK_ERROR;
                loadingView.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);
                // This also replaces stateContent, so a later code 3, 5 or 7 shows this message
                // unless setStateContent is called again first.
                setStateContent("当前网络不可用，点击重试");
                errorImage.setImageResource(R.drawable.net_error);
                errorImage.setVisibility(VISIBLE);
                stateTextView.setVisibility(VISIBLE);
                clickEnabled = true;
                break;
            case 3:
                errorState = 3;
                LogUtils.e( "contxt=" + stateContent);
                errorLayout.setVisibility(VISIBLE);
                setStateContent(stateContent);
                errorImage.setImageResource(R.drawable.no_data);
                errorImage.setVisibility(VISIBLE);
                stateTextView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                clickEnabled = false;
                //无数据
                break;
            case 5:
                errorState = 5;
                errorLayout.setVisibility(VISIBLE);
                // No case resets the text colour, so after code 5 or 6 the white text carries into
                // later states.
                stateTextView.setTextColor(Color.WHITE);
                setStateContent(stateContent);
                errorImage.setImageResource(R.drawable.yc_nodata);
                errorImage.setVisibility(VISIBLE);
                stateTextView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                clickEnabled = false;
                //无数据
                break;
            case HIDE_LAYOUT:
                errorState = HIDE_LAYOUT;
                setVisibility(GONE);
                errorLayout.setVisibility(GONE);
                clickEnabled = false;
                break;
            case 2:
                errorState = 2;
                // Only this case shows the loading view; every other visible state hides it.
                loadingView.setVisibility(VISIBLE);
                errorLayout.setVisibility(GONE);
                errorImage.setVisibility(GONE);
                stateTextView.setVisibility(GONE);
                clickEnabled = false;
                break;
            case 6:
                errorState = 6;
                //错误类型
                loadingView.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);
                setStateContent("当前网络不可用，点击重试");
                errorImage.setVisibility(GONE);
                stateTextView.setVisibility(VISIBLE);
                stateTextView.setTextColor(getResources().getColor(R.color.white));
                clickEnabled = true;
                break;
            case 7:
                errorState = 7;
                errorLayout.setVisibility(VISIBLE);
                setStateContent(stateContent);
                errorImage.setImageResource(R.drawable.tribe_no_data);
                errorImage.setVisibility(VISIBLE);
                stateTextView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                clickEnabled = false;
                //无数据
                break;
            default:
                break;
        }
    }


    /**
     * Stores the text and renders it at once. Codes 3, 5 and 7 re-render whatever was stored last.
     */
    public void setStateContent(String content) {
        stateContent = content;
        setStateContent();
    }


    public void dismiss() {
        errorState = HIDE_LAYOUT;
        setVisibility(GONE);

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onSkinChanged is an empty public hook here; it runs on each attach so a subclass can
        // restyle.
        onSkinChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public void setVisibility(int visibility) {
        // Any GONE also records HIDE_LAYOUT, so getErrorState follows hiding done from outside.
        if (visibility == GONE) {
            errorState = HIDE_LAYOUT;
        }

        super.setVisibility(visibility);
    }


    public void onSkinChanged() {
    }

    private void init() {
        // Inflated without a parent and then added with MATCH_PARENT, so the panel fills this
        // layout.
        View rootView = View.inflate(getContext(), R.layout.layout_state_layout, null);
        errorImage = rootView.findViewById(R.id.img_error_layout);
        stateTextView = rootView.findViewById(R.id.tv_state_layout_error);
        errorLayout = rootView.findViewById(R.id.state_layout_error);
        loadingView = rootView.findViewById(R.id.lodingView);
        setOnClickListener(this);
        // Taps on errorLayout and on the rest of this layout both go through onClick and its
        // clickEnabled check.
        errorLayout.setOnClickListener(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, layoutParams);
    }

    public void setStateContent() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one shows the default
        // text.
        if (!TextUtils.isEmpty(stateContent)) {
            stateTextView.setText(stateContent);
        } else {
            stateTextView.setText("暂无数据");
        }
    }

    @Override
    public void onClick(View v) {
        if (clickEnabled && layoutClickListener != null) {
            layoutClickListener.onClick(v);
        }
    }

    public void setOnLayoutClickListener(OnClickListener l) {
        layoutClickListener = l;
    }

    public int getErrorState() {
        return errorState;
    }
}
