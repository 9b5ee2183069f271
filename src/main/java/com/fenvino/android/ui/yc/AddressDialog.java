/*
 * Wraps an Android Dialog that shows an address confirmation layout with a content text and a
 * confirm and a cancel button, and that neither a back press nor an outside touch can close. The
 * constructor inflates the layout and wires the buttons. The setters only store strings and return
 * this for chaining, and show() copies the stored non-empty strings into the views just before
 * showing. Confirm calls the OnSureListener, if one is set, and then dismisses. Cancel only
 * dismisses.
 */
package com.fenvino.android.ui.yc;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvino.android.yxszhfw.R;

public class AddressDialog {

    private Dialog dialog = null;
    private View dialogView = null;
    private Button sureButton;
    private Button cancelButton;
    private TextView contentView;
    private String sureText;
    private String cancelText;
    private String contentText;
    public AddressDialog(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);
        // With both flags off, the two buttons are the only way this dialog closes.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialogView = layoutInflater.inflate(R.layout.dialog_yc_comfirm_address, null);
        dialog.setContentView(dialogView);
        initView();
    }

    private void initView() {
        sureButton = dialogView.findViewById(R.id.sure);
        cancelButton = dialogView.findViewById(R.id.cancle);
        contentView = dialogView.findViewById(R.id.content);
        // The listener runs before dismisss(), so it is called while the dialog is still showing.
        sureButton.setOnClickListener(view -> {
            if(listener !=null ){
                listener.onSure(view);
            }
            dismisss();
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismisss();
            }
        });
    }

    /**
     * A null or empty string leaves the text the layout already has, so any setter that is never
     * called keeps the layout default.
     */
    private void setText() {
        if (!TextUtils.isEmpty(sureText))
            sureButton.setText(sureText);
        if (!TextUtils.isEmpty(contentText))
            contentView.setText(contentText);
        if (!TextUtils.isEmpty(cancelText))
            cancelButton.setText(cancelText);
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
    /**
     * The reference is cleared only when the dialog is showing. A hidden dialog keeps its
     * reference and can still be shown, while after a clearing release() the methods show(),
     * dismisss() and isShowing() do nothing or return false.
     */
    public void release(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }
    public AddressDialog setCancleStr(String cancelText) {
        this.cancelText = cancelText;

        return this;
    }

    public AddressDialog setContentStr(String contentText) {
        this.contentText = contentText;

        return this;
    }

    private OnSureListener listener;
    public void setOnClickListener(OnSureListener listener){
        this.listener = listener;
    }
    public AddressDialog setSureStr(String sureText) {
        this.sureText = sureText;

        return this;
    }

    /**
     * The text is applied on every call, so setters called between two shows take effect at the
     * next show().
     */
    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
    public interface OnSureListener{
        public void onSure(View view);
    }
}
