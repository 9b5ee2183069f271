/*
 * Shows a centered popup with a user name and a like count, closed by a single OK button. Values
 * come from the constructor or the chained like and name setters, and onCreate applies them.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.fenvino.android.yxszhfw.R;

public class LikeGetDialog extends CenterPopupView {
    private TextView likeView;
    private TextView nameView;
    private Button okButton;
    private String likeCount;
    private String name;

    public LikeGetDialog(@NonNull Context context,String name,String likeCount) {
        super(context);
        this.likeCount = likeCount;
        this.name=name;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_like_get;
    }

    /**
     * These setters only take effect if called before onCreate binds the views.
     */
    public LikeGetDialog like(String likeCount) {
        this.likeCount = likeCount;
        return this;
    }
    public LikeGetDialog name(String name) {
        this.name = name;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        likeView = findViewById(R.id.like);
        nameView = findViewById(R.id.name);
        okButton = findViewById(R.id.btnok);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        nameView.setText(name);
        // Builds a small HTML string so that only the count is colored. For example, a count of
        // "12" renders the sentence with 12 in the given color.
        String data = "共获得"+"<font color='#1519FF'>"+likeCount+"</font>"+"个赞";
        likeView.setText(Html.fromHtml(data));
    }

}
