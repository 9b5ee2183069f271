/*
 * Shows one news channel as a paged list with pull-to-refresh and load-more. A shared request map
 * holds the channel id, the page size and a paging cursor. getNewsList sends that map on an IO
 * thread and passes the reply to NewsListObserver on the main thread. The observer then uses
 * NewsResultCallback to fill the adapter, advance pageIndex and store the next cursor. A refresh
 * or retry first rebuilds the map with reSetRequest and then fetches, while load-more only swaps
 * the cursor before fetching.
 */
package com.fenvino.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.api.NewsService;
import com.fenvino.android.entity.NewsHomeEntity;
import com.fenvino.android.ui.adapter.NewsAdapter;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;

public class NewsFragment extends BaseFragment {

    SmartRefreshLayout refreshLayout;
    /**
     * Built once per fragment and reused for every call; later steps only overwrite keys in it, so
     * a key once put stays until it is overwritten.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_channel_newsChannelDynamicList");
    private RecyclerView recyclerView;
    private String channelId;
    NewsAdapter adapter;
    /**
     * Cursor sent to the server: "0" asks for the first page, and each successful reply replaces
     * it with the value the server returns for the next page.
     */
    String pagingParam = "0";
    /**
     * Pages loaded so far plus one: it starts at 1 and rises after each successful reply, so
     * (pageIndex - 1) * pageSize is how many rows full pages would hold.
     */
    int pageIndex = 1;
    int pageSize = 15;


    /**
     * Runs after the new rows are already in the adapter's list, so the empty test sees the merged
     * result. An empty list shows the no-data page with the server's message instead of a footer.
     * rows counts only this reply's rows, and is 0 when they are null.
     */
    final void dealBottom(MbaseResponse<NewsHomeEntity> baseResponse) {
        adapter.notifyDataSetChanged();
        int rows = baseResponse.getData().getRows() == null ? 0 : baseResponse.getData().getRows().size();


        if (adapter.getData().size() == 0) {
            showNoData(baseResponse.getDesc());

        } else {
            hideLoading();
            adapter.addMylFooterView(pageIndex - 1, pageSize, rows, baseResponse.getDesc());

        }
    }

    /**
     * Stops both animations whichever one started the load; the null check covers calls made
     * before initView has found the layout.
     */
    final void finishSamrt() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 获取新闻资讯列表
     *
     * @param loadType 加载类型 1-第一次拉取 2-加载更多
     */
    final void getNewsList(int loadType) {
        NewsService newsService = RetrofitClient.getInstance().create(NewsService.class);


        Observable<MbaseResponse<NewsHomeEntity>> observable =
                newsService.fenvino_service_channel_newsChannelDynamicList(requestParams);

        // A new NewsService is made on each call; the request runs on the IO scheduler, and the
        // observer's callbacks run on the main thread, where they touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsListObserver(NewsFragment.this, loadType));
    }

    private void initSmart() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Stops when the last page came back short. Example: after one page pageIndex is
                // 2, so the bound is 15; with 10 rows in the list, 10 < 15 and no request is sent,
                // while 15 rows would fetch again.
                if (adapter.getData().size() < (pageIndex - 1) * pageSize) {
                    return;
                }
                // Only the cursor changes for load-more; partId and pageSize stay as the last
                // reset set them.
                requestParams.put("pagingParam", pagingParam);
                getNewsList(2);

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reset comes first so the refresh asks for the first page, and load type 1
                // makes the reply replace the list rather than append to it.
                reSetRequest();
                getNewsList(1);

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, channelId stays null and that null goes into the request map as
            // partId.
            channelId = bundle.getString("channelId");
        }
        reSetRequest();
        getNewsList(1);

    }


    private void reSetRequest() {
        pageIndex = 1;

        pagingParam = "0";
        requestParams.put("partId", channelId);
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.smart);
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));

        // The field is static, so the empty finish text is not limited to this fragment's footer.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        adapter = new NewsAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter2, v, position) -> {
            NewsHomeEntity.NewsHomeBean newsHomeBean = NewsFragment.this.adapter.getData().get(position);
            // The view count is raised locally before the detail screen opens, and it is redrawn
            // through a posted notifyItemChanged, so the list shows the new number without a
            // reload.
            int browseNum = StringUtils.parseInt(newsHomeBean.getBrowseNum());
            newsHomeBean.setBrowseNum(String.valueOf(browseNum + 1));
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra("dynamicId", newsHomeBean.getDynamicId());
            startActivity(intent);
            recyclerView.post(() -> adapter.notifyItemChanged(position));
        });
        initSmart();
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // Retries from the error or empty page with the same first-page request as initData.
        reSetRequest();
        getNewsList(1);

    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_news_home;
    }
}
