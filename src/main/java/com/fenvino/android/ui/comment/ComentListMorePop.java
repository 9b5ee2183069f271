/*
 * Shows one root comment and its replies in a side popup, taller popups capped at 70% of the
 * screen, and lets the user reply, like, delete and page through replies. Every row lives in the
 * shared `comments` list that the adapter renders. With the five-argument constructor the root
 * sits at index 0, fetched replies are appended after it, and a reply the user posts is inserted
 * at index 1. Input popups feed commitComent, whose result comes back through CommentAddObserver
 * and CommentAddCallback into commitComent again or into makeCommentData. The pending fields keep
 * the last reply sent so an RxBus login-back event can resend it; onCreate builds the views and
 * adapter these paths use, and onDismiss drops the bus subscription.
 */
package com.fenvino.android.ui.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.data.event.CommentEvent;
import com.fenvino.android.api.InteractionService;
import com.fenvino.android.entity.CommentLikeEntity;
import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.feed.CommentApi;
import com.fenvino.android.feed.LikeManager;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.NavigationUtils;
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

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;
import me.goldze.android.utils.AppEnv.AppGlobals;

public class ComentListMorePop extends RightPopView implements View.OnClickListener{
    private RecyclerView recyclerView;//评论列表
    private SmartRefreshLayout refreshLayout;
    private MylStateLayout stateLayout;
    ImageView closeButton;//关闭按钮
    private ImageView inputButton;
    private TextView titleView;//评论文字标题
    private CommentsEntity rootComment;//评论根节点
    Context context;
    /**
     * Reply-list parameters shared by every getMoreComment call: onCreate fills the first-page
     * values, load-more overwrites createTime and pageNum, and reload puts the first-page state
     * back.
     */
    private Map<String, String> requestParams=RetrofitClient.getBaseData(new HashMap<>(),"fenvino_service_comment_replayList");//网络请求参数
    private String resId;
    private String resUserId;
    private Disposable subscription;
    /**
     * Starts at 1, is incremented on each load-more, and is reset by reload; getLikeList also
     * sends its current value.
     */
    private int pageNum=1;
    private int clickedPosition=0;//当前被点击点赞的评论的位置
    private String resType;
    /**
     * Backing list handed to the adapter, so changes here must be followed by a notify call on the
     * adapter.
     */
    List<CommentsEntity> comments = new ArrayList<>();
    CommentMultiAdapter adapter;
    /**
     * Together with pendingLevel and pendingTarget, records the reply most recently passed to
     * commitComent; makeCommentData clears all three once the server accepts it.
     */
    private String pendingContent="";
    private String pendingLevel="0";
    private CommentsEntity pendingTarget;
    OnDeleteListener deleteListener;

