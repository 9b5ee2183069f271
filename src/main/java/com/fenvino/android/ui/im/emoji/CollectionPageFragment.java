/*
 * Shows the user's collected emojis in a four-column grid. Index 0 is an "add" placeholder that
 * opens EmojiSingleActivity, and the other cells go to an EmojiSelectionListener. onViewCreated
 * must build the views and adapter before initData, which seeds the list from arguments and calls
 * getFace. getFace sends the request, and FaceObserver with FaceRequestCallback fill emojiBeans
 * and update the adapter. An RxBus subscription keeps the list in step with add and delete events
 * from elsewhere. Long-pressing a cell opens a popup whose button deletes the emoji on the server
 * and then removes it locally.
 */
package com.fenvino.android.ui.im.emoji;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.api.EmojiService;
import com.fenvino.android.dialog.EmojiLookBubbleAttachPopup;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.feed.EmojiCollectionApi;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;

public class CollectionPageFragment extends Fragment
        implements OnItemClickListener, OnItemLongClickListener, View.OnClickListener, EmojiLookBubbleAttachPopup.LookButtonClickListener {

    private RecyclerView recyclerView;
    EmojiCollectionAdapter adapter;
    private RelativeLayout deleteLayout;
    private Button deleteButton;
    List<EmojiEntity.EmojiBean> emojiBeans;
    private GridLayoutManager layoutManager;
    private Disposable subscription;

    private EmojiSelectionListener operationListener;

    private String emojiId;

    /**
     * Built once per fragment with the request method name; getFace overwrites the paging keys
     * before every call.
     */
    Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_collectEmojiList");

    private String pagingParam = "0";

    /**
     * pageIndex starts at 1, and FaceRequestCallback increments it after each successful page.
     */
    int pageSize = 20;
    int pageIndex = 1;

    /**
     * The placeholder carries the id "add"; FaceRequestCallback calls this right after clearing on
     * page 1, so it lands at index 0.
     */
    final void addAddItem() {
        EmojiEntity.EmojiBean emojiBean = new EmojiEntity.EmojiBean();
        emojiBean.setEmojiId("add");
        emojiBeans.add(emojiBean);
    }

    //清除计数
    private int deletedCount = 0;

    /**
     * Each id removes at most one matching bean. Breaking right after the remove means the loop
     * never continues over the list it just changed, and later duplicates stay. Blank ids are
     * skipped. A null list changes nothing and triggers no refresh.
     */
    private void deleteEmojis(List<String> data) {
        if (data != null) {
            for (String emojiString : data) {
                for (EmojiEntity.EmojiBean bean : emojiBeans) {
                    if (!StringUtils.isTrimEmpty(emojiString) && emojiString.equals(bean.getEmojiId())) {
                        ++deletedCount;
                        emojiBeans.remove(bean);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * page is passed to FaceObserver, and page 1 makes the callback clear the list before
     * appending. The request runs on the io scheduler and results arrive on the main thread.
     */
    final void getFace(int page) {

        requestParams.put("pageSize", pageSize + "");
        requestParams.put("pagingParam", pagingParam + "");

        RetrofitClient.getInstance().create(EmojiService.class).fenvino_else_emoji_collectEmojiList(
                requestParams

        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FaceObserver(this, page));
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Either key may be absent; the list then falls back to empty below.
            emojiBeans = arguments.getParcelableArrayList("data");
            emojiId = arguments.getString("emojiId");
        }
        if (emojiBeans == null) {
            emojiBeans = new ArrayList<>();
        }
        // From here on, changes go to emojiBeans and are followed by adapter notifications.
        adapter.setNewInstance(emojiBeans);
        getFace(1);

    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_all);
        deleteLayout = view.findViewById(R.id.rl_emoji_delete);
        deleteButton = view.findViewById(R.id.btn_delete);

        deleteLayout.setVisibility(View.GONE);
        // Four columns per row.
        layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EmojiCollectionAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        deleteLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Putting the data in arguments lets the framework restore it when it recreates the fragment.
     */
    public static CollectionPageFragment newInstance(ArrayList<EmojiEntity.EmojiBean> data, String emojiditem) {
        CollectionPageFragment fragment = new CollectionPageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", data);
        bundle.putString("emojiId", emojiditem);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 订阅消息
     */
    private void subscribe() {
        // Registered with RxBusHelper so onDestroyView can remove it when the view is torn down.
        subscription = RxBus.getDefault()
                .toObservable(BusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(busEvent -> {
                    if ("ACTION_EMOJI_ADD".equals(busEvent.getAction())) {
                        Object object = busEvent.getData();
                        if (object != null && object instanceof EmojiEntity.EmojiBean) {
                            EmojiEntity.EmojiBean emojiBean = (EmojiEntity.EmojiBean) object;
                            // New emojis go to index 1, right after the add placeholder, so the
                            // placeholder stays first.
                            emojiBeans.add(1, emojiBean);
                            adapter.notifyItemInserted(1);
                        }
                    } else if ("ACTION_EMOJI_DELETE".equals(busEvent.getAction())) {
                        Object object = busEvent.getData();
                        // The delete event carries a list of emoji ids.
                        if (object instanceof List) {
                            List<String> data = (List<String>) object;
                            deleteEmojis(data);
                        }
                    }
                });
        RxBusHelper.add(subscription);
    }


    private void unSubscribe() {
        RxBusHelper.remove(subscription);
        subscription = null;
    }

    @Override
    public void onClick(View view) {
        // Both the delete layout and its button end up here.
        if (operationListener != null) {
            operationListener.onEmojiDelete();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emoji_page, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unSubscribe();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Index 0 is the add placeholder, so it opens the emoji screen instead of selecting a
        // face.
        if (position == 0) {
            Intent intent = new Intent(getActivity(), EmojiSingleActivity.class);
            startActivity(intent);
            return;
        }
        if (operationListener != null) {
            operationListener.onFaceSelection(this.adapter.getData().get(position));
        }
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        EmojiLookBubbleAttachPopup bubbleAttachPopup = new EmojiLookBubbleAttachPopup(getContext());
        bubbleAttachPopup.setmEmojiBean(this.adapter.getData().get(position));
        bubbleAttachPopup.setShowType(0);
        bubbleAttachPopup.setOnButtonViewClickListener(this);

        bubbleAttachPopup.setBubbleBgColor(Color.WHITE)
                .setArrowWidth(XPopupUtils.dp2px(getContext(), 5))
                .setArrowHeight(XPopupUtils.dp2px(getContext(), 6));
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .atView(view)
                .hasShadowBg(false)
                .offsetY(XPopupUtils.dp2px(getContext(), 6))
                .asCustom(bubbleAttachPopup)
                .show();

        return true;
    }


    @Override
    public void onLookButtonClick(EmojiEntity.EmojiBean item) {
        EmojiCollectionApi collectionApi = new EmojiCollectionApi();
        List<String> data = new ArrayList<>();
        data.add(item.getEmojiId());

        // The local list changes only once the server delete reports back through this callback.
        collectionApi.setOnCollectionListener(() -> {
            deleteEmojis(data);
        });
        collectionApi.delcollectionFace(getContext(), data);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        subscribe();
    }

    public void setOnEmojiOperationListener(EmojiSelectionListener listener) {
        this.operationListener = listener;
    }
}
