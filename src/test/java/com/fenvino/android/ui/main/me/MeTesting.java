package com.fenvino.android.ui.main.me;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.databinding.ActivityFanssBindingImpl;
import com.fenvino.android.databinding.ActivityHeadImgBindingImpl;
import com.fenvino.android.databinding.ActivityPersonalInformationBindingImpl;
import com.fenvino.android.yxszhfw.R;

import java.lang.reflect.Field;
import java.util.Map;

import com.fenvino.standin.BackendStandIn;
import com.fenvino.standin.Store;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.SPUtils;

/**
 * Test helpers of the Me area: an account logged in on the stand-in and in the app, and the app
 * mapper's entries for the Me screens (until com.fenvino.android.DataBinderMapperImpl compiles,
 * which needs every binding class of the app).
 */
public final class MeTesting {
    private static boolean added;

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

    public static synchronized void addBindings() throws ReflectiveOperationException {
        if (added) return;
        Field field = DataBindingUtil.class.getDeclaredField("sMapper");
        field.setAccessible(true);
        ((MergedDataBinderMapper) field.get(null)).addMapper(new DataBinderMapper() {
            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
                Object tag = view.getTag();
                if (layoutId == R.layout.activity_fanss && "layout/activity_fanss_0".equals(tag)) return new ActivityFanssBindingImpl(component, view);
                if (layoutId == R.layout.activity_head_img && "layout/activity_head_img_0".equals(tag)) return new ActivityHeadImgBindingImpl(component, view);
                if (layoutId == R.layout.activity_personal_information && "layout/activity_personal_information_0".equals(tag)) {
                    return new ActivityPersonalInformationBindingImpl(component, view);
                }
                return null;
            }

            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
                return null;
            }

            @Override
            public int getLayoutId(String tag) {
                return 0;
            }

            @Override
            public String convertBrIdToString(int localId) {
                return null;
            }
        });
        added = true;
    }
}
