/*
 * A banner indicator that draws every dot but shows a five-dot window by sliding the whole row
 * sideways. onPageSelected passes the new position to setCurIndex, which either moves the
 * highlight at once or starts a ValueAnimator. The animator shifts currentOffset one step (normal
 * width plus spacing) left or right, then applies the new index through invalidateIndex when it
 * ends or is cancelled. onDraw uses currentOffset and currentIndex to place and size the dots,
 * shrinking those far from the highlight; onMeasure supplies the radii and a width for at most
 * five dots.
 */
package com.fenvino.android.ui.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;

import com.youth.banner.indicator.BaseIndicator;

/**
 * 实现小圓點動畫
 */
public class MylCircleIndicatorFive extends BaseIndicator {

    private int normalRadius;
    private int selectedRadius;
    private int centerY;
    private float currentOffset; //当前偏移量
    private float startOffset;
    /**
     * Created by init, which runs in the one-argument constructor and again at the start of every
     * startScrollAnim; until then it can be null, which endAnimation checks for.
     */
    private ValueAnimator animator;
    private int animDuration = 300;//动画执行时长
    /**
     * While true, invalidateIndex ignores index changes.
     */
    private boolean locked = false;
    private int maxVisibleCount = 5;
    /**
     * Dot count for the window logic. It is refreshed from config at each onDraw, so
     * onPageSelected and setCurIndex see the count from the last draw.
     */
    private int indicatorCount = 0;
    /**
     * The highlighted dot. During a scroll animation it keeps the previous page until the
     * animation finishes or is cancelled.
     */
    private int currentIndex = 0;

    /**
     * When nonzero, startScrollAnim animates to this absolute offset instead of one step; it is
     * set only for the first-to-last jump and cleared on every other selection.
     */
    private float pendingOffset = 0;

    /**
     * Direction of the slide: LEFT lowers the offset so dots move left, RIGHT raises it.
     */
    private enum Duration {
        LEFT,
        RIGHT
    }
    /**
     * Run when a scroll animation ends or is cancelled, to apply the index that scroll was for.
     */
    private interface  ScrollEndListener{
        void scrollEnd();
    }

    /**
     * Returns to the unscrolled state without redrawing; onPageSelected calls it for position 0,
     * and setCurIndex then redraws.
     */
    public void reset(){
        currentIndex =0;
        currentOffset =0;
    }

    /**
     * Offset that scrolls the window to the last five dots. With five visible, startIndex is 2 and
     * endIndex is size-2, so indices 3 to size-3 each add one step left. For size 8 that counts 3,
     * 4 and 5, giving -3*(space+normalWidth); five or fewer dots give 0.
     */
    private float calculate2Left(int size){
        float offset = 0;
        if(size > maxVisibleCount){
            for (int i = 0; i < size; i++) {
                int remainder = maxVisibleCount % 2;
                int half = maxVisibleCount / 2;
                int startIndex = remainder == 0 ? half - 1 : half;
                int endIndex = size - maxVisibleCount / 2;
                if (i > startIndex && i < endIndex) {
                    offset = offset - config.getIndicatorSpace() - normalWidth;
                }
            }
        }
        return offset;
    }

    public MylCircleIndicatorFive(Context context) {
        super(context);
        normalWidth = config.getNormalWidth();
        indicatorCount =  config.getIndicatorSize();
        init();
    }

    public MylCircleIndicatorFive(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MylCircleIndicatorFive(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left empty so dragging neither moves nor recolours the dots; they change only through
     * onPageSelected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = this.config.getIndicatorSize();
        indicatorCount =  this.config.getIndicatorSize();
        if (count <= 1) return;
        // Keeps config's position in step with the drawn highlight, which lags the page while a
        // scroll runs.
        config.setCurrentPosition(currentIndex);
        float left = currentOffset;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(currentIndex == i ? config.getSelectedColor() : config.getNormalColor());
            int width = currentIndex == i?config.getSelectedWidth(): config.getNormalWidth();
            float radius = currentIndex == i ? selectedRadius : normalRadius;
            int absdiff = 0;
            // With more than five dots, dots shrink to half the selected radius by distance from
            // the highlight: 2 or more away at middle indices, 3 or more at index 1 and the
            // second-last, and more than 3 at the first and last. With count 8 at index 0, dots 4
            // to 7 shrink; at index 4, dots 0 to 2 and 6 to 7 shrink.
            if(indicatorCount>maxVisibleCount){
                absdiff = Math.abs(i-currentIndex);
                if(currentIndex>1&&currentIndex<=(indicatorCount-2)){
                    if (currentIndex == indicatorCount - 2) {
                        //右边滚动
                        if(absdiff>=3){
                            radius = selectedRadius /2;
                        }
                    } else {
                        if(absdiff>=2){
                            radius = selectedRadius /2;
                        }
                    }
                }else if(currentIndex==1){
                    //左边滚动
                    if(absdiff>=3){
                        radius = selectedRadius /2;
                    }
                }else{
                    //第一个和最后一个
                    if (absdiff > 3) {
                        radius = selectedRadius /2;
                    }
                }
            }

            // Drawing starts at currentOffset, so after scrolling the first dots lie left of the
            // view and the later ones lie beyond its measured width.
            canvas.drawCircle(radius + left, centerY, radius, mPaint);
            left += width + config.getIndicatorSpace();
        }
    }

