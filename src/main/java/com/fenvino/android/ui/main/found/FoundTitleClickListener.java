package com.fenvino.android.ui.main.found;

import android.view.View;

/**
 * A tap on a section title; the title view's tag names the section ("news", "video", "music", …).
 */
public interface FoundTitleClickListener {
    void onTitleClick(View view);
}
