package com.fenvino.android.ui.login;

import android.content.Intent;
import android.os.Bundle;

import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.yxszhfw.R;

/**
 * The step after the school form of a new account (its "skip" button and a finished register
 * form lead here): the account goes on to the home shell, whose channel bar picks the channels.
 */
public class FirstSelectChannelActivity extends BaseTitleActivity {

    @Override
    public int getLayoutById() {
        return R.layout.activity_first_select_channel;
    }

    @Override
    public void initView() {
        findViewById(R.id.commit).setOnClickListener(v -> {
            startActivity(new Intent(this, TabBarActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }

    @Override
    public String showTitleCenter() {
        return "选择频道";
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
    }
}
