package com.fenvino.android.testing;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.databinding.ActivityLoginBindingImpl;
import com.fenvino.android.yxszhfw.R;

import java.lang.reflect.Field;

/**
 * Until the app's mapper (com.fenvino.android.DataBinderMapperImpl) compiles, which needs every
 * binding class of the app, data binding finds no binding for the app's layouts. This adds the
 * mapper's entry for activity_login to data binding's mapper, so the login screen binds in tests.
 */
public final class BindingMappers {
    private static boolean added;

    private BindingMappers() {
    }

    public static synchronized void addLogin() throws ReflectiveOperationException {
        if (added) return;
        Field field = DataBindingUtil.class.getDeclaredField("sMapper");
        field.setAccessible(true);
        ((MergedDataBinderMapper) field.get(null)).addMapper(new DataBinderMapper() {
            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
                return layoutId == R.layout.activity_login && "layout/activity_login_0".equals(view.getTag())
                        ? new ActivityLoginBindingImpl(component, view) : null;
            }

            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
                return null;
            }

            @Override
            public int getLayoutId(String tag) {
                return "layout/activity_login_0".equals(tag) ? R.layout.activity_login : 0;
            }

            @Override
            public String convertBrIdToString(int localId) {
                return null;
            }
        });
        added = true;
    }

    private static final java.util.Set<Integer> layouts = new java.util.HashSet<>();

    /** The same for another layout of the app: its binding, made from the inflated root view. */
    public static synchronized void add(int layoutId, String name, java.util.function.Function<View, ViewDataBinding> make)
            throws ReflectiveOperationException {
        if (!layouts.add(layoutId)) return;
        String tag = "layout/" + name + "_0";
        Field field = DataBindingUtil.class.getDeclaredField("sMapper");
        field.setAccessible(true);
        ((MergedDataBinderMapper) field.get(null)).addMapper(new DataBinderMapper() {
            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int id) {
                return id == layoutId && tag.equals(view.getTag()) ? make.apply(view) : null;
            }

            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int id) {
                return null;
            }

            @Override
            public int getLayoutId(String viewTag) {
                return tag.equals(viewTag) ? layoutId : 0;
            }

            @Override
            public String convertBrIdToString(int localId) {
                return null;
            }
        });
    }
}
