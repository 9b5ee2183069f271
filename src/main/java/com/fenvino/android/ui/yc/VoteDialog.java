/*
 * Wraps a vote confirmation dialog with confirm and cancel views, a content text and a second
 * title, which a back press or an outside touch cannot close. The setters store values and return
 * this for chaining. show() applies the non-empty texts and hides cancel when oneButton is set.
 * Both buttons report to the VoteListener. Confirm always dismisses, but cancel dismisses only
 * when a listener is set.
 */
package com.fenvino.android.ui.yc;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvino.android.yxszhfw.R;

public class VoteDialog {

    private Dialog dialog = null;
    private View dialogView = null;
    private TextView sureView,cancelView,contentView,secondTitleView;
    private String sureText;
    private String cancelText;
    private String contentText;
    private String secondTitle;
    private boolean oneButton;
    public VoteDialog(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialogView = layoutInflater.inflate(R.layout.dialog_vote, null);
        dialog.setContentView(dialogView);
        initView();
    }

    private void initView() {
        sureView = dialogView.findViewById(R.id.sure);
        cancelView = dialogView.findViewById(R.id.cancle);
        contentView = dialogView.findViewById(R.id.content);
        secondTitleView = dialogView.findViewById(R.id.tv_scend_title);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no listener is set, confirm still closes the dialog.
                if(listener !=null ){
                    listener.onSure(view);
                }
                dismisss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, tapping cancel neither calls anything nor dismisses, and the
                // dialog stays open.
                if(listener !=null ){
                    listener.onCancle(view);
                    dismisss();
                }
            }
        });
    }

    private void setText() {
        if (!TextUtils.isEmpty(sureText))
            sureView.setText(sureText);
        if (!TextUtils.isEmpty(cancelText))
            cancelView.setText(cancelText);
        if (!TextUtils.isEmpty(contentText))
            contentView.setText(contentText);
        if (!TextUtils.isEmpty(secondTitle))
            secondTitleView.setText(secondTitle);
        // This only ever hides the cancel view. A later show() with oneButton false does not make
        // it visible again.
        if(oneButton)
            cancelView.setVisibility(View.GONE);
    }

    public void dismisss(){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    public Dialog getDialog(){
        return dialog;
    }
    public boolean isShowing(){
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
    public void release(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }
    public VoteDialog setCancleStr(String cancelText) {
        this.cancelText = cancelText;

        return this;
    }

    public VoteDialog setContentStr(String contentText) {
        this.contentText = contentText;

        return this;
    }


    private VoteListener listener;
    public void setOnClickListener(VoteListener listener){
        this.listener = listener;
    }
    public VoteDialog setSureStr(String sureText) {
        this.sureText = sureText;
        return this;
    }

    /**
     * The stored title is written to the view with the id tv_scend_title at the next show(), and
     * only if it is non-empty.
     */
    public VoteDialog setSecedTitle(String title) {
        this.secondTitle = title;
        return this;
    }

    public VoteDialog setOneButton(boolean oneButton) {
        this.oneButton = oneButton;
        return this;
    }

    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
    public interface VoteListener{
        public void onSure(View view);
        public void onCancle(View view);
    }
}
