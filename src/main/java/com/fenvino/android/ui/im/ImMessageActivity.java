/*
 * Shows one chat conversation in a RecyclerView and sends text, face, image and video messages
 * into it. Stored messages are read page by page from a ChatMessageRepository into the shared
 * messages list, which ImMessageMultilAdapter renders directly. Incoming messages are queued in
 * pendingMessages by receiveMessage. A one-second polling Runnable then posts RECEIVE_MESSAGE to
 * handler, so addMsg merges the queue inside handleMessage. Send-status and upload-progress
 * callbacks find the row by msgId and post its index to the same handler. Listeners, the bus
 * subscription and the polling loop started in initDatas are released in onDestroy.
 */
package com.fenvino.android.ui.im;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.album.AlbumBuilder;
import com.fenvino.album.AlbumConfig;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.AlbumResultAction;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.album.app.album.AlbumActivity;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.feed.EmojiRepository;
import com.fenvino.android.im.AccountResultListener;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.im.ImDataManager;
import com.fenvino.android.im.ImListenerRegistry;
import com.fenvino.android.im.ImageVideoUploader;
import com.fenvino.android.im.KeyboardHideTouchListener;
import com.fenvino.android.im.MessageTimeComparator;
import com.fenvino.android.im.NotificationHelper;
import com.fenvino.android.im.TribeAccountRepository;
import com.fenvino.android.im.UploadProgressListener;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.EmojiMenuEntity;
import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.entity.VideoInfo;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.im.emoji.EmojiCache;
import com.fenvino.android.ui.im.emoji.EmojiGroup;
import com.fenvino.android.ui.im.emoji.EmojiIconsView;
import com.fenvino.android.ui.im.emoji.EmojiSelectionListener;
import com.fenvino.android.ui.im.widget.BottomFuctionView;
import com.fenvino.android.ui.tribe.TribeHomeActivity;
import com.fenvino.android.ui.tribe.TribeSettingActivity;
import com.fenvino.android.utils.AlbumImageLoader;
import com.fenvino.android.utils.AppSettings;
import com.fenvino.android.utils.ClipChecker;
import com.fenvino.android.utils.EmojiUtils2;
import com.fenvino.android.utils.KeyboardUtils;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.video.CameraIMActivity2;
import com.fenvino.android.video.utils.VideoProcessor;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.chat.ChatMessageRepository;
import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.fenvino.app.im.message.MessageHelper;
import com.sitech.oncon.api.SIXmppMessage;
import com.sitech.oncon.api.SIXmppReceiveMessageListener;
import com.sitech.oncon.api.SIXmppSendMessageListener;
import com.sitech.oncon.api.core.im.manager.ListenerManager;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.utils.AppEnv;
import me.goldze.android.utils.BitmapUtils;
import me.goldze.android.utils.DialogUtils;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ThreadUtils;
import me.goldze.android.widget.textspanlib.KeyBoardLockLayout;
import me.goldze.android.widget.textspanlib.RichEditText;
import me.goldze.android.widget.textspanlib.model.EmojiModel;

/**
 * im 消息页面
 *
 */

public class ImMessageActivity extends BaseTitleActivity implements View.OnClickListener, SIXmppReceiveMessageListener, SIXmppSendMessageListener, Handler.Callback, UploadProgressListener, BottomFuctionView.OnFuctionItemClickListener, EmojiSelectionListener {
    /**
     * Panel of extra actions placed under the input bar; its item clicks come back through
     * onFuctionItemClick, where 0 opens the mixed album and 1 opens the camera.
     */
    private BottomFuctionView bottomFunctionView;

    /**
     * The adapter is given the messages list itself through setNewInstance. Every change to
     * messages must therefore be followed by a notify call whose positions match the list after
     * the change.
     */
    private ImMessageMultilAdapter adapter;
    private ImageView addButton;
    /**
     * Created in initDatas for chatId; used for paging queries, for creating every outgoing
     * message and for saving status changes from statusChanged.
     */
    private ChatMessageRepository chatRepository;
    /**
     * Read from the intent; when not blank it becomes the title, and for group chats it is also
     * the chat name passed with outgoing messages via getChatName.
     */
    private String nikeName;
    private EmojiIconsView emojiIconsView;
    private ImageView emojiButton;
    /**
     * Intent extra "from", default 1; the value 2 means the screen was opened at msgId, which
     * changes the first query and turns on forward paging when scrolling down.
     */
    private int from;
    /**
     * Looked up only when the intent chatType is 1; its status string drives setEnableUi and is
     * rewritten by disEnable when group notifications arrive.
     */
    private ImGroup group;
    /**
     * imService 收到消息刷新ui
     */
    private static final int RECEIVE_MESSAGE = 100;
    /**
     * sendMessage发送状态
     */
    private static final int SEND_MESSAGE_STATUS = 101;
    /**
     * Sent by onProgress with arg1 set to the index of the message whose upload progress changed.
     */
    private static final int UPDATE_PROGRESS = 103;

    /**
     * Row count for the first load and for every further page in either direction.
     */
    private static int pageSize = 30;
    /**
     * Avatar from the intent; when blank it is filled from the peer's ImAccount in initView, then
     * copied onto incoming P2P messages and used as the chat url for groups.
     */
    private String headerUrl;
    private Button sendButton;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Conversation id, used as the key into ImDataManager data and notification filters;
     * MessageHelper.getUserId turns it into the peer user id.
     */
    private String chatId = "";
    /**
     * Rows shown on screen, kept oldest first. Send paths, handleMessage and the paging Runnables
     * change it, and each change is followed by an adapter notify call.
     */
    private List<ImMessage> messages = new ArrayList<>();

    /**
     * Filled by receiveMessage and drained by addMsg; the synchronized wrapper makes each single
     * add, addAll and removeAll call atomic when the two sides run on different threads.
     */
    private List<ImMessage> pendingMessages = Collections.synchronizedList(new ArrayList<ImMessage>());

