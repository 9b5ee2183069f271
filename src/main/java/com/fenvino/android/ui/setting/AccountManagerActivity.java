/*
 * Account management page whose only entry opens AccountCancelActivity for a result. When that
 * result is RESULT_OK, this page passes RESULT_OK on to its own opener and closes.
 */
package com.fenvino.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.yxszhfw.R;

import qiu.niorgai.StatusBarCompat;

public class AccountManagerActivity extends BaseTitleActivity implements View.OnClickListener {

    private RelativeLayout cancelLayout;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        cancelLayout = findViewById(R.id.rl_acount_cancel);
        cancelLayout.setOnClickListener(this);

    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_acount_cancel:
                // Request code 100 is not checked on return; only the result code matters.
                startActivityForResult(new Intent(this,AccountCancelActivity.class),100);
                break;
            case R.id.btn_cancle:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, is passed on. This way one accepted
        // cancellation closes this page and then SettingActivity, which reacts the same way.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_account_manager;
    }


    @Override
    public String showTitleCenter() {
        return "账号管理";
    }

}
