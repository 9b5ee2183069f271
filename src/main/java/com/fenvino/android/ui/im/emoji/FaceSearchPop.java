/*
 * Bottom popup that searches emojis by keyword with paged results, and shows the user's search
 * history when no search is active. onCreate runs initView, then initDatas, which posts the
 * history request 140 ms later. Searches go through getFace, whose FaceSearchObserver and
 * FaceSearchCallback write results back into this popup's package-private fields (emojiList,
 * pageIndex, pagingParam, adapters, layouts). Tapping a result with a non-empty emoji id passes it
 * to EmojiResultListener with the pickType given at construction, then dismisses the popup.
 */
package com.fenvino.android.ui.im.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.api.EmojiService;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.SearchHistoryEntity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.DelayHandler;
import com.fenvino.android.utils.KeyboardUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;

public class FaceSearchPop extends BottomPopupView implements View.OnClickListener, OnLoadMoreListener {
    /**
     * Result list shown by memeAdapter. The search callback clears it on a new search and appends
     * each page it receives.
     */
    List<EmojiEntity.EmojiBean> emojiList = new ArrayList<>();
    MylStateLayout stateLayout;
    private RecyclerView recyclerView;
    RecyclerView historyRecyclerView;
    private EmojiResultListener resultListener = null;
    int pageSize = 15;
    /**
     * Starts at 1 and is set back to 1 on each new search or clear. The search callback adds 1 per
     * page received, so pageIndex - 1 is the number of pages loaded.
     */
    int pageIndex = 1;
    MemeAdapter memeAdapter;
    private SearchBar searchBar;
    private String keyword = "";
    SmartRefreshLayout refreshLayout;
    private RecommendAdapter historyAdapter;
    private int pickType = 1;
    private RelativeLayout closeLayout;
    /**
     * Built once and reused for every search request; getFace overwrites the same three keys each
     * time.
     */
    Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_search");
    /**
     * Paging value returned by the server's last response and sent back on load-more; getFace sets
     * it to "0" for a new search.
     */
    String pagingParam = "0";
    private DelayHandler delayHandler;

    public interface EmojiResultListener {
        void onResult(EmojiEntity.EmojiBean data, int pickType);
    }

    /**
     * 表情搜索弹窗
     */
    public FaceSearchPop(@NonNull Context context, EmojiResultListener listener, int pickType) {
        super(context);
        this.resultListener = listener;
        this.pickType = pickType;
    }

    private void getData() {
        getFace(1);
    }

    final void getFace(int type) {
        // A blank or whitespace-only keyword sends no request, so clear(), which sets keyword to
        // "", only switches the view back to history.
        if (StringUtils.isTrimEmpty(keyword)) return;
        // Type 1 starts from "0"; type 2 keeps the value the last response stored.
        if (type == 1) pagingParam = "0";

        baseParams.put("pageSize", pageSize + "");
        baseParams.put("pagingParam", pagingParam + "");
        baseParams.put("searchValue", keyword);
        // The request runs on the io scheduler and is delivered on the main thread, where the
        // observer touches views.
        RetrofitClient.getInstance().create(EmojiService.class).fenvino_else_emoji_search(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FaceSearchObserver(this, type));
    }

