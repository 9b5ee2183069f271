// Stand-in for Huawei HMS's ApiException (com.huawei.hms.common), written from the app's callers.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
