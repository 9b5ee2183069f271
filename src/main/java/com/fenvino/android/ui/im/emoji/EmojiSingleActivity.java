/*
 * Lists the user's collected single emojis in a four-column grid, paged from the server with a
 * cursor, and lets the user add one from the album or delete several. getFace sends the request,
 * and FaceListObserver with its FaceListCallback writes the reply into the shared emojis list,
 * which starts with an "add" placeholder after a successful first-page load. Picking an image
 * uploads it, registers it through EmojiApi, inserts it after the placeholder and posts an RxBus
 * event. The right title button switches the adapter into a selection mode; its delete button
 * removes the checked items on the server, then locally, then posts a delete event.
 */
package com.fenvino.android.ui.im.emoji;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.album.AlbumBuilder;
import com.fenvino.album.AlbumConfig;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.AlbumResultAction;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.album.wrapper.ImageSingleWrapper;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.data.net.api.ImageUploader;
import com.fenvino.android.data.net.api.UploadCallback;
import com.fenvino.android.api.EmojiService;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.FaceEntity;
import com.fenvino.android.feed.EmojiApi;
import com.fenvino.android.feed.EmojiCollectionApi;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AlbumImageLoader;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.BitmapUtils;
import me.goldze.android.utils.FileUtils2;
import me.goldze.android.utils.LogUtils;

import qiu.niorgai.StatusBarCompat;

public class EmojiSingleActivity extends BaseTitleActivity implements OnItemClickListener, View.OnClickListener {

    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;

    EmojiSingleAdapter adapter;

    /**
     * One request map shared by every getFace call; getFace overwrites its pageSize and
     * pagingParam entries each time, and the other entries from getBaseData stay in the map
     * between pages.
     */
    Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_collectEmojiList");
    /**
     * Backing list handed to the adapter by setNewInstance, so it is changed in place and followed
     * by notify calls rather than replaced. Index 0 holds the add placeholder once page 1 has
     * loaded.
     */
    List<EmojiEntity.EmojiBean> emojis = new ArrayList<>();

    private Button deleteButton;

    private RelativeLayout optionLayout;

    /**
     * Items checked in selection mode, in tap order; both the delete button's count and the ids
     * sent by delCollection come from this list.
     */
    private List<EmojiEntity.EmojiBean> selectedEmojis = new ArrayList<>();

    /**
     * Server cursor for the next page: "0" asks for the first page, and each successful reply
     * replaces it with the cursor the server returned.
     */
    private String pagingParam = "0";

    /**
     * pageSize is sent with each request and compared with the rows returned to decide whether
     * load-more stays on; pageIndex counts loaded pages and only feeds the footer.
     */
    int pageSize = 20;
    int pageIndex = 1;

    @Override
    public int getLayoutById() {
        return R.layout.activity_emoji_single;
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.smart);