    private KeyBoardLockLayout keyboardLockLayout;

    private RichEditText inputEdit;
    private Disposable disposable;

    /**
     * Id of the message the screen should open at when from == 2.
     */
    private String msgId;
    /**
     * Own nickname from SPUtils key "NICKNAME"; stamped on every outgoing message and used as chat
     * name in P2P chats.
     */
    private String myNickName;

    /**
     * Own avatar from SPUtils key "HEADPATH"; stamped on outgoing messages and used as chat url in
     * P2P chats.
     */
    private String myHeaderUrl;
    /**
     * Set by every send path; onDestroy only pushes the last message to ImDataManager when this is
     * true.
     */
    private boolean hasSentMessage;
    /**
     * Zero-based start row of the ascending query used when from == 2: one before the stored index
     * of msgId, clamped at 0.
     */
    private int historyIndex = 0;

    /**
     * Offset into the descending (newest first) query for the next older page; advanced by
     * pageSize after each load.
     */
    private int loadOffset = 0;
    /**
     * Offset into the ascending query for the next newer page when from == 2; starts at
     * historyIndex + 5 and grows by pageSize.
     */
    private int forwardOffset = 0;
    private ChatInfo.Type chatType = ChatInfo.Type.P2P;

    /**
     * Intent extra; the value 3 turns the right title button into a group search button and hides
     * the second button.
     */
    private int showSearch = 0;

    /**
     * Maximum number of files either album picker lets the user choose at once.
     */
    private int selectCount = 9;

    /**
     * Created in initDatas with this activity as callback, so RECEIVE_MESSAGE, SEND_MESSAGE_STATUS
     * and UPDATE_PROGRESS all end up in handleMessage on that thread's looper.
     */
    private Handler handler;

    /**
     * Copied from AlbumActivity.isOriginal after each album pick and passed to the image uploader
     * and into every VideoInfo built from a pick.
     */
    private boolean original = false;

    /**
     * Keyboard height cached in SPUtils under "SOFT_HEIGHT"; the default 500 is overwritten by the
     * stored value in initView.
     */
    private int softBoardHeight = 500;
    /**
     * Emoji menu groups built by initEmoji from the server response and handed to emojiIconsView
     * as its pages.
     */
    private List<EmojiGroup> emojiGroups = new ArrayList<>();

    /**
     * 刷新ui 的时间间隔
     */
    private static int refreshInterval = 1000;

    /**
     * Set by needFresh when messages are queued and cleared by refreshRunnable at the moment it
     * asks handler to merge them.
     */
    private AtomicBoolean pendingRefresh = new AtomicBoolean(false);

    /**
     * Time of the last merge or of the last idle tick; a queued batch is merged only once
     * refreshInterval has passed since it.
     */
    private long lastRefreshTime = System.currentTimeMillis();

