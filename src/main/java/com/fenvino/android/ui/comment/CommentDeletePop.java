/*
 * A bottom sheet with delete and cancel buttons. The listener must be set with setBtnClickListener
 * before a tap for delete to act. Delete runs the listener and then dismisses; cancel dismisses or
 * hides the soft input without calling it. The buttons are found and wired in onCreate from the
 * pop_comment_delete layout.
 */
package com.fenvino.android.ui.comment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.fenvino.android.yxszhfw.R;

public class CommentDeletePop extends BottomPopupView implements View.OnClickListener{
    private Button deleteButton,cancelButton;
    private OnDeleteClickListener clickListener;
    public CommentDeletePop(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // With no listener set, the delete button only closes the sheet.
                if(clickListener!=null) {
                    clickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.btn_cancle:
                dismissOrHideSoftInput();
                break;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        deleteButton=findViewById(R.id.btn_delete);
        cancelButton=findViewById(R.id.btn_cancle);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
    public void setBtnClickListener(OnDeleteClickListener clickListener){
        this.clickListener=clickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_comment_delete;
    }

    public interface OnDeleteClickListener{
        void onClick(View v);
    }
}
