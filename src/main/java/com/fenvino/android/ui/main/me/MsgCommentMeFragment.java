/*
 * Shows the user's comment messages with pull-to-refresh and paging. initView wires the
 * RecyclerView, the adapter and the SmartRefreshLayout and seeds requestParams, and initData loads
 * the first page. getComment sends requestParams through UserApi to a CommentListObserver;
 * together with DealStatusCallback, that observer writes back into beans, pagingParam, pageIndex,
 * adapter and refreshLayout, so these fields are package-private shared state. Paging uses a
 * server cursor, pagingParam, which is sent in the request, and a local page counter, pageIndex,
 * which is not sent and only decides whether more pages may exist. Tapping a row opens a detail
 * screen, plays music or opens a user's space, depending on the row's resource type.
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
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.entity.MsgCommentsEntity;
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

public class MsgCommentMeFragment extends BaseFragment {

    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * beans is handed to the adapter and changed in place by DealStatusCallback, which then calls
     * notifyDataSetChanged.
     */
    ArrayList<MsgCommentsEntity.MsgCommentsBean> beans = new ArrayList<>();
    MsgCommentAdapter adapter;

    /**
     * requestParams is built once for this service name and then changed across requests.
     * onActivityResult replaces it with a fresh map.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(),"fenvino_service_comment_messageList");
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * "0" is the cursor for the first page, and every path that restarts from page 1 resets it to
     * "0".
     */
    String pagingParam = "0";


    /**
     * pageSize is put on every call, but pagingParam is not, so callers must put the cursor they
     * want first. The request runs on the io scheduler and is observed on the main thread because
     * the observer touches views.
     */
    final void getComment(int pageType) {
        requestParams.put("pageSize", pageSize+"");
        RetrofitClient.getInstance().create(UserApi.class)
                .fenvino_service_comment_messageList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentListObserver(this,pageType));
    }


    final void finishLoadMoreAndRefresh(){
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    @Override
    public void initData() {
        getComment(1);
    }


    @Override
    public void initView(View view) {
        showLoading();

        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        adapter = new MsgCommentAdapter(beans);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes beans directly, since beans is the list the adapter was built
                // with.
                MsgCommentsEntity.MsgCommentsBean item = beans.get(position);
                if(item == null) return;
                if("image".equals(item.getResType())){
                    //跳转到图片详情
                    Intent intent=new Intent(getActivity(), ImageDetailActivity.class);
                    if(item.getDynamicInfo()!=null){
                        intent.putExtra("resid", item.getDynamicInfo().getDynamicId());
                    }else {
                        intent.putExtra("resid", "");
                    }
                    intent.putExtra("resType", item.getResType());
                    intent.putExtra("from", ImageDetailActivity.Companion.getFROM_SPACE());
                    if(item.getCover() != null){
                        MsgCommentsEntity.Cover tempCover = item.getCover();
                        // Cover width and height arrive as strings and are parsed to ints for the
                        // extras.
                        intent.putExtra("width", StringUtils.parseInt(tempCover.getCoverW()));
                        intent.putExtra("height", StringUtils.parseInt(tempCover.getCoverH()));
                        intent.putExtra("coverurl", tempCover.getCoverPath());
                    }
                    intent.putParcelableArrayListExtra("images", EntityConverter.getIamgeList(item));
                    startActivity(intent);
                }else if("video".equals(item.getResType())){
                    //跳转到视频详情
                    Intent intent=new Intent(getActivity(), VideoDetailActivity.class);
                    if(item.getDynamicInfo()!=null){
                        intent.putExtra("resid", item.getDynamicInfo().getDynamicId());
                    }else {
                        intent.putExtra("resid", "");
                    }
                    MsgCommentsEntity.VideoInfo temp = item.getVideoInfo();
                    if(temp != null){
                        // An empty video path sends a null url. Otherwise the full video URL goes
                        // through the application's proxy and the proxied URL is passed on.
                        intent.putExtra("url",StringUtils.isEmpty(temp.getPath())?null:AppApplication.ProxyProvider.INSTANCE.getProxy(getContext())
                                .getProxyUrl("https://video.app.example/v1/AUTH_ACCOUNT_ID/" + temp.getPath()));
                        intent.putExtra("coverurl",temp.getCoverPath());
                        intent.putExtra("width", StringUtils.parseInt(temp.getImgWidth()));
                        intent.putExtra("height", StringUtils.parseInt(temp.getImgHeight()));
                    }

                    startActivity(intent);
                }else if("music".equals(item.getResType())){
                    //播放音乐
                    if(item.getMusicInfo()!=null && "0".equals(item.getMusicInfo().getStatus())){
                        // Music plays only when its status is "0", and EntityConverter may return
                        // null, in which case nothing is played or shown.
                        YCMusic.MusicInfo info = EntityConverter.getMusicInfo(item);
                        if (info !=null){
                            MusicPlayer.get().addAndPlay(info);
                            MusicDialog.getInstance().show(info);
                        }
                    }

                }else if("news".equals(item.getResType())){
                    //跳转到新闻详情
                    if(item.getDynamicInfo()!=null){
                        NavigationUtils.go2NewsDetail(getContext(), item.getDynamicInfo().getDynamicId());
                    }

                }else if("album".equals(item.getResType())){
                    //跳转到专辑详情
                    if(item.getDynamicInfo()!=null){
                        NavigationUtils.go2AlbumInfo(getContext(), item.getDynamicInfo().getDynamicId());
                    }
                }
            }
        });

        // Only the avatar and the nickname are registered as child-click views. Both open the
        // space of commentInfo's user and do nothing when commentInfo or its user is null.
        adapter.addChildClickViewIds(R.id.head, R.id.tv_name);
        adapter.setOnItemChildClickListener((adapter, v, position) -> {
            MsgCommentsEntity.MsgCommentsBean item = beans.get(position);
            MsgCommentsEntity.CommentInfo comment = item.getCommentInfo();
            if(comment == null) return;
            MsgCommentsEntity.UserInfo userInfo = comment.getUserInfo();
            int id = v.getId();
            if((id == R.id.head || id == R.id.tv_name) && userInfo != null){
                //进入空间
                NavigationUtils.go2AccountSpace(getActivity(), userInfo.getUserId());
            }
        });

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                // A next page is requested only if every page so far came back full. With pageSize
                // 10 and pageIndex 2, 20 beans requests page 3 and 15 beans does nothing.
                // pageIndex is raised before the request, and CommentListObserver.onError lowers
                // it again.
                if (beans.size() >= pageIndex * pageSize) {
                    pageIndex ++;
                    requestParams.put("pagingParam", pagingParam);
                    getComment(2);
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Same guard and steps as the scroll listener's onLoadMore, so both triggers
                // advance the same cursor and counter.
                if (beans.size() >= pageIndex * pageSize) {
                    pageIndex ++;
                    requestParams.put("pagingParam", pagingParam);
                    getComment(2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The cursor and counter are reset before a pageType 1 request, whose success
                // clears beans before adding the first page.
                pagingParam = "0";
                requestParams.put("pagingParam", pagingParam);
                pageIndex = 1;
                getComment(1);
            }
        });
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        // Seeds the first-page cursor and the version entry in requestParams, so the request sent
        // by initData carries them.
        pagingParam = "0";
        pageIndex = 1;
        requestParams.put("pagingParam", "0");
        requestParams.put("version", "5.0");

    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_msg_comment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            // On RESULT_OK the request map is rebuilt with createTime "0" and the fields are reset
            // to page 1. The new map has no version or pagingParam entry, and getComment adds
            // pageSize again. Any other result finishes the host activity.
            requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_comment_messageList");
            requestParams.put("createTime", "0");
            pagingParam = "0";
            pageIndex = 1;
            getComment(1);
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // When offline, only a toast is shown and no request is sent. Otherwise the loading view
        // returns and the first page is fetched again with the current requestParams.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getComment(1);
        }
    }
}
