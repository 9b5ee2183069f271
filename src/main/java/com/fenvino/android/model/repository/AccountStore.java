package com.fenvino.android.model.repository;

/**
 * Where the account's name and password are kept on the device.
 */
public interface AccountStore {
    String getPassword();

    String getUserName();

    void savePassword(String password);

    void saveUserName(String userName);
}
