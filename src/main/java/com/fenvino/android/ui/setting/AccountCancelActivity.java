package com.fenvino.android.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenvino.android.dialog.ConfirmDialog;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.yxszhfw.R;

import qiu.niorgai.StatusBarCompat;

/**账号注销页面
 */
public class AccountCancelActivity extends BaseTitleActivity implements View.OnClickListener {

    private Button btnSure;
    private Button btnCancel;
    private ConfirmDialog accountDialog;


    @Override
    public void initDatas(Bundle savedInstanceState) {
        btnSure = findViewById(R.id.btn_sure);
        btnCancel = findViewById(R.id.btn_cancle);
        // The base title bar is hidden, and the page relies on its own two buttons.
        titleBar.setVisibility(View.GONE);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
    }

    /**
     * RESULT_OK is what AccountManagerActivity and SettingActivity react to by finishing too, so
     * confirming here closes the whole settings chain.
     */
    private void setBack(){
        setResult(RESULT_OK);
    }

    private void showAccontDialog() {
        // One dialog is reused across taps. Its listener is set again after every show, replacing
        // the previous one.
        if (accountDialog == null) {
            accountDialog = new ConfirmDialog(this);
        }
        accountDialog.show();
        accountDialog.setOnClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onSure(View view, ConfirmDialog dialog) {
                // The result is set before finish so the caller receives RESULT_OK rather than the
                // default cancel.
                dialog.dismisss();
                setBack();
                finish();
            }

            @Override
            public void onCancle(View view) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                showAccontDialog();
                break;
            case R.id.btn_cancle:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_account_cancel;
    }
}
