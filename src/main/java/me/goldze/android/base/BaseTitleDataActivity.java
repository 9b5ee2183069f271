package me.goldze.android.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.yxszhfw.R;

/**
 * A BaseActivity under a title bar (back button, centred title set with setmTitileCenter). The
 * subclass's layout (initContentView) is bound inside the bar's content area.
 */
public abstract class BaseTitleDataActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<V, VM> {
    private TextView titleCenter;
    /** The subclass's binding (the same object as binding). */
    protected V mBinding;

    @Override
    protected void initViewDataBinding(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base_title);
        titleCenter = findViewById(R.id.base_title_center);
        findViewById(R.id.base_title_back).setOnClickListener(v -> onBackPressed());
        ViewGroup content = findViewById(R.id.base_title_content);
        binding = DataBindingUtil.inflate(getLayoutInflater(), initContentView(savedInstanceState), content, true);
        mBinding = binding;
        bindViewModel();
    }

    /** Shows or hides the divider under the title bar. */
    public void setDeliverVisibility(int visibility) {
        findViewById(R.id.base_title_divider).setVisibility(visibility);
    }

    /** Sets the title shown in the middle of the bar. */
    public void setmTitileCenter(String title) {
        titleCenter.setText(title);
    }
}
