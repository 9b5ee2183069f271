/*
 * onCreate records the topic id in the static currentTopicId, builds the views and loads the first
 * page. getData sends the topicId, sortType and cursor, and passes the answer to
 * TokenManager.dealStatus. That call either runs showData or repeats the same request through
 * onRequest. showData replaces or appends the posts and keeps the next cursor; for a first page it
 * also redraws the header through showHead. showHead adopts the server's default sort and marks
 * the matching sort tab. Pull-to-refresh, a sort tab tap and the retry tap all reload from cursor
 * "0", while load-more continues from the saved pagingParam.
 */
package com.fenvino.android.ui.topic;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.api.TopicApi;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

/**
 * A topic page (extras "topicId", "topicName"): the topic's cover, name, description and button,
 * its sort tabs, and its posts, paged by the cursor the server hands back.
 */
public class TopicDetailActivity extends RxAppCompatActivity implements OnRefreshLoadMoreListener {

    /** The topic shown by the open topic page; the web pages skip opening it a second time. */
    public static String currentTopicId = "";

    /**
     * Taken from the "topicId" extra and may be null if the extra is missing; it is sent as it
     * stands.
     */
    private String topicId;
    /**
     * Stays empty until showHead adopts the server's sort or a sort tab is tapped.
     */
    private String sortType = "";
    /**
     * The cursor the server returned with the last page; load-more sends it, while first-page
     * requests always send "0".
     */
    private String pagingParam = "0";

    private MylStateLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    private ImageView coverView;
    private TextView nameView;
    private TextView descView;
    private TextView activityView;
    private TextView buttonView;
    private TextView sortDescView;
    private RecyclerView sortRecycler;
    /**
     * The list the SortAdapter draws; showHead refills it in place.
     */
    private final List<TopicDetailEntity.SortModel> sorts = new ArrayList<>();
    private SortAdapter sortAdapter;
    private TopicDynamicAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        topicId = getIntent().getStringExtra("topicId");
        // Left untouched when the extra is missing, so a topic page opened earlier keeps its mark.
        if (topicId != null) {
            currentTopicId = topicId;
        }
        initView();
        getData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the mark only if it still names this page's topic. Example: opening topic A and
        // then B sets B; destroying A later leaves B in place.
        if (currentTopicId.equals(topicId)) {
            currentTopicId = "";
        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        coverView = findViewById(R.id.iv_cover);
        nameView = findViewById(R.id.tv_topic_name);
        descView = findViewById(R.id.tv_topic_desc);
        activityView = findViewById(R.id.tv_activity_desc);
        buttonView = findViewById(R.id.btn_topic);
        sortDescView = findViewById(R.id.tv_sort_desc);
        String topicName = getIntent().getStringExtra("topicName");
        // The name from the extra is shown until the header arrives; a blank name shows nothing,
        // not a lone "#".
        nameView.setText(StringUtils.isTrimEmpty(topicName) ? "" : "#" + topicName);

        sortRecycler = findViewById(R.id.recy_sort);
        sortRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sortAdapter = new SortAdapter(sorts);
        sortRecycler.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener((a, view, position) -> {
            TopicDetailEntity.SortModel picked = sorts.get(position);
            // Tapping the tab that is already selected does not reload.
            if (picked.isSelect()) {
                return;
            }
            for (TopicDetailEntity.SortModel s : sorts) {
                // Compares by identity, so exactly the tapped model ends up selected.
                s.setSelect(s == picked);
            }
            sortAdapter.notifyDataSetChanged();
            // A new sort restarts the list from cursor "0" with this sort type.
            sortType = picked.getSortType();
            getData(true);
        });

        RecyclerView recycler = findViewById(R.id.recy_dynamic);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopicDynamicAdapter();
        recycler.setAdapter(adapter);

        refreshLayout = findViewById(R.id.smart);
        refreshLayout.setRefreshHeader(new MylClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshLoadMoreListener(this);

        stateLayout = findViewById(R.id.state);
        stateLayout.setErrorType(2);
        stateLayout.setOnLayoutClickListener(v -> {
            // Without a network the retry tap only shows a toast and leaves the error state up.
            if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
            } else {
                stateLayout.setErrorType(2);
                getData(true);
            }
        });
    }

