/*
 * Presents a search screen for chat: a search bar over three result lists for contacts, groups and
 * chat messages, plus a no-result label. The search itself is not done here. When the bar fires a
 * search, the current input text goes out through SearchListener.onSearch. The host hands results
 * back through setSearchResult, which refills the three lists the adapters were built on and
 * decides which sections show. The back button and the bar's clear action reset every list through
 * clearResultUi, tapping a row opens the matching chat or message screen, and showing the view
 * focuses the input and raises the keyboard.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.im.ImSearchAccountAdapter;
import com.fenvino.android.ui.im.ImSearchAdapter;
import com.fenvino.android.ui.im.ImSearchGroupAdapter;
import com.fenvino.android.ui.im.ImSearchSecondActivity;
import com.fenvino.android.ui.im.InteractiveMessageActivity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.entity.ImMsgSearchResult;
import com.fenvino.app.im.entity.ImSearchResult;

import java.util.ArrayList;
import java.util.List;

public class SearchView extends LinearLayout implements View.OnClickListener {

    /**
     * Context given to the constructor, used for layout managers, system services and starting
     * activities.
     */
    private Context context;
    private SearchBar searchBar;
    private TextView backButton;
    private RecyclerView msgRecycler;
    private RecyclerView accountRecycler;
    private RecyclerView groupRecycler;
    private ImSearchAdapter msgAdapter;
    private ImSearchAccountAdapter accountAdapter;
    private ImSearchGroupAdapter groupAdapter;
    /**
     * The three result lists are handed to their adapters at construction, so they are only ever
     * cleared and refilled in place; assigning a new list would leave an adapter showing the old
     * one.
     */
    private List<ImMsgSearchResult> msgResults = new ArrayList<>();
    private List<ImAccount> accountResults = new ArrayList<>();
    private List<ImGroup> groupResults = new ArrayList<>();
    private TextView noResultView;
    /**
     * Host callback; while it is null, searches and cancels are dropped.
     */
    private SearchListener listener;

    /**
     * Every constructor ends in init, so all child views and adapters exist once construction
     * returns.
     */
    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Resets to the empty state: each list is cleared before its adapter is notified so the
     * adapter redraws with no rows, then all three sections are hidden and the no-result label is
     * shown.
     */
    private void clearResultUi() {
        msgResults.clear();
        msgAdapter.notifyDataSetChanged();

        accountResults.clear();
        accountAdapter.notifyDataSetChanged();

        groupResults.clear();
        groupAdapter.notifyDataSetChanged();

        accountRecycler.setVisibility(GONE);
        msgRecycler.setVisibility(GONE);
        groupRecycler.setVisibility(GONE);
        noResultView.setVisibility(VISIBLE);
    }

    /**
     * Closes the soft keyboard using the search input's window token; a flags value of 0 requests
     * no special behaviour.
     */
    private void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBar.searchInput.getWindowToken(), 0);
    }

    /**
     * Inflates the layout into this view and looks up its children; the recyclers must be found
     * before the three adapter set-up methods run, because each one attaches its adapter to its
     * recycler.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.search_view, this);
        searchBar = findViewById(R.id.search);
        searchBar.setSearchBg(R.drawable.shape_im_share_edit_graybg);

        backButton = findViewById(R.id.search_btn_back);
        noResultView = findViewById(R.id.no_result);
        msgRecycler = findViewById(R.id.recyResult);
        accountRecycler = findViewById(R.id.recyAccount);
        groupRecycler = findViewById(R.id.recyGroup);

        initSerachAccountAdapter();
        initSerachGroupAdapter();
        initSerachMsgAdapter();

        backButton.setOnClickListener(this);

        // Bridges the bar's events: clearing the input resets the results, and a search forwards
        // the input field's current text rather than the content argument.
        searchBar.searchListener = new SearchBar.SearchListener() {
            @Override
            public void clear() {
                clearResultUi();
            }

            @Override
            public void search(String content) {
                notifyStartSearching(searchBar.searchInput.getText().toString());
            }
        };
    }

    /**
     * Sets up the contacts section, hidden until setSearchResult receives at least one account.
     */
    private void initSerachAccountAdapter() {
        accountAdapter = new ImSearchAccountAdapter(accountResults);
        accountRecycler.setLayoutManager(new LinearLayoutManager(this.context));
        accountRecycler.setAdapter(accountAdapter);
        accountAdapter.setHeaderView("联系人");
        accountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The chat id is derived from userId by ChatHelper.getIMUserName. Accounts that
                // ChatHelper.isInteractvieAccount accepts open InteractiveMessageActivity and all
                // others open ImMessageActivity, and both get the same chatId, nikeName and
                // headerUrl extras.
                ImAccount info = accountResults.get(position);
                Intent intent = new Intent();
                if (ChatHelper.isInteractvieAccount(ChatHelper.getIMUserName(info.userId))) {
                    intent.setClass(getContext(), InteractiveMessageActivity.class);
                } else {
                    intent.setClass(getContext(), ImMessageActivity.class);
                }
                intent.putExtra("chatId", ChatHelper.getIMUserName(info.userId));
                intent.putExtra("nikeName", info.nikeName);
                intent.putExtra("headerUrl", info.headerUrl);
                context.startActivity(intent);
            }
        });
        accountRecycler.setVisibility(View.GONE);
    }

    /**
     * Sets up the groups section; a tap opens ImMessageActivity with the groupId as chatId and a
     * chatType extra of 1, which contact taps do not set.
     */
    private void initSerachGroupAdapter() {
        groupAdapter = new ImSearchGroupAdapter(groupResults);
        groupRecycler.setLayoutManager(new LinearLayoutManager(this.context));
        groupRecycler.setAdapter(groupAdapter);
        groupAdapter.setHeaderView("群组");
        groupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ImGroup info = groupResults.get(position);
                Intent intent = new Intent();
                intent.setClass(getContext(), ImMessageActivity.class);
                intent.putExtra("chatId", info.groupId);
                intent.putExtra("nikeName", info.groupName);
                intent.putExtra("headerUrl", info.headerUrl);
                intent.putExtra("chatType", 1);
                context.startActivity(intent);
            }
        });
        groupRecycler.setVisibility(View.GONE);
    }

    /**
     * Sets up the chat-record section; a tap passes the whole ImMsgSearchResult under the "data"
     * extra to ImSearchSecondActivity, so the type must be Serializable or Parcelable for putExtra
     * to accept it.
     */
    private void initSerachMsgAdapter() {
        msgAdapter = new ImSearchAdapter(msgResults);
        msgRecycler.setLayoutManager(new LinearLayoutManager(this.context));
        msgRecycler.setAdapter(msgAdapter);
        msgAdapter.setHeaderView("聊天记录");
        msgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                final ImMsgSearchResult info = msgResults.get(position);
                context.startActivity(new Intent(context, ImSearchSecondActivity.class)
                        .putExtra("data", info)
                );
            }
        });
        msgRecycler.setVisibility(View.GONE);
    }

    /**
     * Forwards a query to the host only when a listener is registered.
     */
    private void notifyStartSearching(String query) {
        if (SearchView.this.listener != null) {
            SearchView.this.listener.onSearch(query);
        }
    }

    /**
     * Asks the input method to show the keyboard for the search input; this takes effect once the
     * input has focus, which setVisibility requests first.
     */
    private void showKeyboard() {
        final InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchBar.searchInput, 0);
    }

    @Override
    public void onClick(View v) {
        // Back clicks the bar's clear button, tells the host through onCancle, then resets the
        // lists and hides the keyboard.
        if (v.getId() == R.id.search_btn_back) {
            searchBar.clearButton.performClick();
            if (SearchView.this.listener != null) {
                SearchView.this.listener.onCancle();
            }
            clearResultUi();
            hideKeyboard();
        }
    }

    /**
     * Refills all three lists from the result and sets each section's visibility; a null result
     * resets to the empty state instead.
     */
    public void setSearchResult(ImSearchResult result) {
        if (result != null) {
            msgResults.clear();
            msgResults.addAll(result.getMessageCopy());
            accountResults.clear();
            accountResults.addAll(result.getAccount());
            groupResults.clear();

            // Groups may be absent from a result, so they are copied only when non-null and
            // otherwise stay empty.
            if(result.getGroups() != null ){
                groupResults.addAll(result.getGroups());
            }

            // Each non-empty section is shown and hides the no-result label, and each empty one is
            // hidden. For example, 2 accounts, 0 groups and 0 messages show only the contact list,
            // with the label hidden.
            if (accountAdapter != null) {
                if (accountResults.size() > 0) {
                    noResultView.setVisibility(GONE);
                    accountRecycler.setVisibility(VISIBLE);
                } else {
                    accountRecycler.setVisibility(GONE);
                }
                accountAdapter.notifyDataSetChanged();
            }

            if (groupAdapter != null) {
                if (groupResults.size() > 0) {
                    noResultView.setVisibility(GONE);
                    groupRecycler.setVisibility(VISIBLE);
                } else {
                    groupRecycler.setVisibility(GONE);
                }
                groupAdapter.notifyDataSetChanged();
            }

            if (msgAdapter != null) {
                if (msgResults.size() > 0) {
                    noResultView.setVisibility(GONE);
                    msgRecycler.setVisibility(VISIBLE);
                } else {
                    msgRecycler.setVisibility(GONE);
                }
                msgAdapter.notifyDataSetChanged();
            }

            // When all three are empty, the label is shown and every section hidden, overriding
            // the per-section steps above.
            if (accountResults.size() == 0
                    && groupResults.size() == 0
                    && msgResults.size() == 0) {
                noResultView.setVisibility(VISIBLE);
                accountRecycler.setVisibility(GONE);
                msgRecycler.setVisibility(GONE);
                groupRecycler.setVisibility(GONE);
            }
        } else {
            clearResultUi();
        }
    }

    public void setSearchViewListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Becoming visible hides the no-result label, focuses the input and raises the keyboard before
     * the change is applied; other visibility values pass straight through.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            noResultView.setVisibility(GONE);
            searchBar.searchInput.requestFocus();
            showKeyboard();
        }
        super.setVisibility(visibility);
    }

    /**
     * Host-side contract: onSearch receives the current input text, and onCancle is called when
     * the back button is pressed.
     */
    public interface SearchListener {
        void onSearch(String currentQuery);

        void onCancle();
    }
}