        stateLayout = findViewById(R.id.state);
        deleteButton = findViewById(R.id.btn_delete);
        optionLayout = findViewById(R.id.rl_option);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        adapter = new EmojiSingleAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(emojis);
        tvTitle.setText("添加的单个表情");
        tvRight.setText("整理");
        tvRight.setOnClickListener(this);
        tvRight.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        // Pull-down resets the cursor and page counter before asking for page 1, whose reply
        // clears the list; pull-up passes 2, which appends rows fetched with the current cursor.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getFace(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                pagingParam = "0";
                getFace(1);
            }
        });
        // First load; buildAlbum then initializes the album picker so album() can open it later.
        getFace(1);
        buildAlbum();
    }

    /**
     * 获取表情
     */
    final void getFace(int page) {
        // page is not sent to the server; it only tells the observer whether to clear the list
        // first (1) or append (any other value). The cursor in pagingParam selects which rows come
        // back.
        baseParams.put("pageSize", String.valueOf(pageSize));
        baseParams.put("pagingParam", pagingParam);
        RetrofitClient.getInstance().create(EmojiService.class)
                .fenvino_else_emoji_collectEmojiList(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FaceListObserver(EmojiSingleActivity.this, page));
    }

    /**
     * Placeholder row marked by the emojiId "add"; it sits at index 0, and onItemClick treats
     * position 0 as the add button.
     */
    final void addAddItem() {
        EmojiEntity.EmojiBean addBean = new EmojiEntity.EmojiBean();
        addBean.setEmojiId("add");
        emojis.add(addBean);
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Type 1 is the selection mode set from onClick. Position 0 is skipped there, so the
        // placeholder can never be checked or deleted.
        if (this.adapter.getCurrentType() == 1) {
            if (position == 0) {
                return;
            } else {
                // The same bean object goes into selectedEmojis, so delCollection can later remove
                // those entries from emojis.
                EmojiEntity.EmojiBean bean = emojis.get(position);
                bean.setChecked(!bean.isChecked());

                if (bean.isChecked()) {
                    selectedEmojis.add(bean);
                } else {
                    selectedEmojis.remove(bean);
                }
                this.adapter.notifyItemChanged(position);
                // Example: checking three items labels the button "删除(3)"; unchecking all of them
                // resets the label and disables the button again.
                if (selectedEmojis.size() == 0) {
                    deleteButton.setText("删除");
                    deleteButton.setEnabled(false);
                } else {
                    deleteButton.setText("删除(" + selectedEmojis.size() + ")");
                    deleteButton.setEnabled(true);
                }
            }
        } else {
            // Outside selection mode only the placeholder reacts, by opening the picker; taps on
            // other emojis do nothing.
            if (position == 0) {
                album();
            }
        }

    }


    private void buildAlbum() {
        AlbumConfig.Builder builder = AlbumConfig.newBuilder(this)
                .setAlbumLoader(new AlbumImageLoader());
        AlbumBuilder.initialize(builder.build());

    }

    private void album() {
        // Single choice with the camera enabled; onAction gets the picked files, and dealAddEmoji
        // uses only the first one.
        ImageSingleWrapper imageWrapper = AlbumBuilder.image(this)  // Image selection.
                .singleChoice()
                .widget(Widget.newDarkBuilder(this).build())
                .camera(true)
                .columnCount(4)
                .completeBtnType(2)
                .onResult(new AlbumResultAction<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        LogUtils.d("onAction  我的四儿子="+result.size());
                        dealAddEmoji(result);
                    }
                });
        imageWrapper.start();
    }

    /**
     * Unchecks every selected bean before clearing the list, so no item keeps a checked flag when
     * selection mode starts again.
     */
    private void clearChecks() {

        for (EmojiEntity.EmojiBean selectedEmoji : selectedEmojis) {
            selectedEmoji.setChecked(false);
        }
        selectedEmojis.clear();
    }


    /**
     * A null or empty result, or a null first file, ends here without any upload.
     */
    private void dealAddEmoji(ArrayList<AlbumFile> result) {
        if (result != null && result.size() > 0) {
            AlbumFile file = result.get(0);
            if (file != null) {
                dealAlbumFile(file);
            }
        }
    }

    private void dealAlbumFile(AlbumFile file) {
        List<String> paths = new ArrayList<>();
        // For a GIF, the first frame is written to a JPEG in the disk cache as a still version;
        // the file path is fixed, so each GIF pick overwrites the previous frame.
        if (file.getMimeType().contains("gif")) {
            //gif 获取第一帧
            File thumbnailFile = FileUtils2.getDiskCacheDir("test");
            String thumbnailPath = thumbnailFile.getPath() + "/g.jpg";
            BitmapUtils.getFrame4Gif(thumbnailPath, file.getPath());

            // Order matters: getAddBean reads the uploaded URLs by index, 0 as the animated
            // original and 1 as the still frame.
            paths.add(file.getPath());
            paths.add(thumbnailPath);
        } else {
            paths.add(file.getPath());
        }
        // Created on the first upload and reused afterwards.
        if (uploader == null) {
            uploader = new ImageUploader();
        }

        uploader.uploads(paths, "3", new UploadCallback() {
            @Override
            public void progress(int percent) {

            }

            @Override
            public void onSuccess(List<String> imgUrls) {
                // Only the list callback is handled; the single-URL callback, progress and error
                // are empty, so a failed upload changes nothing on screen.
                Map<String, String> bean = getAddBean(imgUrls, file);
                EmojiApi emojiApi = new EmojiApi();
                emojiApi.addFace(EmojiSingleActivity.this, bean, emojiBean -> {
                    //第0个是add,后面的清一色得是添加项
                    emojis.add(1, emojiBean);
                    // The new bean went in at index 1, after the placeholder; the notify targets
                    // that same index, and the bus event then carries the bean to any subscriber.
                    adapter.notifyItemInserted(1);
                    postEmojiAdd(emojiBean);
                });
            }


            @Override
            public void onSuccess(String imgUrl, String thumbnailUrl) {

            }

            @Override
            public void error(Throwable e) {
            }
        });

    }


    private ImageUploader uploader;

    /**
     * Builds the addFace request fields. A GIF gives emojiType "1" with both dynamic and static
     * entries, the static ones reusing the GIF's own width and height; anything else gives
     * emojiType "0" with static entries only. Example: a 240x240 GIF sends dynamicIcon as the
     * first URL and staticIcon as the second, both sized 240 by 240.
     */
    private Map<String, String> getAddBean(List<String> imgUrls, AlbumFile file) {
        Map<String, String> bean = new HashMap<>();
        if (file.getMimeType().contains("gif")) {
            bean.put("emojiType", "1");
            bean.put("dynamicWidth", "" + file.getmWidth());
            bean.put("dynamicHight", "" + file.getmHeight());
            bean.put("dynamicIcon", imgUrls.get(0));
            bean.put("staticWidth", "" + file.getmWidth());
            bean.put("staticHight", "" + file.getmHeight());
            bean.put("staticIcon", imgUrls.get(1));
        } else {
            bean.put("emojiType", "0");
            bean.put("staticWidth", "" + file.getmWidth());
            bean.put("staticHight", "" + file.getmHeight());
            bean.put("staticIcon", imgUrls.get(0));
        }
        return bean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                {
                    // The button's label is the mode flag. "整理" means normal mode, so tapping
                    // enters selection mode with cleared checks and shows the option bar. Any
                    // other label returns to normal mode and hides the bar while keeping its space
                    // (INVISIBLE).
                    if ("整理".equals(tvRight.getText().toString())) {
                        tvRight.setText("完成");
                        clearChecks();
                        adapter.setCurrentType(1);
                        adapter.notifyDataSetChanged();
                        optionLayout.setVisibility(View.VISIBLE);
                    } else {
                        tvRight.setText("整理");
                        adapter.setCurrentType(0);
                        adapter.notifyDataSetChanged();
                        optionLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case R.id.btn_delete:
                {
                    delCollection();
                }
                break;
        }
    }


    /**
     * Collects the ids of the checked items and sends them; the listener then removes those beans
     * from the grid, resets the selection and the button, and posts the same id list on the bus.
     */
    private void delCollection() {
        List<String> ids = new ArrayList<>();
        for (EmojiEntity.EmojiBean selectedEmoji : selectedEmojis) {
            ids.add(selectedEmoji.getEmojiId());
        }
        EmojiCollectionApi collectionApi = new EmojiCollectionApi();
        collectionApi.delcollectionFace(this, ids);
        collectionApi.setOnCollectionListener(() -> {
            for (EmojiEntity.EmojiBean selectedEmoji : selectedEmojis) {
                emojis.remove(selectedEmoji);
            }
            selectedEmojis.clear();
            adapter.notifyDataSetChanged();
            deleteButton.setText("删除");
            deleteButton.setEnabled(false);

            postDeleteEmojis(ids);
        });
    }


    //我是分页请求
    static class FaceListObserver extends MylObserver<FaceEntity, MRequest> {

        /**
         * page is the value given to getFace, kept so that a reissued request asks for the same
         * kind of load.
         */
        final int page;
        final EmojiSingleActivity activity;
        /**
         * Starts at pageSize and is overwritten by FaceListCallback.onSuccess with the number of
         * rows received.
         */
        int pageRows;

        FaceListObserver(EmojiSingleActivity activity, int page) {
            this.activity = activity;
            this.page = page;
            this.pageRows = activity.pageSize;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Both finish calls run whichever way the request was started, so the refresh or
            // load-more spinner stops on failure.
            activity.refreshLayout.finishRefresh();
            activity.refreshLayout.finishLoadMore();
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onNext(MbaseResponse<FaceEntity> model) {
            super.onNext(model);
            // The reply goes to TokenManager.dealStatus with FaceListCallback, whose onSuccess
            // applies the rows and whose onRequest issues the request again. The state layout is
            // hidden after every reply either way.
            FaceListCallback callback = new FaceListCallback(this, model);
            TokenManager.INSTANCE.dealStatus(model, activity, true, 100, callback);
            activity.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            activity.refreshLayout.finishRefresh();
            activity.refreshLayout.finishLoadMore();
            // The page just loaded decides, so emojis deleted or added here do not count. With
            // pageSize 20: a page of 20 rows keeps load-more on, a page of 15 rows turns it off.
            // A reply that loaded no page leaves it on.
            if (pageRows < activity.pageSize) {
                activity.refreshLayout.setEnableLoadMore(false);
            } else {
                //执行加载更多事件
                activity.refreshLayout.setEnableLoadMore(true);
            }
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_else_emoji_collectEmojiList");
        }

        /**
         * Holds the observer and the reply so the list update can run later, when TokenManager
         * calls back.
         */
        static class FaceListCallback implements RequestCallback {
            final FaceListObserver observer;
            final MbaseResponse<FaceEntity> response;

            FaceListCallback(FaceListObserver observer, MbaseResponse<FaceEntity> response) {
                this.observer = observer;
                this.response = response;
            }

            @Override
            public void onRequest() {
                // Repeats getFace with the same page, which rebuilds the request from the
                // activity's current cursor.
                observer.activity.getFace(observer.page);
            }

            @Override
            public void onSuccess() {
                // A null data field leaves the list, cursor and page counter untouched.
                if (response.getData() != null) {
                    // Page 1 replaces everything: the list is cleared and the placeholder re-added
                    // before rows are appended, so a refresh never duplicates items.
                    if (observer.page == 1) {
                        observer.activity.emojis.clear();
                        observer.activity.addAddItem();
                    }
                    // Example: after the first page, pageIndex goes from 1 to 2, and the footer
                    // gets page 1 (pageIndex - 1), pageSize 20 and the row count just received.
                    observer.activity.pageIndex++;
                    observer.activity.pagingParam = response.getPagingParam();
                    observer.activity.emojis.addAll(response.getData().getRows());
                    // Recorded for onComplete, which compares it with pageSize.
                    observer.pageRows = response.getData().getRows().size();
                    observer.activity.adapter.notifyDataSetChanged();
                    if (observer.activity.emojis.size() > 0) {
                        observer.activity.adapter.addMylFooterView(observer.activity.pageIndex - 1, observer.activity.pageSize, response.getData().getRows().size(), "");
                    }

                }
            }
        }
    }


    /**
     * Posts the newly added bean under ACTION_EMOJI_ADD for RxBus subscribers.
     */
    private void postEmojiAdd(EmojiEntity.EmojiBean bean) {
        BusEvent<EmojiEntity.EmojiBean> busEvent = new BusEvent<>("ACTION_EMOJI_ADD", bean);
        RxBus.getDefault().post(busEvent);
    }

    /**
     * Posts the deleted ids under ACTION_EMOJI_DELETE, the same list that was sent to the server.
     */
    private void postDeleteEmojis(List<String> emojiIds) {
        BusEvent<List<String>> busEvent = new BusEvent<>("ACTION_EMOJI_DELETE", emojiIds);
        RxBus.getDefault().post(busEvent);

    }
}