    /**
     * Stores only the context; rootComment, resId and resType stay unset with this constructor.
     */
    public ComentListMorePop(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    /**
     * Copies the poster's id from the root entity and puts the root into the list before any reply
     * is loaded.
     */
    public ComentListMorePop(Context context, CommentsEntity rootEntity, String resId, String resType, OnDeleteListener clickListener) {
        super(context);
        this.context=context;
        this.rootComment=rootEntity;
        this.resUserId = rootEntity.getResUserId();
        this.resId=resId;
        this.resType=resType;
        this.deleteListener = clickListener;
        // Marks the root row as item type 0 for the multi-type adapter.
        rootEntity.itemType=0;
        comments.add(rootEntity);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_comment_more_list;
    }

    @Override
    protected int getMaxHeight() {
        // For example, a 2000 px tall screen gives a maximum height of 1400 px.
        return (int) (XPopupUtils.getScreenHeight(context) *.7);
    }

    @Override
    protected void onDismiss() {
        // Clears InputPop's text and removes the bus subscription, so login-back events no longer
        // reach a closed popup.
        super.onDismiss();
        InputPop.clearText();
        unSubscribe();

    }

    @Override
    public void onClick(View v) {
        // The bottom input always replies to the root comment at level "2"; the close button just
        // dismisses.
        switch (v.getId()) {
            case R.id.et_comment_bottom:
                String replyName = null;
                if(rootComment.getUserInfo()!=null) {
                    replyName = rootComment.getUserInfo().getAccountNickname();
                }
                InputPop inputPop = new InputPop(context,replyName);
                new XPopup.Builder(context)
                        .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Read only after the input popup closes; empty text sends nothing.
                        String content = inputPop.getContent();
                        if(!StringUtils.isEmpty(content)){
                            LogUtils.e("info","comtent length=="+content.length());
                            commitComent(content,"2",rootComment);
                        }
                    }
                })
                        .asCustom(inputPop)
                        .show();
                break;
            case R.id.btn_colose:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears any text InputPop still holds before this popup offers input.
        InputPop.clearText();
        titleView =findViewById(R.id.tv_title);
        if(rootComment!=null&&rootComment.getCommentInfo()!=null) {
            // An empty reply count shows as "0"; a count of "12" gives the title "12条回复".
            String title = StringUtils.isEmpty(rootComment.getCommentInfo().getReplayNum()) ?"0":rootComment.getCommentInfo().getReplayNum();
            titleView.setText(title + "条回复");
        }
        inputButton=findViewById(R.id.et_comment_bottom);
        inputButton.setOnClickListener(this);
        closeButton=findViewById(R.id.btn_colose);
        closeButton.setOnClickListener(this);
        recyclerView=findViewById(R.id.recyclerView);
        // The list stays hidden behind the state layout until the first reply response arrives.
        recyclerView.setVisibility(View.INVISIBLE);
        stateLayout=findViewById(R.id.state);
        refreshLayout = findViewById(R.id.smart);
        // Pull-to-refresh is off; new pages come only from load-more.
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new LandingAnimator());
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.adapter = new CommentMultiAdapter(comments,resId);
        recyclerView.setAdapter(adapter);
        // Only these three child views raise child clicks through this registration.
        adapter.addChildClickViewIds(R.id.iv_header,R.id.tv_nike,R.id.tv_college);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                switch (view.getId()){
                    case R.id.iv_header:
                    case R.id.tv_nike:
                        // The bounds check skips positions that fall outside the current list.
                        if(position<comments.size()) {
                            CommentsEntity likeListBean = comments.get(position);
                            if (likeListBean.getUserInfo() != null)
                                NavigationUtils.go2AccountSpace(getContext(), likeListBean.getUserInfo().getUserId());
                        }
                        break;
                    case R.id.iv_like:
                        clickedPosition=position;
                        if(position<comments.size()){
                            CommentsEntity commentsEntity = comments.get(position);
                            // Toggles optimistically: "0" or empty becomes "1" and sends flag 1,
                            // anything else becomes "0" and sends flag 0; commitLike reverts the
                            // row if the request fails.
                            if("0".equals(commentsEntity.getCommentInfo().getIsThumb())||StringUtils.isEmpty(commentsEntity.getCommentInfo().getIsThumb())){
                                comments.get(position).getCommentInfo().setIsThumb("1");
                                adapter.notifyItemChanged(position);
                                commitLike(1,commentsEntity);
                            }else {
                                comments.get(position).getCommentInfo().setIsThumb("0");
                                adapter.notifyItemChanged(position);
                                commitLike(0,commentsEntity);
                            }


                        }

                        break;
                    case R.id.tv_college:
                        if(position<comments.size()) {
                            CommentsEntity commentsEntity = comments.get(position);
                            if (commentsEntity.getUserInfo() != null)
                                NavigationUtils.go2SchoolSpace(getContext(), commentsEntity.getUserInfo().getOrgId());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Long presses are raised for the child view with id item.
        adapter.addChildLongClickViewIds(R.id.item);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull View view, int position) {
                // Tapping a row replies to that row's author: row 0, the root, uses level "2" and
                // any other row uses level "0".
                String replyName = null;
                CommentsEntity commentsEntity = comments.get(position);
                if(commentsEntity.getUserInfo()!=null) {
                    replyName = commentsEntity.getUserInfo().getAccountNickname();
                }
                InputPop inputPop = new InputPop(context,replyName);
                new XPopup.Builder(context)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onDismiss(BasePopupView popupView) {

                                String content = inputPop.getContent();
                                if(!StringUtils.isEmpty(content)){
                                    if(position==0){
                                        commitComent(content,"2",commentsEntity);
                                    }else {
                                        commitComent(content, "0", commentsEntity);
                                    }
                                }
                            }
                        })
                        .asCustom(inputPop)
                        .show();
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Permission is checked inside showCommentDeletePop, so a long press on a row the
                // user cannot delete shows nothing.
                CommentsEntity commentsEntity = comments.get(position);
                showCommentDeletePop(commentsEntity);
                // Returning true consumes the long click.
                return true;
            }
        });


        // The first page uses createTime "0" and a page size of 10, and sends no pageNum key.
        requestParams.put("commentId",rootComment.getCommentInfo().getCommentId());
        requestParams.put("resId",resId);
        requestParams.put("resType",resType);
        requestParams.put("pageSize","10");
        requestParams.put("createTime","0");

        // Both requests start together; the like list only redraws row 0 while replies fill the
        // rest.
        getLikeList();//获取点赞信息
        getMoreComment();

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Uses the last row's createTime as the next-page cursor, with the incremented
                // pageNum. For example, the root plus 10 replies gives the 11th row's time and
                // pageNum 2. If that row has no comment info, pageNum still rises but nothing is
                // requested.
                int tempPosition=comments.size();
                pageNum++;
                if (tempPosition>0){
                    CommentsEntity bean = comments.get(tempPosition - 1);
                    if(bean.getCommentInfo()!=null) {
                        String createTime = bean.getCommentInfo().getCreateTime();
                        requestParams.put("createTime", createTime);
                        requestParams.put("pageNum", String.valueOf(pageNum));
                        getMoreComment();
                    }
                }

                // The footer stops after 200 ms whether or not the page has arrived.
                refreshLayout.finishLoadMore(200);
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));


        stateLayout.setErrorType(2);//加载中
        // Tapping the state page, for example the network-error page, reloads from the first page.
        stateLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        // Subscribed last, after the views and adapter that the resend path uses exist.
        subscribe();
    }
    /**
     * @desp 获取点赞列表
     */

    private void getLikeList(){
        // Fetches the users who liked the root comment, using its commentId as resId with resType
        // "comment"; the id is empty when the root has no comment info.
        String id="";
        if(rootComment.getCommentInfo()!=null){
            id=rootComment.getCommentInfo().getCommentId();
        }
        Map<String,String> params= RetrofitClient.getBaseData(new HashMap<>(),"fenvino_pass_interplay_comment_add");
        params.put("type", "fenvino_service_thumb_userList");
        params.put("createTime", "0");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "10");
        params.put("resId",id);
        params.put("resType", "comment");
        RetrofitClient.getInstance().create(InteractionService.class)
                .fenvino_service_thumb_userList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<CommentLikeEntity>, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<CommentLikeEntity>> response) {
                        super.onNext(response);
                        // The like list is stored on the root entity and only row 0 is redrawn.
                        if(response!=null&&response.getData()!=null){
                            rootComment.setLikes(response.getData());
                            adapter.notifyItemChanged(0);
                        }
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_thumb_userList");
                    }
                });
    }
    /**
     * Requests one page of replies with the shared requestParams, so the cursor values set by
     * load-more or reload decide which page comes back.
     */
    private void getMoreComment(){
        RetrofitClient.getInstance().create(InteractionService.class)
                .fenvino_service_comment_replayList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<CommentsEntity>, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A size of 1 means only the root is present, so the error page replaces
                        // the list only when no replies have been loaded; otherwise the loaded
                        // rows stay.
                        if(comments.size()==1) {
                            stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);//网络错误
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<CommentsEntity>> response) {
                        super.onNext(response);
                        if(response!=null) {
                            // When dealStatus calls onRequest, the same request is sent again with
                            // unchanged params; onSuccess appends the page and redraws the whole
                            // list.
                            TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestCallback() {
                                @Override
                                public void onRequest() {
                                    getMoreComment();
                                }

                                @Override
                                public void onSuccess() {
                                    if(response.getData() != null){
                                        comments.addAll(response.getData());
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                        // This check runs right after dealStatus returns. While the root is in the
                        // list the size is at least 1, so this branch shows the list and hides the
                        // state page even when no replies came back.
                        if(comments.size()==0&&response!=null){
                            stateLayout.setStateContent(response.getDesc());
                            stateLayout.setErrorType(3);//无数据
                        }else {
                            recyclerView.setVisibility(View.VISIBLE);
                            stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);//隐藏状态页
                        }
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_comment_replayList");
                    }
                });
    }
    /**
     * Sends a reply to commentEntity: replayCommentId is the target's commentId, and the response
     * is handled by a CommentAddObserver that carries the same text, level and target.
     */
    final void commitComent(String comment,String level,CommentsEntity commentEntity){
        // Without a resource id the reply is refused with a toast and the pending fields are left
        // unchanged.
        if(StringUtils.isEmpty(resId)){
            ToastUtils.showShort("评论失败");
            return;
        }

        // Recorded before the request so a login-back event can resend this exact reply if the
        // server asks for login.
        pendingContent = comment;pendingLevel=level;pendingTarget=commentEntity;
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_comment_add");
        baseData.put("version", "2.0");
        baseData.put("resId", resId);
        baseData.put("replayCommentId", commentEntity.getCommentInfo().getCommentId());
        baseData.put("resType", resType);
        baseData.put("content", comment);
        RetrofitClient.getInstance()
                .create(InteractionService.class)
                .fenvino_service_comment_add(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentAddObserver(this, comment, level, commentEntity));
    }
    /**
     * @desp 添加完评论后，重新生成一个评论的数据，展示
     */

    final void makeCommentData(String content,String level,CommentsEntity commentEntity,CommentRespEntity respEntity){
        // Success path: the pending reply is cleared so a later login-back event does not resend
        // this text.
        InputPop.clearText();
        pendingContent ="";pendingLevel="0";pendingTarget=null;
        // Builds the new row locally from profile values in SPUtils instead of reloading; an empty
        // stored nickname falls back to the user id.
        CommentsEntity bean=new CommentsEntity();
        CommentsEntity.UserInfo userInfo=new CommentsEntity.UserInfo();
        String nick = SPUtils.getInstance().getString("NICKNAME");
        userInfo.setAccountNickname(StringUtils.isEmpty(nick)?AppGlobals.userId:nick);
        userInfo.setUserId(AppGlobals.userId);
        userInfo.setHeadAvatar(SPUtils.getInstance().getString("HEADPATH"));
        userInfo.setOrgName(SPUtils.getInstance().getString("COLLEGE_NAME"));
        userInfo.setOrgId(SPUtils.getInstance().getString("COLLEGE_ID"));

        String identityPath = (SPUtils.getInstance()).getString("IDENTITYPATH");
        // The identity badge is attached only when a non-blank path is stored.
        if (!StringUtils.isTrimEmpty(identityPath)) {
            IdentityEntity identityInfo=new IdentityEntity();
            identityInfo.setCapacityPath(identityPath);
            userInfo.setCapacityInfo(identityInfo);
        }
        CommentsEntity.CommentInfo commentInfo=new CommentsEntity.CommentInfo();
        commentInfo.setContent(content);
        // Uses local time; if this row ends up last in the list, load-more uses this value as its
        // cursor.
        commentInfo.setCreateTime(String.valueOf(System.currentTimeMillis()));
        commentInfo.setLevel(level);
        commentInfo.setUserId(AppGlobals.userId);
        // The server's commentId is set only when the response carries data, and delete later
        // sends this id.
        if(respEntity!=null) {
            commentInfo.setCommentId(respEntity.getCommentId());
        }
        bean.setCommentInfo(commentInfo);
        bean.setUserInfo(userInfo);
        CommentsEntity.UserInfo toUserInfo=new CommentsEntity.UserInfo();
        // The reply target's user info may be null, and then the row has no target user.
        if(commentEntity.getUserInfo()!=null) {
            toUserInfo.setAccountNickname(commentEntity.getUserInfo().getAccountNickname());
            toUserInfo.setUserId(commentEntity.getUserInfo().getUserId());
        }
        bean.setToUserInfo(toUserInfo);
        // Sets isDelete to "1", the value showCommentDeletePop passes to
        // CommentPermission.canDelete for this row.
        bean.setIsDelete("1");
        // Inserted directly under the root, so the newest own reply comes first.
        comments.add(1,bean);

        adapter.notifyItemInserted(1);
        //在消息队列中实现异步
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.getRecyclerView().scrollToPosition(1);
            }
        });
        // Hides any no-data or error page that was showing, since the list now has a reply.
        stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
        // Raises the title count by one and posts a CommentEvent of 1 so other screens can update
        // their counts.
        titleAddNum(1);
        postCommentNum(new CommentEvent(1));

    }
    final void titleAddNum(int add){
        if(rootComment!=null&&rootComment.getCommentInfo()!=null) {

            // The stored count is a string: "5" plus 1 becomes "6" and the title "6条回复"; the new
            // value is written back to the root.
            int existNum = StringUtils.parseInt(rootComment.getCommentInfo().getReplayNum());
            existNum += add;
            rootComment.getCommentInfo().setReplayNum(String.valueOf(existNum));
            titleView.setText(existNum +  "条回复");
        }
    }
    /**
     * @desp 跟新评论数量
     */

    final void postCommentNum(CommentEvent event){
        // Posted under the action "ACTION_COM" on the default RxBus.
        RxBus.getDefault().post(new BusEvent("ACTION_COM",event));
    }
    private void reload(){
        // Offline, only a network-error toast is shown and the list is left as it is.
        if(NetworkUtil.isNetAvailable(getContext())) {
            stateLayout.setErrorType(2);
            // Resets the cursor and removes the pageNum key so the request matches the first page
            // again; the list is cut back to the root alone before loading.
            requestParams.put("createTime","0");
            pageNum = 1;
            requestParams.remove("pageNum");
            comments.clear();
            comments.add(rootComment);
            getMoreComment();
        }else {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        }
    }

    private void showCommentDeletePop(CommentsEntity commentsEntity){
        // Returns without any popup when canDelete rejects the row's isDelete value.
        if (!CommentPermission.canDelete(commentsEntity.getIsDelete())) {
            return;
        }
        CommentDeletePop deletePop = new CommentDeletePop(getContext());
        deletePop.setBtnClickListener(new CommentDeletePop.OnDeleteClickListener() {
            @Override
            public void onClick(View view) {
                CommentApi commentApi = new CommentApi();
                // The delete result goes to a CommentDeleteHandler holding this popup and the
                // entity, so the handler can update this popup's rows.
                commentApi.deleteComment(getContext(),resId,commentsEntity.getCommentInfo().getCommentId(),resType,new CommentDeleteHandler(ComentListMorePop.this,commentsEntity));
            }
        });
        new XPopup.Builder(getContext()).asCustom(deletePop)
                .show();
    }
    private void subscribe(){
        // The disposable is kept in subscription so unSubscribe can remove it from RxBusHelper.
        RxBusHelper.add(subscription= RxBus.getDefault().toObservable(BusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {

                    // Only the login-back action is handled; every other BusEvent is ignored.
                    if("ACTION_COM_TWO_LOGIN_BACK".equals(event.getAction())) {

                        // A pending reply is resent against its stored target, using the
                        // stored text and level.
                        if(!StringUtils.isEmpty(pendingContent)&&pendingTarget!=null) {
                            commitComent(pendingContent, pendingLevel, pendingTarget);
                        }
                    }
                }));

    }

    /**
     * @desp flag为1点赞，为0取消点赞
     */
    private void commitLike(int flag,CommentsEntity commentsEntity){
        // Sends the like for this comment with target type "comment", the author's userId and the
        // resource id; flag 1 likes and flag 0 unlikes.
        new LikeManager().commitLike(getContext(), flag, commentsEntity.getCommentInfo().getCommentId(), "comment", commentsEntity.getUserInfo().getUserId(), resId, "2", new LikeManager.LikeListener() {
            @Override
            public void onSuccess() {
                // The result is applied to the liked comment itself, at its current row.
                int index = comments.indexOf(commentsEntity);
                if(flag==0){
                    commentsEntity.getCommentInfo().setIsThumb("0");
                }else {
                    commentsEntity.getCommentInfo().setIsThumb("1");
                }
                // indexOf finds the row even after insertions shifted it; -1, for example after a
                // reload replaced the list, means nothing is redrawn.
                if(index>=0) adapter.notifyItemChanged(index);

            }

            @Override
            public void onError() {
                // Undoes the optimistic toggle: flag 0 puts back "1" and flag 1 puts back "0".
                commentsEntity.getCommentInfo().setIsThumb(flag==0?"1":"0");
                int index = comments.indexOf(commentsEntity);
                if(index>=0) adapter.notifyItemChanged(index);
            }
        });

    }
    private void unSubscribe(){
        // Detaches the bus listener; called from onDismiss.
        RxBusHelper.remove(subscription);
    }

    /**
     * Callback that receives a deleted comment's id; this class only stores the listener.
     */
    public interface OnDeleteListener {
        void onDelete(String commentId);
    }
}
