/*
 * Binds the phone and code fields to commands. getCode asks the server to send a code to the
 * number. login sends the number and code, and on status "0" with data, saveAccount stores the
 * session before logging in to messaging. Both requests check their fields locally first and stop
 * with a toast when one is empty. loginEvent is raised as the last step, after storage, token
 * refresh, messaging login and the bus post.
 */
package com.fenvino.android.ui.login;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.fenvino.android.api.AccountService;
import com.fenvino.android.data.DemoRepository;
import com.fenvino.android.data.LoginState;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.entity.LoginRegistereNEITY;
import com.fenvino.android.im.ChatHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.base.BaseViewModel;
import me.goldze.android.binding.command.BindingCommand;
import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.event.SingleLiveEvent;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.ToastUtils;

/**
 * Login with the phone number and a code sent to it. The number last used is filled in from the
 * account store. A login stores the account (SP IS_LOGIN, PhoneNumber, userId, token, USERTYPE,
 * NICKNAME; AppGlobals userId, token, nickName, isLogin; the request token), logs the messaging
 * in under the new user, posts ACTION_LOGIN with a LoginState on the bus and raises loginEvent.
 */
public class LoginViewModel extends BaseViewModel {
    /**
     * Start as "" and are bound two-way, so the checks below read what the user typed.
     */
    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> code = new ObservableField<>("");
    /** Raised once the account is stored. */
    public SingleLiveEvent<Void> loginEvent = new SingleLiveEvent<>();

    /**
     * Each command runs the matching private method when triggered from the layout.
     */
    public BindingCommand backCommand = new BindingCommand(this::finish);
    public BindingCommand getCodeCommand = new BindingCommand(this::getCode);
    public BindingCommand loginCommand = new BindingCommand(this::login);

    private final DemoRepository model;
    /**
     * Created once per view model and shared by both requests.
     */
    private final AccountService accountService = RetrofitClient.getInstance().create(AccountService.class);

    public LoginViewModel(@NonNull Application application, DemoRepository model) {
        super(application);
        this.model = model;
        // The phone field is prefilled only when a stored name exists; otherwise it stays "".
        String userName = model.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            phone.set(userName);
        }
    }

    private void getCode() {
        String number = phone.get();
        // TextUtils.isEmpty treats null and "" alike; a number of only spaces passes and is sent.
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showToastText("请输入手机号");
            return;
        }
        // The method name given to getBaseData matches the one onType reports.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_account_code");
        map.put("phone", number);
        accountService.fenvino_public_account_code(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_account_code");
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                        // Status "0" shows the sent message; any other status shows the server's
                        // desc as given.
                        ToastUtils.showToastText("0".equals(response.getStatus()) ? "验证码已发送" : response.getDesc());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showToastText("网络不给力，请检查网络设置");
                    }
                });
    }

    private void login() {
        // Captured before the request, so saveAccount stores the number that was sent even if the
        // field changes meanwhile.
        final String number = phone.get();
        String sms = code.get();
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showToastText("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(sms)) {
            ToastUtils.showToastText("请输入验证码");
            return;
        }
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_account_login");
        map.put("phone", number);
        map.put("code", sms);
        accountService.fenvino_public_account_login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<LoginRegistereNEITY, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_account_login");
                    }

                    @Override
                    public void onNext(MbaseResponse<LoginRegistereNEITY> response) {
                        super.onNext(response);
                        // Both conditions are needed: status "0" with null data falls to the else
                        // branch and shows desc.
                        if ("0".equals(response.getStatus()) && response.getData() != null) {
                            saveAccount(number, response.getData());
                        } else {
                            ToastUtils.showToastText(response.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showToastText("网络不给力，请检查网络设置");
                    }
                });
    }

    /**
     * Writes SPUtils first, then AppGlobals, and only then calls setNewToken and the messaging
     * login, so both run after the new token is written to both places.
     */
    private void saveAccount(String number, LoginRegistereNEITY account) {
        SPUtils sp = SPUtils.getInstance();
        sp.put("IS_LOGIN", true);
        sp.put("PhoneNumber", number);
        sp.put("userId", account.getUserId());
        sp.put("token", account.getToken());
        // USERTYPE takes the account's status value.
        sp.put("USERTYPE", account.getStatus());
        sp.put("NICKNAME", account.getNickName());
        sp.put("HEADPATH", account.getHeadAvatar());
        sp.put("COLLEGE_ID", account.getOrgId());
        sp.put("COLLEGE_NAME", account.getOrgName());
        sp.put("IDENTITYPATH", account.getCapacityPath());
        AppGlobals.userId = account.getUserId();
        AppGlobals.token = account.getToken();
        AppGlobals.nickName = account.getNickName();
        AppGlobals.schoolId = account.getOrgId();
        AppGlobals.isLogin = true;
        RetrofitClient.setNewToken();
        ChatHelper.mylLoginForIm();
        // Saved through the repository, whose getUserName the constructor reads to prefill the
        // phone field next time.
        model.saveUserName(number);
        LoginState state = new LoginState();
        state.setIslogin(true);
        RxBus.getDefault().post(new BusEvent<>("ACTION_LOGIN", state));
        // Called last, so an observer that closes the screen sees the session fully stored.
        loginEvent.call();
    }
}
