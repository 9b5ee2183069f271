/*
 * Shows a paged list of comments for one resource, with tap, like, delete and navigation actions.
 * initData reads the resource id, type and owner id from the arguments, builds the shared params
 * map and asks for page 1 through getCommentList. CommentListObserver and
 * CommentListStatusCallback receive each page and write it back into comments, pageNum and
 * adapter, so the fragment's fields are state they share. Likes and deletions change the local
 * list at once and call LikeManager or CommentApi in the background. An RxBus subscription,
 * registered in onCreate and removed in onDestroy, re-binds the row at replyPosition when a like
 * event arrives.
 */
package com.fenvino.android.ui.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.data.event.CommentEvent;
import com.fenvino.android.api.InteractionService;
import com.fenvino.android.feed.CommentApi;
import com.fenvino.android.feed.LikeManager;
import com.fenvino.android.dialog.MylLodingView;
import com.fenvino.android.dialog.ConfirmDialog3;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.utils.AnimationUtils;
import com.fenvino.android.utils.NavigationUtils;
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

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

/**
 * 评论底部弹出框
 *
 */
public class ComentFragment extends BaseFragment {

    /**
     * Backing list of the adapter. It is also read and changed by CommentListObserver and
     * CommentListStatusCallback, so it must only be touched on the main thread.
     */
    List<CommentsEntity> comments = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * One request map reused for every page. Keys such as createTime, pageNum and sortType are
     * overwritten in place, so each request carries the last values written.
     */
    private Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "");
    private String resId;
    SmartRefreshLayout refreshLayout;
    CommentPopListAdapter adapter;
    String sortType = "0";
    /**
     * 1-based page counter. Load-more only advances it when comments.size() >= pageNum * pageSize.
     * For example, 10 items with pageNum 1 moves to page 2, while 7 items stops paging.
     */
    int pageNum = 1;
    int pageSize = 10;
    private Disposable subscription;
    private MylLodingView loadingView;
    private int selectedPosition = 0;
    /**
     * Row whose reply popup was last opened. The ACTION_LIKE subscription and that popup's delete
     * callback both act on this row.
     */
    private int replyPosition = 0;
    private String resUserId;
    private String resType;

    /**
     * The bundle is left empty, so the caller must add "resid", "resType" and "resUserId" before
     * initData runs. Otherwise resId, resType and resUserId stay null.
     */
    public static ComentFragment newInstance() {
        ComentFragment fragment = new ComentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * type 1 likes and 0 unlikes. The caller has already changed the count and flag locally, so
     * success only confirms isThumb.
     */
    private void commitLike(int type, CommentsEntity entity, int position) {
        new LikeManager().commitLike(getContext(), type, (  entity.getCommentInfo().getCommentId()), "comment", entity.getUserInfo().getUserId()
                , resId, "1", new LikeManager.LikeListener() {
                    @Override
                    public void onSuccess() {
                        if (entity.getCommentInfo() != null) {
                            entity.getCommentInfo().setIsThumb(type == 1 ? "1" : "0");
                        }
                    }

                    @Override
                    public void onError() {
                        // Rolls back the local change the caller made. For a failed like, "5"
                        // becomes "4", and anything 1 or below becomes "0". For a failed unlike,
                        // the count goes up by one.
                        if (entity.getCommentInfo() != null) {
                            int thumnCount = StringUtils.parseInt(entity.getCommentInfo().getThumbNum());
                            if (type == 1) {
                                entity.getCommentInfo().setThumbNum(thumnCount > 1 ? String.valueOf(thumnCount - 1) : "0");
                                entity.getCommentInfo().setIsThumb("0");
                            } else {
                                entity.getCommentInfo().setThumbNum(String.valueOf(thumnCount + 1));
                                entity.getCommentInfo().setIsThumb("1");
                            }
                        }
                        // The list may have shifted since the tap, so the row is looked up again
                        // and skipped if it has been removed.
                        int pos = comments.indexOf(entity);
                        if (pos >= 0) {
                            adapter.notifyItemChanged(pos);
                        }
                    }
                });
    }

    /**
     * @param level 层级
     */
    final void deleteComment(CommentsEntity entity, int curPosition, int level) {
        // curPosition and level are not used to find the row. They are only passed on in the
        // CommentEvent so listeners of ACTION_COM can update their counts.
        new CommentApi().deleteComment(getContext(), resId, (  entity.getCommentInfo().getCommentId()), resType, new CommentApi.CommentDeleteListener() {
            @Override
            public void onSuccess() {
                // The current index is looked up again, because the tapped position can be stale
                // by the time the server answers. Nothing happens if the entity is already gone.
                int pos = comments.indexOf(entity);
                if (pos >= 0) {
                    comments.remove(entity);
                    adapter.notifyItemRemoved(pos);
                    CommentEvent event = new CommentEvent(curPosition, level, entity.getCommentInfo().getCommentId());
                    postCommentNum(event);
                }
            }

            // A failed delete leaves the list unchanged.
            public void onError(String msg) {
            }
        });
    }

    /**
     * 拉取评论
     */
    final void getCommentList(int type, String resId, String sortType) {
        // type 1 restarts from the first page with a createTime cursor of "0". type 2 relies on
        // the caller having already set pageNum and createTime for the next page.
        if (type == 1) {
            params.put("createTime", "0");
            pageNum = 1;
        }
        params.put("sortType", sortType);
        params.put("resId", resId);
        params.put("pageNum", String.valueOf(pageNum));
        // The observer keeps type and resId, so a retry from CommentListStatusCallback.onRequest
        // repeats the same kind of load.
        RetrofitClient.getInstance().create(InteractionService.class).fenvino_service_comment_commentList(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentListObserver(this, type, resId));
    }

    private void postCommentNum(CommentEvent event) {
        RxBus.getDefault().post(new BusEvent("ACTION_COM", event));
    }

    private void showCommentDeletePop(CommentsEntity entity) {
        // Nothing is shown for entries without comment info or when CommentPermission does not
        // allow deletion.
        if (entity.getCommentInfo() == null) return;
        if (!CommentPermission.canDelete(  entity.getIsDelete())) {
            return;
        }
        // The reply count is read when the popup opens. If replies exist, a confirm dialog warns
        // that they will be deleted as well; otherwise the comment is deleted straight away.
        int count = StringUtils.parseInt(  entity.getCommentInfo().getReplayNum());
        CommentDeletePop pop = new CommentDeletePop(getContext());
        pop.setBtnClickListener(v -> {
            if (count > 0) {
                ConfirmDialog3 dialog = new ConfirmDialog3(getContext());
                dialog.setContentStr("删除评论后\n评论下所有的回复都会删除");
                dialog.setOnClickListener(new DeleteCommentListener(this, entity, count));
                dialog.show();
            } else {
                deleteComment(entity, -1, 1);
            }
        });
        new XPopup.Builder(getContext()).asCustom(pop).show();
    }

    private void subscribe() {
        subscription =
                RxBus.getDefault().toObservable(BusEvent.class).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(busEvent -> {
                            // Re-binds the row whose reply popup was last opened, so a like made
                            // inside that popup shows up in this list.
                            if ("ACTION_LIKE" == busEvent.getAction()) {
                                adapter.notifyItemChanged(replyPosition);
                                LogUtils.e("info", "com==subscribe======ACTION_LIKE");
                            }
                        });
        RxBusHelper.add(subscription);
    }

    private void unSubscribe() {
        RxBusHelper.remove(subscription);
    }

    /**
     * Puts a newly posted comment at the top. It counts toward comments.size(), which feeds the
     * load-more check against pageNum * pageSize.
     */
    public void createComment(CommentsEntity comment) {
        comments.add(0, comment);
        adapter.notifyItemInserted(0);
        hideLoading();
        // The scroll is posted so that it runs after the insert has been laid out.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.getRecyclerView().scrollToPosition(0);
            }
        });
    }

    @Override
    public void initData() {
        resId = getArguments().getString("resid");
        resType = getArguments().getString("resType");
        resUserId = getArguments().getString("resUserId");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // The adapter keeps a reference to the same comments list, so changes made anywhere else
        // only need a notify call.
        adapter = new CommentPopListAdapter(comments, resId);
        recyclerView.setAdapter(adapter);
        //item动画
        recyclerView.setItemAnimator(new LandingAnimator());
        // Only these views produce child clicks, and ll_item also produces child long clicks.
        adapter.addChildClickViewIds(R.id.replayNum, R.id.ll_item, R.id.iv_header, R.id.tv_nike, R.id.tv_college);
        adapter.addChildLongClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter quickAdapter, @NonNull View view, int position) {
                // Guards against a click that arrives for a position past the end of the list, for
                // example just after a removal.
                if (position >= comments.size()) {
                    return;
                }
                CommentsEntity entity = comments.get(position);
                entity.setResUserId(resUserId);
                switch (view.getId()) {
                    case R.id.replayNum:
                    case R.id.ll_item:
                        //查看更多回复
                        replyPosition = position;
                        // The popup's delete callback removes the entity and notifies at
                        // replyPosition, the row that opened it.
                        new XPopup.Builder(getContext()).moveUpToKeyboard( Boolean.FALSE).
                                asCustom(new ComentListMorePop(getContext(), entity, resId, resType, new ComentListMorePop.OnDeleteListener() {
                                    @Override
                                    public void onDelete(String resId) {
                                        comments.remove(entity);
                                        adapter.notifyItemRemoved(replyPosition);
                                    }
                                })).show();
                        break;
                    case R.id.iv_like:
                        selectedPosition = position;
                        // A missing or empty isThumb counts as not liked. Liking then raises the
                        // count by one; unliking lowers it but never below "0".
                        boolean isNosc = ("0".equals(entity.getCommentInfo().getIsThumb()) || StringUtils.isEmpty(entity.getCommentInfo().getIsThumb()));
                        if (isNosc) {
                            commitLike(1, entity, position);
                            int thumnCount = StringUtils.parseInt(entity.getCommentInfo().getThumbNum());
                            entity.getCommentInfo().setThumbNum(String.valueOf(thumnCount + 1));
                            entity.getCommentInfo().setIsThumb("1");
                            adapter.notifyItemChanged(position);

                        } else {
                            commitLike(0, entity, position);
                            if (entity.getCommentInfo() != null) {
                                int thumnCount = StringUtils.parseInt(entity.getCommentInfo().getThumbNum());
                                entity.getCommentInfo().setThumbNum(thumnCount > 1 ? String.valueOf(thumnCount -1) : "0");
                                entity.getCommentInfo().setIsThumb("0");
                            }
                            adapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.iv_header:
                    case R.id.tv_nike:
                        //跳转个人空间
                        if (entity.getUserInfo() != null) {
                            NavigationUtils.go2AccountSpace(getActivity(), entity.getUserInfo().getUserId());
                        }
                        break;
                    case R.id.tv_college:
                        //跳转学校空间
                        if (entity.getUserInfo() != null) {
                            NavigationUtils.go2SchoolSpace(getActivity(), entity.getUserInfo().getOrgId());
                        }
                        break;
                }

            }
        });


        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommentsEntity entity = comments.get(position);
                selectedPosition = position;
                showCommentDeletePop(entity);
                return false;
            }
        });
        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommentsEntity entity = comments.get(position);
                selectedPosition = position;
                showCommentDeletePop(entity);
                return false;
            }
        });

        params.put("type", "fenvino_service_comment_commentList");
        params.put("createTime", "0");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("resId", resId);
        params.put("resType", resType);
        // Pull-to-refresh is off; only load-more at the bottom is used.
        refreshLayout.setEnableRefresh(false);
        //第一次拉数据
        getCommentList(1, resId, sortType);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                int curSize = comments.size();
                // Asks for the next page only when the last page came back full. The createTime of
                // the last loaded item is the cursor for the following page.
                if (curSize >= pageNum * pageSize) {
                    pageNum++;
                    CommentsEntity lastItem = comments.get(curSize - 1);
                    if (lastItem.getCommentInfo() != null) {
                        String createTime =   lastItem.getCommentInfo().getCreateTime();
                        params.put("createTime", createTime);
                        getCommentList(2, resId, sortType);
                    }
                }
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Called after the first request has started; the callback's onSuccess hides it again once
        // data arrives.
        showLoading();
    }

    @Override
    public void initView(View view) {
        this.recyclerView = view.findViewById(R.id.recyclerView);
        TextView nodata = view.findViewById(R.id.tv_nodate);
        this.refreshLayout = view.findViewById(R.id.smart);
        this.loadingView = view.findViewById(R.id.orderLoading);
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_bottom_comment;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    @Override
    public void reLoad( View view) {
        super.reLoad(view);
        // Without a network connection it only shows the error toast. Otherwise it reloads from
        // page 1.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getCommentList(1, resId, sortType);
        }
    }

    /**
     * Called by CommentListObserver when a request ends, whether it completed or failed.
     */
    void collapseLoading() {
        AnimationUtils.collapse(loadingView);
    }

    /**
     * Stores the new sort first, so later load-more pages use it too, then reloads from page 1.
     */
    public void update(String sortType) {
        this.sortType = sortType;
        AnimationUtils.expand(loadingView);
        getCommentList(1, resId, this.sortType);
    }
}
