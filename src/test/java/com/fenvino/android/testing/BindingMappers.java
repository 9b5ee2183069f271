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
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Until the app's mapper (com.fenvino.android.DataBinderMapperImpl) compiles, which needs every
 * binding class of the app, data binding finds no binding for the app's layouts. This adds the
 * mapper's entries for the given layouts to data binding's mapper, so those screens bind in tests.
 */
public final class BindingMappers {
    private static final Map<Integer, BiFunction<DataBindingComponent, View, ViewDataBinding>> BINDINGS = new HashMap<>();
    private static final Map<String, Integer> TAGS = new HashMap<>();
    private static boolean added;

    private BindingMappers() {
    }

    public static void addLogin() throws ReflectiveOperationException {
        add(R.layout.activity_login, "activity_login", ActivityLoginBindingImpl::new);
    }

    /** The binding made for layoutId, whose root carries the tag "layout/<name>_0". */
    public static synchronized void add(int layoutId, String name,
            BiFunction<DataBindingComponent, View, ViewDataBinding> binding) throws ReflectiveOperationException {
        BINDINGS.put(layoutId, binding);
        TAGS.put("layout/" + name + "_0", layoutId);
        if (added) return;
        Field field = DataBindingUtil.class.getDeclaredField("sMapper");
        field.setAccessible(true);
        ((MergedDataBinderMapper) field.get(null)).addMapper(new DataBinderMapper() {
            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
                Integer tagged = TAGS.get(String.valueOf(view.getTag()));
                return tagged != null && tagged == layoutId ? BINDINGS.get(layoutId).apply(component, view) : null;
            }

            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
                return null;
            }

            @Override
            public int getLayoutId(String tag) {
                Integer layoutId = TAGS.get(tag);
                return layoutId == null ? 0 : layoutId;
            }

            @Override
            public String convertBrIdToString(int localId) {
                return null;
            }
        });
        added = true;
    }

    /**
     * The same for another layout of the app: its binding, made from the inflated root view. (Data
     * binding keeps one mapper per class, so every layout goes through the one mapper above.)
     */
    public static synchronized void add(int layoutId, String name, java.util.function.Function<View, ViewDataBinding> make)
            throws ReflectiveOperationException {
        add(layoutId, name, (component, view) -> make.apply(view));
    }
}
