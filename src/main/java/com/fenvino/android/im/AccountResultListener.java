/*
 * Receives the ImAccount that TribeAccountRepository.dealData builds from a fetched UserInfo.
 */
package com.fenvino.android.im;

import com.fenvino.app.im.data.entity.ImAccount;

public interface AccountResultListener {
    void onResult(ImAccount imAccount);
}
