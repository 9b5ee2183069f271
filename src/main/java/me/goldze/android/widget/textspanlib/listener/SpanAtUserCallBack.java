package me.goldze.android.widget.textspanlib.listener;

import android.view.View;

import me.goldze.android.widget.textspanlib.model.UserModel;

/** A tap on an @user link. */
public interface SpanAtUserCallBack {
    void onClick(View view, UserModel userModel);
}
