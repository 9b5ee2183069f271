/*
 * Lets the user choose the people and tribes that a piece of content is shared to, then sends it
 * as a direct message. The content is read from the launching intent and shown as a preview.
 * Recent one-to-one chats and the mutual-follow list are merged into one alphabetically grouped
 * list. Ticks on that list feed the horizontal strip of chosen avatars. Tribes come from a
 * horizontal row, plus a picker screen whose result is merged back. Tapping send builds the target
 * list from ticked users and tribes. It then fetches a share link, hands everything to ShareSender
 * and closes the screen.
 */
package com.fenvino.android.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.fenvino.android.az.AZTitleDecoration;
import com.fenvino.android.az.SortItem;
import com.fenvino.android.az.SortLetterComparator;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.api.InteractiveService;
import com.fenvino.android.api.ShareApi;
import com.fenvino.android.api.TribeApi;
import com.fenvino.android.entity.IMShareInfo;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.feed.ShareRepository;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.im.ImDataManager;
import com.fenvino.android.share.ShareSender;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.utils.EmojiUtils2;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.PinyinHelper;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.message.MessageHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.search.SearchMatcher;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

/**
 * 分享时选择接收人页面
 */
public class ImShareListActivity extends BaseTitleActivity implements View.OnClickListener, SearchBar.SearchListener {

    private RecyclerView tribeRecycler;
    private RecyclerView focusRecycler, selectRecycler;
    private ImShareTribeAdapter tribeAdapter;
    private ImShareFocusAdapter focusAdapter;
    private ImShareSelectAdapter selectAdapter;
    private LinearLayoutManager selectLayoutManager;
    private LinearLayout tribeLayout;
    private WaveSideBar sideBar;
    private AppCompatImageView sendImage;
    private SearchBar searchBar;
    private TextView likeCountView, commentCountView, titleView;
    private Button sendButton;
    private EditText sendEditText;
    private ShareIntentEntity shareIntentEntity;
    /**
     * Users ticked in the contact list, in tick order; the same list object backs selectAdapter,
     * so every change here must be followed by a matching notify call on that adapter.
     */
    private List<UserEntity> selectedUsers = new ArrayList<>();
    /**
     * Tribes shown in the horizontal row: the first page returned by the server, followed by the
     * synthetic "more" entry that addTribeMore appends.
     */
    private List<TribeListEntity.TribeListBean> tribeList = new ArrayList<>();
    /**
     * Tribes returned by the picker screen, replaced on each result; this lets tribes that are not
     * in the row's first page still be sent.
     */
    private List<TribeListEntity.TribeListBean> checkedTribes = new ArrayList<>();
    /**
     * Backing data for the contact list: recent contacts, mutual follows and one section header,
     * all sorted by sort letters. It is kept whole during a search, and clear() restores it to the
     * adapter.
     */
    private List<SortItem<UserEntity>> focusUsers = new ArrayList<>();
    private SearchMatcher searchMatcher = new SearchMatcher();
    private RelativeLayout noResultLayout;
    /**
     * Targets of the last send tap; they are rebuilt on every tap so that the share-link callback
     * sees the current choice.
     */
    private List<UserEntity> selectedShareUsers = new ArrayList<>();
    /**
     * Outgoing targets, with type "0" for a person and "1" for a tribe; onClick fills the people
     * and then checkTribes appends the tribes.
     */
    private List<IMShareInfo> shareInfos = new ArrayList<>();
    /**
     * Share link data, set by the share-link callback just before sendData reads it.
     */
    private ShareEntity shareEntity;

