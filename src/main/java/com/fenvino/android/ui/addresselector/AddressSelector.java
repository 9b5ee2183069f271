/*
 * Builds its whole UI in code: a fixed-height row of tabs over a RecyclerView that fills the rest,
 * with a private adapter reading the shared cities list. current is the index of the open tab.
 * open moves it, rewrites each tab's visibility and colour, and empties the list, while pick names
 * the open tab and opens the next one. The owner must answer itemClick and onTabSelected by
 * calling setCities for the new level, because opening a level leaves the list empty.
 */
package com.fenvino.android.ui.addresselector;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place level by level: a row of tabs (one per level, "请选择" on the open one) over the
 * list of the open level. Picking a place names its tab and opens the next; tapping an earlier tab
 * goes back to it. The owner fills the list with setCities when told (item click, tab selected).
 */
public class AddressSelector extends LinearLayout {
    private static final String CHOOSE = "请选择";
    private static final int SELECTED_COLOR = 0xFF7A9BE8;

    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector selector, Tab tab);

        void onTabReselected(AddressSelector selector, Tab tab);
    }

    /** A level's tab. */
    public class Tab {
        private final int index;
        final TextView view;

        Tab(int index, TextView view) {
            this.index = index;
            this.view = view;
        }

        public int getIndex() {
            return index;
        }
    }

    private final LinearLayout tabRow;
    private final RecyclerView list;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<AddressItem> cities = new ArrayList<>();
    /**
     * The index of the open tab; it is 0 after setTabAmount.
     */
    private int current;
    private OnItemClickListener itemClickListener;
    private OnTabSelectedListener tabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        // The tab row is 44dp tall; the list below has height 0 with weight 1, so it takes the
        // remaining space.
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new CityAdapter());
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Three levels by default. Calling setTabAmount again rebuilds the tabs and starts over at
        // the first level.
        setTabAmount(3);
    }

    public void setTabAmount(int amount) {
        // Rebuilding drops every earlier pick along with the old Tab objects and their listeners.
        tabRow.removeAllViews();
        tabs.clear();
        for (int i = 0; i < amount; i++) {
            TextView view = text("");
            view.setPadding(dp(12), 0, dp(12), 0);
            final Tab tab = new Tab(i, view);
            // Each tab's click captures its own Tab, so selectTab knows which index was tapped.
            view.setOnClickListener(v -> selectTab(tab));
            tabs.add(tab);
            tabRow.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        open(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /** The places of the open level. */
    public void setCities(ArrayList<? extends AddressItem> items) {
        cities.clear();
        // A null list just leaves it empty.
        if (items != null) cities.addAll(items);
        list.getAdapter().notifyDataSetChanged();
        // The list scrolls back to the top so a new level starts at its first place.
        list.scrollToPosition(0);
    }

    private void selectTab(Tab tab) {
        // Tapping the open tab changes nothing here; it only reports a reselect.
        if (tab.index == current) {
            if (tabSelectedListener != null) tabSelectedListener.onTabReselected(this, tab);
            return;
        }
        // Going back to an earlier tab hides the later ones and empties the list, so the owner
        // refills it from onTabSelected.
        open(tab.index);
        if (tabSelectedListener != null) tabSelectedListener.onTabSelected(this, tab);
    }

    /** Shows the tabs up to index (later ones hidden), index marked and chosen. */
    private void open(int index) {
        current = index;
        for (Tab t : tabs) {
            // Example with 3 tabs and open(1): tab 0 keeps its picked name in grey, tab 1 shows
            // the choose text in the selected colour, and tab 2 is hidden.
            t.view.setVisibility(t.index <= index ? VISIBLE : GONE);
            t.view.setTextColor(t.index == index ? SELECTED_COLOR : Color.DKGRAY);
            // Only the open tab's text is reset, so earlier tabs keep their picked names.
            if (t.index == index) t.view.setText(CHOOSE);
        }
        cities.clear();
        if (list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
    }

    private void pick(AddressItem item) {
        // picked is saved before open changes current, so the listener gets the level that was
        // chosen.
        int picked = current;
        tabs.get(picked).view.setText(item.getName());
        if (picked + 1 < tabs.size()) {
            open(picked + 1);
        } else {
            // On the last level no further tab opens. The tab only loses its selected colour, and
            // the list keeps its places.
            tabs.get(picked).view.setTextColor(Color.DKGRAY);
        }
        if (itemClickListener != null) itemClickListener.itemClick(this, item, picked);
    }

    private TextView text(String s) {
        TextView view = new TextView(getContext());
        view.setText(s);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.DKGRAY);
        return view;
    }

    private int dp(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = text("");
            view.setPadding(dp(16), 0, dp(16), 0);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AddressItem item = cities.get(position);
            ((TextView) holder.itemView).setText(item.getName());
            // The listener is set on each bind so it captures the item at this position.
            holder.itemView.setOnClickListener(v -> pick(item));
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }
    }
}
