/*
 * Shows one emoji pack as a four-column grid and reports taps to an EmojiSelectionListener set by
 * the host. newInstance stores the initial list and the pack id in the arguments; initData reads
 * them and, when an id is present, adds rows from EmojiRepository's cache or, through onLoad, from
 * the network. A tap hands the bean to onFaceSelection, the delete bar or its button calls
 * onEmojiDelete, and a long press opens a bubble preview whose look button opens
 * MemeDetailActivity.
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
import com.fenvino.android.dialog.EmojiLookBubbleAttachPopup;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.feed.EmojiRepository;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.List;

import me.goldze.android.cache.ModelListener;
import me.goldze.android.http.MbaseResponse;

public class FacePageFragment extends Fragment implements OnItemClickListener, OnItemLongClickListener, View.OnClickListener, EmojiLookBubbleAttachPopup.LookButtonClickListener {

    private RecyclerView recyclerView;
    private RelativeLayout deleteLayout;
    private Button deleteButton;
    private MemeAdapter memeAdapter;
    private GridLayoutManager layoutManager;

    /**
     * The same list object the adapter displays; later additions go into it directly, followed by
     * notifyDataSetChanged.
     */
    private List<EmojiEntity.EmojiBean> emojis;

    /**
     * Optional; each callback into it checks for null first, so taps do nothing until
     * setOnEmojiOperationListener is called.
     */
    private EmojiSelectionListener operationListener;
    private String emojiId;
    private EmojiDataCallback emojiCache;


    private EmojiRepository emojiRepository = new EmojiRepository();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emoji_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }


    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing arguments or a missing list fall back to an empty list, so the adapter never
            // receives null.
            emojis = arguments.getParcelableArrayList("data");
            emojiId = arguments.getString("emojiId");
        }
        if (emojis == null) {
            emojis = new ArrayList<>();
        }
        memeAdapter.setNewInstance(emojis);
        // The footer is added with the list size as it stands here, before any cached or fetched
        // rows arrive.
        memeAdapter.addMylFooterView(1, emojis.size(), 2, "");
        if (emojiId != null) {
            // The cache key is built from the query name and the pack id; without an id, nothing
            // is loaded beyond the arguments.
            emojiCache = new EmojiDataCallback(EmojiRepository.MEME_EMOJIS_QUERY, emojiId);
            emojiRepository.getCacheEmoji(emojiCache, new ModelListener<MbaseResponse<EmojiEntity>>() {
                @Override
                public void onLoad() {
                    // Network path: its rows are applied only if the list is still empty, so rows
                    // already present from the arguments or the cache are not added twice.
                    emojiRepository.getEmojiList(getActivity(), emojiId, false, new EmojiRepository.EmojiListListener() {
                        @Override
                        public void onSuccess(EmojiEntity body) {
                            if (emojis.size() == 0) {
                                emojis.addAll(body.getEmojiList());
                                memeAdapter.notifyDataSetChanged();
                            }
                        }

                        public void onError() {

                        }
                    });
                }

                @Override
                public void onSuccess(MbaseResponse<EmojiEntity> bean, boolean isCache) {
                    // This path appends without the empty check; a null data field or a null emoji
                    // list is ignored.
                    if (bean.getData() != null) {
                        if (bean.getData().getEmojiList() != null) {
                            emojis.addAll(bean.getData().getEmojiList());
                            memeAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_all);
        deleteLayout = view.findViewById(R.id.rl_emoji_delete);
        deleteButton = view.findViewById(R.id.btn_delete);
        // The delete bar starts hidden, and nothing in this class makes it visible.
        deleteLayout.setVisibility(View.GONE);
        layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        memeAdapter = new MemeAdapter();
        recyclerView.setAdapter(memeAdapter);
        memeAdapter.setOnItemClickListener(this);
        memeAdapter.setOnItemLongClickListener(this);
        deleteLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    public static FacePageFragment newInstance(ArrayList<EmojiEntity.EmojiBean> emojis, String emojiId) {
        FacePageFragment fragment = new FacePageFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", emojis);
        args.putString("emojiId", emojiId);
        fragment.setArguments(args);
        return fragment;
    }


    public void setOnEmojiOperationListener(EmojiSelectionListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        if (operationListener != null) {
            // The position indexes the adapter's data, which is the same emojis list.
            operationListener.onFaceSelection(memeAdapter.getData().get(position));
        }
    }

    @Override
    public void onClick(View v) {
        if (operationListener != null) {
            operationListener.onEmojiDelete();
        }
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The popup carries the pressed bean and reports its look button back to onLookButtonClick
        // on this fragment.
        EmojiLookBubbleAttachPopup pop = new EmojiLookBubbleAttachPopup(getContext());
        pop.setmEmojiBean(memeAdapter.getData().get(position));
        pop.setShowType(1);
        pop.setOnButtonViewClickListener(this);
        pop
                .setBubbleBgColor(Color.WHITE)
                .setArrowWidth(XPopupUtils.dp2px(getContext(), 5))
                .setArrowHeight(XPopupUtils.dp2px(getContext(), 6));
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .atView(view) //依附于所点击的View，内部会自动判断在上方或者下方显示
                .hasShadowBg(Boolean.FALSE)
                .offsetY(XPopupUtils.dp2px(getContext(), 6))
                .asCustom(pop)
                .show();

        // Returning true marks the long press as handled.
        return true;
    }

    @Override
    public void onLookButtonClick(EmojiEntity.EmojiBean emojiBean) {
        Intent intent = new Intent(getActivity(), MemeDetailActivity.class);
        // The detail screen gets only the bean's memeId, under the extra key "memeId".
        intent.putExtra("memeId", emojiBean.getMemeId());
        startActivity(intent);
    }

}
