package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

/**
 * The picture carousel of the image detail page: a Banner that loops only when it has more than
 * one picture.
 */
public class HomeBanner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends Banner<T, BA> {
    private int dataCount;

    public HomeBanner(Context context) {
        super(context);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The number of pictures; one picture (or none) neither loops nor swipes. */
    public void setDataCount(int count) {
        dataCount = count;
        isAutoLoop(count > 1);
        setUserInputEnabled(count > 1);
    }

    public int getDataCount() {
        return dataCount;
    }
}
