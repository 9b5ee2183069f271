/*
 * Shows the user's group chats: it copies the group entries from ImDataManager into a shared list,
 * sorts them with ChatTopComparator and opens ImMessageActivity when one is tapped. onCreate
 * registers the group-manager, data-change and connection listeners, and onDestroy removes them.
 * Every data change rebuilds the list on the UI thread. After the first build, group details are
 * fetched once to refresh names, avatars, pin and mute flags and notification filters. Searches
 * run in the background, and a sequence number drops results that are out of date.
 */
package com.fenvino.android.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.im.ChatTopComparator;
import com.fenvino.android.im.DataChangeListener;
import com.fenvino.android.im.ImDataManager;
import com.fenvino.android.im.ImListenerRegistry;
import com.fenvino.android.im.NotificationHelper;
import com.fenvino.android.im.TribeAccountRepository;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.ui.im.widget.SearchView;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.search.ImSearchRepository;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.ImSearchResult;
import com.sitech.oncon.api.SIXmppConnectionListener;
import com.sitech.oncon.api.SIXmppGroupInfo;
import com.sitech.oncon.api.SIXmppGroupManagerListener;
import com.sitech.oncon.api.core.im.manager.ListenerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ThreadUtils;

import qiu.niorgai.StatusBarCompat;

//这里是群组聊天列表
public class ImChatListActivity extends AppCompatActivity implements OnItemClickListener, SIXmppGroupManagerListener, DataChangeListener, SIXmppConnectionListener, View.OnClickListener {
    private RelativeLayout headLayout;
    private RelativeLayout backLayout;
    private RelativeLayout connectStatusLayout;
    private ImageView searchButton;
    /**
     * Guards putData against re-entry: compareAndSet makes an overlapping call return at once
     * instead of waiting, so that call's rebuild is skipped rather than queued.
     */
    AtomicBoolean putDataRunning = new AtomicBoolean(false);

    private RecyclerView recyclerView;
    private ImChatListAdapter chatListAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The same list instance is handed to the adapter, so rebuilding it in place and calling
     * notifyDataSetChanged is enough to update the rows; putData and dealTribe both lock on it
     * because dealTribe runs on a background thread.
     */
    private List<ChatInfo> chatInfos = new ArrayList<>();

    private SearchView searchView;

    /**
     * Counts searches so that only the latest result is shown; for example, a search for "a" gets
     * 1, then "ab" gets 2, and when the "a" result arrives, 1 != 2 so it is dropped.
     */
    private int searchSeq;

    private SearchView.SearchListener searchViewListener = new SearchView.SearchListener() {
        @Override    //输入后触发搜索
        public void onSearch(String key) {
            final int seq = ++searchSeq;
            ThreadUtils.runInBack(() -> {
                ImSearchResult result = ImSearchRepository.getInstance().getSearch2(key);
                ImChatListActivity.this.runOnUiThread(() -> {
                    // Runs on the UI thread, where searchSeq is also changed, so this comparison
                    // sees the latest onSearch or onCancle.
                    if (seq != searchSeq) return;
                    searchView.setSearchResult(result);
                });
            }, false);
        }

        public void onRefreshAutoComplete(String text) {
        }

        @Override  //取消按钮
        public void onCancle() {
            // Bumping the counter invalidates any search still running, so its result cannot fill
            // the view after it has been hidden.
            searchSeq++;
            searchView.setVisibility(View.GONE);
        }
    };