    /**
     * Created while the activity is constructed, so it runs its Runnables on the constructing
     * thread's looper.
     */
    Handler uiHandler = new Handler();
    /**
     * Polling loop that batches incoming messages into at most one UI refresh per interval.
     * Example: an idle tick at t=1000 sets lastRefreshTime to 1000; messages arrive at t=1300 and
     * t=1700; the tick at about t=2000 sees 1000 ms elapsed, clears the flag and sends one
     * RECEIVE_MESSAGE for both.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Rescheduling happens before any work, so an exception in the body still keeps
                // the loop running; only removeCallbacks in onDestroy stops it.
                uiHandler.postDelayed(this, refreshInterval);
                if (pendingRefresh.get()) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastRefreshTime >= refreshInterval) {
                        lastRefreshTime = System.currentTimeMillis();
                        pendingRefresh.set(false);
                        //刷新ui
                        handler.sendEmptyMessage(RECEIVE_MESSAGE);
                    }
                } else {
                    // Resetting the clock on idle ticks means a burst that starts between ticks is
                    // merged at the next tick instead of immediately.
                    lastRefreshTime = System.currentTimeMillis();
                }
            } catch (Exception e) {
                Log.e("info", e.getMessage(), e);
            }
        }
    };

    /**
     * Only raises the flag; refreshRunnable decides when to merge, so the receive path never
     * touches views itself.
     */
    private void needFresh() {
        pendingRefresh.set(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppSettings.onPause();
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // Every case posts to the adapter on the handler thread, using data prepared by addMsg or
        // an index computed by the callback that sent the message.
        switch (message.what) {
            case RECEIVE_MESSAGE:
                // addMsg returns how many queued messages were appended; the inserted range is
                // taken as the last count rows, e.g. 40 rows after adding 3 gives positions 37 to
                // 39.
                int count = addMsg();
                if (count > 0) {
                    adapter.notifyItemRangeInserted(messages.size() - count, count);
                    recyclerView.scrollToPosition(messages.size() - 1);
                }
                break;
            case SEND_MESSAGE_STATUS:
                // arg1 is the index that statusChanged found in messages; only that row is
                // rebound.
                adapter.notifyItemChanged(message.arg1);
                break;
            case UPDATE_PROGRESS:
                adapter.notifyItemChanged(message.arg1);
                break;
        }
        // Returning false lets the Handler run its own handleMessage after this callback, as the
        // Handler.Callback contract defines.
        return false;
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_immessage;
    }

    @Override
    public void initView() {
        // White status bar with dark icons to match the white title bar set below.
        qiu.niorgai.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        qiu.niorgai.StatusBarCompat.changeToLightStatusBar(this);
        chatId = getIntent().getStringExtra("chatId");
        // A chatType extra of 1 selects a group chat; any other value keeps the P2P default.
        int chatType = getIntent().getIntExtra("chatType", 0);
        nikeName = getIntent().getStringExtra("nikeName");
        headerUrl = getIntent().getStringExtra("headerUrl");
        from = getIntent().getIntExtra("from", 1);
        msgId = getIntent().getStringExtra("msgId");
        showSearch = getIntent().getIntExtra("showSearch", 0);
        // Group chats get a settings button and a group-home button, and load the cached ImGroup
        // so its status can lock the input later.
        if (chatType == 1) {
            rightButton.setVisibility(View.VISIBLE);
            rightOneButton.setVisibility(View.VISIBLE);
            this.chatType = ChatInfo.Type.GROUP;
            rightButton.setImageResource(R.drawable.more_setting);
            rightOneButton.setImageResource(R.drawable.icon_tribe_into);
            rightButton.setOnClickListener(this);
            rightOneButton.setOnClickListener(this);
            group = ImDataManager.getInstance().getImGroupAccountById(chatId);
        }
        // Runs after the group block, so showSearch == 3 overrides it: the right button becomes
        // search and the second button is hidden.
        if (showSearch == 3) {
            rightButton.setVisibility(View.VISIBLE);
            rightOneButton.setVisibility(View.GONE);
            rightButton.setImageResource(R.drawable.search_new);
            rightButton.setOnClickListener(this);
        }
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        // With no avatar passed in, the peer's cached account supplies one; it stays empty when
        // the account is not cached.
        if (StringUtils.isTrimEmpty(headerUrl)) {
//            小伙伴
            ImAccount imAccount = ImDataManager.getInstance().getImAccountByUserid(MessageHelper.getUserId(chatId));
            if (imAccount != null) {
                headerUrl = imAccount.headerUrl;
            }
        }
        recyclerView = findViewById(R.id.recy_message);
        keyboardLockLayout = findViewById(R.id.keyboardlockview);
        bottomFunctionView = findViewById(R.id.bottomFuctionView);
        emojiIconsView = findViewById(R.id.emojiView);
        inputEdit = findViewById(R.id.bar_edit_text);
        sendButton = findViewById(R.id.bar_btn_send);
        addButton = findViewById(R.id.bar_btn_add);
        emojiButton = findViewById(R.id.btn_emoji);
        sendButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        bottomFunctionView.setOnFuctionItemClickListener(this);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of whitespace counts as empty, so the send button slides out and
                // the add button returns.
                if (StringUtils.isTrimEmpty(s.toString())) {
                    sendBtnShow(false);
                } else {
                    // Made visible before the slide-in because a previous hide left the button
                    // GONE at the end of its animation.
                    sendButton.setVisibility(View.VISIBLE);
                    sendBtnShow(true);
                }
            }
        });
        // The lock layout is given every view it has to coordinate when switching between
        // keyboard, emoji panel and function panel.
        keyboardLockLayout.setBottomView(bottomFunctionView);
        keyboardLockLayout.setEmojiView(emojiIconsView);
        keyboardLockLayout.setAddView(addButton);
        keyboardLockLayout.setEmojiBtnView(emojiButton);
        keyboardLockLayout.setEditView(inputEdit);
        softBoardHeight = SPUtils.getInstance().getInt("SOFT_HEIGHT");
        // Only a positive stored height is applied; otherwise the layout keeps its own default
        // until the keyboard reports one.
        if (softBoardHeight > 0) {
            keyboardLockLayout.setSoftBoardHeight(softBoardHeight);
        }

        // Each keyboard height change is passed to the layout. softBoardHeight is not updated
        // here, so every positive height is written to SPUtils while no positive value was cached
        // at start.
        KeyboardUtils.registerSoftInputChangedListener(getWindow(), height -> {
            keyboardLockLayout.setCurrentHeight(height);

            if (height > 0) {
                keyboardLockLayout.setSoftBoardHeight(height);
                if (softBoardHeight <= 0) {
                    SPUtils.getInstance().put("SOFT_HEIGHT", height);
                }
            }
        });
        // Clears notifications already shown for this chat and marks its ChatInfo as being viewed.
        NotificationHelper.getInstance().cancleNotification(chatId);
        setChatting(true);
        if (group != null) {
            setEnableUi(group.status);
        }
    }


    /**
     * Slides the send button horizontally by its own width; before layout the width reads 0, so
     * dp_56 is used instead. Showing slides it in from the right and hides the add button at the
     * start; hiding slides it out and swaps visibility back at the end.
     */
    private void sendBtnShow(boolean isShow) {
        int width = sendButton.getWidth();
        if (width == 0) {
            width = (int) getResources().getDimension(R.dimen.dp_56);
        }

        if (isShow) {
            // The add button is already gone only when the send button is showing, so the slide-in
            // is not replayed on every typed character.
            if (addButton.getVisibility() == View.GONE) {
                return;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(sendButton, "translationX", width, 0);
            animator.setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    addButton.setVisibility(View.GONE);
                }
            });
            animator.start();
        } else {

            // The visibility swap waits for onAnimationEnd so the button stays visible while it
            // slides out.
            ObjectAnimator animator = ObjectAnimator.ofFloat(sendButton, "translationX", 0, width);
            animator.setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    sendButton.setVisibility(View.GONE);
                    addButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                }
            });
            animator.start();
        }
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        handler = new Handler(this);
        chatRepository = ImClient.getInstance().getIMChatManager().createChat(chatId);
        // Opening at msgId: e.g. a stored index of 12 gives historyIndex 11, 5 rows are read
        // ascending from row 11, and forwardOffset becomes 16. An index of 0 gives -1, which is
        // clamped to 0.
        if (from == 2) {
            historyIndex = (int) chatRepository.queryIndexById(msgId);
            historyIndex = historyIndex - 1;
            historyIndex = historyIndex < 0 ? 0 : historyIndex;
            LogUtils.e("historyIndex=" + historyIndex);
            List<ImMessage> initDatas = chatRepository.queryBy(historyIndex, 5, "asc");
            forwardOffset = historyIndex + 5;
            for (ImMessage message : initDatas) {
                findHeader(message);
            }
            messages.addAll(initDatas);
        } else {
            // Normal opening reads the newest pageSize rows newest first, then reverses them so
            // the list runs oldest to newest and new messages can be appended at the end.
            List<ImMessage> initDatas = chatRepository.queryBy(0, pageSize, "desc");
            for (ImMessage message : initDatas) {
                findHeader(message);
                ChatHelper.findUploadVideoMessage(message);
            }
            Collections.reverse(initDatas);
            messages.addAll(initDatas);
        }

        // Both opening paths end with the same two MessageHelper passes over the whole list before
        // the adapter is attached.
        MessageHelper.sortMsgs(messages, new MessageTimeComparator());
        MessageHelper.sortMsgsShowtime(messages);
        adapter = new ImMessageMultilAdapter();
        adapter.setNewInstance(messages);
        // Tapping any row closes the keyboard and the bottom panel.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            KeyboardUtils.hideSoftInput(view);
            keyboardLockLayout.hideBottomView();
        });

        layoutManager = new LinearLayoutManager(this);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (messages.size() > 0) {
            recyclerView.scrollToPosition(messages.size() - 1);

        }
        // These three registrations are undone in onDestroy; without that, callbacks would keep
        // reaching a destroyed activity.
        ListenerManager.getInstance().addReceiverMessageListener(this);
        ImClient.getInstance().getConnection().addSendMessageListener(this);
        NotificationHelper.getInstance().addNotificationFilter(chatId);


        // Starts the refreshRunnable polling loop that batches incoming messages.
        uiHandler.postDelayed(refreshRunnable, refreshInterval);

        // When the list gets shorter, e.g. the keyboard or a panel opens, the scroll to the last
        // row is posted so it runs after the new layout.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom != 0 && oldBottom != 0 && bottom < oldBottom) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.getItemCount() > 0) {
                                recyclerView.scrollToPosition(messages.size() - 1);
                            }
                        }
                    });
                } else if (bottom != 0 && oldBottom != 0 && bottom > oldBottom) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.getItemCount();
                        }
                    }, 200);
                }
            }
        });

        // Paging runs only when scrolling stops: reaching the top loads an older page after a
        // delay, and with from == 2 reaching the bottom loads a newer page at once.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Stops a second load from starting while one is still pending. It is cleared when a
            // delayed page load finishes or when the top is not reached.
            boolean loading = false;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //一次滚动只处理一次逻辑
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (loading) {
                        return;
                    }
                    loading = true;

                    // At the top a loading header is added once. With from == 2 the descending
                    // offset is computed the first time: 100 stored rows and historyIndex 11 give
                    // loadOffset 89, the first row older than the one shown.
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        if (!adapter.hasHeaderLayout()) {
                            View view = getLayoutInflater().inflate(R.layout.head_loading_view, null);
                            adapter.addHeaderView(view);
                        }
                        if (from == 2) {
                            if (loadOffset == 0) {
                                int count = chatRepository.queryCount();
                                loadOffset = count - historyIndex;
                            }
                        } else {
                            // Rows already on screen are skipped, so the next descending query
                            // starts right after them.
                            loadOffset = messages.size();
                        }
                        // The query runs 2000 ms later on handler, so the loading header stays
                        // visible for that time.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Rows come newest first; the offset advances by a full page even
                                // when fewer rows are returned.
                                List<ImMessage> dataList = chatRepository.queryBy(loadOffset, pageSize, "desc");
                                loadOffset += pageSize;
                                adapter.removeAllHeaderView();
                                loading = false;
                                if (dataList.size() > 0) {
                                    // Inserting each row at index 0 reverses the newest-first
                                    // order, so e.g. rows 30, 29 … 1 end up as 1 … 30 above the
                                    // existing messages.
                                    for (ImMessage message : dataList) {
                                        findHeader(message);
                                        messages.add(0, message);
                                    }
                                    MessageHelper.sortMsgsShowtime(messages);
                                    // The header was removed just above, so the insert starts at
                                    // position 0; the scroll keeps the newest loaded row at the
                                    // top of the view.
                                    adapter.notifyItemRangeInserted(adapter.getHeaderLayoutCount() + 0, dataList.size());
                                    layoutManager.scrollToPositionWithOffset(dataList.size() - 1, 0);
                                    loading = false;
                                }
                            }
                        }, 2000);
                    } else {
                        loading = false;
                    }

                    // Forward paging appends rows read ascending from forwardOffset and rebinds
                    // the whole list, since only the end of the list changed.
                    if (from == 2 && layoutManager.findLastVisibleItemPosition() == messages.size() - 1) {
                        List<ImMessage> dataList = chatRepository.queryBy(forwardOffset, pageSize, "asc");
                        forwardOffset += pageSize;
                        if (dataList.size() > 0) {
                            for (ImMessage message : dataList) {
                                findHeader(message);
                                messages.add(message);
                            }
                            MessageHelper.sortMsgsShowtime(messages);
                            adapter.notifyDataSetChanged();
                            loading = false;
                        }
                    }
                }

            }
        });

        // Left avatar opens the sender's space using the user id taken from formId; the right
        // avatar opens the current user's own space.
        adapter.addChildClickViewIds(R.id.headview_left, R.id.headview);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ImMessage message = messages.get(position);
                switch (view.getId()) {
                    case R.id.headview_left:
                        NavigationUtils.go2AccountSpace(ImMessageActivity.this, MessageHelper.getUserId(message.formId));
                        break;
                    case R.id.headview:
                        NavigationUtils.go2AccountSpace(ImMessageActivity.this, AppEnv.AppGlobals.userId);
                        break;
                }
            }
        });

        // Touching the list hides the keyboard through the lock layout.
        recyclerView.setOnTouchListener(new KeyboardHideTouchListener(keyboardLockLayout));
        myNickName = SPUtils.getInstance().getString("NICKNAME");
        myHeaderUrl = SPUtils.getInstance().getString("HEADPATH");
        // Registers this activity to receive upload progress callbacks, which arrive in
        // onProgress.
        ImListenerRegistry.getInstance().addImSendImageLister(this);
        // Bus subscription for files chosen on other screens, then deferred setup that should not
        // block the first frame.
        subscribe();
        postData();

    }


    /**
     * Copies school, avatar and nickname from the cached account of the sender; fields stay as
     * they are when the account is not cached.
     */
    private void findHeader(ImMessage message) {
        String formId = message.formId;
        String userId = MessageHelper.getUserId(formId);
        ImAccount imAccount = ImDataManager.getInstance().getImAccountByUserid(userId);
        if (imAccount != null) {
            message.school = imAccount.school;
            message.headerUrl = imAccount.headerUrl;
            message.nikeName = imAccount.nikeName;
        }
    }

    /**
     * Posted to handler so it runs after initDatas returns: album setup, emoji menu, title lookup,
     * clearing the unread count, then ChatHelper.addNoSendingMessage over messages on a background
     * thread.
     */
    private void postData() {
        handler.post(() -> {
            buildAlbum();
            initEmoji();
            requestAccount();
            ImDataManager.getInstance().clearChatListNewMsgCount(chatId);
            ThreadUtils.runInBack(() -> ChatHelper.addNoSendingMessage(messages), true);
        });
    }

    /**
     * P2P chats fetch the peer profile to refresh the title with its nickname; group chats fetch
     * group info only when no name came with the intent. Both results are ignored when null or
     * blank.
     */
    private void requestAccount() {
        if (chatType == ChatInfo.Type.P2P) {
            TribeAccountRepository repository = new TribeAccountRepository();
            repository.getMeData(MessageHelper.getUserId(chatId), new AccountResultListener() {
                @Override
                public void onResult(ImAccount tempAccount) {
                    if (titleText != null && tempAccount != null && !StringUtils.isTrimEmpty(tempAccount.nikeName)) {
                        titleText.setText(tempAccount.nikeName);
                    }
                }
            });
        } else if (chatType == ChatInfo.Type.GROUP) {
            if (StringUtils.isTrimEmpty(nikeName)) {
                TribeAccountRepository repository = new TribeAccountRepository();
                repository.getTribeInfo(chatId, new TribeAccountRepository.TribeInfoListener() {

                    @Override
                    public void onSuccess(TribeInfoEntity tribeEntity) {
                        if (titleText != null && tribeEntity != null && !StringUtils.isTrimEmpty(tribeEntity.getTribeName())) {
                            titleText.setText(tribeEntity.getTribeName());
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores chatId in the static ChatHelper.defaultText each time the screen comes back to
        // the front.
        ChatHelper.defaultText = chatId;
    }

    /**
     * Image-only picker with camera, 4 columns and up to selectCount picks; results go straight to
     * sendImage.
     */
    private void album() {
        AlbumBuilder.image(this).multipleChoice().widget(Widget.newDarkBuilder(this).build()).camera(true).columnCount(4).selectCount(selectCount).completeBtnType(1).onResult(new AlbumResultAction<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                original = AlbumActivity.isOriginal;
                sendImage(result);
            }
        }).start();
    }

    /**
     * Mixed image and video picker without camera; results are split by dealAlbum.
     */
    private void album2() {
        AlbumBuilder.album(this).multipleChoice().camera(false).columnCount(4).selectCount(selectCount).completeBtnType(1).onResult(new AlbumResultAction<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                original = AlbumActivity.isOriginal;
                dealAlbum(result);
            }
        }).start();
    }

    /**
     * 视频和图片
     *
     * @param result
     */
    private void dealAlbum(List<AlbumFile> result) {
        // Splits by MIME type: any type containing "video" is a video. E.g. 3 photos and 1 clip
        // call sendImage with 3 and dealVideo with 1; a null or empty result sends nothing.
        ArrayList<AlbumFile> images = new ArrayList<>();
        ArrayList<AlbumFile> videos = new ArrayList<>();

        if (result != null && result.size() > 0) {
            for (AlbumFile file : result) {
                if (file.getMimeType().contains("video")) {
                    videos.add(file);
                } else {
                    images.add(file);
                }
            }
        }
        if (images.size() > 0) {
            sendImage(images);
        }
        if (videos.size() > 0) {
            dealVideo(videos);
        }
    }

    /**
     * Sets up the album library with the app's image loader before either picker can be opened.
     */
    private void buildAlbum() {
        AlbumBuilder.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new AlbumImageLoader()).build());
    }

    /**
     * Builds one image message per picked file, shows them all, then hands the files to the
     * uploader.
     */
    private void sendImage(ArrayList<AlbumFile> result) {
        keyboardLockLayout.hideBottomView();
        ImMessage tempMessage;
        for (AlbumFile file : result) {
            int degree = BitmapUtils.getImageDegree(file.getPath());
            // Files with no stored size have it read from the image file itself.
            if (file.getmWidth() == 0 || file.getmHeight() == 0) {
                int[] wh = BitmapUtils.getPicWidthAndHeight(file.getPath());
                file.setmWidth(wh[0]);
                file.setmHeight(wh[1]);
                LogUtils.e("此图片宽高获取失败=" + file.getPath());
            }
            // A 90-degree reading swaps the sides, e.g. 4000×3000 becomes 3000×4000, so the bubble
            // matches how the image is shown.
            if (degree == 90) {
                int tempw = file.getmWidth();
                file.setmWidth(file.getmHeight());
                file.setmHeight(tempw);
            }
            InnerMessage.Picture picture = new InnerMessage.Picture();
            picture.setLocalPath(file.getPath());
            picture.setWidth("" + file.getmWidth());
            picture.setHeight("" + file.getmHeight());
            tempMessage = chatRepository.createImageMessage(picture, getChatName(), getChatUrl(), chatType);
            // When the chat had no messages, the new message is first passed to
            // ImDataManager.addMessageData.
            if (messages.size() == 0) {
                ImDataManager.getInstance().addMessageData(tempMessage.toId, tempMessage, false);
            }
            ImDataManager.getInstance().getSendDatas().add(tempMessage);
            tempMessage.nikeName = myNickName;
            tempMessage.headerUrl = myHeaderUrl;
            // The file carries the message id, and onProgress finds rows by comparing uploaded
            // entries' ids with msgId.
            file.setId(tempMessage.msgId);
            messages.add(tempMessage);
        }
        MessageHelper.sortMsgs(messages, new MessageTimeComparator());
        MessageHelper.sortMsgsShowtime(messages);
        // New rows are taken as the last result.size() positions of the list.
        adapter.notifyItemRangeInserted(messages.size() - result.size(), result.size());
        recyclerView.scrollToPosition(messages.size() - 1);
        //发送消息
        ImageVideoUploader.getInstance().sendImage(result, original);
        hasSentMessage = true;
    }

    /**
     * Listens on the RxBus for files sent from other screens, on the main thread: a VideoInfo
     * under "IM_SEND_VIDEO_FILE" or a list of AlbumFile under "IM_SEND_IMAGE_FILE". Other actions
     * are ignored.
     */
    public void subscribe() {
        disposable = RxBus.getDefault()
                .toObservable(BusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxBusEntity -> {
                    if ("IM_SEND_VIDEO_FILE".equals(rxBusEntity.getAction())) {
                        Object data = rxBusEntity.getData();
                        if (data != null && data instanceof VideoInfo) {
                            VideoInfo videoInfo = (VideoInfo) data;
                            dealVideo(videoInfo);
                        }
                    } else if ("IM_SEND_IMAGE_FILE".equals(rxBusEntity.getAction())) {
                        Object data = rxBusEntity.getData();
                        if (data instanceof List) {
                            List<AlbumFile> result = (List<AlbumFile>) data;
                            dealAlbum(result);
                        }
                    }
                });
        //将订阅者加入管理站
        RxBusHelper.add(disposable);
    }

    /**
     * Hands the subscription back to RxBusHelper; does nothing if subscribe never ran.
     */
    public void unSubScribe() {
        if (disposable != null) {
            RxBusHelper.remove(disposable);
        }
    }

    /**
     * Turns each picked video into a VideoInfo carrying the current original flag; each file then
     * goes through processing and sending on its own.
     */
    private void dealVideo(List<AlbumFile> result) {
        for (AlbumFile file : result) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.width = file.getmWidth();
            videoInfo.height = file.getmHeight();
            videoInfo.setThumbPath(file.getThumbPath());
            videoInfo.setFilePath(file.getPath());
            videoInfo.setMimeType("video");
            videoInfo.setDuration((int) file.getDuration());
            videoInfo.setOriginal(original);
            dealVideo(videoInfo);
        }
    }

    /**
     * VideoProcessor runs on a background thread, and sendVideo is switched back to the main
     * thread because it changes the list and the views.
     */
    private void dealVideo(VideoInfo videoInfo) {

        ThreadUtils.runInBack(() -> {
            //处理视频
            VideoProcessor.dealVideo(videoInfo);
            ThreadUtils.runInMain(() -> {
                sendVideo(videoInfo);
            });
        }, true);
    }

    /**
     * Builds and shows one video message, then hands it to the uploader.
     */
    private void sendVideo(VideoInfo video) {
        keyboardLockLayout.hideBottomView();
        ImMessage tempMessage;
        InnerMessage.Video videoBody = new InnerMessage.Video();
        videoBody.setHeight("" + video.height);
        videoBody.setWidth("" + video.width);
        videoBody.setLocalImgPath(video.getThumbPath());
        videoBody.setLocalVideoPath(video.getFilePath());
        // Duration is in milliseconds and sent as whole seconds, e.g. 15400 becomes "15".
        videoBody.setTime(String.valueOf(video.getDuration() / 1000));
        tempMessage = chatRepository.createVideoMessage(videoBody, getChatName(), getChatUrl(), chatType);
        if (messages.size() == 0) {
            ImDataManager.getInstance().addMessageData(tempMessage.toId, tempMessage, false);
        }
        ImDataManager.getInstance().getSendDatas().add(tempMessage);
        tempMessage.nikeName = myNickName;
        tempMessage.headerUrl = myHeaderUrl;
        if (video.original) {
            tempMessage.original = 1;
        }
        messages.add(tempMessage);
        MessageHelper.sortMsgs(messages, new MessageTimeComparator());
        MessageHelper.sortMsgsShowtime(messages);
        adapter.notifyItemInserted(messages.size() - 1);
        recyclerView.scrollToPosition(messages.size() - 1);
        //发送消息
        ImageVideoUploader.getInstance().sendVideo(tempMessage);
        hasSentMessage = true;
    }

    /**
     * P2P chats send with the user's own avatar; group chats send with the group avatar from the
     * intent.
     */
    private String getChatUrl() {
        if (ChatInfo.Type.P2P == chatType) {
            return myHeaderUrl;
        } else {
            return headerUrl;
        }
    }

    /**
     * P2P chats use the user's own nickname; group chats use the group name from the intent.
     */
    private String getChatName() {
        if (ChatInfo.Type.P2P == chatType) {
            return myNickName;
        } else {
            return nikeName;
        }
    }

    /**
     * Handles group notification messages (msgType 11 with a NotifyEntity body of type "1"):
     * option "3" sets group status "1" and locks the input, and option "4" sets it to "0" and
     * unlocks it. The UI change is posted to uiHandler because this runs from receiveMessage.
     */
    private void disEnable(@NonNull ImMessage imMessage) {
        if ("11".equals(String.valueOf(imMessage.msgType))) {
            if (imMessage.innerMessage != null) {
                Object object = imMessage.innerMessage.getBody();
                if (object instanceof InnerMessage.NotifyEntity) {
                    InnerMessage.NotifyEntity entity = (InnerMessage.NotifyEntity) object;
                    if ("1".equals(entity.getType())) {
                        if ("3".equals(entity.getOption())) {
                            if (group != null) {
                                group.status = "1";
                            }
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setEnableUi("1");
                                }
                            });
                        } else if ("4".equals(entity.getOption())) {
                            if (group != null) {
                                group.status = "0";
                            }
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setEnableUi("0");
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public void receiveMessage(String mId, SIXmppMessage message) {
        // Only TYPE_72 messages sent by others to this chat are queued; the user's own echoes are
        // skipped because send paths already added them.
        if (message.contentType == SIXmppMessage.ContentType.TYPE_72) {
            if (!MessageHelper.fromMySelf(message)) {
                ImMessage imMessage = MessageHelper.createMessage(message);
                if (chatId.equals(mId)) {
                    // P2P messages take the peer avatar already held by the screen; group messages
                    // look up the sender's cached profile.
                    if (ChatInfo.Type.P2P == imMessage.chatInfoType) {
                        imMessage.headerUrl = headerUrl;
                    } else {
                        ImAccount imAccount = ImDataManager.getInstance().getImAccountByUserid(MessageHelper.getUserId(imMessage.formId));
                        if (imAccount != null) {
                            imMessage.headerUrl = imAccount.headerUrl;
                            imMessage.nikeName = imAccount.nikeName;
                            imMessage.school = imAccount.school;
                        }
                    }
                    disEnable(imMessage);
                    pendingMessages.add(imMessage);
                    needFresh();
                }
            }
        }
    }

    @Override
    public void viewMessage(String id, ArrayList<SIXmppMessage> messages) {

    }

    /**
     * Scans messages for the row with the same id and a different status; draft status is ignored.
     * A match gets the new status ordinal and server time, is saved, and its index is posted to
     * handler for rebinding.
     */
    @Override
    public void statusChanged(SIXmppMessage message) {
        for (ImMessage msg : messages) {
            if (message.id.equals(msg.msgId) && message.status.ordinal() != msg.sendStatus) {
                if (message.status != SIXmppMessage.SendStatus.STATUS_DRAFT) {
                    msg.sendStatus = message.status.ordinal();
                    msg.msgTime = message.time;
                    LogUtils.d("statusChanged time=" + message.time);
                    chatRepository.updateMessage(msg);
                    int index = messages.indexOf(msg);
                    android.os.Message msgHandler = handler.obtainMessage();
                    msgHandler.what = SEND_MESSAGE_STATUS;
                    msgHandler.arg1 = index;
                    handler.sendMessage(msgHandler);
                }
            }
        }
    }

    @Override
    public void statusChanged(ArrayList<SIXmppMessage> message) {

    }

    /**
     * Requests camera and microphone together; the combined result opens the IM camera with
     * isFromIm 1 when both are granted. When a permission was denied with no rationale to show, a
     * dialog asks for it, and otherwise nothing happens.
     */
    private void startImCamera() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            Intent intent = new Intent(ImMessageActivity.this, CameraIMActivity2.class);
                            intent.putExtra("isFromIm", 1);
                            startActivity(intent);
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            // 被禁止了
                            DialogUtils.showPermissionsDialog(ImMessageActivity.this, "权限申请", "请打开相机以及录音权限");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * With no name passed in, the title becomes "用户" plus the first 10 characters of the peer user
     * id, e.g. 14 digits give the first 10; shorter ids are used whole.
     */
    @Override
    public String showTitleCenter() {
        if (StringUtils.isTrimEmpty(nikeName)) {
            String userId = MessageHelper.getUserId(chatId);
            if (!StringUtils.isEmpty(userId) && userId.length() >= 10) {
                return "用户" + userId.substring(0, 10);
            } else {
                return "用户" + userId;
            }
        } else {
            return nikeName;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 103 is the request code used for TribeSettingActivity; an OK result from it
                // closes this chat.
                case 103:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                if (showSearch == 3) {
                    Intent i = new Intent(ImMessageActivity.this, ImGroupSearchActivity.class);
                    i.putExtra("groupId", chatId);
                    startActivity(i);
                } else {
                    Intent intent = new Intent(ImMessageActivity.this, TribeSettingActivity.class);
                    intent.putExtra("tribeId", chatId);
                    startActivityForResult(intent, 103);
                }
                break;
            case R.id.btn_right_one:
                //部落主页
                Intent intent = new Intent(ImMessageActivity.this, TribeHomeActivity.class);
                intent.putExtra("tribeId", chatId);
                startActivity(intent);
                break;
            case R.id.bar_btn_add:
                album();
                break;
            case R.id.bar_btn_send:
                // Emoji in the text are converted before sending, and the inline emoji models
                // travel in the extension so the receiver can rebuild them.
                String text = EmojiUtils2.emojiConvertToUtf(inputEdit.getText().toString());
                List<EmojiModel> models = inputEdit.getRealEmojiList();
                ClipChecker.checkClip(text, models);
                InnerMessage.Extension extension = new InnerMessage.Extension();
                extension.setEmoteInfos(models);
                ImMessage tempMessage = chatRepository.sendTextMessage(text, extension, getChatName(), getChatUrl(), chatType);
                if (messages.size() == 0) {
                    ImDataManager.getInstance().addMessageData(tempMessage.toId, tempMessage, false);
                }
                tempMessage.nikeName = myNickName;
                tempMessage.headerUrl = myHeaderUrl;
                messages.add(tempMessage);
                MessageHelper.sortMsgs(messages, new MessageTimeComparator());
                MessageHelper.sortMsgsShowtime(messages);
                adapter.notifyItemInserted(messages.size() - 1);
                recyclerView.scrollToPosition(messages.size() - 1);
                // Clearing the input triggers afterTextChanged, which slides the send button out
                // again.
                inputEdit.setText("");
                hasSentMessage = true;
                break;

        }
    }

    /**
     * Any status other than "0" locks the input and hides both title buttons, null included; "0"
     * unlocks it and hides the second button only in search mode.
     */
    private void setEnableUi(String status) {
        if (!"0".equals(status)) {
            inputEdit.setHint("该部落暂时无法使用");
            inputEdit.setEnabled(false);
            rightButton.setVisibility(View.GONE);
            rightOneButton.setVisibility(View.GONE);
        } else {
            inputEdit.setHint("");
            inputEdit.setEnabled(true);
            rightButton.setVisibility(View.VISIBLE);
            rightOneButton.setVisibility(showSearch == 3 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the user sent something, the last row is pushed to ImDataManager if it is an
        // outgoing message.
        if (messages.size() > 0 && hasSentMessage) {
            ImMessage msg = messages.get(messages.size() - 1);
            if (msg.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
                ImDataManager.getInstance().addMessageData(msg.toId, msg, false);
            }

        }
        ListenerManager.getInstance().removeReceiverMessageListener(this);
        ImClient.getInstance().getConnection().removeSendMessageListener(this);
        // Muted chats (mute == 1) keep their notification filter; otherwise, and when the chat is
        // unknown, the filter added in initDatas is removed.
        ChatInfo chatInfo = ImDataManager.getInstance().getDatas().get(chatId);
        if (chatInfo != null) {
            if (chatInfo.getMute() != 1) {
                NotificationHelper.getInstance().removeNotificationFilter(chatId);
            }
        } else {
            NotificationHelper.getInstance().removeNotificationFilter(chatId);
        }

        // Stops the polling loop, drops the bus subscription and the upload listener, resets the
        // shared original flag and saves the recent-emoji cache.
        uiHandler.removeCallbacks(refreshRunnable);
        unSubScribe();
        setChatting(false);
        ImListenerRegistry.getInstance().removeImSendImageLister(this);
        AlbumActivity.isOriginal = false;
        EmojiCache.refresh2Db();
    }

    /**
     * Flags the cached ChatInfo for this chat, if there is one, as open or closed.
     */
    private void setChatting(boolean chatting) {
        ChatInfo chatInfo = ImDataManager.getInstance().getDatas().get(chatId);
        if (chatInfo != null) {
            chatInfo.setChatting(chatting);
        }
    }

    /**
     * Every row whose msgId matches an uploaded entry gets the new progress, and one
     * UPDATE_PROGRESS is sent per match; e.g. 3 entries in a 50-row chat means 150 comparisons.
     */
    @Override
    public void onProgress(int progress, List<PublishImageEntity> data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < messages.size(); j++) {
                    if (data.get(i).getId().equals(messages.get(j).msgId)) {
                        messages.get(j).progress = progress;
                        android.os.Message msg = handler.obtainMessage();
                        msg.what = UPDATE_PROGRESS;
                        msg.arg1 = j;
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    }

    @Override
    public void onUploadError(List<PublishImageEntity> data) {
    }

    @Override
    public void onUploadSuccess(List<PublishImageEntity> data) {
    }

    /**
     * Position 0 opens the mixed album and position 1 the camera; other positions do nothing.
     */
    @Override
    public void onFuctionItemClick(int pos) {
        if (pos == 0) {
            album2();
        } else if (pos == 1) {
            startImCamera();
        }
    }

    /**
     * A face sticker is sent at once as its own message and shown through the same append, sort
     * and scroll steps as text.
     */
    @Override
    public void onFaceSelection(EmojiEntity.EmojiBean emojiBean) {
        InnerMessage.Face face = ChatHelper.getFace(emojiBean);
        ImMessage msg = chatRepository.sendFaceMessage(face, chatType);
        if (messages.size() == 0) {
            ImDataManager.getInstance().addMessageData(msg.toId, msg, false);
        }
        msg.nikeName = myNickName;
        msg.headerUrl = myHeaderUrl;
        messages.add(msg);
        MessageHelper.sortMsgs(messages, new MessageTimeComparator());
        MessageHelper.sortMsgsShowtime(messages);
        adapter.notifyItemInserted(messages.size() - 1);
        recyclerView.scrollToPosition(messages.size() - 1);
        hasSentMessage = true;
    }

    /**
     * Copies the queue first, so messages queued during the merge stay for the next pass;
     * removeAll then takes out only the copied ones. Returns how many rows were appended.
     */
    private synchronized int addMsg() {
        List<ImMessage> added = new ArrayList<>();
        added.addAll(pendingMessages);
        messages.addAll(added);
        MessageHelper.sortMsgs(messages, new MessageTimeComparator());
        MessageHelper.sortMsgsShowtime(messages);
        pendingMessages.removeAll(added);
        return added.size();
    }

    /**
     * Inserts the emoji inline at the cursor and records it in EmojiCache, which onDestroy saves.
     */
    @Override
    public void onEmojiSelection(EmojiEntity.EmojiBean emojiBean) {
        EmojiModel emojiModel = new EmojiModel();
        emojiModel.setPlaceholder(emojiBean.getPlaceholder());
        emojiModel.setUrl(emojiBean.getStaticImg().getUrl());
        emojiModel.setEmoteId(emojiBean.getEmojiId());
        inputEdit.insertEmoji(emojiModel);
        EmojiCache.addEmoji(emojiBean);
    }

    /**
     * Sends a delete key press to the input, so the backspace button on the emoji panel behaves
     * like the keyboard's.
     */
    @Override
    public void onEmojiDelete() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    /**
     * Loads the emoji menu and turns each entry into a page group; a null list or an error leaves
     * the panel without pages.
     */
    private void initEmoji() {
        emojiIconsView.setOnEmojiOperationListener(this);
        emojiIconsView.setmActivity(this);
        EmojiRepository emojiRepository = new EmojiRepository();
        emojiRepository.getEmojiMenu(this, new EmojiRepository.EmojiMenuListener() {
            @Override
            public void onSuccess(List<EmojiMenuEntity> meunEntities) {
                if (meunEntities != null) {
                    for (EmojiMenuEntity entity : meunEntities) {
                        EmojiGroup group = new EmojiGroup();
                        group.setEmojiId(entity.getMemeId());
                        group.setIcon(entity.getIcon());
                        group.setMenuEntity(entity);
                        emojiGroups.add(group);
                    }
                    emojiIconsView.setPages(emojiGroups);
                }
            }

            public void onError() {

            }
        });
    }
}
