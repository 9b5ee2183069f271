/*
 * Holds a single mutable login flag, which stays false until a caller sets it.
 */
package com.fenvino.android.data

public class LoginState {
    public var islogin: Boolean = false
}
