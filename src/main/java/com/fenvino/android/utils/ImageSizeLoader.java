package com.fenvino.android.utils;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Hands over a view's size once it is laid out (at once when it already is), so an image can be
 * asked for at that size.
 */
public class ImageSizeLoader {

    public interface SizeCallback {
        void onSize(int width, int height);
    }

    private final View view;

    public ImageSizeLoader(View view) {
        this.view = view;
    }

    public void getSize(SizeCallback callback) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            callback.onSize(view.getWidth(), view.getHeight());
            return;
        }
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                callback.onSize(view.getWidth(), view.getHeight());
                return true;
            }
        });
    }
}
