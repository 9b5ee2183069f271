/*
 * Launch screen that picks between first-time setup and a returning start, keyed on whether
 * AppGlobals.userId is blank and whether the privacy agreement flag is saved. A blank id runs a
 * chain of requests: getRsa fetches key data, rasCheck verifies it, and getvisitor registers a
 * visitor and saves the returned id; ads are then fetched and the tabs open. A known id loads
 * channels, requests ads and shows a stored ad popup, or goes home when none exists. A failure in
 * the chain shows the error layout, whose tap restarts from getRsa. A pending privacy dialog holds
 * back both paths until the user agrees.
 */
package com.fenvino.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.fenvino.android.api.AccountService;
import com.fenvino.android.api.AdService;
import com.fenvino.android.api.InteractionService;
import com.fenvino.android.dialog.PrivacyDialog;
import com.fenvino.android.entity.AdEntity;
import com.fenvino.android.entity.PrivacyEntity;
import com.fenvino.android.entity.RasEntity;
import com.fenvino.android.entity.VistorEntity;
import com.fenvino.android.feed.ChannelRepository;
import com.fenvino.android.feed.PrivacyRepository;
import com.fenvino.android.ui.ad.AdShowView;
import com.fenvino.android.ui.main.WebViewActivity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AdCacheUtils;
import com.fenvino.android.utils.AppConfig;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.RSAUtils;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.app.AppStarter;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.BarUtils;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.ScreenUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ThreadUtils;
import me.goldze.android.utils.ToastUtils;
import me.goldze.android.utils.AppEnv.AppGlobals;

