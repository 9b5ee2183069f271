// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip): a bottom tab bar. Build its
// tabs with material() (icon, checked icon, title) or custom() (your own BaseTabItem views); build()
// lays them out side by side, checks tab 0 and returns the NavigationController.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

public class PageNavigationView extends FrameLayout {

    public PageNavigationView(Context context) {
        super(context);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialBuilder material() {
        return new MaterialBuilder();
    }

    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    private NavigationController build(List<BaseTabItem> items) {
        removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (BaseTabItem item : items) {
            row.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return new NavigationController(items);
    }

    /** Tabs with an icon over a title, in the default (unchecked) and a checked colour. */
    public class MaterialBuilder {
        private final List<int[]> icons = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private final List<Integer> checkedColors = new ArrayList<>();
        private int defaultColor = Color.parseColor("#56000000");

        public MaterialBuilder addItem(int drawable, int checkedDrawable, String title) {
            return addItem(drawable, checkedDrawable, title, Color.parseColor("#FF009688"));
        }

        public MaterialBuilder addItem(int drawable, int checkedDrawable, String title, int checkedColor) {
            icons.add(new int[]{drawable, checkedDrawable});
            titles.add(title);
            checkedColors.add(checkedColor);
            return this;
        }

        /** The colour of the titles of the tabs not picked. */
        public MaterialBuilder setDefaultColor(int color) {
            defaultColor = color;
            return this;
        }

        public NavigationController build() {
            List<BaseTabItem> items = new ArrayList<>();
            for (int i = 0; i < titles.size(); i++) {
                NormalItemView item = new NormalItemView(getContext());
                item.setTextDefaultColor(defaultColor);
                item.setTextCheckedColor(checkedColors.get(i));
                item.initialize(icons.get(i)[0], icons.get(i)[1], titles.get(i));
                items.add(item);
            }
            return PageNavigationView.this.build(items);
        }
    }

    /** Tabs made of your own BaseTabItem views (e.g. NormalItemView). */
    public class CustomBuilder {
        private final List<BaseTabItem> items = new ArrayList<>();

        public CustomBuilder addItem(BaseTabItem item) {
            items.add(item);
            return this;
        }

        public NavigationController build() {
            return PageNavigationView.this.build(items);
        }
    }
}
