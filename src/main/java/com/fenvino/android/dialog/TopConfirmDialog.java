/*
 * Fills a RadioGroup with one button per TopBean at construction, storing each topTime as the
 * button's tag, and checks the first. On sure, the checked button is looked up by its id and its
 * tag is passed to the listener as endDate. Without a listener the dialog just closes. The dialog
 * is sized to 80% of the screen width when shown.
 */
package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;


import com.fenvino.android.yxszhfw.R;

import java.util.List;

import me.goldze.android.http.MbaseResponse;

/**
 * Asks how long a post stays on top: one choice per TopBean (its topDesc), the first chosen at
 * the start. Sure hands the chosen topTime to the listener, which closes the dialog with
 * dismisss(); cancel closes it.
 */
public class TopConfirmDialog extends Dialog implements View.OnClickListener {
    private final RadioGroup group;
    private TopConfirmListener listener;

    public interface TopConfirmListener {
        void onSure(View view, TopConfirmDialog dialog, String endDate);

        void onCancle(View view);
    }

    public TopConfirmDialog(Context context, List<MbaseResponse.TopBean> topBeans) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.dialog_top_confirm);
        group = findViewById(R.id.rg_top);
        if (topBeans != null) {
            for (MbaseResponse.TopBean bean : topBeans) {
                RadioButton button = new RadioButton(context);
                // RadioGroup tracks the checked button by id. Without a unique generated id,
                // check() and getCheckedRadioButtonId() could not tell the buttons apart.
                button.setId(View.generateViewId());
                button.setText(bean.getTopDesc());
                // onClick casts this tag back to String.
                button.setTag(bean.getTopTime());
                group.addView(button);
            }
            // With a null or empty list nothing is checked, and sure then passes a null endDate.
            if (group.getChildCount() > 0) {
                group.check(group.getChildAt(0).getId());
            }
        }
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
    }

    public void setOnClickListener(TopConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Closes the dialog if it is showing. */
    public void dismisss() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            View checked = group.findViewById(group.getCheckedRadioButtonId());
            // getCheckedRadioButtonId() returns NO_ID when nothing is checked. findViewById finds
            // no view for NO_ID, so endDate becomes null instead of throwing.
            String endDate = checked == null ? null : (String) checked.getTag();
            if (listener != null) {
                listener.onSure(v, this, endDate);
            } else {
                dismisss();
            }
        } else {
            // Cancel closes the dialog before notifying, so onCancle runs with it already gone.
            dismisss();
            if (listener != null) {
                listener.onCancle(v);
            }
        }
    }
}
