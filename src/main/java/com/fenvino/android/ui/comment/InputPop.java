/*
 * A bottom popup for typing a comment or reply, whose draft survives across popups in the static
 * savedContent. onCreate restores the draft, wires the buttons and keeps sending enabled only
 * while there is text. keyboardListener records the keyboard height and switches the dim backdrop.
 * The expand button grows the input area over the free space above the keyboard through
 * chuangeSize and expandViewheight. Send checks the network and the 200-character limit, then
 * dismisses, and the caller reads the text through getContent.
 */
package com.fenvino.android.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.utils.KeyboardUtils;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.http.NetworkUtil;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

/**
 * 评论输入弹窗
 */
public class InputPop extends BottomPopupView implements View.OnClickListener {

    /**
     * Static, so one draft is shared by every InputPop instance and is kept after dismissal until
     * clearText resets it.
     */
    public static String savedContent = "";
    /**
     * Written only when send is pressed with a network connection: null when the text is over the
     * limit, otherwise the text at dismissal.
     */
    private String content;
    private EditText inputEdit;
    private RelativeLayout inputContainer;
    private RelativeLayout sendLayout;
    private ImageView changeImage;
    private ImageView closeImage;
    private TextView sendText;
    private RelativeLayout titleLayout;
    private Button sendButton;
    private boolean fullScreen = false;
    /**
     * The last non-zero keyboard height reported; 0 until the keyboard has been seen.
     */
    private int softInputHeight = 0;
    /**
     * Used for the hint only when there is no saved draft.
     */
    private String replyTo = "";
    private Context context;

    public InputPop(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public InputPop(@NonNull Context context, String replyTo) {
        super(context);
        this.context = context;
        this.replyTo = replyTo;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_edit;
    }

    /**
     * Animates the view's height from its current layout height to that height plus heightModify
     * over 300 ms. The last frame sets the exact sum, because the cast truncates the values in
     * between. For example, growing 300 by 930 gives 300 + 465 = 765 at an interpolated time of
     * 0.5, and 1230 at the end.
     */
    public void expandViewheight(final View view, final int heightModify) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int originalHeight = layoutParams.height;

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                if (interpolatedTime == 1) {
                    view.getLayoutParams().height = originalHeight + heightModify;
                } else {
                    view.getLayoutParams().height = originalHeight + (int) (heightModify * interpolatedTime);
                }
                view.setLayoutParams(layoutParams);
            }
        };
        animation.setDuration(300);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }

    @Override
    protected int getMaxHeight() {
        // Lets the popup grow to the full screen height, so the expanded input can fill it.
        return XPopupUtils.getScreenHeight(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Restores the dark backdrop and hides the title before dismissing; the status bar is
            // reset only when the host is a VideoDetailActivity.
            case R.id.ivColse:
                setShadowBgColorBlack();
                titleLayout.setVisibility(GONE);
                if (context instanceof VideoDetailActivity) {
                    StatusBarCompat.cancelLightStatusBar((Activity) context);
                }
                dismiss();
                break;
            case R.id.iv_change:
                fullScreen = !fullScreen;
                // Uses the keyboard height recorded by keyboardListener; with 0, the input grows
                // as if no keyboard were shown.
                chuangeSize(softInputHeight);
                break;
            case R.id.btn_send:
            case R.id.tv_send:
                // Without a network connection a toast is shown, the popup stays open and content
                // is left unchanged.
                if (!NetworkUtil.isNetAvailable(context)) {
                    ToastUtils.showToastErrorText(context.getResources().getString(R.string.com_net_error));

                } else {
                    content = inputEdit.getText().toString();
                    // Over 200 characters, content becomes null and the popup stays open. At 200
                    // or fewer, the popup is dismissed and content holds the typed text.
                    if (content.length() > 200) {
                        content = null;
                        Toast.makeText(context, "评论数字不能超过200字", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // XPopup's shadow color is a library-wide setting, so it is set to translucent black here;
        // setShadowBgColorWhite and setShadowBgColorBlack change the same setting.
        XPopup.setShadowBgColor(Color.parseColor("#7F000000"));
        inputEdit = findViewById(R.id.et_input);
        // Restores the draft from a previous popup; the reply hint is added only when that draft
        // is empty.
        inputEdit.setText(savedContent);
        if (StringUtils.isEmpty(savedContent) && !StringUtils.isEmpty(replyTo)) {
            inputEdit.setHint("回复@" + replyTo);
        }

        changeImage = findViewById(R.id.iv_change);
        closeImage = findViewById(R.id.ivColse);
        sendText = findViewById(R.id.tv_send);
        inputContainer = findViewById(R.id.inputCon);
        sendLayout = findViewById(R.id.rl_send);
        titleLayout = findViewById(R.id.rl_title);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        changeImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        sendText.setOnClickListener(this);
        inputEdit.requestFocus();
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    sendText.setEnabled(true);
                    sendButton.setEnabled(true);
                } else {
                    sendText.setEnabled(false);
                    sendButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                savedContent = s.toString();
            }
        });
        // The watcher was added after setText, so it never saw the restored draft; the initial
        // enabled state of both send controls is set from it here.
        if (!StringUtils.isEmpty(savedContent)) {
            sendText.setEnabled(true);
            sendButton.setEnabled(true);
        } else {
            sendText.setEnabled(false);
            sendButton.setEnabled(false);
        }
        int minHeight = inputContainer.getLayoutParams().height;
        keyboardListener();
    }


    public static void clearText() {
        savedContent = "";
    }

    private void keyboardListener() {
        // A positive height means the keyboard is showing: the height is saved for chuangeSize,
        // and the backdrop turns white only in expanded mode, when the title is visible. A zero
        // height turns the backdrop back to translucent black.
        KeyboardUtils.registerSoftInputChangedListener(getHostWindow(), new KeyboardUtils.SoftInputListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height > 0) {
                    softInputHeight = height;
                    if (titleLayout.getVisibility() == VISIBLE) {
                        setShadowBgColorWhite();
                    }
                } else {
                    setShadowBgColorBlack();
                }
            }
        });
    }

    public String getContent() {
        return content;
    }

    /**
     * 伸缩title下面的输入框
     */
    private void chuangeSize(int keyBoardHeight) {
        titleLayout.setVisibility(VISIBLE);
        ViewGroup.LayoutParams layoutParams = inputContainer.getLayoutParams();
        int height = XPopupUtils.getScreenHeight(context) - keyBoardHeight - XPopupUtils.getStatusBarHeight() - layoutParams.height;
        if (XPopupUtils.isNavBarVisible(getHostWindow())) {
            height -= XPopupUtils.getNavBarHeight();
        }
        expandViewheight(inputContainer, height);

        inputEdit.setBackground(null);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        inputEdit.getLayoutParams().height = -2;
        sendLayout.setVisibility(View.GONE);
        setShadowBgColorWhite();
        if (context instanceof VideoDetailActivity) {
            StatusBarCompat.changeToLightStatusBar((Activity) context);
        }
    }

    /**
     * 设置输入框弹起时和关闭时背景颜色变化
     */
    private void setShadowBgColorBlack() {
        // animateShow is run after each color change, so the backdrop is shown again with the new
        // color.
        XPopup.setShadowBgColor(Color.parseColor("#7F000000"));
        shadowBgAnimator.animateShow();
    }

    private void setShadowBgColorWhite() {
        XPopup.setShadowBgColor(Color.parseColor("#FFFFFF"));
        shadowBgAnimator.animateShow();
    }
}
