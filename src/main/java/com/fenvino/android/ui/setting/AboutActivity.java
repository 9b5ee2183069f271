package com.fenvino.android.ui.setting;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.databinding.ActivityAboutBinding;
import com.fenvino.android.dialog.LoadingDialog;
import com.fenvino.android.dialog.UpdateDialog2;
import com.fenvino.android.entity.CopyrightEntity;
import com.fenvino.android.entity.UpdateEntity;
import com.fenvino.android.api.UserApi;
import com.fenvino.android.ui.main.WebViewActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.base.BaseActivity;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppConfig;
import me.goldze.android.utils.ScreenUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

public class AboutActivity extends BaseActivity<ActivityAboutBinding, AboutModel> implements View.OnClickListener {
    /**
     * Address of the first agreement, set by dealCopyright. It is null until that has run, and a
     * tap on tvXy passes whatever it holds.
     */
    private String xyUrl;
    /**
     * Address of the second agreement, set only when the answer lists exactly two agreements.
     */
    private String ysUrl;
    /**
     * A new dialog is stored on each getUpdate call and dismissed when that request ends in error
     * or completes.
     */
    private LoadingDialog loadingDialog;

    /**
     * Hides the state layout and reveals the content before looking at the data, so an answer
     * without data still shows the content with the layout's default texts.
     */
    private void dealCopyright(MbaseResponse<CopyrightEntity> response) {
        binding.emptyLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
        binding.contentLayout.setVisibility(View.VISIBLE);
        if (response.getData() != null) {
            List<CopyrightEntity.Agreement> list = response.getData().getAgreementList();
            if (list != null && list.size() > 0) {
                // Exactly two entries fill both links: index 0 is the user agreement and index 1
                // the privacy policy.
                if (list.size() == 2) {
                    binding.tvXy.setText(list.get(0).getAgreementName());
                    xyUrl = list.get(0).getAgreementUrl();
                    binding.tvYS.setText(list.get(1).getAgreementName());
                    ysUrl = list.get(1).getAgreementUrl();
                } else {
                    // One entry, or three or more, shows only the first as the user agreement and
                    // hides the "and" label and the privacy link. For example, three entries show
                    // entry 0 and drop entries 1 and 2.
                    binding.tvXy.setText(list.get(0).getAgreementName());
                    xyUrl = list.get(0).getAgreementUrl();
                    binding.tvAnd.setVisibility(View.GONE);
                    binding.tvYS.setVisibility(View.GONE);
                }

            }
            binding.tvDeveloper.setText(response.getData().getDeveloper());
            if (StringUtils.isTrimEmpty(response.getData().getCopyright())) {
                binding.tvCopyright.setVisibility(View.GONE);
            } else {
                binding.tvCopyright.setText(response.getData().getCopyright());
                binding.tvCopyright.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getCopyright() {
        Map<String, String> map = new HashMap<>();
        // getBaseData takes the map and the method name, and the map it returns is the one that is
        // sent.
        map = RetrofitClient.getBaseData(map, "fenvino_else_other_getCopyrightAgreementConfig");

        RetrofitClient.getInstance().create(UserApi.class).fenvino_else_other_getCopyrightAgreementConfig(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<CopyrightEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_else_other_getCopyrightAgreementConfig");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(MbaseResponse<CopyrightEntity> response) {
                        super.onNext(response);
                        // dealStatus judges the answer. onRequest runs getCopyright again, so a
                        // repeat request renders through this same path, and onSuccess renders
                        // this response.
                        TokenManager.INSTANCE.dealStatus(response, AboutActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getCopyright();
                            }

                            @Override
                            public void onSuccess() {
                                dealCopyright(response);
                            }
                        });


                    }

                });

    }

    private void getUpdate() {
        // The dialog is shown before the request, so progress stays visible until onError or
        // onComplete dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_else_upgrade_getLatestClientInfo");
        RetrofitClient.getInstance().create(UserApi.class).fenvino_pass_else_upgrade_getLatestClientInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MbaseResponse<UpdateEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MbaseResponse<UpdateEntity> response) {
                        if (response != null) {
                            TokenManager.INSTANCE.dealStatus(response, AboutActivity.this, new RequestCallback() {
                                @Override
                                public void onRequest() {
                                    getUpdate();
                                }

                                @Override
                                public void onSuccess() {
                                    if (response.getData() != null) {
                                        // "0" means no upgrade is needed, so only the up-to-date
                                        // label is shown. Any other value, including null, hides
                                        // the label and may offer the dialog.
                                        if ("0".equals(response.getData().getNeedUpgrade())) {
                                            binding.tvNewest.setVisibility(View.VISIBLE);
                                        } else {
                                            binding.tvNewest.setVisibility(View.GONE);
                                            if (response.getData().getUpgradeInfo() != null) {
                                                // The download address comes at the top level of the
                                                // answer, but showUpdateDialog reads it from the
                                                // upgrade info, so it is copied there before the
                                                // dialog is built.
                                                response.getData().getUpgradeInfo().setDownloadUrl(response.getData().getDownloadUrl());
                                                showUpdateDialog(response.getData().getUpgradeInfo());
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismisss();
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.dismisss();
                    }

                });
    }

    private void showUpdateDialog(final UpdateEntity.UpgradeInfo upgradeInfo) {

        // The dialog is shown only when getDownloadUrl is non-empty. Otherwise a toast is shown and
        // nothing else happens.
        if (StringUtils.isEmpty(upgradeInfo.getDownloadUrl())) {
            ToastUtils.showShort("下载连接失败！");
            return;
        }

        UpdateDialog2 updateDialog = new UpdateDialog2(this);
        updateDialog.setContentStr(upgradeInfo.getOnlineDesc());
        updateDialog.setOnClickListener(new UpdateDialog2.UpdateDialogListener() {
            @Override
            public void onSure(View view, UpdateDialog2 dialog) {
                // The stored address is passed through AppConfig.getAppDownAddress and opened with
                // ACTION_VIEW, so whichever app handles the resulting Uri takes over.
                Uri uri = Uri.parse(AppConfig.getAppDownAddress(upgradeInfo.getDownloadUrl()));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void onCancle(View view) {

            }
        });

        // Showing a dialog from a finishing activity can fail because its window is going away,
        // and the answer may arrive after the user has left.
        if (!isFinishing()) {
            updateDialog.show();
        }
    }


    @Override
    public void initData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();
        binding.tvXy.setTypeface(Typeface.DEFAULT_BOLD);
        binding.tvYS.setTypeface(Typeface.DEFAULT_BOLD);
        binding.tvAnd.setTypeface(Typeface.DEFAULT_BOLD);
        getCopyright();
        binding.verisonUpdate.setOnClickListener(this);
        binding.tvXy.setOnClickListener(this);
        binding.tvYS.setOnClickListener(this);
        // The version text is built locally and does not depend on either request.
        binding.tvVersion.setText("版本号：" + ScreenUtils.getApkVersion(getApplicationContext()));
    }

    @Override
    public void onClick(View view) {
        // Each agreement tap sends the address stored by dealCopyright, together with a fixed page
        // title, to WebViewActivity through a Bundle.
        switch (view.getId()) {
            case R.id.verisonUpdate: {
                getUpdate();
                break;
            }
            case R.id.tvXy: {
                Bundle bundle = new Bundle();
                bundle.putString("url", xyUrl);
                bundle.putString("title", "用户协议");
                startActivity(WebViewActivity.class, bundle);
                break;
            }
            case R.id.tvYS: {
                Bundle bundle = new Bundle();
                bundle.putString("url", ysUrl);
                bundle.putString("title", "隐私政策");
                startActivity(WebViewActivity.class, bundle);
                break;
            }

        }
    }

    /**
     * BaseActivity inflates this layout and binds AboutModel to it through the variable id below.
     */
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
