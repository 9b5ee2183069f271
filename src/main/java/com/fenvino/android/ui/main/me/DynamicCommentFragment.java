/*
 * Shows a paged list of comments left on the user's dynamic posts and opens the right detail
 * screen when a row is tapped. initView builds the list, adapter and refresh listeners and seeds
 * the shared params map. getComment needs the adapter and refreshLayout that initView creates.
 * getComment sends params; its observer either replaces rows (page 1) or appends them to the
 * comments list the adapter renders. It also stores the server's pagingParam cursor and enables
 * load-more only while a full page of rows has built up. pageNum, pagingParam and params are
 * shared by the listeners and the observer, so load-more must advance them before calling
 * getComment(2).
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
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.api.UserApi;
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
import com.fenvino.android.utils.TokenManager;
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
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

public class DynamicCommentFragment extends BaseFragment {

    private RecyclerView recyclerView;
    DynamicCommentAdapter adapter;
    ArrayList<MsgCommentsEntity.MsgCommentsBean> comments = new ArrayList<>();
    SmartRefreshLayout refreshLayout;
    /**
     * Request parameters start from the base data for the service name. initView, onRefresh,
     * onLoadMore and getComment write into this map, and onActivityResult replaces it.
     */
    private Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_comment_dynamicList");
    /**
     * Counts the pages held so far and works with pageSize to decide whether more may exist:
     * pageNum 2 with pageSize 10 expects at least 20 rows.
     */
    int pageNum = 1;
    int pageSize = 10;
    /**
     * Cursor returned by the last successful response; "0" asks for the first page.
     */
    String pagingParam = "0";

    @Override
    public int getLayoutById() {
        return R.layout.fragment_msg_comment;
    }

    @Override
    public void initData() {
        super.initData();
        getComment(1);
    }




    /**
     * page is a mode flag, not a page index: 1 replaces the list and any other value appends. The
     * server picks the actual page from the pagingParam already placed in params.
     */
    final void getComment(final int page) {
        params.put("pageSize", String.valueOf(pageSize));
        RetrofitClient.getInstance()
                .create(UserApi.class)
                .fenvino_service_comment_dynamicList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MsgCommentsEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        // Runs after a successful onNext. For example, a first page of 7 rows
                        // gives 7 < 1*10, so load-more turns off; exactly 10 rows keeps it on.
                        if (comments.size() < pageNum * pageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        finishSmart();
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_comment_dynamicList");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The network-error view appears only when nothing is shown yet, so a
                        // failed load-more keeps the rows already listed.
                        if (comments.size() == 0) {
                            showNetError();
                        }
                        // Undoes the pageNum++ from onLoadMore; params still hold the same cursor,
                        // so the next load-more retries that page.
                        if (page != 1) {
                            pageNum--;
                        }
                        finishSmart();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final MbaseResponse<MsgCommentsEntity> response) {
                        super.onNext(response);
                        // A null response changes nothing in the list; onComplete still closes the
                        // refresh and load-more indicators.
                        if (response == null) {
                            return;
                        }
                        // onRequest re-issues the same page with the cursor already held in
                        // params.
                        TokenManager.INSTANCE.dealStatus(response, DynamicCommentFragment.this, true, 1, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getComment(page);
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    // Saved before rows are merged; onLoadMore copies it into
                                    // params for the next page.
                                    pagingParam = response.getData().getPagingParam();
                                    if (page == 1) {
                                        comments.clear();
                                        if (response.getData().getRows() != null) {
                                            comments.addAll(response.getData().getRows());
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        if (response.getData().getRows() != null) {
                                            comments.addAll(response.getData().getRows());
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                // An empty list after a successful call shows the no-data view
                                // with the server's desc text.
                                if(comments.size()==0){
                                    showNoData(response.getDesc());
                                }else{
                                    // Counts only the rows of this response, 0 when data or rows
                                    // is null; addMylFooterView receives it together with pageNum
                                    // and pageSize.
                                    int size = response.getData()==null||response.getData().getRows()==null?0:response.getData().getRows().size();
                                    hideLoading();
                                    if(response.getData()!=null){
                                        adapter.addMylFooterView(pageNum,pageSize,size);

                                    }
                                }

                            }

                        });

                    }

                });

    }

    /**
     * The null check covers callbacks that arrive before initView has found the refresh layout.
     */
    final void finishSmart() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initView(View view) {
        showLoading();

        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DynamicCommentAdapter(comments);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adap, @NonNull View view, int position) {

                // Position indexes comments directly because the adapter was built over this same
                // list.
                MsgCommentsEntity.MsgCommentsBean bean = comments.get(position);
                if(bean==null){
                    return;
                }

                // Dispatches on resType; a row whose type matches none of the five branches does
                // nothing.
                if ("image".equals(bean.getResType())) {
                    Intent  intent = new Intent(getActivity(), ImageDetailActivity.class);
                    if(bean.getDynamicInfo()!=null){
                        intent.putExtra("resid",bean.getDynamicInfo().getDynamicId());
                    }else{
                        // Rows without dynamicInfo still open the detail screen, with an empty
                        // resid.
                        intent.putExtra("resid","");
                    }
                    intent.putExtra("resType",bean.getResType());
                    intent.putExtra("from", ImageDetailActivity.Companion.getFROM_SPACE());

                    if(bean.getCover()!=null){
                        MsgCommentsEntity.Cover cover = bean.getCover();
                        // Cover width and height arrive as strings and are parsed with
                        // StringUtils.parseInt.
                        intent.putExtra("width",StringUtils.parseInt(cover.getCoverW()));
                        intent.putExtra("height",StringUtils.parseInt(cover.getCoverH()));
                        intent.putExtra("coverurl",cover.getCoverPath());
                    }

                    intent.putParcelableArrayListExtra("images",EntityConverter.getIamgeList(bean));
                    startActivity(intent);
                } else if ("video".equals(bean.getResType())) {
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    if(bean.getDynamicInfo()!=null){
                        intent.putExtra("resid",bean.getDynamicInfo().getDynamicId());
                    }else{
                        intent.putExtra("resid","");
                    }
                    MsgCommentsEntity.VideoInfo videoInfo = bean.getVideoInfo();
                    if (videoInfo!= null) {
                        // A non-empty video path is appended to the fixed video host and routed
                        // through the app's proxy; an empty path sends an empty url.
                        String url = !StringUtils.isEmpty(videoInfo.getPath())?
                                AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).getProxyUrl("https://video.cdn.example/v1/AUTH_ACCOUNT_ID/" + videoInfo.getPath())
                                :"";
                        intent.putExtra("url", url);
                        intent.putExtra("coverurl", videoInfo.getCoverPath());
                        intent.putExtra("width", StringUtils.parseInt(videoInfo.getImgWidth()));
                        intent.putExtra("height", StringUtils.parseInt(videoInfo.getImgHeight()));
                    }
                    startActivity(intent);
                } else if ("music".equals(bean.getResType())) {
                    // Music plays and its dialog opens only when the music status is "0"; other
                    // statuses ignore the tap.
                    if(bean.getMusicInfo()!=null && "0".equals(bean.getMusicInfo().getStatus())){
                        YCMusic.MusicInfo music = EntityConverter.getMusicInfo(bean);
                        if(music!=null){
                            MusicPlayer.get().addAndPlay(music);
                            MusicDialog.getInstance().show(music);
                        }

                    }
                } else if ("news".equals(bean.getResType())) {
                    if(bean.getDynamicInfo()!=null){
                        NavigationUtils.go2NewsDetail(getContext(),bean.getDynamicInfo().getDynamicId());
                    }
                } else if ("album".equals(bean.getResType())) {
                    if(bean.getDynamicInfo()!=null) {
                        NavigationUtils.go2AlbumInfo(getContext(), bean.getDynamicInfo().getDynamicId());
                    }
                }
            }
        });

        // Taps on the avatar or name open the commenter's space, taken from commentInfo rather
        // than from the post.
        adapter.addChildClickViewIds(R.id.head,R.id.tv_name);
        adapter.setOnItemChildClickListener((adapter, v, position) -> {
            MsgCommentsEntity.CommentInfo commentInfo = comments.get(position).getCommentInfo();
            if(commentInfo==null){
                return;
            }
            MsgCommentsEntity.UserInfo userInfo = commentInfo.getUserInfo();
            switch (v.getId()){
                case R.id.head:
                case R.id.tv_name:
                    if(userInfo!=null){
                        NavigationUtils.go2AccountSpace(getActivity(),userInfo.getUserId());
                    }
                    break;
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Fetches only when the list holds full pages. For example, 20 rows with pageNum 2
                // makes pageNum 3, and the request sends the stored cursor.
                if (comments.size() >= pageNum * pageSize) {
                    pageNum++;
                    params.put("pagingParam", pagingParam);
                    getComment(2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the cursor and the page count so the reload starts from the first page
                // and onComplete's row check starts over.
                params.put("pagingParam", "0");
                pageNum = 1;
                DynamicCommentFragment.this.refreshLayout.finishRefresh();
                pageNum = 1;
                getComment(1);
            }
        });

        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        // Seeds the cursor and version here, so the first getComment call from initData already
        // carries them.
        params.put("pagingParam", "0");
        params.put("version", "5.0");


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            // On RESULT_OK the map is rebuilt from base data, which drops pagingParam and version.
            // createTime "0" is then added, and getComment adds pageSize back. Any other result
            // code closes the host activity.
            params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_comment_dynamicList");

            params.put("createTime", "0");

            pageNum = 1;
            getComment(1);

        } else {
            Activity activity = getActivity();
            if(activity==null){
                return;
            }
            activity.finish();
        }
    }

    @Override
    public void reLoad(View v) {
        super.reLoad(v);

        // Reloads only when the network is reported available; otherwise only a toast is shown.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getComment(1);
        }

    }




}
