/*
 * A RecyclerView whose height is always measured against the screen height, read once at
 * construction, whatever height constraint the parent passes; the width spec is passed on
 * unchanged.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.android.utils.ScreenUtils;
import me.goldze.android.utils.LogUtils;

/**
 * @Description: 自定义recycleview 可以超过屏幕高度滑动
 */
public class MyRecycleView extends RecyclerView {

  private int screenHeight;

  public MyRecycleView(@NonNull Context context) {
    super(context);
    init();
  }

  public MyRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MyRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    screenHeight = ScreenUtils.getscreenHeight();
    LogUtils.d("recycleview height=" + screenHeight);
  }

  /**
   * Replacing the height spec with AT_MOST screenHeight lets the list grow to its content up to
   * one screen, even when the parent passes an unbounded height.
   */
  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));

  }
}
