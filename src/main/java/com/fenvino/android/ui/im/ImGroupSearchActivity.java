/*
 * Runs a local message search for the key typed into the SearchBar on a background thread and
 * keeps only the hits whose chat id equals groupId. It shows them through ImSearchSecondActivity's
 * MessageCopyAdapter. found is the adapter's backing list and is changed only on the UI thread.
 * searchSeq numbers each search so that a result arriving after a newer search or a clear is
 * dropped.
 */
package com.fenvino.android.ui.im;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.data.entity.ImMessageCopy;
import com.fenvino.app.im.entity.ImMsgSearchResult;
import com.fenvino.app.im.search.ImSearchRepository;

import java.util.ArrayList;
import java.util.List;

import me.goldze.android.utils.ThreadUtils;

/**
 * Searches the messages of one group chat (extra "groupId") in the local index; a tap opens the
 * chat at the message.
 */
public class ImGroupSearchActivity extends AppCompatActivity implements SearchBar.SearchListener {
    private String groupId;
    private final List<ImMessageCopy> found = new ArrayList<>();
    private ImSearchSecondActivity.MessageCopyAdapter adapter;
    private View noResult;
    /**
     * Incremented by every search and every clear; a background result is applied only if the
     * number it captured is still the current one.
     */
    private int searchSeq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_search_second);
        groupId = getIntent().getStringExtra("groupId");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        noResult = findViewById(R.id.no_result);
        SearchBar searchBar = findViewById(R.id.search);
        searchBar.setVisibility(View.VISIBLE);
        searchBar.searchListener = this;
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImSearchSecondActivity.MessageCopyAdapter(found);
        list.setAdapter(adapter);
        // Opens the chat at the tapped copy with no name or header and the group flag set, reading
        // found at that position.
        adapter.setOnItemClickListener((a, view, position) -> ImSearchSecondActivity.openAt(this, found.get(position), null, null, true));
    }

    @Override
    public void search(String key) {
        // For example, typing fast starts searches 3 and 4; if search 3 finishes last, it sees
        // searchSeq at 4 and leaves the list alone.
        final int seq = ++searchSeq;
        ThreadUtils.runInBack(() -> {
            List<ImMessageCopy> hits = new ArrayList<>();
            for (ImMsgSearchResult r : ImSearchRepository.getInstance().getSearch2(key).getMessageCopy()) {
                // Each result groups its copies by conversation, and a result whose copy list is
                // null is skipped.
                if (r.getMessageCopy() == null) continue;
                for (ImMessageCopy copy : r.getMessageCopy()) {
                    // A null groupId matches nothing, so the list stays empty and the no-result
                    // view shows.
                    if (groupId != null && groupId.equals(copy.getChat_id())) hits.add(copy);
                }
            }
            runOnUiThread(() -> {
                if (seq != searchSeq) return;
                // The list is replaced as a whole and then notifyDataSetChanged is called, so the
                // adapter never shows a half-filled list.
                found.clear();
                found.addAll(hits);
                adapter.notifyDataSetChanged();
                noResult.setVisibility(hits.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }, false);
    }

    @Override
    public void clear() {
        // Bumping the counter makes any search still running discard its result when it arrives.
        searchSeq++;
        found.clear();
        adapter.notifyDataSetChanged();
        noResult.setVisibility(View.GONE);
    }
}
