// Stand-in for XPopup (com.lxj.xpopup): the base of every popup. show() adds the popup over the
// whole window of its activity (to the decor view), with a shadow behind its content, and runs the
// hooks; dismiss() animates it out, removes it and reports it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScaleAlphaAnimator;
import com.lxj.xpopup.animator.ShadowBgAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class BasePopupView extends FrameLayout {
    private enum Status { Dismiss, Showing, Show, Dismissing }

    /** Set by XPopup.Builder; a popup shown without a builder gets the defaults. */
    public PopupInfo popupInfo;
    protected ShadowBgAnimator shadowBgAnimator;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Status status = Status.Dismiss;
    private boolean created;
    private PopupAnimator contentAnimator;
    private Runnable afterDismiss;
    private Lifecycle hostLifecycle;
    private final LifecycleEventObserver hostObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) onHostDestroyed();
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        shadowBgAnimator = new ShadowBgAnimator(this);
        setFocusableInTouchMode(true);
        int innerLayoutId = getInnerLayoutId();
        if (innerLayoutId != 0) {
            LayoutInflater.from(context).inflate(innerLayoutId, this, true);
        }
    }

    /** The layout with the popup's own views; the popup types inflate it into their container. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** A layout that a popup built straight on BasePopupView inflates into itself at construction. */
    protected int getInnerLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** The content's animation; null picks the popup type's default (or none with NoAnimation). */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    /** Runs once, at the first show, after the popup's views are inflated. */
    protected void onCreate() {
    }

    /** Runs at each show, before onCreate on the first one (a popup adds its inner content here). */
    protected void beforeShow() {
    }

    /** Runs at each show, once the show animation is over. */
    protected void onShow() {
    }

    /** Runs at the start of each dismiss. */
    protected void beforeDismiss() {
    }

    /** Runs once the popup has left the window. */
    protected void onDismiss() {
    }

    /** Runs after a dismiss with isDestroyOnDismiss, or when the host activity is destroyed. */
    protected void onDestroy() {
    }

    /** The view that holds the popup's content (for the popup types, their container). */
    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The root of the popup's own layout. */
    public View getPopupImplView() {
        View content = getPopupContentView();
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            return ((ViewGroup) content).getChildAt(0);
        }
        return content;
    }

    public Window getHostWindow() {
        Activity activity = findActivity(getContext());
        return activity == null ? null : activity.getWindow();
    }

    public boolean isShow() {
        return status == Status.Showing || status == Status.Show;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || isShow()) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        handler.removeCallbacksAndMessages(null);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        status = Status.Showing;
        beforeShow();
        if (!created) {
            created = true;
            inflateImplView();
            onCreate();
            if (activity instanceof LifecycleOwner) {
                hostLifecycle = ((LifecycleOwner) activity).getLifecycle();
                hostLifecycle.addObserver(hostObserver);
            }
        }
        if (findFocus() == null) requestFocus();

        contentAnimator = createContentAnimator();
        int duration = 0;
        if (contentAnimator != null) {
            contentAnimator.initAnimator();
            contentAnimator.animateShow();
            duration = contentAnimator.getDuration();
        }
        if (popupInfo.hasShadowBg) {
            shadowBgAnimator.initAnimator();
            shadowBgAnimator.animateShow();
            duration = Math.max(duration, XPopup.getAnimationDuration());
        }
        handler.postDelayed(() -> {
            status = Status.Show;
            onShow();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        }, duration);
        return this;
    }

    public void dismiss() {
        if (!isShow()) return;
        status = Status.Dismissing;
        handler.removeCallbacksAndMessages(null);
        beforeDismiss();
        hideSoftInput();
        int duration = 0;
        if (contentAnimator != null) {
            contentAnimator.animateDismiss();
            duration = contentAnimator.getDuration();
        }
        if (popupInfo.hasShadowBg) {
            shadowBgAnimator.animateDismiss();
            duration = Math.max(duration, XPopup.getAnimationDuration());
        }
        handler.postDelayed(this::finishDismiss, duration);
    }

    /** Dismisses, then runs the given task once the popup is gone. */
    public void dismissWith(Runnable runnable) {
        afterDismiss = runnable;
        dismiss();
    }

    /** With the keyboard open for one of the popup's fields this only closes the keyboard; otherwise it dismisses. */
    public void dismissOrHideSoftInput() {
        View focused = findFocus();
        if (focused instanceof EditText && isKeyboardOpen()) {
            hideSoftInput();
        } else {
            dismiss();
        }
    }

    private void finishDismiss() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        status = Status.Dismiss;
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        Runnable runnable = afterDismiss;
        afterDismiss = null;
        if (runnable != null) runnable.run();
        if (popupInfo.isDestroyOnDismiss) destroy();
    }

    private void onHostDestroyed() {
        handler.removeCallbacksAndMessages(null);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        status = Status.Dismiss;
        destroy();
    }

    private void destroy() {
        if (hostLifecycle != null) {
            hostLifecycle.removeObserver(hostObserver);
            hostLifecycle = null;
        }
        onDestroy();
    }

    private void inflateImplView() {
        View content = getPopupContentView();
        if (getInnerLayoutId() == 0 && getImplLayoutId() != 0 && content instanceof ViewGroup
                && ((ViewGroup) content).getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), (ViewGroup) content, true);
        }
    }

    private PopupAnimator createContentAnimator() {
        PopupAnimator custom = getPopupAnimator();
        if (custom != null) return custom;
        PopupAnimation animation = popupInfo.popupAnimation;
        if (animation == PopupAnimation.NoAnimation) return null;
        View target = this instanceof PartShadowPopupView ? getPopupImplView() : getPopupContentView();
        if (target == null) return null;
        if (animation == null) {
            if (this instanceof BottomPopupView) {
                animation = PopupAnimation.TranslateFromBottom;
            } else if (this instanceof PartShadowPopupView) {
                animation = PopupAnimation.TranslateFromTop;
            } else {
                animation = PopupAnimation.ScaleAlphaFromCenter;
            }
        }
        if (animation == PopupAnimation.ScaleAlphaFromCenter) {
            return new ScaleAlphaAnimator(target, XPopup.getAnimationDuration(), animation);
        }
        return new TranslateAnimator(target, XPopup.getAnimationDuration(), animation);
    }

    /** The popup's content is limited by getPopupWidth/Height (exact) or getMaxWidth/Height (upper bound). */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthSpec, int widthUsed,
                                           int parentHeightSpec, int heightUsed) {
        if (child != getPopupContentView()) {
            super.measureChildWithMargins(child, parentWidthSpec, widthUsed, parentHeightSpec, heightUsed);
            return;
        }
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
        View impl = getPopupImplView();
        ViewGroup.LayoutParams implParams = impl != child && impl != null ? impl.getLayoutParams() : null;
        int width = params.width;
        int height = params.height;
        if (implParams != null && width == LayoutParams.WRAP_CONTENT && implParams.width == LayoutParams.MATCH_PARENT) {
            width = LayoutParams.MATCH_PARENT;
        }
        if (implParams != null && height == LayoutParams.WRAP_CONTENT && implParams.height == LayoutParams.MATCH_PARENT) {
            height = LayoutParams.MATCH_PARENT;
        }
        int availableWidth = MeasureSpec.getSize(parentWidthSpec) - getPaddingLeft() - getPaddingRight()
                - params.leftMargin - params.rightMargin - widthUsed;
        int availableHeight = MeasureSpec.getSize(parentHeightSpec) - getPaddingTop() - getPaddingBottom()
                - params.topMargin - params.bottomMargin - heightUsed;
        child.measure(sizeSpec(availableWidth, width, getPopupWidth(), getMaxWidth()),
                sizeSpec(availableHeight, height, getPopupHeight(), getMaxHeight()));
    }

    private static int sizeSpec(int available, int wanted, int fixed, int max) {
        available = Math.max(available, 0);
        int limit = max > 0 ? Math.min(max, available) : available;
        if (fixed > 0) return MeasureSpec.makeMeasureSpec(Math.min(fixed, available), MeasureSpec.EXACTLY);
        if (wanted == LayoutParams.MATCH_PARENT) return MeasureSpec.makeMeasureSpec(limit, MeasureSpec.EXACTLY);
        if (wanted >= 0) return MeasureSpec.makeMeasureSpec(Math.min(wanted, limit), MeasureSpec.EXACTLY);
        return MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
    }

    /** Keeps the content clear of the status and navigation bars and, with moveUpToKeyboard, the keyboard. */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (this instanceof FullScreenPopupView || this instanceof ImageViewerPopupView) return insets;
        boolean moveUp = popupInfo == null || popupInfo.isMoveUpToKeyboard;
        int top;
        int bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            top = insets.getInsets(WindowInsets.Type.statusBars()).top;
            bottom = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
            if (moveUp) bottom = Math.max(bottom, insets.getInsets(WindowInsets.Type.ime()).bottom);
        } else {
            top = insets.getSystemWindowInsetTop();
            bottom = insets.getSystemWindowInsetBottom();
        }
        setPadding(0, top, 0, bottom);
        return insets;
    }

    /** A tap outside the content dismisses the popup when dismissOnTouchOutside is set. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo != null
                && popupInfo.isDismissOnTouchOutside && !isOnContent(event)) {
            dismiss();
        }
        return true;
    }

    private boolean isOnContent(MotionEvent event) {
        View content = this instanceof PartShadowPopupView ? getPopupImplView() : getPopupContentView();
        if (content == null) return false;
        int[] mine = new int[2];
        int[] theirs = new int[2];
        getLocationInWindow(mine);
        content.getLocationInWindow(theirs);
        Rect rect = new Rect(theirs[0], theirs[1], theirs[0] + content.getWidth(), theirs[1] + content.getHeight());
        return rect.contains((int) event.getX() + mine[0], (int) event.getY() + mine[1]);
    }

    /** The back key dismisses the popup when dismissOnBackPressed is set, and otherwise goes on to the activity. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && popupInfo != null
                && popupInfo.isDismissOnBackPressed && isShow()) {
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isKeyboardOpen() {
        // Below Android 11 this reports the keyboard as open without checking. So when one of the
        // popup's fields has focus, dismissOrHideSoftInput only hides the keyboard there and never
        // dismisses. XPopup itself decides from the measured keyboard height instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return true;
        WindowInsets insets = getRootWindowInsets();
        return insets != null && insets.isVisible(WindowInsets.Type.ime());
    }

    private void hideSoftInput() {
        View focused = findFocus();
        if (focused instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
