/*
 * A pull-to-refresh header for SmartRefreshLayout: a centred LinearLayout, at least 60 dp high,
 * holding one MLoadingView. The loading view starts when the refresh state becomes None or
 * PullDownToRefresh and stops when the animator started in onFinish ends. The drag, release,
 * colour and horizontal-drag callbacks take no action.
 */
package com.fenvino.android.ui.weight;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fenvino.android.dialog.MLoadingView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MylClassicsHeader extends LinearLayout implements RefreshHeader {
  private MLoadingView loadingView;

  public MylClassicsHeader(Context context) {
    this(context, null);
  }

  public MylClassicsHeader(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MylClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.setGravity(Gravity.CENTER);
    loadingView = new MLoadingView(context);
    addView(loadingView);
    this.setMinimumHeight(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(60));
  }

  @Override
  public void setPrimaryColors(int... colors) {

  }


  @Override
  public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

  }

  @Override
  public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

  }

  @Override
  public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

  }

  @Override
  public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

  }

  /**
   * 0 to 500 is only the animated value range; the animator runs for ValueAnimator's default 300
   * ms, and its end stops the loading view. The returned 500 goes back to the refresh layout as
   * the finish time in milliseconds.
   */
  @Override
  public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
    ValueAnimator valueAnimator = ValueAnimator.ofInt(0,500);
    valueAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        loadingView.stop();
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    valueAnimator.start();
    return 500;
  }

  /**
   * Only None and PullDownToRefresh start the loading view; every other state leaves it running or
   * stopped as it is.
   */
  @Override
  public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
      @NonNull RefreshState newState) {
    switch (newState) {
      case None:
      case PullDownToRefresh:
        loadingView.start();

        break;
    }
  }
  @Override
  public boolean isSupportHorizontalDrag() {
    return false;
  }

  @Override
  public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

  }

  /**
   * The header view the refresh layout places is this layout itself.
   */
  @Override
  @NonNull
  public View getView() {
    return MylClassicsHeader.this;
  }

  @Override
  @NonNull
  public SpinnerStyle getSpinnerStyle() {
    return SpinnerStyle.FixedFront;
  }
}
