/*
 * Shows the memes published by one user, who is passed as a Parcelable under the "data" extra, and
 * lets the viewer collect or uncollect each meme. initView binds the views, and then initDatas
 * reads the intent, wires the adapter and fetches the first page. Each network call subscribes its
 * own observer, and that observer's callback writes back into the package-visible fields and
 * methods here. A collect change is returned as an activity result when it concerns the meme named
 * by the "memeId" extra, and it is posted to RxBus for every meme.
 */
package com.fenvino.android.ui.im.emoji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.api.EmojiService;
import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;

import qiu.niorgai.StatusBarCompat;

public class EmojiPublisherActivity extends BaseTitleActivity implements OnItemChildClickListener {


    /**
     * These two are package-visible so that MemeListObserver can switch load-more on or off, stop
     * the refresh animations and show the error state.
     */
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    private RecyclerView recyclerView;
    private TextView accountText, nameText;
    private ImageView headerImage;

    /**
     * The callbacks change this adapter's data list directly and then notify the adapter.
     */
    EmojiShopAdapter memeAdapter;
    //数据相关
    private UserInfo.UserBase currentUser;
    private String memeId;
    /**
     * The same map is reused for every list request; getMemeList overwrites its user, paging and
     * page-size entries on each call.
     */
    private Map<String, String> publishParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_publishMemeList");

    /**
     * This is the paging value returned in each page response and sent back with the next request;
     * it starts at "0".
     */
    String pagingParam = "0";
    /**
     * pageIndex starts at 1, and MemeListCallback increments it after each page that has data;
     * MemeListObserver compares it with pageSize to decide on load-more.
     */
    int pageSize = 10, pageIndex = 1;
    /**
     * Holds the latest collect flag for the meme given as memeId, which is returned in the
     * activity result.
     */
    private String isCollection = "0";

    @Override
    public int getLayoutById() {
        return R.layout.activity_emoji_publisher;
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        refreshLayout = findViewById(R.id.smart);
        stateLayout = findViewById(R.id.state);
        recyclerView = findViewById(R.id.recyclerView);
        headerImage = findViewById(R.id.iv_header);
        nameText = findViewById(R.id.tv_name);
        accountText = findViewById(R.id.tv_account);
        // Tapping the account text opens the user's space only when a user was supplied.
        accountText.setOnClickListener(v -> {
            if (currentUser != null)
                NavigationUtils.go2AccountSpace(EmojiPublisherActivity.this, currentUser.getUserId());
        });
    }


    @Override
    public void initDatas(Bundle bundle) {
        currentUser = getIntent().getParcelableExtra("data");
        memeId = getIntent().getStringExtra("memeId");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        memeAdapter = new EmojiShopAdapter();
        memeAdapter.addChildClickViewIds(R.id.btn_add);
        memeAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(memeAdapter);
        // The first page is requested before setUserInfo runs, but its result arrives later on the
        // main thread.
        getMemeList(1);

        setUserInfo();
    }

    private void setUserInfo() {
        if (currentUser != null) {
            nicknameText.setText(currentUser.getAccountNickName());
            nameText.setText(currentUser.getAccountNickName());
            ImageUtils.loadCircleBig(this, "https://img.example/v1/AUTH_ACCOUNT_ID/" + currentUser.getHeadAvatar(), R.drawable.head, headerImage);

        }
    }

    /**
     * 获取表情包
     *
     * @param pageIndex
     */
    final void getMemeList(int pageIndex) {
        // Without a user id no request is sent, so no observer is created and the list stays as it
        // is.
        if (currentUser != null && (!StringUtils.isTrimEmpty(currentUser.getUserId()))) {
            publishParams.put("publishUserId", currentUser.getUserId());
            publishParams.put("pagingParam", pagingParam);
            publishParams.put("pageSize", String.valueOf(pageSize));
            RetrofitClient.getInstance().create(EmojiService.class)
                    .fenvino_else_emoji_publishMemeList(publishParams).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new MemeListObserver(this, pageIndex));
        }
    }

    /**
     * 收藏
     *
     * @param bean
     */
    final void addMeme(MemeEntity.MemeBean bean, int position) {
        // Each collect call builds a fresh base map instead of reusing publishParams, so it never
        // carries the paging keys.
        Map<String, String> maps = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_collectMeme");
        maps.put("memeId", bean.getMemeId());
        RetrofitClient.getInstance().create(EmojiService.class)
                .fenvino_else_emoji_collectMeme(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CollectObserver(this, bean, position));

    }

    /**
     * 取消收藏
     *
     * @param bean
     */
    final void delateMeme(MemeEntity.MemeBean bean, int position) {
        Map<String, String> maps = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_delCollectMeme");
        maps.put("memeId", bean.getMemeId());
        RetrofitClient.getInstance().create(EmojiService.class)
                .fenvino_else_emoji_delCollectMeme(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CancelCollectObserver(this, bean, position));

    }

    final void finishSamrt() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    final void dealBottom(MbaseResponse<MemeEntity> baseResponse) {
        // This is called only after MemeListCallback has changed the adapter's list and found data
        // in the response, so the whole list is redrawn first.
        memeAdapter.notifyDataSetChanged();
        int size = 0;
        if (baseResponse.getData().getRows() != null) {
            size = baseResponse.getData().getRows().size();
        }

        // An empty list shows the state layout with the server's desc; otherwise the state layout
        // is hidden and a footer is set from pageSize and this page's row count.
        if (memeAdapter.getData().size() == 0) {
            stateLayout.setStateContent(baseResponse.getDesc());
            stateLayout.setErrorType(3);
        } else {
            stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
            memeAdapter.addMylFooterView(1, pageSize, size, baseResponse.getDesc());
        }
    }

    final void notifyMemeChange(String id, String collect) {
        // Only the meme this screen was opened for changes the activity result; for example,
        // uncollecting it puts "0" under "isCollection" in the returned intent.
        if (StringUtils.equals(id, memeId)) {
            isCollection = collect;
            Intent intent = new Intent();
            intent.putExtra("isCollection", isCollection);
            setResult(Activity.RESULT_OK, intent);
        }

        // A new bean carries just the id and the flag, so subscribers receive the change without
        // sharing the adapter's object.
        MemeEntity.MemeBean bean = new MemeEntity.MemeBean();
        bean.setMemeId(id);
        bean.setIsCollection(collect);
        BusEvent event = new BusEvent("ACTION_MEME_CHANGE", bean);
        RxBus.getDefault().post(event);
    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MemeEntity.MemeBean memeBean = memeAdapter.getData().get(position);
        if (memeBean != null) {
            // The flag "1" means collected and sends an uncollect; any other value, null included,
            // sends a collect.
            if ("1".equals(memeBean.getIsCollection())) {
                delateMeme(memeBean, position);
            } else {
                addMeme(memeBean, position);
            }
        }
    }
}
