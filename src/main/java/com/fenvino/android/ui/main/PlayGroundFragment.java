/*
 * Shows one poster image that opens YCHomeActivity when tapped. The image name comes from the
 * YC_POSTER preference. When the name is present, the image is loaded from a fixed host prefix
 * with that name appended. When isTrimEmpty reports it empty, the bundled yc_bg drawable is shown
 * instead.
 */
package com.fenvino.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.ui.photoview.MylPhotoView;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import android.util.Log;

import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;

public class PlayGroundFragment extends Fragment {

    private MylPhotoView photoView;

    private void initView(@NonNull View view) {
        photoView = view.findViewById(R.id.iv_bg);

        // Scaling is turned off so the poster acts as a plain tappable image.
        photoView.setScaleable(false);
        String poster = SPUtils.getInstance().getString("YC_POSTER");
        Log.e("info", "poster=" + poster);
        if (!StringUtils.isTrimEmpty(poster)) {
            ImageUtils.loadFullNoScale(getContext(), "https://img.example/v1/AUTH_ACCOUNT_ID/" + poster, R.drawable.shape_gray_devider, photoView);
        } else {
            photoView.setImageResource(R.drawable.yc_bg);
        }

        // The click listener is set after both branches, so the target opens whether the remote
        // poster or the bundled image is shown.
        photoView.setOnClickListener(v -> startActivity(new Intent(getActivity(), YCHomeActivity.class)));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_ground, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView runs here, once the inflated view exists, because it looks up iv_bg inside that
        // view.
        initView(view);


    }
}
