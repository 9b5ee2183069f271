/*
 * Shows one emoji group in a seven-column grid split into a recently used section and an all
 * section, each opened by a header item. After the view is created, initData adds the all header,
 * puts up to seven recent emojis from EmojiCache in front with their own header, then, when a
 * group id is given, fills the all section from the repository: getCacheEmoji's onSuccess appends
 * cached entries and its onLoad callback requests the list through getEmojiList. Taps on
 * non-header items go to onEmojiSelection, and taps on the delete area go to onEmojiDelete.
 * setVisibility rebuilds the recent section each time the panel is shown after loading.
 */
package com.fenvino.android.ui.im.emoji;

import android.os.Bundle;
import android.util.Log;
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
import com.fenvino.android.feed.EmojiRepository;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.goldze.android.http.MbaseResponse;
import me.goldze.android.cache.ModelListener;

/**
 * Serves as the item-click listener for the grid and the click listener for the delete controls.
 */
public class EmojiPageFragment extends Fragment implements OnItemClickListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private RelativeLayout deleteLayout;
    private Button deleteButton;
    private EmojiAdapter emojiAdapter;
    /**
     * The adapter set on the RecyclerView; it takes emojiList as its data, so changing emojiList
     * and calling notifyDataSetChanged is how the grid updates.
     */
    private EmojiSectionAdapter sectionAdapter;
    private GridLayoutManager layoutManager;
    private List<EmojiEntity.EmojiBean> emojiList;
    private EmojiSelectionListener operationListener;
    private EmojiRepository repository = new EmojiRepository();
    private EmojiDataCallback cacheRequest;
    private String emojiId;

    /**
     * Columns per row, the span a header takes, and the cap on how many recent emojis are shown.
     */
    private int spanCount = 7;

    /**
     * Header items whose positions are found with indexOf, so these same instances have to stay in
     * emojiList.
     */
    private EmojiEntity.EmojiBean recentHeader;
    private EmojiEntity.EmojiBean allHeader;

    public EmojiPageFragment() {

    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_all);
        deleteLayout = view.findViewById(R.id.rl_emoji_delete);
        deleteButton = view.findViewById(R.id.btn_delete);
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        // section headers take the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // position indexes emojiList directly because that list is the adapter's data.
                if ("header".equals(emojiList.get(position).getSection())) {
                    return spanCount;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        emojiAdapter = new EmojiAdapter();
        sectionAdapter = new EmojiSectionAdapter();
        recyclerView.setAdapter(sectionAdapter);
        emojiAdapter.setFastClick(true);
        emojiAdapter.setOnItemClickListener(this);
        sectionAdapter.setOnItemClickListener(this);
        deleteLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Set once initData has attached the list, so setVisibility cannot run addLastEmoji before
     * views and headers exist.
     */
    private boolean dataLoaded = false;

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            emojiList = bundle.getParcelableArrayList("data");
            emojiId = bundle.getString("emojiId");
        }
        if (emojiList == null) {
            emojiList = new ArrayList<>();
        }
        recentHeader = new EmojiEntity.EmojiBean();
        recentHeader.setSection("header");
        recentHeader.setPlaceholder("最近使用");
        allHeader = new EmojiEntity.EmojiBean();
        allHeader.setSection("header");
        allHeader.setPlaceholder("全部表情");
        // From here on the adapter shows emojiList itself, so later adds to emojiList appear in
        // the grid.
        sectionAdapter.setNewInstance(emojiList);
        dataLoaded = true;
        // allHeader goes in first so addLastEmoji can find it and insert the recents in front of
        // it.
        emojiList.add(allHeader);
        addLastEmoji();
        sectionAdapter.addMylFooterView(1, emojiList.size(), 2, "");
        // Without a group id the page shows only the recent section and an empty all section.
        if (emojiId != null) {
            cacheRequest = new EmojiDataCallback(EmojiRepository.MEME_EMOJIS_QUERY, emojiId);
            repository.getCacheEmoji(cacheRequest, new ModelListener<MbaseResponse<EmojiEntity>>() {
                @Override
                public void onLoad() {
                    repository.getEmojiList(getActivity(), emojiId, true, new EmojiRepository.EmojiListListener() {
                        @Override
                        public void onSuccess(EmojiEntity emojiEntity) {
                            // Entries are appended only while the "all" section is still empty,
                            // that is while allHeader is the last item, whether or not recent
                            // emojis are shown above it.
                            if (emojiList.indexOf(allHeader) == emojiList.size() - 1) {
                                emojiList.addAll(emojiEntity.getEmojiList());
                                sectionAdapter.notifyDataSetChanged();
                            }
                        }

                        public void onError() {

                        }
                    });
                }

                @Override
                public void onSuccess(MbaseResponse<EmojiEntity> data, boolean isCache) {
                    // Null data or a null list leaves the page unchanged.
                    if (data.getData() != null && data.getData().getEmojiList() != null) {
                        emojiList.addAll(data.getData().getEmojiList());
                        sectionAdapter.notifyDataSetChanged();
                    }
                }
            });

        }
    }

    // puts the recently used emojis, under their own header, in front of the list
    private void addLastEmoji() {
        // Clears an earlier recent section. Trace: for [recentHeader, r1, r2, allHeader, ...]
        // allHeader is at 3, so three items are removed from the front and allHeader is at 0
        // again; at 0 or 1 nothing is removed.
        int headerPos = emojiList.indexOf(allHeader);
        if (headerPos > 1) {
            for (int i = 0; i < headerPos; i++) {
                emojiList.remove(0);
            }
        }
        // Sorts the shared EmojiCache.emojiList in place with EmojiUpdateTimeComparator; its first
        // spanCount entries become the recents.
        Collections.sort(EmojiCache.emojiList, new EmojiUpdateTimeComparator());
        int size = EmojiCache.emojiList.size();
        // Example: 10 cached emojis show 7, while 3 show all 3; with none, no recent header is
        // added.
        size = size >= spanCount ? spanCount : size;
        if (size > 0) {
            // Inserting at 0 from the last chosen index down keeps the sorted order: for [a, b,
            // c], c, b and a are inserted in turn, giving [a, b, c, ...], and recentHeader is put
            // in front last.
            for (int i = size - 1; i >= 0; i--) {
                emojiList.add(0, EmojiCache.emojiList.get(i));
            }
            emojiList.add(0, recentHeader);
        }
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * initData reads these arguments back under the same keys.
     */
    public static EmojiPageFragment newInstance(ArrayList<EmojiEntity.EmojiBean> list, String emojiId) {
        EmojiPageFragment pageFragment = new EmojiPageFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", list);
        args.putString("emojiId", emojiId);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emoji_page, container, false);
    }

    /**
     * Does nothing without a listener, and header rows are skipped so only emoji items are
     * reported.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (operationListener != null) {
            EmojiEntity.EmojiBean bean = sectionAdapter.getData().get(position);
            if ("header".equals(bean.getSection())) {
                return;
            }
            operationListener.onEmojiSelection(bean);
        }
    }

    /**
     * Both deleteLayout and deleteButton route here.
     */
    @Override
    public void onClick(View v) {
        if (operationListener != null) {
            Log.d("info",  "onEmojiDelete="+operationListener);
            operationListener.onEmojiDelete();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first because initData fills the sectionAdapter it creates.
        initView(view);
        initData();
        Log.d("emoji_page", "onViewCreated");
    }

    public void setOnEmojiOperationListener(EmojiSelectionListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("emoji_page", "hidden=" + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("emoji_page", "onResume");
    }

    /**
     * Called from EmojiIconsView.setVisibility; showing again rebuilds the recent section from
     * EmojiCache, while other values do nothing.
     */
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE && dataLoaded) {
            addLastEmoji();
        }
    }
}
