/*
 * A RecyclerView whose measured width and height can be capped by the limitMaxWidth and
 * limitMaxHeight XML attributes. The constructors that take attributes read both caps once through
 * init. onMeasure then swaps the parent's spec on each capped axis for an AT_MOST spec of the cap
 * before RecyclerView measures normally.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.yxszhfw.R;

/**
 * @Description: recycleview 能够设置最大高度和最大宽度
 */
public class MaxLimitRecyclerView extends RecyclerView {

  /**
   * Caps in pixels. A value of 0 means no cap; it is the default, and the context-only constructor
   * never reads attributes, so it always leaves both caps at 0.
   */
  private int maxHeight;
  private int maxWidth;

  public MaxLimitRecyclerView(@NonNull Context context) {
    super(context);
  }

  public MaxLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public MaxLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  /**
   * Each attribute is read only when present. The TypedArray is recycled in finally even if a read
   * throws, and an exception only prints its trace and leaves the caps unchanged.
   */
  private void init(AttributeSet attrs) {
    if (getContext() == null || attrs == null) {
      return;
    }
    TypedArray array = null;
    try {
      array = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
      if (array.hasValue(R.styleable.MaxLimitRecyclerView_limitMaxHeight)) {
        maxHeight = array
            .getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limitMaxHeight, -1);
      }

      if (array.hasValue(R.styleable.MaxLimitRecyclerView_limitMaxWidth)) {
        maxWidth = array.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limitMaxWidth, -1);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (array != null) {
        array.recycle();
      }
    }

  }

  /**
   * On a capped axis the parent's spec is replaced, not combined: with maxHeight 300 px, a parent
   * spec of EXACTLY 1000 becomes AT_MOST 300, so the list takes its content height up to 300 px.
   */
  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int wSize = 0;
    if (maxWidth > 0) {
      wSize = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
    } else {
      wSize = widthSpec;
    }
    int hSize = 0;
    if (maxHeight > 0) {
      hSize = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
    } else {
      hSize = heightSpec;
    }

    super.onMeasure(wSize, hSize);

  }
}
