/*
 * A single, process-wide object that gives view models one place to reach data. It keeps a remote
 * source and an AccountStore, and passes every name and password read or save straight to that
 * store. The first getInstance call builds it lazily.
 */
package com.fenvino.android.data;

import com.fenvino.android.data.repository.remote.RemoteDataSource;
import com.fenvino.android.model.repository.AccountStore;

/**
 * The data the view models of AppViewModelFactory reach: a remote source and the account store,
 * whose name and password it hands through.
 */
public class DemoRepository implements AccountStore {
    /**
     * volatile lets the double-checked lock in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile DemoRepository instance;

    private final RemoteDataSource remoteDataSource;
    private final AccountStore accountStore;

    private DemoRepository(RemoteDataSource remoteDataSource, AccountStore accountStore) {
        this.remoteDataSource = remoteDataSource;
        this.accountStore = accountStore;
    }

    /**
     * Only the first call's arguments are used. Every later call returns that same object,
     * whatever it passes.
     */
    public static DemoRepository getInstance(RemoteDataSource remoteDataSource, AccountStore accountStore) {
        if (instance == null) {
            synchronized (DemoRepository.class) {
                if (instance == null) {
                    instance = new DemoRepository(remoteDataSource, accountStore);
                }
            }
        }
        return instance;
    }

    @Override
    public String getPassword() {
        return accountStore.getPassword();
    }

    @Override
    public String getUserName() {
        return accountStore.getUserName();
    }

    @Override
    public void savePassword(String password) {
        accountStore.savePassword(password);
    }

    @Override
    public void saveUserName(String userName) {
        accountStore.saveUserName(userName);
    }
}
