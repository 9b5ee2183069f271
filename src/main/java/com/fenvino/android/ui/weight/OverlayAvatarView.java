/*
 * Shows up to five circular avatars in a row inside a FrameLayout, each 18dp square and offset 9dp
 * from the one before, so neighbours overlap by half. Both setters clear the existing children
 * first, so each call replaces the whole row. Each list entry is appended to a fixed image base
 * URL and loaded as a circle with a head placeholder.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

public class OverlayAvatarView extends FrameLayout {
    public OverlayAvatarView(@NonNull Context context) {
        super(context);
    }

    public OverlayAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<String> avatars) {
        // Children are cleared before the null check, so a null list leaves the view empty instead
        // of keeping the previous avatars.
        removeAllViews();
        if (avatars == null)
            return;

        int count;
        // Caps the row at five: a list of eight shows only its first five entries.
        if (avatars.size() > 5)
            count = 5;
        else
            count = avatars.size();
        for (int i = 0; i < count; i++) {
            int widthAndHeight = DensityUtils.dp2px(getContext(), 18);

            LayoutParams params = new LayoutParams(widthAndHeight, widthAndHeight);
            // The left offset grows by 9dp per index, so index 0 sits at 0 and index 2 at 18dp.
            // Later children draw on top, so each avatar covers the right half of the one before.
            params.leftMargin = DensityUtils.dp2px(getContext(), 9) * i;
            ImageView imageView = new ImageView(getContext());
            ImageUtils.loadCircle(
                    getContext(),
                    "https://img.media-host.example/v1/AUTH_PLACEHOLDER/" +
                            avatars.get(i), R.drawable.head, imageView);

            addView(imageView, params);

        }
    }

    public void setDataReverse(List<String> avatars) {
        removeAllViews();
        if (avatars == null)
            return;

        int count;
        if (avatars.size() > 5)
            count = 5;
        else
            count = avatars.size();
        for (int i = 0; i < count; i++) {
            int widthAndHeight = DensityUtils.dp2px(getContext(), 18);
            LayoutParams params = new LayoutParams(widthAndHeight, widthAndHeight);
            // Offsets are mirrored: with count 3, index 0 sits at 18dp and index 2 at 0. The first
            // list item is therefore rightmost, but it is added first and so drawn beneath the
            // rest.
            params.leftMargin = (count - i - 1) * DensityUtils.dp2px(getContext(), 9);
            ImageView imageView = new ImageView(getContext());
            // The placeholder is shown at once, until the circular load replaces it.
            imageView.setImageResource(R.drawable.head);
            ImageUtils.loadCircle(getContext(), "https://img.media-host.example/v1/AUTH_PLACEHOLDER/" + avatars.get(i), R.drawable.head, imageView);
            addView(imageView, params);
        }
    }
}
