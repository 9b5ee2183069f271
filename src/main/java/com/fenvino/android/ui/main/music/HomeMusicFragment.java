/*
 * Shows the music home page as a vertical stack of section views built from paged server data.
 * getFoundData sends the shared request map, with the current sortValue cursor and a page size of
 * "3", and hands the reply to HomeMusicObserver. That observer's MusicResponseCallback appends
 * rows, stores the next cursor and isNext flag, then calls back into setMyViewVisiablity,
 * dealFoundEntity and addFooter. Pull-to-refresh and taps on the state layout reset the cursor to
 * "0" and reload page 1, while load-more asks for page 2 only while isNext is "0". Section views
 * report title taps back through onTitleClick, which opens the matching list screen.
 */
package com.fenvino.android.ui.main.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.api.MusicService;
import com.fenvino.android.dialog.ConfirmDialog3;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.HomeMusicEntity;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.ui.main.FoundCallback;
import com.fenvino.android.ui.music.MusicAlbumActivity;
import com.fenvino.android.ui.music.MusicSingleActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.cache.ModelListener;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

public class HomeMusicFragment extends Fragment implements FoundTitleClickListener {
    /**
     * Built once per fragment instance; getFoundData overwrites sortValue and pageSize in this
     * same map on every request, so all other entries carry over between calls.
     */
    Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_music_musicHomePage");
    private MuiscAlbumView albumView;
    /**
     * Paging cursor sent as sortValue: "0" asks for the first page, and each successful reply
     * replaces it with the value the server returns.
     */
    String sortValue = "0";
    /**
     * More-pages flag from the server; "1" means the last page was reached, and load-more fetches
     * only while it is "0", which is also the starting value.
     */
    String isNext = "0";
    /**
     * Rows from every page loaded since the last reset; refresh and retry clear it, and the
     * callbacks use its size to decide on the empty state and the footer.
     */
    List<HomeMusicEntity.HomeMusicBean> rows = new ArrayList<>();
    /**
     * Set once any section bean has been handled and never reset in this class, so after the first
     * good load a failed request no longer shows the network-error layout.
     */
    boolean hasData = false;
    FoundCallback cacheModel;

    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    private LinearLayout container;
    private MusicRankView rankView;
    private NewSongView newSongView;
    private Disposable busSubscription;
    private Button publishButton;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_music, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run before the first request, because the reply callbacks use
        // refreshLayout, stateLayout and container.
        initView(view);
        getFoundData(1);
    }

    private void initCacheModel() {
        cacheModel = new FoundCallback("fenvino_service_page_queryHomePage", "found");
        cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<FoundEntity>>() {
            @Override
            public void onLoad() {
                getFoundData(1);
            }

            @Override
            public void onSuccess(MbaseResponse<FoundEntity> result, boolean isCache) {
                if (result != null) {
                    result.getData();
                }
            }
        });
        cacheModel.getRequestChaceDataAndLoad();
    }

    private void initView(View view) {
        container = view.findViewById(R.id.container);
        refreshLayout = view.findViewById(R.id.smart);
        stateLayout = view.findViewById(R.id.state);
        publishButton = view.findViewById(R.id.btn_music_publish);
        // The publish button only shows instructions and offers to copy a link; it sends no
        // request.
        publishButton.setOnClickListener(v -> showPublishDialog());

        // Tapping the state layout retries from the start: cursor back to "0", old rows dropped,
        // page 1 requested.
        stateLayout.setOnLayoutClickListener(v -> {
            sortValue = "0";
            rows.clear();
            getFoundData(1);
        });
        sortValue = "0";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if ("0".equals(isNext)) {
                    // Page 2 marks the reply as an append, so the callback keeps the existing
                    // section views instead of clearing them first.
                    getFoundData(2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts paging the same way as a retry, and the page-1 reply
                // then clears the old sections.
                sortValue = "0";
                rows.clear();
                getFoundData(1);
            }
        });
        // Start with no rows so the first reply's empty checks count only its own data.
        rows.clear();
    }

    final void get2() {
    }

    /**
     * Routes each bean to the section view for its businessType; any other type is skipped. Each
     * type has a single view, so two beans of the same type both write to it and the later one's
     * data is what shows. A null entity or null row list changes nothing.
     */
    final void dealFoundEntity(HomeMusicEntity homeMusicEntity) {
        if (homeMusicEntity == null) {
            return;
        }
        List<HomeMusicEntity.HomeMusicBean> homeMusicBeanList = homeMusicEntity.getRows();
        if (homeMusicBeanList == null)
            return;

        for (HomeMusicEntity.HomeMusicBean homeMusicBean : homeMusicBeanList) {
            hasData = true;
            switch (homeMusicBean.getBusinessType()) {//music、album 、rank
                case "music":
                    initMusicRecycle(homeMusicBean);
                    break;
                case "rank":
                    initRankRecycle(homeMusicBean);
                    break;
                case "album":
                    initAlbumRecycle(homeMusicBean);
                    break;
            }
        }
    }

    /**
     * First use creates the view, points its title taps at this fragment and appends it; later
     * calls reattach the kept view, which a page-1 reply may have removed from container, before
     * refreshing its data.
     */
    private void initMusicRecycle(HomeMusicEntity.HomeMusicBean homeMusicBean) {
        if (homeMusicBean != null) {
            if (newSongView == null) {
                newSongView = new NewSongView(getContext());
                newSongView.setFoundTitleClickListener(this);
                container.addView(newSongView);
            } else {
                addSecndView(newSongView);
            }
            newSongView.setData(homeMusicBean);
        }
    }

    /**
     * Appends view to the end of container unless it is already there past index 0; it is first
     * detached from any other parent, since a view that still has a parent cannot be added again.
     */
    private void addSecndView(View view) {
        if (!hasChildView(view)) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            container.addView(view);
        }
    }

    /**
     * Checks only positions from 1 on, the same range setMyViewVisiablity clears, so a view
     * sitting at index 0 reports false. Returns false when container is null.
     */
    private boolean hasChildView(View view) {
        //跳过第一个子视图
        if (container != null) {
            int count = container.getChildCount();
            for (int i = 1; i < count; i++) {
                if (view == container.getChildAt(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same create-once, reattach-later pattern as initMusicRecycle, applied to the album section.
     */
    private void initAlbumRecycle(HomeMusicEntity.HomeMusicBean homeMusicBean) {
        if (homeMusicBean != null) {
            if (albumView == null) {
                albumView = new MuiscAlbumView(getContext());
                albumView.setFoundTitleClickListener(this);
                container.addView(albumView);

            } else {
                addSecndView(albumView);
            }
            albumView.setData(homeMusicBean);
        }
    }

    /**
     * Same create-once, reattach-later pattern as initMusicRecycle, applied to the rank section.
     */
    private void initRankRecycle(HomeMusicEntity.HomeMusicBean homeMusicBean) {
        if (homeMusicBean != null) {
            if (rankView == null) {
                rankView = new MusicRankView(getContext());
                rankView.setFoundTitleClickListener(this);
                container.addView(rankView);

            } else {
                addSecndView(rankView);
            }
            rankView.setData(homeMusicBean);
        }
    }

    /**
     * Each call builds a new HomeMusicObserver carrying page: 1 means replace the sections, 2
     * means append. The network call runs on the io scheduler and results arrive on the main
     * thread, where the callbacks touch views.
     */
    final void getFoundData(int page) {
        requestParams.put("sortValue", sortValue);
        requestParams.put("pageSize", "3");
        RetrofitClient.getInstance().create(MusicService.class).fenvino_service_music_musicHomePage(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeMusicObserver(this, page));
    }

    /**
     * Removes every container child except the first, ahead of drawing a page-1 reply. Children
     * are collected before removal because removing inside the index loop shifts later children
     * down: with 4 children, removing index 1 moves the old index 2 into slot 1, and the loop
     * would skip it.
     */
    final void setMyViewVisiablity() {
        int childNumber = container.getChildCount();
        List<View> childVews = new ArrayList<>();
        for (int i = 1; i < childNumber; i++) {
            childVews.add(container.getChildAt(i));
        }
        for (View child : childVews) {
            container.removeView(child);
        }
    }

    private void showPublishDialog() {
        ConfirmDialog3 confirmDialog = new ConfirmDialog3(getContext());
        confirmDialog.setContentStr("\n提示\n\n请通过电脑端网页进行数字发行的申请\n\n请访问：www.publisher.example");
        confirmDialog.setSureStr("复制链接");
        confirmDialog.setCancleStr("取消");
        // Confirm copies the link shown in the message to the clipboard, shows a toast and
        // dismisses the dialog.
        confirmDialog.setOnClickListener(new ConfirmDialog3.ConfirmDialogListener() {
            @Override
            public void onSure(View v, ConfirmDialog3 dialog) {
                StringUtils.clipboard("www.publisher.example", getContext());
                ToastUtils.showToastText("已复制链接");
                dialog.dismisss();
            }

            @Override
            public void onCancle(View v) {

            }
        });

        confirmDialog.show();
    }

    /**
     * Ends both indicators because the reply may belong to either a refresh or a load-more.
     */
    final void finishRefreshAndLoadmore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Appends the end-of-list footer after the section views; the callback calls this when the
     * server reports isNext "1".
     */
    final void addFooter() {
        View textView = LayoutInflater.from(getContext()).inflate(R.layout.footer_text_home, null);
        container.addView(textView);
    }

    /**
     * Section views set the tag to "music", "rank" or "album" just before calling. "music" and
     * "album" open their list screens, and "rank" starts nothing.
     */
    @Override
    public void onTitleClick(View view) {
        String type = (String) view.getTag();
        switch (type) {
            case "music":
                startActivity(new Intent(getActivity(), MusicSingleActivity.class));
                break;
            case "rank":
                break;
            case "album":
                startActivity(new Intent(getActivity(), MusicAlbumActivity.class));
                break;
        }
    }

    /**
     * Listens for BusEvent on RxBus on the main thread and keeps the Disposable both in
     * RxBusHelper and in busSubscription, so unSubscribe can remove it.
     */
    private void subscribe() {
        Disposable flowableRxSubscription = RxBus.getDefault()
                .toObservable(BusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        busEvent -> {
                        }
                );
        RxBusHelper.add(flowableRxSubscription);
        busSubscription = flowableRxSubscription;
    }

    private void unSubscribe() {
        RxBusHelper.remove(busSubscription);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed here and released in onDestroy, so the subscription lasts as long as the
        // fragment instance rather than each of its views.
        subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }
}
