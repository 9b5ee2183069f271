/*
 * Runs the settings screen. It shows the logout button and the account entry only for a logged-in
 * user, logs out through the server, and opens the account manager for a result. Logout sends the
 * account-out request behind a progress dialog. On status "0" it hands the answer to
 * NavigationUtils.logout and closes. RESULT_OK coming back from the account chain closes this
 * screen too and is passed on to its opener.
 */
package com.fenvino.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvino.android.databinding.ActivitySettingBinding;
import com.fenvino.android.dialog.LoadingDialog2;
import com.fenvino.android.entity.VistorEntity;
import com.fenvino.android.api.AccountService;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.android.base.BaseActivity;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

public class SettingActivity extends BaseActivity<ActivitySettingBinding, SettingViewModel> {
    /**
     * Created in initData before the click listeners are set, so logout always has a service to
     * call.
     */
    AccountService accountService;
    /**
     * One dialog, created by the first showProgress and reused by later logouts.
     */
    LoadingDialog2 loadingProgress;

    private void disProgress() {
        // Does nothing when no dialog was ever created or it is already hidden, so both request
        // callbacks can call it.
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismisss();
        }
    }
    private void go2AccountManager(){
        startActivityForResult(new Intent(this,AccountManagerActivity.class),100);
    }

    private void logout() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_public_account_out");
        accountService.fenvino_public_account_out(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<VistorEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_account_out");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure closes the progress dialog before the toast, so the
                        // screen is usable again.
                        super.onError(e);
                        disProgress();
                        ToastUtils.showToastText(getString(R.string.net_error));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(MbaseResponse<VistorEntity> response) {
                        disProgress();
                        if (response.getStatus().equals("0")) {
                            // The answer itself, carrying the visitor entity, goes to
                            // NavigationUtils.logout, while account cancellation passes an empty
                            // response.
                            NavigationUtils.logout(response);
                            finish();
                        } else {
                            // Any other status leaves the user logged in and shows the server's
                            // message.
                            ToastUtils.showShort(response.getDesc());
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showProgress() {
        if (loadingProgress == null) {
            loadingProgress = new LoadingDialog2(this);
        }
        loadingProgress.show();
    }

    @Override
    public void initData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();
        accountService = RetrofitClient.getInstance().create(AccountService.class);
        binding.loginout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
        binding.rlAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2AccountManager();
            }
        });
        // The stored IS_LOGIN flag decides visibility. When it is false, the logout row, the
        // account entry and its divider are all hidden.
        if (SPUtils.getInstance().getBoolean("IS_LOGIN")) {
            binding.llLoginout.setVisibility(View.VISIBLE);
            binding.rlAccount.setVisibility(View.VISIBLE);
            binding.line2.setVisibility(View.VISIBLE);
        } else {
            binding.llLoginout.setVisibility(View.GONE);
            binding.rlAccount.setVisibility(View.GONE);
            binding.line2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK only arrives after a cancellation succeeded further down the chain, so
        // forwarding it and finishing removes this screen too.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

}
