/*
 * Inflates the search layout into itself and turns edits of its one EditText into SearchListener
 * calls. Every change runs afterTextChanged, which trims the text, shows the clear button only for
 * non-empty text and calls search or clear. The clear button just empties the field, which
 * triggers that same path. The keyboard's search action calls search once more for the current
 * text. All the public EditText and layout fields point to the same two views, so any of them can
 * be used.
 */
package com.fenvino.android.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvino.android.yxszhfw.R;

/**
 * A search field with a clear button. Typing hands the text to {@link SearchListener#search}, an
 * emptied field or the clear button call {@link SearchListener#clear}. The callers name the same
 * views in several ways (searchEditText, editText, searchInput, searchWord; searchLayout,
 * searchContainer), so each name is kept.
 */
public class SearchBar extends RelativeLayout {
    public interface SearchListener {
        void search(String key);

        void clear();
    }

    /**
     * May be null or replaced at any time; each callback reads it at the moment it fires.
     */
    public SearchListener searchListener;
    public final EditText searchEditText;
    public final EditText editText;
    public final EditText searchInput;
    public final EditText searchWord;
    public final EditText search_word;
    public final RelativeLayout searchLayout;
    public final RelativeLayout searchContainer;
    public final ImageView searchIcon;
    public final ImageView clearButton;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_search_bar, this);
        searchLayout = searchContainer = findViewById(R.id.search_word_rl);
        // One findViewById result is assigned to all five fields, so they are the same EditText.
        searchEditText = editText = searchInput = searchWord = search_word = findViewById(R.id.search_word);
        searchIcon = findViewById(R.id.iv_search);
        clearButton = findViewById(R.id.search_bar_cancel);
        // Setting empty text fires afterTextChanged, which hides this button and calls clear.
        clearButton.setOnClickListener(v -> searchEditText.setText(""));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                // Text made only of spaces counts as empty: "  " trims to an empty key, hides the
                // button and calls clear rather than search.
                clearButton.setVisibility(key.isEmpty() ? GONE : VISIBLE);
                // The button's visibility is updated even when no listener is set.
                if (searchListener == null) return;
                if (key.isEmpty()) searchListener.clear();
                else searchListener.search(key);
            }
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            String key = searchEditText.getText().toString().trim();
            // Only the search action with a listener and non-empty text is consumed. Anything else
            // returns false, so the EditText's default action handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && searchListener != null && !key.isEmpty()) {
                searchListener.search(key);
                return true;
            }
            return false;
        });
    }

    public void setSearchBg(int resId) {
        // Both background setters change the outer layout, not the EditText.
        searchLayout.setBackgroundResource(resId);
    }

    public void setEditBackgroundResource(int resId) {
        searchLayout.setBackgroundResource(resId);
    }

    /** The same listener as searchListener (the school pickers set it under this name). */
    public SearchListener getOnSearchListener() {
        return searchListener;
    }

    public void setOnSearchListener(SearchListener listener) {
        searchListener = listener;
    }
}
