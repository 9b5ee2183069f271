/*
 * Dialog fragment with no title bar and a transparent window that shows a title and a percentage
 * text; the caller sets the title before showing and pushes progress through setProgress.
 */
package com.fenvino.android.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvino.android.yxszhfw.R;

public class VideoDealDialog extends DialogFragment {
    private TextView progressView;
    private TextView titleView;
    private View rootView = null;
    /**
     * Held until the view exists, then applied by setText in onViewCreated.
     */
    private String title;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The window loses its title bar and gets a transparent background, and neither an outside
        // touch nor back can cancel it, so only code can close it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getDecorView().setBackgroundColor(0);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        return inflater.inflate(R.layout.dialog_video_deal, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressView = view.findViewById(R.id.progress);
        titleView = view.findViewById(R.id.tv_title);
        // The stored title is applied here once; a setTitle call after the view is created is not
        // shown.
        setText();
    }

    private void initView() {
        progressView = rootView.findViewById(R.id.progress);
        titleView = rootView.findViewById(R.id.tv_title);
    }

    public void setProgress(int progress) {
        if (progressView != null) {
            // Calls made before the view exists are ignored; e.g. 42 is shown as "42%".
            progressView.setText(progress + "%");
        }
    }

    private void setText() {
        // An empty or null title keeps the layout's own title text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public interface DealClickListener {

    }

    public void setOnClickListener(DealClickListener listener) {

    }
}
