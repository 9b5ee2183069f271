/*
 * Shows pictures in XPopup's pager viewer and adds a long-press sheet for saving or viewing the
 * original. setImageUrls keeps its own copy of the items. onCreate finds the viewer's ViewPager
 * and gives each page view added to it a long-press listener. showMore then picks the item for the
 * pager's current page and opens LookImageMorePop.
 */
package com.fenvino.android.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.dialog.LookImageMorePop;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.utils.ImageUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's picture viewer: XPopup's viewer where a long press on a picture opens the save /
 * view-original sheet (LookImageMorePop).
 */
public class MylImageViewerPopupView extends ImageViewerPopupView {
    /**
     * The items given to setImageUrls, kept so a long press can map the current page back to its
     * item.
     */
    private final List<Object> images = new ArrayList<>();

    public MylImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        images.clear();
        if (urls != null) images.addAll(urls);
        return super.setImageUrls(urls);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // A depth-first search of the popup's views; if no ViewPager is found, no long press is
        // set up.
        ViewPager pager = findPager(this);
        if (pager == null) return;
        pager.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // The index is read from the pager at press time, not from the child, so it is the
                // page on screen.
                child.setOnLongClickListener(v -> showMore((ImageView) v, pager.getCurrentItem()));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    private boolean showMore(ImageView view, int index) {
        if (images.isEmpty()) return false;
        // The modulo keeps the index inside the list: page 4 with three items picks item 1.
        Object item = images.get(index % images.size());
        MainRecycDataEntity.ImageBean bean;
        if (item instanceof MainRecycDataEntity.ImageBean) {
            bean = (MainRecycDataEntity.ImageBean) item;
        } else {
            // A plain URL item is wrapped in a new ImageBean whose url is its String.valueOf.
            bean = new MainRecycDataEntity.ImageBean();
            bean.setUrl(String.valueOf(item));
        }
        LookImageMorePop more = new LookImageMorePop(getContext(), bean, view);
        // The sheet's button reloads the full image into the pressed view.
        more.setBtnClickListener(image -> ImageUtils.reLoadFull(getContext(), image.getUrl(), view));
        new XPopup.Builder(getContext()).asCustom(more).show();
        // true consumes the long press; with no items, the false above lets it pass on.
        return true;
    }

    private static ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) return (ViewPager) child;
            if (child instanceof ViewGroup) {
                ViewPager found = findPager((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
