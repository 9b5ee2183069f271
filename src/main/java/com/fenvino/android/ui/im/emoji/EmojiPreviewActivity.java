/*
 * Previews one emoji passed in the launching Intent under "data": initView finds the image view
 * and initDatas loads the picture into it with rounded corners, using the dynamic image for emoji
 * type "1" when present and the static image otherwise.
 */
package com.fenvino.android.ui.im.emoji;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

public class EmojiPreviewActivity extends BaseTitleActivity {
    private AppCompatImageView imageView;
    private EmojiEntity.EmojiBean emojiBean;


    @Override
    public void initDatas(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without the extra no image is loaded.
        emojiBean=intent.getParcelableExtra("data");
        if (emojiBean !=null){
            // Only type "1" checks for a dynamic image; every other type goes straight to the
            // static image.
            if ("1".equals(emojiBean.getEmojiType())){
                if (emojiBean.getDynamicImg()!=null){
                    ImageUtils.loadRoundClipMiddleNoScale(this,"https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/"+emojiBean.getDynamicImg().getUrl(),R.drawable.shape_gray_devider,
                            imageView, 4.0F);
                }else {
                    ImageUtils.loadRoundClipMiddleNoScale(this, "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/"+emojiBean.getStaticImg().getUrl(),R.drawable.shape_gray_devider,
                            imageView, 4.0F);
                }
                }else {
                ImageUtils.loadRoundClipMiddleNoScale(this, "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/"+emojiBean.getStaticImg().getUrl(),R.drawable.shape_gray_devider,
                        imageView, 4.0F);
            }
        }
    }

    @Override
    public void initView() {

        // Assigns the view that initDatas loads into.
        imageView = findViewById(R.id.iv_emoji);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_emoji_preview;
    }
}