    @Override   //创建
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        // initView fills chatInfos through putData, so it must run before getTribes, which reads
        // that list for group ids; with the order reversed, no ids would be sent.
        initView();
        ImClient.getInstance().getConnection().getGroupChatManager().addGroupManagerListener(this);
        ImListenerRegistry.getInstance().addOnDataChangeListener(this);
        ListenerManager.getInstance().addConnectionListener(this);
        //查询群
        getTribes();
    }
    /**
     * 这里是查询群
     */
    private void getTribes(){
        List<String> tribeIds = new ArrayList<>();
        for(ChatInfo ctif:chatInfos){

            if (ChatInfo.Type.GROUP == ctif.getChatType()) {
                tribeIds.add(ctif.getChatId());
            }
        }

        TribeAccountRepository tar = new TribeAccountRepository();
        // The callback hands the id-to-info map to a background thread, so dealTribe must not
        // touch views.
        tar.getTribeInfos(tribeIds, map -> ThreadUtils.runInBack(() -> dealTribe(map), false));
    }
    //这里是查询群处理
    private void dealTribe(Map<String ,TribeInfoEntity> map){
        // Entries are changed in place; a chat whose id is absent from the map keeps its current
        // values.
        synchronized (chatInfos) {
        for(ChatInfo ctif:chatInfos){
            if (ChatInfo.Type.GROUP == ctif.getChatType()){
                TribeInfoEntity tie = map.get(ctif.getChatId());
                if(tie!=null) {
                    ImGroup group = EntityConverter.getImGroup(tie);
                    ctif.setNikeName(group.groupName);
                    ctif.setHeaderUrl(group.headerUrl);
                    // The pin and mute strings are parsed to ints, and the group is also saved
                    // through insertImGroup.
                    ctif.setTop(StringUtils.parseInt(group.isTop));
                    ctif.setMute(StringUtils.parseInt(group.remind));
                    ImDataManager.getInstance().insertImGroup(group);
                    // Only a mute value of 1 adds the notification filter; any other value,
                    // including an unparsable one, removes it.
                    if(1==ctif.getMute()) {
                        NotificationHelper.getInstance().addNotificationFilter(ctif.getChatId());
                    }else{
                        NotificationHelper.getInstance().removeNotificationFilter(ctif.getChatId());
                    }
                }
            }
        }
        }
    }
    /**
     * 初始化界面
     */
    private void initView() {
        headLayout = findViewById(R.id.headl);
        backLayout = findViewById(R.id.back);
        connectStatusLayout = findViewById(R.id.rl_connect_statue);
        // Sets the first state of the connection banner; loginStatusChanged updates it afterwards.
        if(ImClient.loginStatus==1){
            connectStatusLayout.setVisibility(View.VISIBLE);
        }
        recyclerView = findViewById(R.id.recy_chat);
        chatListAdapter = new ImChatListAdapter(chatInfos);
        layoutManager = new LinearLayoutManager(this);
        searchButton = findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        searchView = findViewById(R.id.search_view);
        searchView.setSearchViewListener(searchViewListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatListAdapter);
        // The first fill happens here, before the data-change listener exists, so later changes
        // arrive only through onDataChanged.
        putData();
        chatListAdapter.setOnItemClickListener(this);
    }

    //这里点击后进到群聊天界面
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        //这里是群聊的Activity
        Intent intent = new Intent(ImChatListActivity.this, ImMessageActivity.class);
        // The position indexes chatInfos directly, which is valid because the adapter shows this
        // same list.
        intent.putExtra("chatId", chatInfos.get(position).getChatId());
        // Every item is opened with the fixed CHAT_TYPE value, because this screen lists only
        // group chats.
        intent.putExtra("chatType", ImChatListActivity.CHAT_TYPE);
        intent.putExtra("nikeName",chatInfos.get(position).getNikeName());
        intent.putExtra("headerUrl",chatInfos.get(position).getHeaderUrl());
        startActivity(intent);
    }


    private void putData() {
        if (!putDataRunning.compareAndSet(false, true)) {
            return;
        }
        try {
            synchronized (chatInfos) {
                chatInfos.clear();
                Map<String, ChatInfo> datas = ImDataManager.getInstance().getDatas();
                // Chats of any other type are skipped, so non-group chats never appear here.
                for (ChatInfo cha : datas.values()) {
                    if(cha.getChatType()==ChatInfo.Type.GROUP){
                        chatInfos.add(cha);//这里添加群聊天
                    }
                }
                // Sorting inside the lock keeps dealTribe from seeing a list that is only half
                // rebuilt.
                Collections.sort(chatInfos, new ChatTopComparator());
            }
            // putData runs inside initView after the adapter is created, but the check still
            // avoids a crash if it is called before then.
            if (chatListAdapter != null) {
                chatListAdapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Resetting in finally lets the next rebuild run even after an exception.
            putDataRunning.set(false);
        }
    }

    @Override
    public void loginStatusChanged(int i) {
        System.out.println("loginStatusChanged:"+i);
        try {
            if(i==0){
                // post queues the change on the UI thread, so this works whichever thread the
                // connection callback arrives on; 0 hides the banner and any other value shows it.
                headLayout.post(() -> connectStatusLayout.setVisibility(View.GONE));
            }else{
                headLayout.post(() -> connectStatusLayout.setVisibility(View.VISIBLE));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ImChatListActivity.this.finish();
                break;
            case R.id.btn_search:
                //设置开始搜索
                searchView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The group-manager callbacks are left empty; list changes reach this screen only through
     * onDataChanged.
     */
    @Override
    public void joinMember(String s, ArrayList<String> arrayList) {
    }

    @Override
    public void leaveGroup(String s, String s1) {

    }

    @Override
    public void queryMember(String s) {

    }

    @Override
    public void joinNewGroup(SIXmppGroupInfo sixmppGroupInfo) {

    }

    @Override
    public void removeMember(String s, String s1) {

    }

    @Override
    public void updGroupName(String s, String s1) {

    }

    @Override
    public void updRoleType(String s, String s1, SIXmppGroupInfo.RoleType roleType) {

    }

    @Override
    public void onDataChanged(String chatId) {
        // The chatId is ignored; any change rebuilds the whole list, on the UI thread because
        // putData notifies the adapter.
        ImChatListActivity.this.runOnUiThread(() -> putData());
    }
    /**
     * Sent as the "chatType" extra to ImMessageActivity.
     */
    static final int CHAT_TYPE = 1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the group manager, data-change and connection listeners added in onCreate.
        ImClient.getInstance().getConnection().getGroupChatManager().removeGroupManagerListener(this);
        ImListenerRegistry.getInstance().removeOnDataChangeListener(this);
        ListenerManager.getInstance().removeConnectionListener(this);
    }
}