    @Override
    public String showTitleCenter() {
        return "分享给";
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_im_share;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Relies on initView having already assigned the views used below. A missing "data" extra
        // would fail at the first getter call on the entity.
        shareIntentEntity = getIntent().getParcelableExtra("data");
        // The focus adapter must exist before getLatelyDatas and the async list callbacks call
        // notifyDataSetChanged on it, so this runs first.
        initFocusList();
        getLatelyDatas();
        gettFocusList();
        initTribeList();
        getTribeList();
        // The cover path from the intent is relative and is appended to the image host prefix; it
        // is drawn with 5-dp-style rounded corners.
        ImageUtils.loadRound(this, "https://img.share.example/v1/AUTH_ACCOUNT_ID/" + shareIntentEntity.getCoverUrl(), 0, sendImage, 5.0F);
        likeCountView.setText(StringUtils.formatNum2W(shareIntentEntity.getLikeNum()));
        commentCountView.setText(StringUtils.formatNum2W(shareIntentEntity.getCommentNum()));
        titleView.setText(shareIntentEntity.getTitle());
        initSelectRecy();
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        searchBar = findViewById(R.id.search);
        searchBar.setSearchBg(R.drawable.shape_im_share_edit_graybg);
        searchBar.searchListener = this;
        tribeRecycler = findViewById(R.id.recy_tribe);
        focusRecycler = findViewById(R.id.recy_focus);
        selectRecycler = findViewById(R.id.recy_select);
        tribeLayout = findViewById(R.id.ll_tribe);
        sideBar = findViewById(R.id.side_bar);
        sendImage = findViewById(R.id.iv_send);
        likeCountView = findViewById(R.id.tv_like);
        commentCountView = findViewById(R.id.tv_comment);
        titleView = findViewById(R.id.tv_content);
        sendEditText = findViewById(R.id.et_send);
        sendButton = findViewById(R.id.btn_send);
        RelativeLayout sendLayout = findViewById(R.id.rl_send);
        noResultLayout = findViewById(R.id.serarchNoResult);
        sendButton.setOnClickListener(this);
        // Tapping a letter on the side bar finds the first row carrying that sort letter and jumps
        // to it.
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                int position = focusAdapter.getSortLettersFirstPosition(index);

                // scrollToPositionWithOffset with offset 0 pins the section's first row to the
                // top, whereas plain scrollToPosition only brings it into view.
                if (focusRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) focusRecycler.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                } else {
                    focusRecycler.getLayoutManager().scrollToPosition(position);
                }
            }
        });
        // While the message box has focus the window resizes, so the box stays above the keyboard;
        // when focus leaves it goes back to panning.
        sendEditText.setOnFocusChangeListener((v, hasFocus) -> {
            LogUtils.e("onFocusChange==" + hasFocus);
            if (hasFocus) {//转解决键盘遮挡
                setSoftInputModeADJUST_RESIZE();
            } else {
                setSoftInputModeADJUST_PAN();
            }
        });
        // The search box uses pan mode, so the contact list keeps its size while searching.
        searchBar.searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setSoftInputModeADJUST_PAN();
            }
        });
    }

    /**
     * 最近聊天列表
     */
    private void getLatelyDatas() {
        // Builds one list row per cached chat, skipping interactive accounts and group chats, so
        // only person-to-person chats become recent contacts.
        for (ChatInfo info : ImDataManager.getInstance().getDatas().values()) {
            if (ChatHelper.isInteractvieAccount(info.getChatId()) || info.getChatType() == ChatInfo.Type.GROUP) {
                continue;
            }
            SortItem<UserEntity> sortModel;
            UserEntity entity = new UserEntity();
            entity.setHeadAvatar(info.getHeaderUrl());
            entity.setAccountNickName(info.nikeName);
            entity.setOrgName(info.school);
            // The user id is derived from the chat id. checkFocusUser and removes match on this
            // id, so a recent contact and the same person in the follow list are treated as one
            // user.
            entity.setUserId(MessageHelper.getUserId(info.getChatId()));
            sortModel = new SortItem<>();
            // The pinyin of the nickname is stored as the fuzzy key, so search() can match on
            // pinyin as well as on the raw name.
            entity.setFuzzySearchKey(PinyinHelper.INSTANCE.getPinyin(entity.getAccountNickName()));
            // Every recent contact shares this one sort-letter group, so they appear together
            // under a single header after sorting.
            sortModel.setSortLetters("最近联系人");
            sortModel.setValue(entity);
            focusUsers.add(sortModel);
        }
        Collections.sort(focusUsers, new SortLetterComparator());
        focusAdapter.notifyDataSetChanged();
    }

    /**
     * 获取关注列表
     */
    private void gettFocusList() {
        // Requests the mutual-follow list; results arrive on the main thread and go through
        // dealData.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_relation_mutualAttentionUserList");
        RetrofitClient.getInstance().create(InteractiveService.class).fenvino_service_relation_mutualAttentionUserList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<UserEntity>, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_relation_mutualAttentionUserList");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(final MbaseResponse<List<UserEntity>> response) {
                        super.onNext(response);
                        // dealStatus decides between success and a retry; onRequest re-issues this
                        // same request.
                        TokenManager.INSTANCE.dealStatus(response, ImShareListActivity.this, true, 100, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                dealData(response.getData());
                            }

                            @Override
                            public void onRequest() {
                                gettFocusList();
                            }
                        });

                    }
                });
    }

    /**
     * 处理关注列表数据
     */
    private void dealData(List<UserEntity> usersList) {
        // An empty or missing list adds nothing, not even the section header.
        if (usersList == null || usersList.size() == 0) return;
        SortItem<UserEntity> sortModel;
        for (UserEntity entity : usersList) {
            // Users without a nickname are dropped, since the sort letter and search both come
            // from the nickname.
            if (StringUtils.isEmpty(entity.getAccountNickName())) continue;
            sortModel = new SortItem<>();
            // A second SortItem is created for the same person, even if they are already a recent
            // contact. Ticking either copy is mirrored to the other by checkFocusUser.
            entity.setFuzzySearchKey(PinyinHelper.INSTANCE.getPinyin(entity.getAccountNickName()));
            sortModel.setValue(entity);

            //汉字转换成拼音
            String nickName = entity.getAccountNickName().trim();
            String pinyin = com.github.promeg.pinyinhelper.Pinyin.toPinyin(nickName, ",");
            // The sort letter is the first pinyin character, upper-cased. For example, "alice"
            // gives "A", while an empty pinyin gives "#".
            String sortString = StringUtils.isEmpty(pinyin) ? "#" : pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : pinyin;
            // 正则表达式，判断首子母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            focusUsers.add(sortModel);
        }
        // Adds one header row for the mutual-follow group. It is marked with itemType 1 and given
        // its own sort letters, so the comparator places it among the groups.
        SortItem sectionItem = new SortItem();

        UserEntity entity = new UserEntity();
        entity.setUserId("123");
        sectionItem.setSortLetters("互关好友");
        sectionItem.setValue(entity);
        sectionItem.itemType = 1;
        focusUsers.add(sectionItem);

        // 根据a-z进行排序源数据
        Collections.sort(focusUsers, new SortLetterComparator());
        focusAdapter.notifyDataSetChanged();
    }

    /**
     * 获取部落
     */
    private void getTribeList() {
        Map<String, String> header = RetrofitClient.getBaseData(new HashMap(), "fenvino_external_getUserTribes");
        // Asks for the first page with up to 100 tribes; tribes beyond that are reachable only
        // through the picker screen.
        header.put("pagingParam", "0");
        header.put("pageSize", String.valueOf(100));
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_getUserTribes(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<TribeListEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_getUserTribes");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(final MbaseResponse<TribeListEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, ImShareListActivity.this, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                // A null data body leaves the row unchanged; an empty result hides
                                // the whole tribe section.
                                if (response.getData() != null) {
                                    tribeList.addAll(response.getData().getRows());
                                    if (tribeList.size() == 0) {
                                        tribeLayout.setVisibility(View.GONE);
                                    } else {
                                        tribeLayout.setVisibility(View.VISIBLE);
                                        // The "more" entry is appended only when at least one real
                                        // tribe exists, so it is always the last item in the row.
                                        addTribeMore();
                                        tribeAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void onRequest() {
                                getTribeList();
                            }
                        });

                    }
                });
    }

    private void initSelectRecy() {
        // The strip shares selectedUsers by reference with the click handler below and with
        // removes.
        selectAdapter = new ImShareSelectAdapter(selectedUsers);
        // Horizontal scrolling lets newly ticked avatars be scrolled into view at the end.
        selectLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        selectRecycler.setLayoutManager(selectLayoutManager);
        selectRecycler.setAdapter(selectAdapter);
    }

    /**
     * 关注列表
     */
    private void initFocusList() {
        focusAdapter = new ImShareFocusAdapter(this, focusUsers);
        focusRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The item decoration draws a white group header above each run of equal sort letters.
        AZTitleDecoration.TitleProvider titleProvider = new AZTitleDecoration.TitleProvider(ImShareListActivity.this);
        titleProvider.setBackgroundColor(Color.WHITE);
        focusRecycler.addItemDecoration(new AZTitleDecoration(titleProvider));
        focusRecycler.setAdapter(focusAdapter);
        // The adapter has already flipped the user's check flag by the time this runs. A ticked
        // user is appended to the strip, and an unticked one is removed by id.
        focusAdapter.setOnCheckClickListener(new ImShareFocusAdapter.ItemClickListener() {
            @Override
            public void onItemClick(SortItem<UserEntity> user, int position) {
                if (user.getValue().isIscheck()) {
                    selectedUsers.add(user.getValue());
                    selectAdapter.notifyItemInserted(selectedUsers.size() - 1);
                    // Scrolls the strip so the newest avatar sits at its leading edge.
                    selectLayoutManager.scrollToPositionWithOffset(selectedUsers.size() - 1, 0);
                } else {
                    removes(user.getValue());
                }
                // Mirrors the new check state onto the person's other row, if any: a recent
                // contact and a follow entry share one user id.
                checkFocusUser(user);
            }
        });
    }

    /**
     * 添加更多
     */
    private void addTribeMore() {
        // A placeholder bean whose id "more" marks it as the entry that opens the picker, not a
        // real tribe.
        TribeListEntity.TribeListBean tribeListBean = new TribeListEntity.TribeListBean();
        tribeListBean.setTribeId("more");
        tribeListBean.setTribeName("查看更多");
        tribeList.add(tribeListBean);
    }

    /**
     * 初始化部落列表
     */
    private void initTribeList() {
        tribeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tribeAdapter = new ImShareTribeAdapter(tribeList);
        tribeRecycler.setAdapter(tribeAdapter);
        tribeAdapter.setOnItemClickListener((bean, position) -> {
            // The bean is read from tribeList at the clicked position, not from the callback
            // argument. This listener acts only on the trailing "more" entry.
            TribeListEntity.TribeListBean tribeListBean = tribeList.get(position);
            if (tribeListBean != null && "more".equals(tribeListBean.getTribeId())) {
                Intent moreIntent = new Intent(ImShareListActivity.this, ImShareTribeMoreActivity.class);
                moreIntent.putParcelableArrayListExtra("tribe", getTriebChecked());
                // Sends the currently checked tribes so the picker can show them pre-selected; the
                // result returns through onActivityResult with request code 100.
                startActivityForResult(moreIntent, 100);
            }
        });
    }

    /**
     * 获取分享链接
     */
    private void getShareLinkOld() {
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_interplay_share_direct");
        baseData.put("businessType", shareIntentEntity.getShareType());
        if (!StringUtils.isEmpty(shareIntentEntity.getDynamicId()))
            baseData.put("resId", shareIntentEntity.getDynamicId());
        RetrofitClient.getInstance().create(ShareApi.class).fenvino_service_interplay_share_direct(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ShareEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_interplay_share_direct");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(final MbaseResponse<ShareEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, ImShareListActivity.this, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    shareEntity = response.getData();
                                    sendData(selectedShareUsers, shareInfos);
                                }
                            }

                            @Override
                            public void onRequest() {
                                getShareLink();
                            }
                        });

                    }
                });
    }

    /**
     * 获取分享链接
     */
    private void getShareLink() {
        // Fetches the share link for the content, then sends once it arrives; nothing is sent if
        // the callback never fires.
        new ShareRepository().getShareLink(this, "0", "", shareIntentEntity.getStartShareId(), shareIntentEntity, share -> {
            shareEntity = share;
            sendData(selectedShareUsers, shareInfos);
        });
    }

    /**
     * 发送消息
     */
    private void sendData(List<UserEntity> userEntities, List<IMShareInfo> shareInfos) {
        // Converts emoji in the typed note before it is sent along with the share.
        String content = EmojiUtils2.emojiConvertToUtf(sendEditText.getText().toString());
        // The targets in shareInfos and the link in shareEntity must already be set; onClick and
        // the share-link callback arrange that order.
        ShareSender.sendDirctMessage(getApplicationContext(), shareIntentEntity, shareEntity, shareInfos, content);
        // The screen closes as soon as the send is handed off, without waiting for a result.
        finish();
    }

    /**
     * 回复分享结果
     */
    private void setBackShareResult(List<IMShareInfo> content) {
        Map<String, Object> header = RetrofitClient.getBaseData(new HashMap());
        header.put("type", "fenvino_service_interplay_share_directMsg");
        if (shareEntity != null)
            header.put("shareId", shareEntity.getShareId());
        header.put("status", "0");
        header.put("shareInfos", content);
        RetrofitClient.getInstance().create(InteractiveService.class).fenvino_service_interplay_share_directMsg(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_interplay_share_directMsg");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(final MbaseResponse<Object> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, ImShareListActivity.this, true, 100, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onRequest() {
                                gettFocusList();
                            }
                        });

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result changes nothing; an OK result with request code 100 comes from the
        // tribe picker.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // Earlier picker results are dropped before the new ones are applied, so only the
                // latest picker choice counts.
                checkedTribes.clear();
                List<TribeListEntity.TribeListBean> tribes = data.getParcelableArrayListExtra("tribe");
                if (tribes != null && tribes.size() > 0) {
                    // For each returned tribe, copies its check state onto the row entry with the
                    // same id, so the row shows the picker's choice.
                    for (TribeListEntity.TribeListBean bean : (ArrayList<TribeListEntity.TribeListBean>) tribes) {
                        for (TribeListEntity.TribeListBean tribeListBean : tribeList) {
                            if (bean.getTribeId().equals(tribeListBean.getTribeId())) {
                                tribeListBean.setChecked(bean.isChecked());
                                break;
                            }
                        }
                    }
                    tribeAdapter.notifyDataSetChanged();
                    // All returned tribes are kept, including ones not shown in the row, so
                    // checkTribes can still send to them.
                    checkedTribes.addAll(tribes);
                }
            } else {
                // Any other request code with an OK result reloads the mutual-follow list.
                gettFocusList();
            }
        }
    }

    /**
     * Keeps the keyboard hidden by default while letting the layout shrink above it.
     */
    private void setSoftInputModeADJUST_RESIZE() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Keeps the keyboard hidden by default, and shifts the window instead of resizing it.
     */
    private void setSoftInputModeADJUST_PAN() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    @Override
    public void onClick(View v) {
        // Only users still checked become targets, with type "0" for a person and the user id as
        // the target id. The targets of an earlier tap are dropped first.
        selectedShareUsers.clear();
        shareInfos.clear();
        for (UserEntity entity : selectedUsers) {
            if (entity.isIscheck()) {
                selectedShareUsers.add(entity);
                IMShareInfo imShareInfo = new IMShareInfo();
                imShareInfo.setType("0");
                imShareInfo.setId(entity.getUserId());
                shareInfos.add(imShareInfo);
            }
        }
        // Tribe targets are appended after the person targets, so the size check below also passes
        // when only tribes are chosen.
        checkTribes();
        if (shareInfos.size() > 0) {
            getShareLink();
        } else {
            ToastUtils.showToastText("请选择发送人！");
        }
    }

    /**
     * 搜索
     */
    @Override
    public void search(String key) {
        // Filters the full contact list each time, not the previous result, so a narrowing or
        // widening key both work.
        List<SortItem<UserEntity>> searchList = new ArrayList<>();
        for (SortItem<UserEntity> sortModel : focusUsers) {
            // SearchMatcher receives both the nickname and its pinyin, so a query can match either
            // one.
            if (searchMatcher.accept(key, sortModel.getValue().getAccountNickName(), sortModel.getValue().getFuzzySearchKey())) {
                searchList.add(sortModel);
            }
        }
        // Only the adapter's view of the data changes; focusUsers itself stays whole.
        focusAdapter.setDataList(searchList);
        if (searchList.size() > 0) {
            noResultLayout.setVisibility(View.GONE);
        } else {
            noResultLayout.setVisibility(View.VISIBLE);
        }
        // Switches back to pan mode, because the search box does not need the resize that the
        // message box uses.
        setSoftInputModeADJUST_PAN();
    }

    @Override
    public void clear() {
        // Gives the adapter the full list again and hides the empty-result view.
        focusAdapter.setDataList(focusUsers);
        noResultLayout.setVisibility(View.GONE);
    }

    /**
     * 关注列表删除
     */
    private void removes(UserEntity user) {
        // Matches by user id rather than by object, so unticking the other copy of a person still
        // removes the avatar that was added.
        int position = 0;
        for (UserEntity userEntity : selectedUsers) {
            // Removal happens inside the loop, but the loop breaks straight after it, so the list
            // is not iterated past the change.
            if (user.getUserId().equals(userEntity.getUserId())) {
                position = selectedUsers.indexOf(userEntity);
                selectedUsers.remove(userEntity);
                break;
            }
        }
        if (position >= 0) {
            selectAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * 关注列表选中
     */
    private void checkFocus(UserEntity user) {
        boolean isTransfer = false;
        for (SortItem<UserEntity> userEntity : focusUsers) {
            if (user.getUserId().equals(userEntity.getValue().getUserId())) {
                userEntity.getValue().setIscheck(user.isIscheck());
                isTransfer = true;
                break;
            }
        }
        if (isTransfer) {
            focusAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 关注列表选中，最近联系人和关注人都选中
     */
    private void checkFocusUser(SortItem<UserEntity> user) {
        // Looks for the first other row with the same user id but different sort letters, which is
        // the person's other copy. At most one row is updated.
        int position = -1;
        for (SortItem<UserEntity> userEntity : focusUsers) {
            // For example, a user listed under the recent contacts and under "A": ticking the
            // recent row finds the "A" row and sets it to the same state.
            if (user.getValue().getUserId().equals(userEntity.getValue().getUserId()) && !user.getSortLetters().equals(userEntity.getSortLetters())) {
                userEntity.getValue().setIscheck(user.getValue().isIscheck());
                position = focusUsers.indexOf(userEntity);
                break;
            }
        }
        if (position >= 0) {
            focusAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 部落选中
     */
    private void checkTribes() {
        //合并选择部落
        Map<String, TribeListEntity.TribeListBean> info = new HashMap<>();
        for (TribeListEntity.TribeListBean bean : tribeList) {
            if (bean.isChecked()) {
                info.put(bean.getTribeId(), bean);
            }
        }
        // Picker entries are put second, so for a shared id the picker's bean replaces the row's
        // bean.
        for (TribeListEntity.TribeListBean bean : checkedTribes) {
            if (bean.isChecked()) {
                info.put(bean.getTribeId(), bean);
            }
        }
        // For example, row A checked plus picker A and B checked gives the map {A, B}, which
        // becomes two type "1" targets in map order.
        for (TribeListEntity.TribeListBean bean : info.values()) {
            if (bean.isChecked()) {
                //部落
                IMShareInfo imShareInfo = new IMShareInfo();
                imShareInfo.setType("1");
                imShareInfo.setId(bean.getTribeId());
                shareInfos.add(imShareInfo);
            }
        }
    }

    /**
     * 获取部落的勾选列表
     */
    private ArrayList<TribeListEntity.TribeListBean> getTriebChecked() {
        // Only ticked beans are collected. The "more" placeholder is included only if it is
        // checked.
        ArrayList<TribeListEntity.TribeListBean> checkData = new ArrayList<TribeListEntity.TribeListBean>();
        for (TribeListEntity.TribeListBean item : tribeList) {
            if (item.isChecked()) {
                checkData.add(item);
            }
        }
        return checkData;
    }
}