    /**
     * Measures for at most five dots even though onDraw draws them all; with one dot or none it
     * keeps super's size and leaves the radii unset.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize()>maxVisibleCount? maxVisibleCount : config.getIndicatorSize();
        if (count <= 1) return;
        normalRadius = config.getNormalWidth() / 2;
        selectedRadius = config.getSelectedWidth() / 2;
        centerY = Math.max(selectedRadius, normalRadius);
        setMeasuredDimension(config.getSelectedWidth() + (count - 1) * config.getNormalWidth() + (count - 1) * config.getIndicatorSpace(), Math.max(config.getNormalWidth(), config.getSelectedWidth()));
    }

    /**
     * Width of one normal dot, used as the scroll step in calculate2Left and startScrollAnim.
     */
    private int normalWidth;

    /**
     * Ending a running animation first fires its cancel listener, so currentIndex already holds
     * the previous target before the comparisons below.
     */
    @Override
    public void onPageSelected(int position) {//实现indicator点点动画ui
        endAnimation();
        // Going to the first page snaps the row back to offset 0 without animation.
        if(position==0){
            reset();
        }
        // On a wrap from the first dot to the last, the row slides straight to calculate2Left's
        // offset. setCurIndex then finds the last index outside its scroll range and highlights it
        // at once.
        if(currentIndex==0 && position == indicatorCount-1 && indicatorCount>maxVisibleCount){
            //表示从第一个滑动到最后一个
            //需要准备偏移量
            Log.e("info", "反滑到最后");
            pendingOffset = calculate2Left(indicatorCount);
            startScrollAnim(Duration.LEFT, () -> {
                invalidateIndex(position);
            });
        }else{
            pendingOffset = 0;
        }

        setCurIndex(position);

    }



    private void init() {
        animator = new ValueAnimator();
        animator.setDuration(animDuration);
        animator.addUpdateListener(animation -> {
            currentOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    private void invalidateIndex(int position) {
        if (!locked) {
            this.currentIndex = position;
            invalidate();
        }
    }


    private void endAnimation() {
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
                animator.end();
            }
        }
    }

    /**
     * With five visible, a forward move to index 3 through count-3 slides one step left, and a
     * backward move to 2 through count-4 slides one step right. With count 8, forward to 3, 4, 5
     * and back to 4, 3, 2 each shift once, returning the offset to 0. Any other move, and any list
     * of five or fewer, only moves the highlight.
     */
    public void setCurIndex(int curIndex){//设置当前点
        if (indicatorCount > maxVisibleCount) {
            if (curIndex > currentIndex) {
                int remainder = maxVisibleCount%2;
                int half = maxVisibleCount/2;
                int startIndex = remainder==0?half-1:half;
                int endIndex = indicatorCount-maxVisibleCount/2;
                if(curIndex>startIndex&&curIndex<endIndex){
                    startScrollAnim(Duration.LEFT, () -> {
                        invalidateIndex(curIndex);
                    });
                }else{
                    invalidateIndex(curIndex);
                }
            } else {
                int startIndex = maxVisibleCount/2-1;
                int remainder = maxVisibleCount%2;
                int endIndex = indicatorCount-maxVisibleCount/2;
                if(remainder ==0) endIndex+=1;
                if(curIndex>startIndex&&curIndex<endIndex -1 ){
                    startScrollAnim(Duration.RIGHT ,()->{
                        invalidateIndex(curIndex);
                    });
                }else{
                    invalidateIndex(curIndex);
                }
            }
        } else {
            invalidateIndex(curIndex);
        }
    }

    /**
     * Only stores the count and position in config; indicatorCount picks up the count at the next
     * onDraw.
     */
    @Override
    public void onPageChanged(int count, int position) {
        config.setIndicatorSize(count);
        config.setCurrentPosition(position);
    }

    /**
     * Rebuilds the animator each time, then animates currentOffset from its present value to one
     * step away, or to pendingOffset when that is set; every frame redraws through init's update
     * listener.
     */
    private void startScrollAnim(Duration duration,ScrollEndListener listener) {
        endAnimation();
        init();
        animator.setDuration(animDuration);
        float currentP = currentOffset;
        float nextP = 0;
        if(duration == Duration.LEFT){
            nextP = currentP - config.getIndicatorSpace() - normalWidth;
        }else{
            nextP = currentP + config.getIndicatorSpace() + normalWidth;
        }
        if(pendingOffset!=0){
            nextP = pendingOffset;
        }
        this.animator.setFloatValues(currentP, nextP);
        this.animator.removeAllListeners();
        // Both cancel and end apply the target index, so an interrupted scroll still leaves the
        // highlight on the requested page.
        this.animator.addListener(new AnimatorListenerAdapter() {
            /**
             * @param animation Notifies that the animation was cancelled, thus, cancellation is not used as
             *                  part of normal flow.
             */
            @Override
            public void onAnimationCancel(Animator animation) {
                if(listener!=null){
                    listener.scrollEnd();
                }
            }

            /**
             * @param animation The animation which reached its end.
             */
            @Override
            public void onAnimationEnd(Animator animation) {
                if(listener!=null){
                    listener.scrollEnd();
                }

            }

            /**
             * @param animation The animation which started.
             */
            @Override
            public void onAnimationStart(Animator animation) {
                startOffset = currentOffset;
                invalidate();
            }
        });
        this.animator.start();

    }

}
