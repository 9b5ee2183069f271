/*
 * Shows a read-only introduction for one album. It reads the album entity passed under the "info"
 * extra and fills in a cover, a blurred background, the title, the singer and the description. The
 * back button only finishes the activity. If the extra is missing, the views stay as the layout
 * defines them.
 */
package com.fenvino.android.ui.music;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvino.android.entity.MusicAlbumInfoEntity;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import qiu.niorgai.StatusBarCompat;

public class MusicAlbumIntroduceActivity extends AppCompatActivity {
    private ImageView backgroundImage, backButton, coverImage;
    private TextView titleView, authorView, descView;
    private MusicAlbumInfoEntity albumInfoEntity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_album_introduce);
        StatusBarCompat.translucentStatusBar(this, true);
        backgroundImage = findViewById(R.id.iv_background);
        coverImage = findViewById(R.id.iv_cover);
        backButton = findViewById(R.id.iv_back);
        backButton.setClickable(true);
        backButton.setOnClickListener(v -> {
            finish();
        });
        titleView = findViewById(R.id.tv_title);
        authorView = findViewById(R.id.tv_author);
        descView = findViewById(R.id.tv_desc);
        // Runs after every view lookup, because initData writes into these fields.
        initData();
    }

    private void initData() {
        // The album detail screen puts a MusicAlbumInfoEntity under this key; getParcelableExtra
        // returns null when it is absent.
        albumInfoEntity = getIntent().getParcelableExtra("info");
        if (albumInfoEntity != null){
            ImageUtils.loadRoundCoverClip(this,"https://img.media.example/v1/AUTH_YOUR_ACCOUNT_ID/" + albumInfoEntity.getCoverPath(),R.drawable.shape_gray_devider,coverImage,4f);
            ImageUtils.loadRoundAndBlur4View(this, "https://img.media.example/v1/AUTH_YOUR_ACCOUNT_ID/" + albumInfoEntity.getCoverPath(), R.drawable.shape_gray_devider, 0f, backgroundImage);
            titleView.setText(albumInfoEntity.getAlbumName());
            authorView.setText(albumInfoEntity.getSinger());
            descView.setText(albumInfoEntity.getIntroduce());
        }
    }
}
