/*
 * Shows an emoji panel: a ViewPager with one fragment per emoji group, a MagicIndicator tab strip
 * of group icons that follows the pager, a search button that opens a FaceSearchPop, and a shop
 * button that starts EmojiShopActivity. Content arrives through setPages, called by a host or by
 * reFreshData, which fetches the group menu from EmojiRepository whenever an "ACTION_MEME_CHANGE"
 * bus event arrives while the view is attached. setPages refills the shared menuItems and
 * fragments lists in place, then builds a new pager adapter and navigator over them. Picks from
 * pages and from search go to the EmojiSelectionListener, which has to be set before setPages
 * because each fragment receives it when created.
 */
package com.fenvino.android.ui.im.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.XPopup;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.feed.EmojiRepository;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.EmojiMenuEntity;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Acts as the click handler for both header buttons and as the result listener of the search popup
 * it opens.
 */
public class EmojiIconsView extends FrameLayout implements View.OnClickListener, FaceSearchPop.EmojiResultListener {


    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    private CommonNavigator commonNavigator;
    private EmojiPagerAdapter pagerAdapter;

    private EmojiNavigatorAdapter navigatorAdapter;

    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Backs the tab strip: the navigator adapter reads its count and icons from this list, so it
     * is cleared and refilled in place rather than replaced.
     */
    private List<EmojiGroup> menuItems = new ArrayList<>();

    /**
     * Kept in the same order as menuItems, so tab index i selects page i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ImageView shopButton;
    private ImageView searchButton;
    /**
     * Holds only the first page, so setVisibility can tell it to refresh its recent emojis.
     */
    private EmojiPageFragment pageFragment ;
    private Activity activity;

    /**
     * Passing this as the popup's listener sends a picked search result to onResult.
     */
    private void go2SearchFace() {
        new XPopup.Builder(getContext()).moveUpToKeyboard(false)
                .asCustom(new FaceSearchPop(getContext(), this, 0)).show();
    }

    /**
     * One tab per group in menuItems, each showing the group icon, with a rounded fill drawn
     * behind the selected tab.
     */
    private class EmojiNavigatorAdapter extends CommonNavigatorAdapter {

        int normalColor = Color.parseColor("#989898");
        int selectedColor = Color.parseColor("#1A1A1A");


        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {

            WrapPagerIndicator indicator = new WrapPagerIndicator(context);
            indicator.setFillColor(Color.parseColor("#F5F5F5"));
            indicator.setHorizontalPadding(-10);
            indicator.setVerticalPadding(-10);
            indicator.setRoundRadius(DensityUtils.dp2px(context, 4.0F));

            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            CommonPagerTitleView titleView = new CommonPagerTitleView(context);
            titleView.setContentView(R.layout.emoji_list_bar_item);
            ImageView imageView = titleView.findViewById(R.id.partlist_img);
            // The group's icon path is appended to a fixed image-host prefix.
            ImageUtils.loadFull(getContext(), "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/" + menuItems.get(index).getIcon(), imageView);
            // the tab's position is kept in its tag
            titleView.setOnClickListener(v -> {
                // Jumping with smoothScroll false moves straight to the page, and the pager
                // listener from initMagicIndicator then moves the indicator.
                int pos = (int) v.getTag();
                viewPager.setCurrentItem(pos, false);

            });
            titleView.setTag(index);

            return titleView;
        }

    }


