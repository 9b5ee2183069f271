/*
 * Shows the likes the user received, with pull-to-refresh, paged load-more and navigation on tap.
 * initView wires the adapter over likeList and starts the first request. getLike sends
 * requestParams to the thumbed-resource list endpoint and hands the result to a LikeListObserver.
 * That observer, with LikeResponseCallback, updates likeList, pagingParam and the refresh layout
 * on this fragment. pageIndex is raised before a load-more response arrives and rolled back by the
 * observer on error.
 */
package com.fenvino.android.ui.main.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.api.UserApi;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.music.MusicDialog;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

public class MsgLikeMeFragment extends BaseFragment {
    MsgLikeAdapter adapter;
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter as its data list and written by LikeResponseCallback. Its size
     * compared with pageIndex*pageSize decides whether another page exists.
     */
    ArrayList<MsgLikeEntity.MsgLikeBean> likeList = new ArrayList<>();
    /**
     * One map is reused for every request. getLike and the refresh handlers change its
     * pagingParam, pageSize and version entries in place, so each call sends whatever was last
     * put.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(),"fenvino_service_thumb_toThumbedResInfoList");
    /**
     * Number of pages requested so far, starting at 1.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Cursor from the last successful response, sent as pagingParam on the next load-more.
     */
    String pagingParam = "0";

    @Override
    public int getLayoutById() {
        return R.layout.fragment_msg_comment;
    }

    @Override
    public void initView(@NonNull View view) {
        showLoading();
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MsgLikeAdapter(likeList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped row's resType picks the destination, and unmatched types do nothing.
                MsgLikeEntity.MsgLikeBean bean = likeList.get(position);
                if("image".equals(bean.getResType())){
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putExtra("resid",bean.getResId());
                    intent.putExtra("resType",bean.getResType());
                    intent.putExtra("from", ImageDetailActivity.Companion.getFROM_SPACE());
                    if(bean.getCover() != null){
                        MsgLikeEntity.VideoInfo coverInfo = bean.getCover();
                        // Cover size strings are parsed to ints for the detail screen. Without a
                        // cover, no width, height or coverurl extras are sent.
                        intent.putExtra("width",StringUtils.parseInt(coverInfo.getCoverW()));
                        intent.putExtra("height",StringUtils.parseInt(coverInfo.getCoverH()));
                        intent.putExtra("coverurl",coverInfo.getCoverUrl());
                    }
                    intent.putParcelableArrayListExtra("images", EntityConverter.getIamgeList(bean));
                    startActivity(intent);
                }else if("video".equals(bean.getResType())){
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("resid",bean.getResId());
                    MsgLikeEntity.VideoInfo videoInfo= likeList.get(position).getVideoInfo();
                    if(videoInfo != null){
                        // A blank video url is sent as null. Otherwise the full media path goes
                        // through the app's proxy provider before it is passed on.
                        String url = !StringUtils.isTrimEmpty(videoInfo.getUrl())? AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).getProxyUrl("https://video.media.example/v1/AUTH_ACCOUNT_ID/"+videoInfo.getUrl()):null;
                        intent.putExtra("url",url);
                        intent.putExtra("coverurl",videoInfo.getCoverUrl());
                        intent.putExtra("width",StringUtils.parseInt(videoInfo.getCoverW()));
                        intent.putExtra("height",StringUtils.parseInt(videoInfo.getCoverH()));
                    }
                    startActivity(intent);
                }else if("music".equals(bean.getResType())){
                    // Music plays only when its status equals "0" and the converter returns an
                    // entry. It is then queued on the shared player and the music dialog opens.
                    if(bean.getMusicInfo() != null && "0".equals(bean.getMusicInfo().getStatus())){
                        YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(bean);
                        if(musicInfo != null){
                            MusicPlayer.get().addAndPlay(musicInfo);
                            MusicDialog.getInstance().show(musicInfo);
                        }
                    }
                }else if("news".equals(bean.getResType())){
                    NavigationUtils.go2NewsDetail(getContext(),bean.getResId());
                }else if("album".equals(bean.getResType())){
                    NavigationUtils.go2AlbumInfo(getContext(),bean.getResId());
                }
            }
        });

        adapter.addChildClickViewIds(R.id.head, R.id.tv_name);
        // Taps on the avatar or the name open the liker's space, and rows with no liker info
        // ignore the tap.
        adapter.setOnItemChildClickListener((adapter, v, position) -> {
            MsgCommentsEntity.UserInfo bean = likeList.get(position).getThumbUserInfo();
            if(bean == null){
                return;
            }
            switch (v.getId()){
                case R.id.head:
                case R.id.tv_name:
                    NavigationUtils.go2AccountSpace(getActivity(),bean.getUserId());
                    break;
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // A page is fetched only when all pages so far were full. With pageSize 10 and
                // pageIndex 1, 10 rows sends the stored cursor and moves pageIndex to 2, while 7
                // rows sends nothing.
                if(likeList.size() >= pageIndex*pageSize){
                    //当数据足够时才加载数据
                    requestParams.put("pagingParam",pagingParam);
                    getLike(2);
                    pageIndex++;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh restarts paging from cursor "0" and page 1. The header closes at once,
                // and the list is replaced only when the type 1 response succeeds.
                requestParams.put("pagingParam","0");
                refreshLayout.finishRefresh();
                pageIndex = 1;
                getLike(1);
            }
        });

        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        // Initial state is page 1, cursor "0" and version "5.0" in the shared params, then the
        // first replacing request.
        pagingParam = "0";
        pageIndex = 1;
        requestParams.put("pagingParam","0");
        requestParams.put("version","5.0");
        getLike(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any launched screen reloads as type 1 with the current params.
        if(resultCode == Activity.RESULT_OK){
            getLike(1);
        }
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // Without a network only a toast is shown and no request is made.
        if(!NetworkUtil.isNetAvailable(getContext())){
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        }else{
            showLoading();
            getLike(1);
        }
    }


    final void getLike(int type) {
        // pageSize is written on every call. The request runs on the io scheduler and the observer
        // runs on the main thread, which its view updates need.
        requestParams.put("pageSize",String.valueOf(pageSize));
        RetrofitClient.getInstance().create(UserApi.class).fenvino_service_thumb_toThumbedResInfoList(requestParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LikeListObserver(this,type));
    }

    /**
     * Stops both indicators whichever one was active, so the observer can call it after any
     * request type completes or fails.
     */
    final void finishLoadMoreAndRefresh(){
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
