/*
 * Hosts LoginViewModel through the app's view model factory and closes when loginEvent fires,
 * first setting RESULT_OK only if needback was "1".
 */
package com.fenvino.android.ui.login;

import android.os.Bundle;

import com.fenvino.android.app.AppViewModelFactory;
import com.fenvino.android.databinding.ActivityLoginBinding;
import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;

import androidx.lifecycle.ViewModelProvider;

import me.goldze.android.base.BaseActivity;

/**
 * The login screen (LoginViewModel). Opened with the extra needback "1" it returns RESULT_OK to
 * its caller after a login; either way it closes then.
 */
public class MLoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> {
    private boolean needBack;

    @Override
    public void initParam() {
        // A missing extra or any value other than "1" leaves needBack false, so no result is set
        // and the caller gets the default.
        needBack = "1".equals(getIntent().getStringExtra("needback"));
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public LoginViewModel initViewModel() {
        // The view model is scoped to this activity and built by AppViewModelFactory, which
        // supplies its constructor arguments.
        return new ViewModelProvider(this, AppViewModelFactory.getInstance(getApplication())).get(LoginViewModel.class);
    }

    @Override
    public void initViewObservable() {
        // Observed with this activity as owner, so the event is delivered only while the activity
        // is at least started.
        viewModel.loginEvent.observe(this, v -> {
            if (needBack) {
                setResult(RESULT_OK);
            }
            finish();
        });
    }
}
