/*
 * Static helpers that drive the ImClient singleton. They log in and out with listeners that only
 * write log lines, and send fixed text between two fixed accounts. They also exercise the TestDb
 * tables and group sample entities with streams. A map from user id to message database backs
 * getMessageDb.
 */
package com.fenvino.app.im.connect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.data.db.ImMessageDatabase;
import com.fenvino.app.im.data.db.TestDb;
import com.fenvino.app.im.data.entity.Test2Entity;
import com.fenvino.app.im.data.entity.TestEntity;
import com.sitech.oncon.api.IMLoginListener;
import com.sitech.oncon.api.IMLoginoutListener;
import com.sitech.oncon.api.IMLogoutListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import me.goldze.android.utils.AppContext;
import me.goldze.android.utils.LogUtils;

public class ImLoginHelper {
    private static HashMap<String, ImMessageDatabase> messageDbCache = new HashMap<>();

    public static void connect() {
        // connect logs in as demo_user_a and connect2 as demo_user_b; sendText2 and sendText
        // address them respectively.
        ImClient.getInstance().login("demo_user_a","PASSWORD_PLACEHOLDER",new IMLoginListener() {
            @Override
            public void onSuccess() {
                LogUtils.d("im login success");
            }

            @Override
            public void onError(IMLoginoutListener.ERRORCODE errorcode, String errorMessage) {
                LogUtils.d("im login onerror");
            }
        });
    }

    public static void connect2() {
        ImClient.getInstance().login("demo_user_b","PASSWORD_PLACEHOLDER",new IMLoginListener() {
            @Override
            public void onSuccess() {
                LogUtils.d("im login success");
            }

            @Override
            public void onError(IMLoginoutListener.ERRORCODE errorcode, String errorMessage) {
                LogUtils.d("im login onerror");
            }
        });
    }


    private static ImMessageDatabase getMessageDb(Context context, String uid) {
        // Returns the cached database for uid, falling back to ImMessageDatabase.getInstance when
        // the map has no entry.
        ImMessageDatabase db = messageDbCache.get(uid);
        if(db == null){
            db = ImMessageDatabase.getInstance(context, uid);
        }
        return db;
    }

    public static void imLogin(String userId,String pwd) {
        // The login result only reaches the log; callers get no success or error signal back.
        ImClient.getInstance().login(userId,pwd,new IMLoginListener() {
            @Override
            public void onSuccess() {
                LogUtils.d("im login success");
            }

            @Override
            public void onError(IMLoginoutListener.ERRORCODE errorcode, String errorMessage) {
                LogUtils.d("im login onerror=" + errorMessage);
            }
        });
    }

    public static void imLogout() {
        // ImClient.logout skips the call when it has no connection.
        ImClient.getInstance().logout(new IMLogoutListener() {
            @Override
            public void onSuccess() {
                LogUtils.d("im loginout success");
            }

            @Override
            public void onError(IMLoginoutListener.ERRORCODE errorcode, String errorMessage) {
                LogUtils.d("im loginout onerror=" + errorMessage);
            }
        });
    }

    public static void sendText() {
        String info = "你好，im2";

        // Uses the connection's own chat manager, not the ChatManager kept by ImClient, and asks
        // it for a chat with the other fixed account before sending.
        ImClient.getInstance().getConnection().getChatManager().createChat("demo_user_b")
                .sendTextMessageNoDB(info);
    }
    public static void sendText2() {
        String info = "你好，im3";

        ImClient.getInstance().getConnection().getChatManager().createChat("demo_user_a")
                .sendTextMessageNoDB(info);
    }

    public static void testDb() {
        // Builds four sample entities with subjects 123, 234, 123, 234; only the first is inserted
        // into the test table, and all four feed maps.
        List<TestEntity> studentList = new ArrayList<>();
        TestEntity up1 = new TestEntity();
        up1.setSubject("123");
        up1.setBody("我很好");
        studentList.add(up1);
        TestEntity up2 = new TestEntity();
        up2.setSubject("234");
        up2.setBody("你是我的嘛");
        studentList.add(up2);
        TestEntity up3 = new TestEntity();
        up3.setSubject("123");
        up3.setBody("你知道我吗");
        studentList.add(up3);
        TestEntity up4 = new TestEntity();
        up4.setSubject("234");
        up4.setBody("是我");
        studentList.add(up4);

        TestDb.getInstance(AppContext.getContext()).testDao().insert(up1);
        Test2Entity tt = new Test2Entity();
        tt.setSubject("hahahah");
        tt.setBody("2222222");
        TestDb.getInstance(AppContext.getContext()).test2Dao().insert(tt);
        // Counts every msg_test2 row, and each call inserts one new row with id 0, so the logged
        // size grows by one per call.
        LogUtils.e("sieze=========" + TestDb.getInstance(AppContext.getContext()).test2Dao().getAll().size());
        maps(studentList);
    }

    /**
     * The annotation only silences lint's API-level check; it does not make java.util.stream
     * available on devices that lack it.
     */
    @SuppressLint("NewApi")
    public static void maps(List<TestEntity> studentList) {
        // With the sample subjects 123, 234, 123, 234, the mapped list has four entries and the
        // logged distinct count is 2.
        List<String> result1 = studentList.stream()
                .map(up -> up.getSubject()).collect(Collectors.toList());
        Log.e("info","nodis size=" + result1.stream()
                .distinct().collect(Collectors.toList()).size());
        // groupingBy builds one list per subject, so the sample gives two groups of two entities
        // and logs collect size=2.
        Map<String, List<TestEntity>> result2 = studentList.stream()
                .collect(Collectors.groupingBy(TestEntity::getSubject));
        List<List<TestEntity>> arrayList = new ArrayList<>(result2.values());
        Log.e("info","collect size=" + arrayList.size());
    }


}
