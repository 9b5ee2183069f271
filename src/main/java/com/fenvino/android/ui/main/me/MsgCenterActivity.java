/*
 * Message center with two tabs, comments on the user and likes received, shown in a ViewPager2 and
 * driven by a MagicIndicator tab strip. initData reads the type extra, sets the title and status
 * bar, then calls initMag. initMag builds the tab strip, binds it to the pager and calls
 * initFragment, which fills the pager and may jump to the likes tab. The titles array and the
 * fragments list must stay in the same order, since index i of one is page i of the other.
 */
package com.fenvino.android.ui.main.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fenvino.android.databinding.ActivityMsgCenterBinding;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.IndicatorBinder;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.List;

import me.goldze.android.base.BaseTitleDataActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import qiu.niorgai.StatusBarCompat;

public class MsgCenterActivity extends BaseTitleDataActivity<ActivityMsgCenterBinding, MsgCenterViewModel> {
    /**
     * Page fragments in tab order. The adapter hands back these same instances rather than
     * creating new ones.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Replaced in initData by the type extra, and becomes null if the extra is missing.
     */
    private String msgType="";
    private void initFragment() {
        fragments.add(new MsgCommentMeFragment());
        fragments.add(new MsgLikeMeFragment());

        mBinding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
        });
        // For type "0" or "5" the pager opens on the likes tab (index 1). Any other value, null
        // included, leaves it on the comments tab. This must run after the adapter is set so the
        // page exists.
        if ("0".equals(msgType)||"5".equals(msgType)){
            mBinding.viewPager.setCurrentItem(1);
        }
    }


    private void initMag() {
        final String[] titles = {"评论我的", "获得点赞"};

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TransitionPagerTitleView titleView = new TransitionPagerTitleView(context);
                titleView.setNormalColor(context.getResources().getColor(R.color.gray_989898));
                titleView.setSelectedColor(context.getResources().getColor(R.color.textcolor));
                titleView.setTextSize(16);
                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        // Scrolls with animation to the index captured when the title was built;
                        // for example, tapping the second title moves the pager to page 1.
                        mBinding.viewPager.setCurrentItem(index, true);
                    }
                });
                titleView.setTag(index);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The width 90 is passed without dp conversion, while height and radius are
                // converted from 2dp. With MODE_EXACTLY the line keeps that fixed width under the
                // selected title.
                indicator.setLineWidth(90);
                indicator.setLineHeight(DensityUtils.dp2px(context, 2));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 2));
                indicator.setColors(context.getResources().getColor(R.color.themeblue));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        mBinding.magicIndicator.setNavigator(commonNavigator);
        // Runs after the navigator is set so the strip follows pager swipes. Fragments are added
        // only afterwards, in initFragment.
        IndicatorBinder.bind(mBinding.magicIndicator, mBinding.viewPager);
        initFragment();

    }


    @Override
    public void initData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();
        // Must be read before initMag, because initMag calls initFragment, which uses msgType to
        // choose the starting tab.
        msgType=getIntent().getStringExtra("type");
        setmTitileCenter("消息中心");
        setDeliverVisibility(View.INVISIBLE);
        initMag();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_msg_center;
    }
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
