package com.fenvino.android.ui.main.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenvino.android.databinding.FragmentMeBinding;
import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.base.BaseFragment;
import me.goldze.android.utils.SPUtils;

/**
 * The Me tab of the home shell: the account's avatar and nickname (or a login entry) and the
 * entries of MeViewModel (personal info, space, fans, following, messages, collections, posts,
 * tribes, settings, test screen).
 */
public class MeFragment extends BaseFragment<FragmentMeBinding, MeViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_me;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /** Read on every resume, so a login, logout or profile change shows on return. */
    @Override
    public void onResume() {
        super.onResume();
        boolean login = SPUtils.getInstance().getBoolean("IS_LOGIN");
        binding.tvLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        String nickName = SPUtils.getInstance().getString("NICKNAME");
        binding.tvNickName.setText(login && !TextUtils.isEmpty(nickName) ? nickName : getString(R.string.me_not_login));
        String headPath = SPUtils.getInstance().getString("HEADPATH");
        if (login && !TextUtils.isEmpty(headPath)) {
            Glide.with(this)
                    .load("https://img.cdn-host.example/v1/AUTH_YOUR_ACCOUNT_ID/" + headPath)
                    .placeholder(R.drawable.head)
                    .apply(RequestOptions.circleCropTransform())
                    .error(R.drawable.head)
                    .into(binding.ivHead);
        } else {
            binding.ivHead.setImageResource(R.drawable.head);
        }
    }
}
