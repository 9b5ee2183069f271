/*
 * Hosts the personal information screen, binding PerInfoViewModel to the layout through the
 * viewModel variable, with a white status bar and dark icons. Each onResume reads the avatar path
 * and nickname from SPUtils again, so values stored while the screen was hidden appear when the
 * user returns.
 */
package com.fenvino.android.ui.main.me;

import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.fenvino.android.databinding.ActivityPersonalInformationBinding;
import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.base.BaseActivity;
import me.goldze.android.utils.SPUtils;

import qiu.niorgai.StatusBarCompat;

public class PersonalInformationAct extends BaseActivity<ActivityPersonalInformationBinding, PerInfoViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_personal_information;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);


    }


    @Override
    protected void onResume() {
        super.onResume();
        String headImgPath = SPUtils.getInstance().getString("HEADPATH");
        // An empty stored path leaves the layout's default avatar untouched.
        if (!TextUtils.isEmpty(headImgPath)) {

            // Glide crops the avatar to a circle and shows the default head drawable while it
            // loads and when loading fails.
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            RequestBuilder options = Glide.with(PersonalInformationAct.this)
                    .load("https://img.cdn-host.example/v1/AUTH_YOUR_ACCOUNT_ID/" + headImgPath)
                    .placeholder(R.drawable.head)
                    .apply(requestOptions)
                    .error(R.drawable.head);

            options.into(binding.ivHead);
        }
        String nickName = SPUtils.getInstance().getString("NICKNAME");
        // An empty stored nickname likewise keeps the text the view already shows.
        if (!TextUtils.isEmpty(nickName)) {
            binding.tvNickName.setText(nickName);
        }
    }
}
