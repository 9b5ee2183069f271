/*
 * Offers four fixed sort options in a partial-shadow popup, identified by the codes "0" to "3" and
 * reported as those strings to a listener set with setOnSortClickListener. The constructor takes
 * the active code and the kind of content being sorted. onCreate highlights the active code and
 * relabels the ascending and descending options for that kind, hiding the pinyin option for
 * tribes. Any option tap updates the highlight, notifies the listener and dismisses.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.fenvino.android.yxszhfw.R;
import me.goldze.android.utils.StringUtils;

public class SortAttachPopup2 extends PartShadowPopupView implements View.OnClickListener {

    /**
     * Content kind, one of "video", "user" or "tribe"; blank input falls back to "video".
     */
    private String sortType;
    private SortOptionSelectListener selectListener;
    /**
     * Active option code; stays "0" when the constructor receives a blank action.
     */
    private String selectedSort = "0";
    private TextView pinyinView;
    private TextView timeAscView;
    private TextView timeDescView;
    private TextView compreView;

    /**
     * Divider shown and hidden together with pinyinView.
     */
    private View pinyinDeliverView;

    public SortAttachPopup2(@NonNull Context context, String action, String sortType) {
        super(context);
        if (!StringUtils.isTrimEmpty(action)) {
            selectedSort = action;
        }
        if (StringUtils.isTrimEmpty(sortType)) {
            this.sortType = "video";
        } else {
            this.sortType = sortType;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sort_attach_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // These four ids and pinyin_deliver must exist in the inflated layout, since onCreate uses
        // each result without a null check.
        compreView = findViewById(R.id.tv_compre);
        pinyinView = findViewById(R.id.tv_pinyin);
        timeAscView = findViewById(R.id.tv_time_asc);
        timeDescView = findViewById(R.id.tv_time_desc);
        pinyinDeliverView = findViewById(R.id.pinyin_deliver);
        compreView.setOnClickListener(this);
        pinyinView.setOnClickListener(this);
        timeDescView.setOnClickListener(this);
        timeAscView.setOnClickListener(this);
        // Highlighting and relabelling run after the views are found and read only constructor
        // values, so the active code and kind must be passed up front.
        setSelection(selectedSort);
        setTextName(sortType);
    }


    private void setClickType(String sortType) {
        if (selectListener != null) {
            selectListener.onSelect(sortType);
        }
    }

    /**
     * 0 拼音 1 升序 2 降序 3 综合排序
     *
     * @param action
     */
    private void setSelection(String action) {
        // Each known code selects exactly one of the four views and clears the other three; an
        // unknown code leaves all selection states as they were.
        switch (action) {
            case "0":
                pinyinView.setSelected(true);
                timeAscView.setSelected(false);
                timeDescView.setSelected(false);
                compreView.setSelected(false);
                break;
            case "1":
                pinyinView.setSelected(false);
                timeAscView.setSelected(true);
                timeDescView.setSelected(false);
                compreView.setSelected(false);
                break;

            case "2":
                pinyinView.setSelected(false);
                timeAscView.setSelected(false);
                timeDescView.setSelected(true);
                compreView.setSelected(false);
                break;
            case "3":
                pinyinView.setSelected(false);
                timeAscView.setSelected(false);
                timeDescView.setSelected(false);
                compreView.setSelected(true);
                break;
            default:
        }
    }

    /**
     * "video" "user" "tribe"
     *
     * @param sortType
     */
    private void setTextName(String sortType) {
        // Only the ascending and descending labels change: publish time for video, follower count
        // for user, member count for tribe; an unrecognised kind keeps the layout's texts and
        // pinyin visibility.
        switch (sortType) {
            case "video":
                timeAscView.setText("发布时间从前往后");
                timeDescView.setText("发布时间从后往前");
                pinyinView.setVisibility(View.VISIBLE);
                pinyinDeliverView.setVisibility(View.VISIBLE);
                break;
            case "user":
                timeAscView.setText("粉丝数从低到高");
                timeDescView.setText("粉丝数从高到低");
                pinyinView.setVisibility(View.VISIBLE);
                pinyinDeliverView.setVisibility(View.VISIBLE);
                break;
            case "tribe":
                timeAscView.setText("成员数从低到高");
                timeDescView.setText("成员数从高到低");
                pinyinView.setVisibility(View.GONE);
                pinyinDeliverView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Depending on the option, the listener hears the code before or after the highlight
        // changes, but always before the popup is dismissed.
        switch (v.getId()) {
            case R.id.tv_compre:
                setClickType("3");
                setSelection("3");
                break;
            case R.id.tv_pinyin:
                setClickType("0");
                setSelection("0");
                break;
            case R.id.tv_time_asc:
                setSelection("1");
                setClickType("1");
                break;
            case R.id.tv_time_desc:
                setSelection("2");
                setClickType("2");
                break;
        }
        // Dismisses on every click, so the highlight set above is seen only if this popup instance
        // is shown again.
        dismiss();
    }


    public interface SortOptionSelectListener {
        void onSelect(String sortOption);
    }


    public void setOnSortClickListener(SortOptionSelectListener listener) {
        selectListener = listener;
    }
}