    /**
     * 历史纪录
     */
    private void getHistFace() {
        // Fetches the search history. Its own observer replaces the history adapter's data on
        // success and hides the state layout after dealStatus returns; onRequest re-sends this
        // same request.
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_searchRecord");

        RetrofitClient.getInstance().create(EmojiService.class).fenvino_else_emoji_searchRecord(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SearchHistoryEntity>, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        LogUtils.d("onError====fenvino_else_emoji_searchRecord");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(MbaseResponse<List<SearchHistoryEntity>> response) {
                        super.onNext(response);

                        LogUtils.d("onNext fenvino_else_emoji_searchRecord");
                        TokenManager.INSTANCE.dealStatus(response, getContext(), true, 100, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getHistFace();
                            }

                            @Override
                            public void onSuccess() {

                                if (response.getData() != null) {
                                    // Clear, then addAll, so repeated calls replace the history
                                    // instead of duplicating it.
                                    historyAdapter.getData().clear();
                                    historyAdapter.getData().addAll(response.getData());
                                    historyAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        // hide the state layout
                        stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_else_emoji_searchRecord");
                    }
                });
    }


    private void initAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        memeAdapter = new MemeAdapter();
        memeAdapter.setOnItemClickListener((adapter, view, position) -> {

            // The emoji id check stops entries without an id from being returned. The keyboard is
            // hidden before the result is delivered, and the popup then closes.
            if (resultListener != null && !StringUtils.isEmpty(emojiList.get(position).getEmojiId())) {
                KeyboardUtils.hideSoftInput(searchBar.editText);
                resultListener.onResult(emojiList.get(position), pickType);
                dismiss();
            }
        });
        memeAdapter.setNewInstance(emojiList);

        recyclerView.setAdapter(memeAdapter);
    }

    private void initHistory() {

        //设置主轴排列方式
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW);

        historyRecyclerView.setLayoutManager(layoutManager);

        historyAdapter = new RecommendAdapter();
        historyRecyclerView.setAdapter(historyAdapter);
        //item点击事件
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only fills the keyword and the search field; no request is made in this listener.
            keyword = historyAdapter.getData().get(position).getKeyword();
            searchBar.editText.setText(keyword);
        });

    }

    private void initSearchBar() {

        searchBar = findViewById(androidx.appcompat.R.id.search_bar);

        searchBar.editText.setHint("搜索表情");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchBar.searchLayout.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.dp_37);
        searchBar.searchLayout.setLayoutParams(layoutParams);
        searchBar.editText.setGravity(Gravity.LEFT);
        searchBar.searchLayout.setBackgroundResource(R.drawable.yuanjiao_16_gray_f2);
        // Both clear and search set pageIndex back to 1 before getFace(1), so the paging checks
        // start over.
        searchBar.searchListener = new SearchBar.SearchListener() {
            @Override
            public void clear() {
                keyword = "";
                pageIndex = 1;
                searchData();
                // After clear, history is visible and results are hidden. search does not switch
                // views here; FaceSearchCallback does that when a first page arrives.
                historyRecyclerView.setVisibility(VISIBLE);
                refreshLayout.setVisibility(INVISIBLE);
            }

            @Override
            public void search(String query) {
                keyword = query;
                pageIndex = 1;
                searchData();
            }
        };

    }

    private void searchData() {
        getFace(1);
    }

    @Override
    protected void beforeDismiss() {
        super.beforeDismiss();

        // Hides the keyboard on any dismissal, not only after a pick.
        KeyboardUtils.hideSoftInput(searchBar.editText);

    }

    @Override
    protected int getMaxHeight() {

        // 80 percent of the screen height; for example, a 2000 px screen gives 1600 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .8);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_search_face;
    }

    public void initDatas() {

        initAdapter();
        initHistory();

        delayHandler = new DelayHandler();


        // The history request is posted 140 ms after setup instead of being sent immediately.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHistFace();
            }
        }, 140);
    }

    public void initView() {
        recyclerView = findViewById(R.id.recy);
        historyRecyclerView = findViewById(R.id.recycler_history);
        stateLayout = findViewById(R.id.state);
        closeLayout = findViewById(R.id.rl_close);
        refreshLayout = findViewById(R.id.smart);
        // Only load-more is enabled; pulling down does not refresh.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnLoadMoreListener(this);

        closeLayout.setOnClickListener(this);
        initSearchBar();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // initView must run first, because initDatas uses the views it finds, including searchBar
        // in the result click handler.
        initView();
        initDatas();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Same test as FaceSearchObserver.onComplete. The next page is requested only when the
        // list is non-empty and holds at least (pageIndex - 1) * pageSize items. For example, 15
        // items with pageIndex 2 and pageSize 15 loads the next page.
        if (emojiList.size() < (pageIndex - 1) * pageSize || emojiList.size() <= 0) {

        } else {
            getFace(2);
        }
    }
}
