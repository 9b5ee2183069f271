package com.fenvino.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.data.LoginState;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.im.ChatLastMsgComparator;
import com.fenvino.android.im.DataChangeListener;
import com.fenvino.android.im.ImDataManager;
import com.fenvino.android.im.ImListenerRegistry;
import com.fenvino.android.ui.im.ImChatListActivity;
import com.fenvino.android.ui.im.ImChatListAdapter;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.im.InteractiveMessageActivity;
import com.fenvino.android.ui.im.widget.SearchView;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.ImSearchResult;
import com.fenvino.app.im.search.ImSearchRepository;
import com.sitech.oncon.api.SIXmppConnectionListener;
import com.sitech.oncon.api.core.im.manager.ListenerManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.ThreadUtils;

/**
 * Chat list screen. It shows one synthetic group entry first, then the interactive account if
 * present, then the remaining one-to-one chats by last message.
 */
public class ChatListFragment extends Fragment implements OnItemClickListener , DataChangeListener , SIXmppConnectionListener, View.OnClickListener  {

    /**
     * Static, so it is shared by every instance. The adapter wraps this same list, so any clear or
     * add changes what the adapter shows and must be followed by a notify.
     */
    public static List<ChatInfo> chatList = new ArrayList<>();
    private Disposable subscription = null;
    /**
     * One reused entry that stands for all group chats and carries their summed unread count.
     */
    private ChatInfo tribeInfo = new ChatInfo("", ChatInfo.Type.GROUP, new ArrayList<>());
    private RecyclerView recyclerView;
    private ImChatListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ImageView searchButton;
    private SearchView searchView;
    private RelativeLayout backButton;
    private RelativeLayout homeStatusBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_chat_list, container,false);
    }

    private ChatInfo addTribe() {
        tribeInfo.setChatId("tribe");
        return tribeInfo;
    }

    private void initView(View root) {
        homeStatusBar = root.findViewById(R.id.homeStatueBar);
        setHeightAndPadding(getActivity(),homeStatusBar);

        RelativeLayout headl = root.findViewById(R.id.headl);
        backButton = root.findViewById(R.id.back);
        backButton.setVisibility(View.GONE);
        RelativeLayout rlConnectStatue = root.findViewById(R.id.rl_connect_statue);
        int imStatus = ImClient.loginStatus;
        rlConnectStatue.setVisibility(imStatus == 1 ? View.VISIBLE : View.GONE);

        recyclerView = root.findViewById(R.id.recy_chat);
        adapter = new ImChatListAdapter(chatList);
        layoutManager = new LinearLayoutManager(getActivity());
        searchButton = root.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchView = root.findViewById(R.id.search_view);
        searchView.setSearchViewListener(searchViewListener);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        putData();
        adapter.setOnItemClickListener(this);
    }

    /**
     * Grows the bar by the status-bar height and pushes its content down by the same amount. For
     * example, a 48px bar with a 24px status bar becomes 72px with 24px more top padding. The
     * params must be RelativeLayout.LayoutParams and the height an exact pixel size.
     */
    private void setHeightAndPadding(Context context, View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int statusBarHeight = DensityUtils.getStatusBarHeight(context);
        int height = layoutParams.height + statusBarHeight;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Guards against re-entry. A call made while a rebuild is running is dropped, not queued.
     */
    AtomicBoolean putDataRunning = new AtomicBoolean(false);

    private void putData() {
        if (putDataRunning.compareAndSet(false,true)) {
            try {
                // The list is rebuilt from scratch on every call. Group chats are never listed one
                // by one; they only add to the synthetic entry's count.
                chatList.clear();
                Collection<ChatInfo> cis = ImDataManager.getInstance().getDatas().values();
                int count = 0;
                for (Iterator<ChatInfo> iterator = cis.iterator(); iterator.hasNext(); ) {
                    ChatInfo info = iterator.next();
                    if (info.getChatType() == ChatInfo.Type.P2P) {
                        chatList.add(info);
                    } else if (info.getChatType() == ChatInfo.Type.GROUP) {
                        count = count + info.getNoReadMsgCount();
                        tribeInfo.setNoReadMsgCount(count);
                    }
                }
                // The order of these steps matters. Sorting first, then pinning the interactive
                // account, then inserting the group entry at 0 leaves the group entry first and
                // the interactive account second.
                Collections.sort(chatList, new ChatLastMsgComparator());
                sortZhiDing();//置顶
                chatList.add(0,addTribe());

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                ImDataManager.getInstance().getMessageNoReadCount();
            } catch (Throwable err) {
                // Errors are only printed. The finally block still clears the flag so that later
                // rebuilds can run.
                err.printStackTrace();
            } finally {
                putDataRunning.set(false);
            }
        }


    }

    /**
     * Moves the first interactive-account chat to the front. When none exists, remove(null) finds
     * nothing and the list is left as is.
     */
    private void sortZhiDing() {
        //判断是否存在置顶数据
        ChatInfo interactiveChart=null;
        for (Iterator<ChatInfo> iterator = chatList.iterator(); iterator.hasNext(); ) {
            ChatInfo info = iterator.next();
            if (ChatHelper.isInteractvieAccount(info.getChatId())){
                interactiveChart= info;
                break;
            }
        }
        chatList.remove(interactiveChart);//删除
        if (interactiveChart!=null){
            chatList.add(0,interactiveChart);//置顶
        }

    }

    private void subscribe() {
        subscription = RxBus.getDefault().toObservable(BusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BusEvent>() {
                    @Override
                    public void accept(BusEvent event) {
                        // Reacts only to logout. The data is cast to LoginState, so this action
                        // must carry one. The list is emptied and the empty list is passed on for
                        // the unread count.
                        if (event.getAction().equals("ACTION_LOGIN")) {
                            if (event.getData() != null && !((LoginState)event.getData()).getIslogin()) {
                                ChatHelper.imlogout();
                                chatList.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                ImDataManager.getInstance().getMessageNoReadCount(chatList);
                            }
                        }
                    }
                });
        RxBusHelper.add(subscription);
    }

    private void unSubscribe(){
        RxBusHelper.remove(subscription);
    }

    @Override
    public void loginStatusChanged(int status) {
        LogUtils.d("loginStatusChanged:" + status);
        View banner = getView() == null ? null : getView().findViewById(R.id.rl_connect_statue);
        if (banner != null) banner.post(() -> banner.setVisibility(status == 0 ? View.GONE : View.VISIBLE));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_search:
                searchView.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onDataChanged(String imId) {
        // Data-change callbacks are moved onto the main thread, because putData mutates the list
        // behind the adapter.
        getActivity().runOnUiThread(()->{
            putData();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("on resume");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e("on start");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        ImListenerRegistry.getInstance().addOnDataChangeListener(this);
        ListenerManager.getInstance().addConnectionListener(this);


        // Without a stored login, the login screen is opened with request code 1006. The bus
        // subscription below is still made either way.
        boolean isLogin = SPUtils.getInstance().getBoolean("IS_LOGIN");
        if (!isLogin) {
            //跳转登录
            startActivityForResult(new Intent(getActivity(), MLoginActivity.class), 1006);
        }
        subscribe();
    }

    @Override
    public void onDestroyView() {
        // Undoes each registration made in onViewCreated, so that no listener or bus subscription
        // outlives the view.
        super.onDestroyView();
        ImListenerRegistry.getInstance().removeOnDataChangeListener(this);
        ListenerManager.getInstance().removeConnectionListener(this);
        unSubscribe();
    }

    private int searchSeq;

    private SearchView.SearchListener searchViewListener = new SearchView.SearchListener() {
        public void onRefreshAutoComplete(String key) {

        }

        @Override
        public void onSearch(String key) {
            // The search runs off the main thread. Only the result is posted back to update the
            // view.
            final int seq = ++searchSeq;
            ThreadUtils.runInBack(() -> {
                ImSearchResult r = ImSearchRepository.getInstance().getSearch2(key);
                getActivity().runOnUiThread(()->{
                    if (seq != searchSeq) return;
                    searchView.setSearchResult(r);
                });
            },false);
        }

        @Override
        public void onCancle() {
            searchSeq++;
            searchView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The position indexes chatList directly because the adapter shows this exact list.
        // Position 0 is always the group entry.
        ChatInfo chatInfo = chatList.get(position);
        if (chatInfo != null) {
            Intent intent = new Intent();
            if (ChatHelper.isInteractvieAccount(chatInfo.getChatId())){
                intent.setClass(getContext(), InteractiveMessageActivity.class);
            }else if (ChatHelper.isTribe(chatInfo.getChatId())) {
                intent.setClass(getContext(), ImChatListActivity.class);
            } else {
                intent.setClass(getContext(), ImMessageActivity.class);
            }
            intent.putExtra("chatId", chatList.get(position).getChatId());
            intent.putExtra("nikeName", chatList.get(position).getNikeName());
            intent.putExtra("headerUrl", chatList.get(position).getHeaderUrl());
            startActivity(intent);
        }
    }
}
