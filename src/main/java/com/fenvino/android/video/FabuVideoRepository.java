package com.fenvino.android.video;

import com.fenvino.android.entity.FabuBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;

/**
 * The publish queue. The publish screens add each post to publishList (and save it, so a post
 * cut off by the app's end comes back at the next start); UpFileService2 reads the queue as
 * beans and UpFileServiceImage as fabuBeans: the three names are the one list.
 */
public class FabuVideoRepository {
    private static final String KEY = "PUBLISH_LIST";

    public static final List<FabuBean> publishList = Collections.synchronizedList(new ArrayList<>());
    public static final List<FabuBean> beans = publishList;
    public static final List<FabuBean> fabuBeans = publishList;

    /** At the app's start: the saved posts that did not finish come back into the queue as failed. */
    public static void addAtApplication() {
        for (FabuBean bean : saved()) {
            bean.setLoading(FabuBean.STATE_FAIL);
            bean.setFail(1);
            if (find(bean) == null) publishList.add(bean);
        }
    }

    public static synchronized void savePublish(FabuBean bean) {
        List<FabuBean> list = saved();
        list.add(bean);
        SPUtils.getInstance().put(KEY, new Gson().toJson(list));
    }

    public static synchronized void deletePublish(FabuBean bean) {
        List<FabuBean> list = saved();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (same(list.get(i), bean)) list.remove(i);
        }
        SPUtils.getInstance().put(KEY, new Gson().toJson(list));
    }

    /** Takes the post out of the queue (the services hold a copy of it, so it is found by id). */
    public static void remove(FabuBean bean) {
        FabuBean queued = find(bean);
        if (queued != null) publishList.remove(queued);
    }

    public static void setBeanFail(FabuBean bean) {
        FabuBean queued = find(bean);
        if (queued != null) {
            queued.setLoading(FabuBean.STATE_FAIL);
            queued.setFail(1);
        }
    }

    private static FabuBean find(FabuBean bean) {
        synchronized (publishList) {
            for (FabuBean b : publishList) {
                if (same(b, bean)) return b;
            }
        }
        return null;
    }

    private static boolean same(FabuBean a, FabuBean b) {
        return a == b || !StringUtils.isEmpty(a.getId()) && a.getId().equals(b.getId());
    }

    private static List<FabuBean> saved() {
        String json = SPUtils.getInstance().getString(KEY);
        List<FabuBean> list = StringUtils.isEmpty(json) ? null
                : new Gson().fromJson(json, new TypeToken<List<FabuBean>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