    /**
     * Every constructor calls this; the pager stays empty until setPages runs.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_emojis_view, this);
        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        shopButton = findViewById(R.id.btn_shop);
        searchButton = findViewById(R.id.btn_search);
        shopButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    private void initFragment() {
        // A new adapter is built on each setPages so the pager sees the rebuilt list; the cast
        // needs the view's context to be a FragmentActivity.
        pagerAdapter = new EmojiPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0, false);

    }

    /**
     * Rebuilds the navigator over the current menuItems and forwards every pager event to the
     * indicator so tabs and pages move together.
     */
    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(getContext());
        navigatorAdapter = new EmojiNavigatorAdapter();
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Removing the old listener first stops repeated setPages calls from stacking listeners
        // that would each forward every event again.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }


        };
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    /**
     * Maps each menu entry to an EmojiGroup carrying its meme id, icon and the entry itself, then
     * rebuilds the pages; a null list or an error leaves the current pages in place.
     */
    private void reFreshData() {
        new EmojiRepository().getEmojiMenu(getContext(), new EmojiRepository.EmojiMenuListener() {
            @Override
            public void onSuccess(List<EmojiMenuEntity> emojiMenuEntities) {
                if (emojiMenuEntities != null) {
                    List<EmojiGroup> groups = new ArrayList<>();
                    for (EmojiMenuEntity emojiMenuEntity : emojiMenuEntities) {
                        EmojiGroup emojiGroup = new EmojiGroup();
                        emojiGroup.setEmojiId(emojiMenuEntity.getMemeId());
                        emojiGroup.setIcon(emojiMenuEntity.getIcon());
                        emojiGroup.setMenuEntity(emojiMenuEntity);
                        groups.add(emojiGroup);

                    }
                    setPages(groups);
                }
            }

            public void onError() {

            }
        });
    }


    public EmojiIconsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EmojiIconsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiIconsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Bus subscription held only while the view is attached.
     */
    private Disposable disposable;

    private void subscribe() {
        // observeOn the main thread so reFreshData, and the view changes it leads to, run on the
        // UI thread.
        RxBusHelper.add(disposable = RxBus.getDefault().toObservable(BusEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(busEvent -> {
                            if ("ACTION_MEME_CHANGE".equals(busEvent.getAction())) {
                                reFreshData();
                            }
                        }
                ));
    }

    private void unSubscribe() {
        RxBusHelper.remove(disposable);
        disposable = null;
    }

    /**
     * Subscribing here and unsubscribing on detach means meme-change events refresh the panel only
     * while it is in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribe();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unSubscribe();
    }

    /**
     * Given to each fragment when setPages creates it and used by onResult; setting a new one
     * later does not reach fragments already built.
     */
    private EmojiSelectionListener operationListener;

    public void setOnEmojiOperationListener(EmojiSelectionListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * The first group always gets an EmojiPageFragment; later groups get a CollectionPageFragment
     * when their menu type is "collect", otherwise a FacePageFragment. Example: groups [A,
     * B(collect), C] give [EmojiPageFragment, CollectionPageFragment, FacePageFragment]. With null
     * both lists are emptied and the adapter and indicator are not rebuilt.
     */
    public void setPages(List<EmojiGroup> emojiGroups) {
        menuItems.clear();
        fragments.clear();
        if (emojiGroups != null) {
            menuItems.addAll(emojiGroups);
            for (int i = 0; i < emojiGroups.size(); i++) {
                EmojiGroup group = emojiGroups.get(i);
                if (i == 0) {
                    // getEmojis is cast to ArrayList because newInstance stores it as a parcelable
                    // array list; any other List type throws ClassCastException.
                    pageFragment = EmojiPageFragment.newInstance((ArrayList<EmojiEntity.EmojiBean>) group.getEmojis(),group.getEmojiId());
                    pageFragment.setOnEmojiOperationListener(operationListener);
                    fragments.add(pageFragment);
                } else {
                    // Groups after the first need a menu entry; those built by reFreshData always
                    // have one.
                    if ("collect".equals(group.getMenuEntity().getType())) {
                        CollectionPageFragment pageFragment = CollectionPageFragment.newInstance((ArrayList<EmojiEntity.EmojiBean>) group.getEmojis(),group.getEmojiId());
                        pageFragment.setOnEmojiOperationListener(operationListener);
                        fragments.add(pageFragment);
                    } else {
                        FacePageFragment pageFragment = FacePageFragment.newInstance((ArrayList<EmojiEntity.EmojiBean>) group.getEmojis(), group.getEmojiId());
                        pageFragment.setOnEmojiOperationListener(operationListener);
                        fragments.add(pageFragment);
                    }
                }


            }
            // Adapter and indicator are built only after both lists are filled, since both read
            // them.
            initFragment();
            initMagicIndicator();
        }

    }


    /**
     * Only the two buttons wired in init send clicks here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                go2SearchFace();
                break;
            case R.id.btn_shop:
                // Starts the shop from the Activity given to setmActivity, so that has to be set
                // before the shop button is tapped.
                Intent shopIntent = new Intent(activity, EmojiShopActivity.class);
                activity.startActivity(shopIntent);
                break;
        }
    }

    public void setmActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Search picks go to onFaceSelection rather than onEmojiSelection; index is not used.
     */
    @Override
    public void onResult(EmojiEntity.EmojiBean emojiBean, int index) {
        if (operationListener != null) {
            operationListener.onFaceSelection(emojiBean);
        }
    }

    /**
     * Showing the panel also tells the first page, which then rebuilds its recently used row.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (pageFragment != null){
            pageFragment.setVisibility(visibility);
        }
    }
}
