/*
 * Keeps the account's user name and password as plain key/value entries in SPUtils under the keys
 * "UserName" and "password", behind a lazily created singleton. getInstance uses double-checked
 * locking on the volatile field. destroyInstance only clears that field, so the next getInstance
 * call builds a fresh instance, and that constructor opens the app database again.
 */
package com.fenvino.android.data.repository.local;

import com.fenvino.android.model.repository.AccountStore;
import com.fenvino.android.data.source.local.room.AppDatabase;

import me.goldze.android.utils.AppContext;
import me.goldze.android.utils.SPUtils;

public class LocalAccountStore implements AccountStore {

    private static volatile LocalAccountStore instance = null;

    private LocalAccountStore() {
        AppDatabase.Companion.getDatabase(AppContext.getContext());
    }

    public static void destroyInstance() {
        instance = null;
    }

    public static LocalAccountStore getInstance() {
        if (instance == null) {
            synchronized (LocalAccountStore.class) {
                if (instance == null) {
                    instance = new LocalAccountStore();
                }
            }
        }
        return instance;
    }

    @Override
    public String getPassword() {
        return SPUtils.getInstance().getString("password");
    }

    @Override
    public String getUserName() {
        return SPUtils.getInstance().getString("UserName");
    }

    @Override
    public void savePassword(String password) {
        SPUtils.getInstance().put("password", password);
    }

    @Override
    public void saveUserName(String userName) {
        SPUtils.getInstance().put("UserName", userName);
    }
}
