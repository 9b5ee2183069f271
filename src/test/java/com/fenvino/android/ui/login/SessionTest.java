/*
 * Checks how TokenManager.dealStatus reacts to response statuses "2", "4" and "5", and how
 * MLoginActivity logs in with a verification code issued through the server field's store. setUp
 * clears the view-model factory, the preferences and the global session before each test, and
 * resetSession also runs after each test. requestCode types a phone number, taps the get-code view
 * and reads the issued code from the "codes" table, after which the tests type that code and await
 * the login screen finishing. loginStatus makes a real account request whose reply passes through
 * dealStatus with a Repeat callback, which lets a refreshed token re-run the same request.
 */
package com.fenvino.android.ui.login;

import static com.fenvino.standin.Store.rec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenvino.android.api.AccountService;
import com.fenvino.android.app.AppViewModelFactory;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.LoginState;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.bus.RxBus;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Token refresh, the login screen that status "4" opens, and what a login stores. */
public class SessionTest extends AppTestBase {
    /**
     * A plain FragmentActivity stands for the screen that made a request. dealStatus starts
     * activities and shows dialogs from it, and its shadow records them.
     */
    private FragmentActivity caller;

    @Before
    public void setUp() {
        // Dropping the shared factory means each test starts from a fresh factory instance.
        AppViewModelFactory.destroyInstance();
        SPUtils.getInstance().clear();
        // resetSession is also called here, so even the first test starts with an empty userId and
        // token and isLogin false.
        resetSession();
        caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void resetSession() {
        AppGlobals.userId = "";
        AppGlobals.token = "";
        AppGlobals.isLogin = false;
        RetrofitClient.setNewToken();
    }

    @Test
    public void status4OpensLoginAndLoggingInWithTheIssuedCodeStoresTheAccount() {
        MbaseResponse<Object> answer = new MbaseResponse<>();
        answer.setStatus("4");
        // Status "4" with true and 1005 makes dealStatus start the login screen for a result under
        // request code 1005, with "needback" set to "1". The Repeat here does nothing.
        TokenManager.INSTANCE.dealStatus(answer, caller, true, 1005, new Repeat(() -> { }), false);
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1005, forResult.requestCode);
        Intent started = forResult.intent;
        assertEquals(MLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("needback"));

        List<Object> events = new ArrayList<>();
        // The subscription is made before the login screen exists, so no BusEvent from the login
        // is missed. Every event is collected and only the last one is checked.
        Disposable subscription = RxBus.getDefault().toObservable(BusEvent.class).subscribe(events::add);
        MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class, started).setup().get();
        String phone = "13900000001";
        // The account already exists with this phone number before the code is requested, so the
        // login must come back as "u-back" with this avatar, school and badge.
        server.store().table("users").insert(rec("userId", "u-back", "status", "1", "phone", phone, "nickName", "老用户",
                "headAvatar", "head/u-back.png", "orgId", "s1", "orgName", "示例大学", "capacityPath", "badge/teacher.png"));
        String code = requestCode(login, phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        // Login completes asynchronously, and the screen finishing is the signal that every stored
        // value below has been written.
        await(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The stored row is read after login because the token it holds is issued during login,
        // and both the preferences and AppGlobals must carry the same value.
        Map<String, Object> account = server.store().table("users").find("phone", phone);
        SPUtils sp = SPUtils.getInstance();
        assertTrue(sp.getBoolean("IS_LOGIN"));
        assertEquals(phone, sp.getString("PhoneNumber"));
        assertEquals(account.get("userId"), sp.getString("userId"));
        assertEquals(account.get("token"), sp.getString("token"));
        assertEquals(account.get("userId"), AppGlobals.userId);
        assertEquals(account.get("token"), AppGlobals.token);
        // the account's avatar, school and badge, read by the Me page and the comments it writes
        assertEquals("u-back", account.get("userId"));
        assertEquals("head/u-back.png", sp.getString("HEADPATH"));
        assertEquals("示例大学", sp.getString("COLLEGE_NAME"));
        assertEquals("s1", sp.getString("COLLEGE_ID"));
        assertEquals("badge/teacher.png", sp.getString("IDENTITYPATH"));
        // the pages that follow the login (publish sheet, feed, chat list) hear of it on the bus
        subscription.dispose();
        // The last event is taken because other events may be posted before the login one.
        BusEvent<?> event = (BusEvent<?>) events.get(events.size() - 1);
        assertEquals("ACTION_LOGIN", event.getAction());
        assertTrue(((LoginState) event.getData()).getIslogin());
    }

    @Test
    public void status5LogsOutAndTheDialogLeadsToLogin() {
        SPUtils.getInstance().put("IS_LOGIN", true);
        SPUtils.getInstance().put("PhoneNumber", "13900000002");
        MbaseResponse<Object> answer = new MbaseResponse<>();
        answer.setStatus("5");
        answer.setDesc("账号已在其他设备登录");
        // Status "5" with false and request code 0 clears the saved login and phone number at
        // once. It then shows a dialog carrying the response's desc text.
        TokenManager.INSTANCE.dealStatus(answer, caller, false, 0, new Repeat(() -> { }), false);
        assertFalse(SPUtils.getInstance().getBoolean("IS_LOGIN"));
        assertEquals("", SPUtils.getInstance().getString("PhoneNumber"));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("账号已在其他设备登录", ((android.widget.TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The dialog's confirm button starts the login screen with a plain startActivity, not for
        // a result.
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals(MLoginActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class,
                new Intent(caller, MLoginActivity.class)).setup().get();
        String code = requestCode(login, "13900000002");
        // The issued code plus one, wrapped at 1_000_000 and zero-padded to six digits, always
        // differs from it. For example "123456" becomes "123457" and "999999" becomes "000000".
        // This assumes the issued code is numeric.
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000);
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        login.findViewById(R.id.btn_login).performClick();
        // The null check keeps toastText from running before any toast exists. The wait ends only
        // when the latest toast carries the server's message.
        await(() -> ShadowToast.getLatestToast() != null
                && "验证码错误".equals(toastText()));
        assertFalse(login.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("IS_LOGIN"));
    }

    @Test
    public void status2RefreshesTheTokenAndRunsTheRequestAgain() {
        // A full login comes first so a token exists to be refreshed later.
        MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class,
                new Intent(caller, MLoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_code)).setText(requestCode(login, "13900000003"));
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        // The token is saved so the test can prove that the refresh replaced it.
        String oldToken = AppGlobals.token;

        // Only the next loginStatus reply carries status "2". The retried request is answered
        // normally.
        server.failNext("fenvino_account_loginStatus", "2");
        // A one-element array lets the lambda set the flag.
        boolean[] done = {false};
        // The first reply, with status "2", makes dealStatus fetch a new token and call onRequest,
        // which re-runs loginStatus. The second reply succeeds and calls onSuccess, setting the
        // flag.
        loginStatus(new Repeat(() -> done[0] = true));
        await(() -> done[0]);

        // Exactly one token request and two status requests show that the refresh ran once and the
        // original request was repeated once.
        assertEquals(1, server.requests("fenvino_public_account_token").size());
        assertEquals(2, server.requests("fenvino_account_loginStatus").size());
        assertNotEquals(oldToken, AppGlobals.token);
        assertEquals(AppGlobals.token, SPUtils.getInstance().getString("token"));
        // The new token must match in three places: AppGlobals, the preferences and the account's
        // row in the store.
        assertEquals(AppGlobals.token, server.store().table("users").find("phone", "13900000003").get("token"));
    }

    /** Types the phone number, asks for a code and returns the one the stand-in issued. */
    private static String requestCode(MLoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // The code is issued asynchronously, so the test waits for the "codes" row before reading
        // it.
        login.findViewById(R.id.tv_get_code).performClick();
        await(() -> server.store().table("codes").find("phone", phone) != null);
        return (String) server.store().table("codes").find("phone", phone).get("code");
    }


    /** A request as the screens make it: the answer goes through TokenManager.dealStatus. */
    private void loginStatus(Repeat callback) {
        // onRequest must be able to re-issue this same call with the same callback, so the request
        // is set before sending. Each retry sets it again to an identical lambda.
        callback.request = () -> loginStatus(callback);
        // The token is added from AppGlobals.token at send time, so a retry after a refresh sends
        // the new token.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_account_loginStatus");
        map.put("token", AppGlobals.token);
        RetrofitClient.getInstance().create(AccountService.class).fenvino_account_loginStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<String, MRequest>() {
                    @Override
                    public MRequest onType() {
                        // onType names the method this request belongs to, using the same name the
                        // request map was built with.
                        return new MRequest("fenvino_account_loginStatus");
                    }

                    @Override
                    public void onNext(MbaseResponse<String> response) {
                        // This three-argument overload is the one screens use. Its handling of the
                        // status decides whether callback.onRequest or onSuccess runs.
                        TokenManager.INSTANCE.dealStatus(response, caller, callback);
                    }
                });
    }

    /** onRequest runs the request again, onSuccess the given step. */
    static class Repeat implements RequestCallback {
        /**
         * The default is a no-op until loginStatus replaces it. In the dealStatus tests that build
         * Repeat directly, onRequest therefore does nothing.
         */
        Runnable request = () -> { };
        final Runnable success;

        Repeat(Runnable success) {
            this.success = success;
        }

        @Override
        public void onRequest() {
            request.run();
        }

        @Override
        public void onSuccess() {
            success.run();
        }
    }
}
