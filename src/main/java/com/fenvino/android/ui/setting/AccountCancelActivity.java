/*
 * Runs the account cancellation page. The confirm button opens a confirmation dialog, and
 * confirming there sends the cancel request. A successful answer logs out locally, reports
 * RESULT_OK to the opener and closes the page. The other button closes the page without setting a
 * result.
 */
package com.fenvino.android.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenvino.android.api.AccountService;
import com.fenvino.android.dialog.ConfirmDialog;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

/**账号注销页面
 */
public class AccountCancelActivity extends BaseTitleActivity implements View.OnClickListener {

    private Button btnSure;
    private Button btnCancel;
    /**
     * Created on first use and reused for every later confirmation.
     */
    private ConfirmDialog accountDialog;


    @Override
    public void initDatas(Bundle savedInstanceState) {
        btnSure = findViewById(R.id.btn_sure);
        btnCancel = findViewById(R.id.btn_cancle);
        // The title bar supplied by BaseTitleActivity is hidden on this page.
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
     * a cancellation the server accepted closes the whole settings chain.
     */
    private void setBack(){
        setResult(RESULT_OK);
    }

    private void showAccontDialog() {
        if (accountDialog == null) {
            accountDialog = new ConfirmDialog(this);
        }
        accountDialog.show();
        // The listener is set again on every open, after show, and replaces the previous one on
        // the reused dialog.
        accountDialog.setOnClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onSure(View view, ConfirmDialog dialog) {
                // The dialog is closed before the request starts, so the page is visible while the
                // answer is awaited.
                dialog.dismisss();
                cancelAccount();
            }

            @Override
            public void onCancle(View view) {

            }
        });
    }

    /**
     * Status "0" logs the account out as the settings' logout does (the answer carries no visitor,
     * so the one stored at the first start becomes the user again); the result is set before finish
     * so the caller receives RESULT_OK rather than the default cancel. Any other status shows its
     * desc and keeps the page open.
     */
    private void cancelAccount() {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_account_app_cancel");
        RetrofitClient.getInstance().create(AccountService.class).fenvino_public_account_app_cancel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_account_app_cancel");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves the page open with a network error toast, so the
                        // user can try again.
                        super.onError(e);
                        ToastUtils.showToastText(getString(R.string.net_error));
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        if ("0".equals(response.getStatus())) {
                            NavigationUtils.logout(new MbaseResponse<>());
                            setBack();
                            finish();
                        } else {
                            ToastUtils.showShort(response.getDesc());
                        }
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
                // Finishing here sets no result, so the callers receive the default cancel and
                // stay open.
                finish();
                break;
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_account_cancel;
    }
}
