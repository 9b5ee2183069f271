/*
 * Single-method callback interface taking one int count named noRead.
 */
package com.fenvino.android.im;

public interface UnreadListener {
    public void noRead(int noRead);
}
