/*
 * Shows a bubble popup attached to an anchor, displaying one emoji image with a single action
 * button whose meaning depends on showType. onCreate reads showType and the emoji bean, so
 * setShowType and setmEmojiBean must be called before the popup is shown. Type 0 turns the button
 * into a two-step delete that reveals a confirm button. Type 1 labels it for an album view and
 * reports the click at once. Type 2 labels it with the emoji's description, and onClick takes no
 * action for it.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.StringUtils;

public class EmojiLookBubbleAttachPopup extends BubbleAttachPopupView implements View.OnClickListener {

    private ImageView emojiImage;
    private TextView deleteConfirmButton;
    private TextView deleteButton;
    private EmojiEntity.EmojiBean emojiBean;
    /**
     * Defaults to 0, the two-step delete flow. Other values than 0, 1 and 2 keep the layout's
     * label and make the button do nothing.
     */
    private int showType=0;
    private LookButtonClickListener buttonClickListener;


    public EmojiLookBubbleAttachPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_look_emoji;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_delete:
                // On type 0 the first tap only swaps the visible buttons. The listener fires
                // later, from the confirm button.
                if (showType==0){
                    deleteButton.setVisibility(GONE);
                    deleteConfirmButton.setVisibility(VISIBLE);
                }else if (showType==1){
                    if (buttonClickListener!=null){
                        buttonClickListener.onLookButtonClick(emojiBean);
                    }
                    dismiss();
                }


                break;
            case R.id.btn_delete_confrim:
                // Fires the same callback as the type 1 path, so the listener cannot tell which
                // flow led here.
                if (buttonClickListener!=null){
                    buttonClickListener.onLookButtonClick(emojiBean);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        deleteButton = findViewById(R.id.btn_delete);
        emojiImage = findViewById(R.id.iv_emoji);
        deleteConfirmButton = findViewById(R.id.btn_delete_confrim);
        deleteButton.setOnClickListener(this);
        deleteConfirmButton.setOnClickListener(this);
        if (showType==1){
            deleteButton.setText("查看专辑");
        }else if (showType==2){
            // If no bean was set, type 2 keeps the layout's default button text.
            if (emojiBean!=null){
                deleteButton.setText(emojiBean.getEmojiDesc());
            }
        }
        if (emojiBean!=null){
            // The dynamic image is used when it has a non-blank url. Otherwise the static image is
            // used if it exists, and its url is not checked for blank.
            if (emojiBean.getDynamicImg()!=null&&!StringUtils.isTrimEmpty(emojiBean.getDynamicImg().getUrl())){
                // The stored url is a path relative to a fixed base address, and the full address
                // is built by concatenation.
                ImageUtils.loadRoundClipMiddle(getContext(),"https://img.example/v1/AUTH_PLACEHOLDER/"+emojiBean.getDynamicImg().getUrl(),R.drawable.shape_gray_devider,emojiImage , 4f);
                Glide.with(getContext()).load("https://img.example/v1/AUTH_PLACEHOLDER/"+emojiBean.getDynamicImg().getUrl()).into(emojiImage);
            }else {
                if (emojiBean.getStaticImg()!=null){
                    ImageUtils.loadRoundClipMiddle(getContext(),"https://img.example/v1/AUTH_PLACEHOLDER/"+emojiBean.getStaticImg().getUrl(),R.drawable.shape_gray_devider,emojiImage , 4f);
                }
            }

        }
    }

    public void setOnButtonViewClickListener(LookButtonClickListener listener){
        this.buttonClickListener = listener;
    }

    public void setShowType(int type){
        this.showType = type;
    }
    /**
     * Must be called before show for the image and the type 2 label to appear. The same bean is
     * later passed back to the listener.
     */
    public void setmEmojiBean(EmojiEntity.EmojiBean emojiBean){
        this.emojiBean = emojiBean;
    }

    public interface LookButtonClickListener{
        void onLookButtonClick(EmojiEntity.EmojiBean emojiBean);
    }
}
