/*
 * Asks the account service for the login status of the current global token. The call runs on the
 * IO scheduler, and its result goes to a LoginStatusObserver on the main thread. The listener
 * receives either onSuccess with the status string or onError.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.api.AccountService;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv;

public class LoginStatusRepository {
    public interface LoginStatusListener {
        void onSuccess(String status);

        void onError();

    }

    public void loginStatus(Context context, LoginStatusListener listener) {
        Map<String, String> paramsAll = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_account_loginStatus");
        // The token is read when the request is built, so a repeat from LoginStatusRequestCallback
        // sends whatever token is current at that time.
        paramsAll.put("token", AppEnv.AppGlobals.token);
        RetrofitClient.getInstance().create(AccountService.class).fenvino_account_loginStatus(paramsAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginStatusObserver(this, context, listener));
    }
}