public class LoadingActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout container;
    private PrivacyDialog privacyDialog;
    private MylStateLayout stateLayout;
    private AdEntity.AdRes adRes;
    /**
     * Holds the observer of the most recent getad request; each call replaces it.
     */
    private DisposableObserver adObserver;
    private AdShowView adShowView;
    /**
     * Set in onStop only while the ad popup is showing; onResume then goes home instead of
     * returning to the ad.
     */
    private boolean resumeToHome = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppStarter.logCrashCheck(NetworkUtil.netType);
        setContentView(R.layout.activity_loading);
        container = findViewById(R.id.container);

        stateLayout = findViewById(R.id.state);
        // Starts hidden; showMylStateLayoutError reveals it, and tapping it retries.
        stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
        stateLayout.setOnLayoutClickListener(v -> {
            // With no network only a toast appears and the error layout stays. Otherwise the
            // layout leaves the error state and the chain restarts at getRsa.
            if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
            } else {
                stateLayout.setErrorType(2);
                getRsa();
            }
        });
        AppGlobals.token = SPUtils.getInstance().getString("token");
        // Height left for page content: for example, a 2340 px screen, a 168 px toolbar and a 126
        // px navigation bar leave 2046 px.
        AppConfig.pageOffset = AppConfig.screenHeight - AppConfig.toolbarHeight - BarUtils.getNavigationBarHeight(this);
        // Without a user id, getRsa waits for the privacy dialog's onSure if the dialog is shown.
        // With a user id and the dialog pending, nothing below runs until onSure runs it.
        if (StringUtils.isTrimEmpty(AppGlobals.userId)) {
            if (!showPrivacyDialog()) {
                getRsa();
            }
        } else {
            if (showPrivacyDialog()) {
                return;
            }
            getHomeTab();
            getad();
            getLocalInfo();
        }

        // Reached only when the method doesn't return early, so it is skipped while a returning
        // user's privacy dialog is pending.
        AppConfig.enableCache = false;
    }

    /**
     * 获取分类栏目
     */
    private void getHomeTab() {
        new ChannelRepository().initChacheMode();
    }

    /**
     * First request of the setup chain. Status "0" with data moves on to rasCheck with the
     * returned entity. Any other reply shows its desc in the error layout, and a transport failure
     * shows the layout with its current text.
     */
    private void getRsa() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> baseData = RetrofitClient.getBaseData(map, "fenvino_server_gateway_rsa");
        RetrofitClient.getInstance().create(AccountService.class).fenvino_server_gateway_rsa(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<RasEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_server_gateway_rsa");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showMylStateLayoutError(-1, "");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(MbaseResponse<RasEntity> response) {
                        if ("0".equals(response.getStatus()) && response.getData() != null) {
                            RasEntity rasEntity = response.getData();
                            rasCheck(rasEntity);
                        } else {
                            showMylStateLayoutError(1, response.getDesc());
                        }
                    }
                });
    }


    /**
     * Third request of the chain: on success it saves the visitor id, user status and a new token,
     * then leaves for home.
     */
    private void getvisitor(RasEntity rasEntity) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> baseData = RetrofitClient.getBaseData(map);
        baseData.put("type", "fenvino_public_account_visitor");
        baseData.put("version", "2.0");
        // The three fields are put in order inside one try. If encryption throws, none of them is
        // added and the request is still sent without them.
        try {
            baseData.put("param", RSAUtils.encryptByPublicKey(rasEntity.getDate(), rasEntity.getPublicKey(), 1));
            baseData.put("publicKey", rasEntity.getPublicKey());
            baseData.put("deviceInfo", ScreenUtils.getDeviceInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetrofitClient.getInstance().create(InteractionService.class).fenvino_public_account_visitor(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<VistorEntity, MRequest>() {

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_account_visitor");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showMylStateLayoutError(-1, "");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(MbaseResponse<VistorEntity> response) {
                        if (response != null) {
                            // Status "0" with null data does nothing, and so do "4" and "2"; the
                            // screen then stays as it is with no error shown. Any other status
                            // shows desc in the error layout.
                            if ("0".equals(response.getStatus())) {
                                if (response.getData() != null) {
                                    // The id is set before getad, whose guard returns early while
                                    // the id is blank. The same id is also saved under YKUSERID.
                                    AppGlobals.userId = response.getData().getUserId();
                                    SPUtils.getInstance().put("userId", response.getData().getUserId());
                                    SPUtils.getInstance().put("USERTYPE", response.getData().getStatus());
                                    SPUtils.getInstance().put("YKUSERID", response.getData().getUserId());
                                    RetrofitClient.setNewToken();

                                    getad();
                                    gotoHome();
                                }
                            } else if ("4".equals(response.getStatus()) || "2".equals(response.getStatus())) {
                                return;
                            } else {
                                showMylStateLayoutError(1, response.getDesc());
                            }
                        }
                    }
                });
    }

    /**
     * Opens the tab screen with no transition animation and finishes this one, so back from the
     * tabs doesn't return here.
     */
    private void gotoHome() {
        Intent intent = new Intent(LoadingActivity.this, TabBarActivity.class);
        startActivity(intent);
        LoadingActivity.this.overridePendingTransition(0, 0);
        LoadingActivity.this.finish();
    }

    private void gotoJump() {
        if (adRes != null) {
            if ("h5".equals(adRes.getJumpType())) {
                Intent intent = new Intent(LoadingActivity.this, TabBarActivity.class);
                startActivity(intent);
                LoadingActivity.this.overridePendingTransition(0, 0);
                Intent intentWeb = new Intent(LoadingActivity.this, WebViewActivity.class);
                intentWeb.putExtra("url", adRes.getJumpUrl());
                startActivity(intentWeb);
                LoadingActivity.this.finish();
            }
        }
    }

    /**
     * Second request: verifies the key data by sending the date encrypted with the public key.
     * Status "0" moves on to getvisitor with the same entity. Status "2" sends the check again,
     * re-encrypting the same date, for as long as the server keeps answering "2".
     */
    private void rasCheck(RasEntity rasEntity) {
        Map<String, String> map = new HashMap<>();
        Map<String, String> baseData = RetrofitClient.getBaseData(map, "fenvino_server_gateway_rsaCheck");
        try {
            baseData.put("param", RSAUtils.encryptByPublicKey(rasEntity.getDate(), rasEntity.getPublicKey(), 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.getInstance().create(AccountService.class).fenvino_server_gateway_rsaCheck(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<String, MRequest>() {

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_server_gateway_rsaCheck");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showMylStateLayoutError(-1, "");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(MbaseResponse<String> response) {
                        if (response != null) {
                            if ("0".equals(response.getStatus())) {
                                /*校验成功*/
                                getvisitor(rasEntity);
                            } else if ("2".equals(response.getStatus())) {
                                rasCheck(rasEntity);
                            } else {
                                showMylStateLayoutError(1, response.getDesc());
                            }
                        }
                    }
                });
    }

    /**
     * 获取广告信息
     */
    public void getad() {
        // Without a user id no ad request is made; getvisitor sets the id before calling this.
        if (StringUtils.isTrimEmpty(AppGlobals.userId))
            return;

        adObserver = new DisposableObserver<MbaseResponse<AdEntity>>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(final MbaseResponse<AdEntity> response) {
                // Only status "0" acts: dealDataNew hands the ad list to AdCacheUtils, and the
                // whole response is cached on a background thread. Errors and other statuses are
                // ignored, and nothing in this class waits for this reply.
                if ("0".equals(response.getStatus())) {
                    dealDataNew(response.getData());
                    ThreadUtils.runInBack(new Runnable() {
                        /**
                         * 异步缓存广告信息
                         */
                        @Override
                        public void run() {
                            AdCacheUtils.saveAdInfoCache(response);
                        }
                    }, true);
                } else if ("1".equals(response.getStatus())) {
                    return;
                }
            }
        };
        Map<String, String> map = new HashMap<>();
        Map<String, String> baseData = RetrofitClient.getBaseData(map, "fenvino_else_openads_getAdsInfo");
        RetrofitClient.getInstance().create(AdService.class).fenvino_else_openads_getAdsInfo(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adObserver);
    }

    /**
     * Passes the open-ad list on only when the entity and list are non-null and the list has at
     * least one item.
     */
    private void dealDataNew(AdEntity bean) {
        if (bean != null) {
            if (bean.getOpenadsList() != null) {
                List<AdEntity.AdRes> adRes = bean.getOpenadsList();
                if ((null != adRes) && (adRes.size() > 0)) {
                    AdCacheUtils.downLoadRes(adRes);
                }
            }
        }
    }

    private void fullScrenn() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }


    /**
     * Returning-user step after ads are requested: shows the stored ad when AdCacheUtils returns
     * one, otherwise opens home at once.
     */
    public void getLocalInfo() {
        AdEntity.AdRes adRes = AdCacheUtils.getLocalAdRes(0);
        if (adRes != null) {
            showAD(adRes);
        } else {
            gotoHome();
        }
    }

    /**
     * The popup ignores back presses and outside touches, so it ends only through its click or
     * onFinish callbacks.
     */
    private void showAD(AdEntity.AdRes adRes) {
        LogUtils.d("adurl" + adRes.getLocalUrl());
        adShowView = new AdShowView(this, adRes);
        adShowView.setOnAdListener(new AdShowView.AdListener() {
            @Override
            public void click(AdEntity.AdRes res) {
                // The tab screen is started before the web view and this activity finishes, so
                // leaving the web view lands on the tabs.
                Intent intent = new Intent(LoadingActivity.this, TabBarActivity.class);
                startActivity(intent);
                LoadingActivity.this.overridePendingTransition(0, 0);
                NavigationUtils.go2WebView(LoadingActivity.this, res.getJumpUrl(), "");
                LoadingActivity.this.finish();
            }

            @Override
            public void onFinish() {
                gotoHome();
            }
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(adShowView)
                .show();
    }

    /**
     * errType 1 replaces the layout text with the server message. Other values, such as -1 for
     * transport errors, keep the current text. Either way the error state is shown on a white
     * background.
     */
    private void showMylStateLayoutError(int errType, String errMsg) {
        if (errType == 1) {
            stateLayout.setStateContent(errMsg);
        }
        stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
        container.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private boolean showPrivacyDialog() {
        // An unset flag means the user has not agreed yet. The method returns true while the
        // dialog is pending. The dialog appears once the privacy content loads or fails to load,
        // while the activity is not finishing.
        boolean isShowPrivacy = SPUtils.getInstance().getBoolean("AGREE_PRIVACY");
        if (!isShowPrivacy) {
            // A new dialog and listeners are built on each call made while the flag is unset.
            privacyDialog = new PrivacyDialog(this);
            new PrivacyRepository().getPrivacy(this, new PrivacyRepository.PrivacyListener() {
                @Override
                public void onSuccess(PrivacyEntity mPrivacyEntity) {
                    privacyDialog.setContentStr(mPrivacyEntity.getContentPath());
                    if (!isFinishing())
                        privacyDialog.show();
                }

                @Override
                public void onError() {
                    if (!isFinishing())
                        privacyDialog.show();
                }
            });
            privacyDialog.setOnClickListener(new PrivacyDialog.OnPrivacyClickListener() {
                @Override
                public void onSure(View view, PrivacyDialog privacyDialog) {
                    // Saving the flag makes later calls here return false without building the
                    // dialog. The branch below then repeats the choice onCreate makes.
                    SPUtils.getInstance().put("AGREE_PRIVACY", true);
                    privacyDialog.dismisss();
                    /*权限问题,登录问题.授权成功以后走接口这里登录*/
                    if (StringUtils.isTrimEmpty(AppGlobals.userId)) {
                        getRsa();
                    } else {
                        getHomeTab();
                        getad();
                        getLocalInfo();
                    }
                }

                @Override
                public void onCancle(View view) {
                    // Declining closes the launch screen, so neither startup path runs.
                    finish();
                }
            });
        }
        return !isShowPrivacy;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ad countdown only while the popup is showing, and marks that the next onResume
        // should go home.
        if (adShowView != null && adShowView.isShow()) {
            adShowView.stopCountDown();
            resumeToHome = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeToHome stays false unless an ad popup was showing at onStop, so a normal first
        // resume does nothing here.
        if (adShowView != null && resumeToHome) {
            gotoHome();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
