package com.fenvino.android.ui.main.me;

import java.util.Map;

import com.fenvino.standin.BackendStandIn;
import com.fenvino.standin.Store;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.SPUtils;

/** Test helper of the Me area: an account logged in on the stand-in and in the app. */
public final class MeTesting {
    private MeTesting() {
    }

    /** An account (status "1") on the stand-in, logged in in the app as the login screen leaves it. */
    public static Map<String, Object> login(BackendStandIn server, String userId, String nickName) {
        Map<String, Object> user = server.store().table("users").find("userId", userId);
        if (user == null) {
            user = server.store().table("users").insert(Store.rec("userId", userId, "status", "1", "token", "t-" + userId,
                    "nickName", nickName, "visitorId", "v-" + userId, "phone", "139" + userId));
        }
        SPUtils sp = SPUtils.getInstance();
        sp.put("IS_LOGIN", true);
        sp.put("userId", userId);
        sp.put("token", "t-" + userId);
        sp.put("NICKNAME", nickName);
        AppGlobals.userId = userId;
        AppGlobals.token = "t-" + userId;
        AppGlobals.isLogin = true;
        RetrofitClient.setNewToken();
        return user;
    }

    public static void logout() {
        AppGlobals.userId = "";
        AppGlobals.token = "";
        AppGlobals.isLogin = false;
        RetrofitClient.setNewToken();
    }
}
