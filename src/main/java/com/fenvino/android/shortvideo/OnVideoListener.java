package com.fenvino.android.shortvideo;

/**
 * A VideoPlayListener that screens extend with an anonymous subclass.
 */
public abstract class OnVideoListener implements VideoPlayListener {
}
