/*
 * Shows one meme pack: its cover, name, description, publisher and a grid of emojis, plus a button
 * that adds the pack to or removes it from the user's collection. initView finds the views.
 * initDatas reads "memeId" and "memeName" from the intent and calls getEmojiList, whose
 * MemeEmojiObserver and MemeEmojiCallback end in dealData storing the EmojiEntity. That stored
 * entity gates the add button and the publisher link, and collection changes are posted on RxBus
 * as ACTION_MEME_CHANGE.
 */
package com.fenvino.android.ui.im.emoji;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.api.EmojiService;
import com.fenvino.android.dialog.EmojiLookBubbleAttachPopup;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.feed.MemeRepository;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;
import qiu.niorgai.StatusBarCompat;

public class MemeDetailActivity extends BaseTitleActivity implements View.OnClickListener, OnItemChildClickListener {
    //  ImageView
    private ImageView coverImage;
    private ImageView headerImage;
    //  TextView
    private TextView titleView;
    private TextView nameView;
    private TextView descView;
    //  Button
    private Button addButton;
    //  RecyclerView
    private RecyclerView emojiRecyclerView;
    //  SmartRefreshLayout
    private SmartRefreshLayout refreshLayout;
    //  RelativeLayout
    private RelativeLayout publisherLayout;

    /**
     * Package-private so MemeEmojiObserver and MemeEmojiCallback can set its error or hidden
     * state.
     */
    MylStateLayout stateLayout;

    private MemeAdapter memeAdapter;
    private String memeId;
    /**
     * Null until dealData runs; while it is null, the add button and the publisher row ignore
     * taps.
     */
    private EmojiEntity emojiEntity;

