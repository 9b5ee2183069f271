/*
 * Declares one callback, onDataChanged, which takes a single String argument.
 */
package com.fenvino.android.im;

public interface DataChangeListener {
    void onDataChanged(String where);
}
