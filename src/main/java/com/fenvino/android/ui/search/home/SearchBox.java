/*
 * Search bar view that inflates its own layout of input field, search button and clear button, and
 * reports to a SearchListener set by the host. A search is reported from the keyboard's search
 * action or the search button, and only for text that is not blank; clear is reported by the clear
 * button and whenever the text becomes blank. Every constructor runs init, so the child views
 * exist as soon as the view is built.
 */
package com.fenvino.android.ui.search.home;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.StringUtils;

public class SearchBox extends LinearLayout {

    private RelativeLayout wrapLayout;
    public ImageView searchButton;
    public ImageView cancelButton;
    public EditText searchInput;
    public RelativeLayout searchWordLayout;
    /**
     * Called only from searchWord, just before a search is reported.
     */
    public TextChangedListener textChangedListener;
    public SearchListener listener;
    public interface TextChangedListener {
        void textChanged();
    }
    /**
     * Public so a host can attach the same clear behaviour to another view; the cancel button uses
     * it.
     */
    public View.OnClickListener clearClickListener = new OnClickListener() {
        public void onClick(View v) {
            delclear();
        }
    };

    /**
     * Setting empty text also fires afterTextChanged, which calls listener.clear, so one tap can
     * reach clear twice.
     */
    public void delclear() {
        searchInput.setText("");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        if (listener != null) {
            listener.clear();
        }
    }

    public interface SearchListener {
        void search(String word);

        void clear();
    }

    public SearchBox(Context context) {
        super(context);
        init();
    }

    public void requestSearchBarFocus() {
        searchInput.requestFocus();
    }

    /**
     * Colors the inner wrap layout, not this LinearLayout itself.
     */
    @Override
    public void setBackgroundColor(int color) {
        wrapLayout.setBackgroundColor(color);
    }

    public void setEditBackgroundResource(int resid) {
        searchWordLayout.setBackgroundResource(resid);
    }

    public SearchBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SearchBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        // Inflated with this as root so the findViewById calls below find the children.
        LayoutInflater.from(getContext()).inflate(R.layout.search_box, this);
        wrapLayout = findViewById(R.id.wrap);
        searchButton =  findViewById(R.id.search_button);
        cancelButton = findViewById(R.id.search_bar_cancel);
        searchInput =  findViewById(R.id.search_word);
        searchWordLayout = findViewById(R.id.search_word_rl);
        // Shows a search key on the soft keyboard, which is the action onEditorAction checks for.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchWord = searchInput.getText().toString();
                    if (!StringUtils.isTrimEmpty(searchWord)) {
                        if (listener != null) {
                            listener.search(searchWord);
                        }
                    }
                    hidekeybord();
                }
                // Every editor action is consumed; a blank search action still hides the keyboard
                // but sends nothing.
                return true;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace counts as blank: "  " hides the cancel button and reports clear,
                // while " a" shows it.
                if (!StringUtils.isTrimEmpty(s.toString())) {
                    cancelButton.setVisibility(View.VISIBLE);
                } else {
                    cancelButton.setVisibility(View.INVISIBLE);
                }
                if (s.toString().trim().length() == 0) {
                    if (listener != null) {
                        listener.clear();
                    }
                }
            }
        });

        // Unlike the keyboard path, this one leaves the soft keyboard open.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchWord = searchInput.getText().toString();
                if (!StringUtils.isTrimEmpty(searchWord)) {
                    if (listener != null) {
                        listener.search(searchWord);
                    }
                }
            }
        });

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setCursorVisible(true);
            }
        });

        cancelButton.setOnClickListener(clearClickListener);
    }


    /**
     * Uses TextUtils.isEmpty, so whitespace-only text counts as a search here, unlike the other
     * paths, and empty text hides the cancel button with GONE rather than INVISIBLE.
     */
    private void searchWord(CharSequence s) {
        if (TextUtils.isEmpty(s.toString())) {
            cancelButton.setVisibility(GONE);
            if (listener != null) {
                listener.clear();
            }
        } else {
            cancelButton.setVisibility(VISIBLE);
            if (textChangedListener != null) {
                textChangedListener.textChanged();
            }
            if (listener != null) {
                listener.search(s.toString());
            }
        }
    }

    private void hidekeybord() {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * The int is used as a background resource id, the same as setEditBackgroundResource.
     */
    public void setSearchBg(int color){
        searchWordLayout.setBackgroundResource(color);
    }

}