    @Override
    public void initDatas(Bundle bundle) {
        // memeName only fills the toolbar until dealData replaces it with the loaded meme name.
        memeId = getIntent().getStringExtra("memeId");
        String memeName = getIntent().getStringExtra("memeName");
        toolbarTitle.setText(memeName);
        // The adapter starts empty; dealData fills its data list.
        emojiRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        memeAdapter = new MemeAdapter();
        emojiRecyclerView.setAdapter(memeAdapter);
        // Only taps on the emoji image view reach onItemChildClick.
        memeAdapter.addChildClickViewIds(R.id.iv_emoji);
        memeAdapter.setOnItemChildClickListener(this);
        getEmojiList(memeId);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_meme_detail;
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        coverImage = findViewById(R.id.iv_cover);
        headerImage = findViewById(R.id.iv_header);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        addButton = findViewById(R.id.btn_add);
        nameView = findViewById(R.id.tv_name);
        emojiRecyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        refreshLayout = findViewById(R.id.smart);
        publisherLayout = findViewById(R.id.rl_publisher);
        addButton.setOnClickListener(this);
        publisherLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is handled the same way, whatever the request code, such as the one from
        // EmojiPublisherActivity started with code 100. A non-blank "isCollection" value replaces
        // the stored status and updates the button.
        if (resultCode == Activity.RESULT_OK) {
            String status = data.getStringExtra("isCollection");
            if (!StringUtils.isTrimEmpty(status)) {
                if (emojiEntity != null) {
                    emojiEntity.setIsCollection(status);
                }
                setBtnStatue(status);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                if (emojiEntity != null) {
                    // "1" means collected, so this tap removes the pack; any other value adds it.
                    // The local status changes only inside the repository callback, and the button
                    // update and bus event follow it.
                    if ("1".equals(emojiEntity.getIsCollection())) {
                        MemeRepository memeRepository = new MemeRepository();
                        memeRepository.delateMeme(MemeDetailActivity.this, memeId, () -> {
                            emojiEntity.setIsCollection("0");
                            setBtnStatue(emojiEntity.getIsCollection());
                            notifyMemeChange();
                        });
                    } else {
                        MemeRepository memeRepository = new MemeRepository();
                        memeRepository.addMeme(MemeDetailActivity.this, memeId, () -> {
                            emojiEntity.setIsCollection("1");
                            setBtnStatue(emojiEntity.getIsCollection());
                            notifyMemeChange();
                        });
                    }
                }
                break;
            case R.id.rl_publisher:
                // Passes the publisher and memeId to EmojiPublisherActivity and waits for its
                // result, which onActivityResult handles.
                if (emojiEntity != null && emojiEntity.getPublishUser() != null) {
                    Intent intent = new Intent(this, EmojiPublisherActivity.class);
                    intent.putExtra("data", emojiEntity.getPublishUser());
                    intent.putExtra("memeId", memeId);
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Shows a preview bubble for the tapped emoji, anchored above its view, with show type 2
        // and a white background.
        EmojiLookBubbleAttachPopup popup = new EmojiLookBubbleAttachPopup(this);
        popup.setmEmojiBean(memeAdapter.getData().get(position));
        popup.setShowType(2);
        popup.setBubbleBgColor(Color.WHITE)
                .setArrowWidth(XPopupUtils.dp2px(this, 5))
                .setArrowHeight(XPopupUtils.dp2px(this, 6));

        XPopup.Builder builder = new XPopup.Builder(this);
        builder.isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .atView(view) //它依附的View
                .popupPosition(PopupPosition.Top) //手动指定弹窗的位置
                .hasShadowBg(false) //不显示半透明阴影背景
                .offsetY(XPopupUtils.dp2px(this, 6))
                .asCustom(popup)
                .show();
    }

    /**
     * 更新表情包
     */
    private void notifyMemeChange() {
        // Sends memeId with the current collection status so RxBus subscribers of
        // ACTION_MEME_CHANGE can update. It reads emojiEntity, so it is called only after the data
        // has loaded.
        MemeEntity.MemeBean memeBean = new MemeEntity.MemeBean();
        memeBean.setMemeId(memeId);
        memeBean.setIsCollection(emojiEntity.getIsCollection());
        BusEvent busEvent = new BusEvent("ACTION_MEME_CHANGE", memeBean);
        RxBus.getDefault().post(busEvent);
    }

    /**
     * 设置按钮状态
     * isCollection 0:表情包未被收藏 1:表情包已被收藏
     */
    private void setBtnStatue(String status) {
        // Any value other than "1", including null, shows the add state.
        if ("1".equals(status)) {
            addButton.setText("移除");
            addButton.setSelected(true);
        } else {
            addButton.setText("添加");
            addButton.setSelected(false);
        }
    }

    /**
     * 获取表情包下面的表情
     */
    public void getEmojiList(String memeId) {
        // Public so MemeEmojiCallback.onRequest can run it again. The base data map is built fresh
        // for each call, with memeId added.
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_queryMemeEmojis");
        baseData.put("memeId", memeId);
        RetrofitClient.getInstance().create(EmojiService.class)
                .fenvino_else_emoji_queryMemeEmojis(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MemeEmojiObserver(this, memeId));
    }

    final void dealData(EmojiEntity data) {
        // A response can arrive after the activity has started finishing; it is dropped then.
        if (isFinishing()) return;
        refreshLayout.setVisibility(View.VISIBLE);
        emojiEntity = data;
        // Meme info and publisher are each optional; a missing part leaves its views unchanged.
        if (data.getMemeInfo() != null) {
            EmojiEntity.MemeInfo memeInfo = data.getMemeInfo();
            // The icon path is appended to a fixed image host prefix.
            ImageUtils.loadRoundClipMiddle(MemeDetailActivity.this, "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/" + memeInfo.getMemeIcon(), R.drawable.shape_gray_devider, coverImage, 4);
            titleView.setText(memeInfo.getMemeName());
            toolbarTitle.setText(memeInfo.getMemeName());
            descView.setText(memeInfo.getMemeDesc());
        }
        setBtnStatue(data.getIsCollection());
        if (data.getPublishUser() != null) {
            ImageUtils.loadCircle(MemeDetailActivity.this, "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/" + data.getPublishUser().getHeadAvatar(), R.drawable.head, headerImage);
            nameView.setText(data.getPublishUser().getAccountNickName());
        }
        // Clearing first makes a reload replace the grid; a null emoji list leaves the grid empty.
        memeAdapter.getData().clear();
        if (data.getEmojiList() != null) {
            memeAdapter.getData().addAll(data.getEmojiList());
        }
        memeAdapter.notifyDataSetChanged();
    }
}