    /** first: the first page (replaces the posts and the header), else the page after the cursor. */
    private void getData(final boolean first) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_topic_getTopicDetail");
        map.put("topicId", topicId);
        map.put("sortType", sortType);
        // A first page ignores the stored cursor; pageSize is fixed at 20 posts.
        map.put("pagingParam", first ? "0" : pagingParam);
        map.put("pageSize", "20");
        RetrofitClient.getInstance().create(TopicApi.class).fenvino_service_topic_getTopicDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MbaseResponse<TopicDetailEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MbaseResponse<TopicDetailEntity> res) {
                        // Both are finished whichever gesture started the request, so any running
                        // spinner stops.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // On success the answer is drawn with the same first flag. onRequest
                        // repeats the whole request unchanged.
                        TokenManager.INSTANCE.dealStatus(res, TopicDetailActivity.this, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                showData(res, first);
                            }

                            @Override
                            public void onRequest() {
                                getData(first);
                            }
                        });
                        // Runs after dealStatus. When the status is "1" and no posts are shown,
                        // the server's desc becomes the empty-state text.
                        if ("1".equals(res.getStatus()) && adapter.getData().isEmpty()) {
                            stateLayout.setStateContent(res.getDesc());
                            stateLayout.setErrorType(3);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A failure keeps any posts already shown; only an empty list switches to
                        // the network error page.
                        if (adapter.getData().isEmpty()) {
                            stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showData(MbaseResponse<TopicDetailEntity> res, boolean first) {
        TopicDetailEntity data = res.getData();
        List<TopicDetailEntity.DynamicInfo> posts = data == null || data.getDynamicList() == null
                ? new ArrayList<>() : data.getDynamicList();
        // The cursor is saved for first pages too, so load-more continues from the refreshed list.
        pagingParam = res.getPagingParam();
        if (first) {
            if (data != null) {
                showHead(data);
            }
            // A first page replaces all posts; a later page is appended to them.
            adapter.setNewInstance(posts);
        } else {
            adapter.addData(posts);
        }
        // Load-more stays on only while the last page had posts and the cursor is not blank.
        // Example: 20 posts with a cursor keeps it on, and 0 posts turns it off.
        refreshLayout.setEnableLoadMore(!posts.isEmpty() && !StringUtils.isTrimEmpty(pagingParam));
        // Checked after either branch, so an empty first page or an empty total shows the no-posts
        // text.
        if (adapter.getData().isEmpty()) {
            stateLayout.setStateContent("该话题还没有动态");
            stateLayout.setErrorType(3);
        } else {
            stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
        }
    }

    private void showHead(TopicDetailEntity data) {
        // The server's sort is adopted only while none is set, so a tab the user tapped survives
        // later refreshes.
        if (StringUtils.isTrimEmpty(sortType) && data.getSortType() != null) {
            sortType = data.getSortType();
        }
        TopicDetailEntity.TopicHead head = data.getHeadMap();
        // Without a head the method returns before sorts is cleared, so the previous sort tabs and
        // texts stay on screen.
        if (head == null) {
            return;
        }
        TopicDetailEntity.TopicInfo info = head.getTopicInfo();
        if (info != null) {
            nameView.setText("#" + info.getTopicName());
            descView.setText(info.getTopicDesc());
            // The cover URL is a fixed image-host prefix plus coverPath, clipped with a corner
            // radius of 6.
            ImageUtils.loadRoundClip(this, "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/" + info.getCoverPath(),
                    R.drawable.yuanjiao_4_gray_top, coverView, 6);
            // The topic button is hidden when it has no label.
            buttonView.setVisibility(StringUtils.isTrimEmpty(info.getBtnWord()) ? View.GONE : View.VISIBLE);
            buttonView.setText(info.getBtnWord());
            if (!StringUtils.isTrimEmpty(info.getBtnBg())) {
                // Both colours go through Color.parseColor, which accepts strings such as
                // "#RRGGBB" and throws on text it cannot parse. Blank values keep the layout's
                // colours.
                buttonView.setBackgroundColor(Color.parseColor(info.getBtnBg()));
            }
            if (!StringUtils.isTrimEmpty(info.getBtnWordBg())) {
                buttonView.setTextColor(Color.parseColor(info.getBtnWordBg()));
            }
        }
        activityView.setVisibility(StringUtils.isTrimEmpty(head.getActivityDesc()) ? View.GONE : View.VISIBLE);
        activityView.setText(head.getActivityDesc());
        TopicDetailEntity.SortInfo sortInfo = head.getSortInfo();
        // Refilled from the head each time. A missing sortInfo or sortList leaves it empty, and
        // both the tab row and the sort description are then hidden.
        sorts.clear();
        if (sortInfo != null && sortInfo.getSortList() != null) {
            sorts.addAll(sortInfo.getSortList());
            sortDescView.setText(sortInfo.getSortDesc());
        }
        for (TopicDetailEntity.SortModel s : sorts) {
            // Marks only the tab whose type equals the current sortType.
            s.setSelect(sortType.equals(s.getSortType()));
        }
        sortRecycler.setVisibility(sorts.isEmpty() ? View.GONE : View.VISIBLE);
        sortDescView.setVisibility(sorts.isEmpty() ? View.GONE : View.VISIBLE);
        sortAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the header and the posts from cursor "0".
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more continues from the saved cursor.
        getData(false);
    }
}
