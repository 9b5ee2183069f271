/*
 * Shows one tribe's home page. initData reads the tribe id from the intent, requests the tribe's
 * details and fills the header once they arrive. Before that reply it builds a two-tab indicator
 * and a ViewPager with a video list and an image list. Tab clicks, page changes and the hot/time
 * sort buttons keep the static currentType, the button styling and the current page's sort in
 * step. The header background fades in as the content scrolls. mTribe holds the fetched tribe for
 * the click handlers, which join the tribe or open its group chat after a login check.
 */
package com.fenvino.android.ui.tribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.XPopup;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.api.TribeApi;
import com.fenvino.android.feed.TribeJoiner;
import com.fenvino.android.databinding.ActivityTribeHomeBinding;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.space.SchoolDescPop;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.CoverImageLoader;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.base.BaseActivity;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import qiu.niorgai.StatusBarCompat;

public class TribeHomeActivity extends BaseActivity<ActivityTribeHomeBinding, TribeHomeViewModel> implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {
    /**
     * Request parameters for getTribeInfo, built once from RetrofitClient's base data. Each call
     * puts the same two keys again, so a retry overwrites them instead of adding entries.
     */
    private Map<String, Object> option = RetrofitClient.getBaseData(new HashMap<>());
    /**
     * Tab titles. Each index matches the page index in fragments: 0 is video and 1 is image.
     */
    private List<String> magics = new ArrayList<>();
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * ViewPager pages, filled in initViewPager. notifySort and changeSortUi look up the current
     * page here by its index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentStatePagerAdapter fragmentStatePagerAdapter;
    private String tribeId;
    private String mDesc;
    /**
     * Static, so every instance shares it. Selecting page 0 sets "video" and page 1 sets "image";
     * other positions leave it unchanged.
     */
    public static String currentType = "video";

    /**
     * An empty bean until getTribeInfo succeeds, so click handlers can read it without a null
     * check before data arrives.
     */
    private TribeListEntity.TribeListBean mTribe = new TribeListEntity.TribeListBean();
    /**
     * Read from the "from" intent extra in initData; it is 0 when the extra is absent.
     */
    private int mFrom = 0;
    public final static int FROM_HOME = 1;

    /**
     * mDesc starts empty, so tapping the description before the fetch returns opens the popup with
     * empty text instead of null.
     */
    public TribeHomeActivity() {
        mDesc = "";
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_tribe_home;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * tribeId must be read before getTribeInfo and initViewPager, because both pass it on. The
     * fetch is asynchronous, so the tabs and pages are built before any tribe data is shown.
     */
    @Override
    public void initData() {
        super.initData();
        StatusBarCompat.translucentStatusBar(this, true);
        tribeId = getIntent().getStringExtra("tribeId");
        mFrom = getIntent().getIntExtra("from", 0);
        // The status bar was just made translucent, so the header is grown by the status bar
        // height to sit beneath it.
        setHeightAndPadding(this, binding.headl);
        getTribeInfo();
        initClick();
        initMagicIndicator();
        sortDeal();
        setMaxScrollHeight();
        setViewPageHeight();
        initViewPager();
    }

    private void setViewPageHeight() {
    }

    /**
     * Runs on the main thread from the fetch's success path. It stores the bean for later clicks
     * and fills the header views.
     */
    private void dealTribeInfo(TribeListEntity.TribeListBean data) {
        mTribe = data;

        // 设置头像
        if (!isFinishing()) {
            // The avatar URL is a fixed prefix followed by the tribe's picture path.
            // R.drawable.head is the placeholder.
            ImageUtils.loadCircleBig(this, "https://img.tribe-cdn.example/v1/AUTH_PLACEHOLDER/" + data.getTribePic(), R.drawable.head, binding.ivHeader);
        }
        // 设置标签
        if ((data.getLabelList() != null && data.getLabelList().size() > 0)) {
            binding.labelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            TribeHomeLabelAdapter labelAdapter = new TribeHomeLabelAdapter(data.getLabelList());
            binding.labelList.setAdapter(labelAdapter);
        }
        // Any value other than "0", including null, counts as a member and switches the button to
        // the chat icon.
        if (!"0".equals(mTribe.getIsMember())) {
            binding.btnIm.setBackgroundResource(R.drawable.icon_im);
        }

        binding.tvName.setText(data.getTribeName());
        // Names longer than 10 characters scroll as a marquee. A 12-character name scrolls; a
        // 10-character name stays static.
        setMarQuee(binding.tvName, data.getTribeName(), 10);
        binding.tvDesc.setText(data.getTribeDesc());
        // Kept so the description popup in onClick can show the full text.
        mDesc = data.getTribeDesc();
        binding.tvMembers.setText(StringUtils.formatNum2W(data.getMemberNum()));
        binding.tvRess.setText(StringUtils.formatNum2W(data.getDynamicNum()));
    }

    /**
     * 获取圈子信息
     */
    private void getTribeInfo() {
        // The same option map is reused on every call, including the retry from onRequest.
        option.put("tribeId", tribeId);
        option.put("type", "fenvino_external_getTribeInfo");
        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // callbacks can update views directly.
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_getTribeInfo(option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<TribeListEntity.TribeListBean, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<TribeListEntity.TribeListBean> response) {
                        super.onNext(response);
                        // TokenManager decides what the response means. onRequest repeats the
                        // whole request. onSuccess fills the header only when data is non-null, so
                        // a null body leaves the header as it was.
                        TokenManager.INSTANCE.dealStatus(response, TribeHomeActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getTribeInfo();
                            }

                            @Override
                            public void onSuccess() {
                                TribeListEntity.TribeListBean data = response.getData();
                                if (data != null) {
                                    dealTribeInfo(data);
                                }
                            }

                        });
                    }

                    @Override
                    public MRequest onType() {
                        // The request tag matches the "type" value put into option.
                        return new MRequest("fenvino_external_getTribeInfo");
                    }
                });
    }

    /**
     * imInfo and btnIm share one branch in onClick.
     */
    private void initClick() {
        binding.imInfo.setOnClickListener(this);
        binding.btnIm.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.ivSearch.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
        binding.tvDesc.setOnClickListener(this);
        binding.ivHeader.setOnClickListener(this);
        // View.setOnScrollChangeListener needs API 23, so the header fade from scrollChange is set
        // up only on those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollChange();
        }
    }

    private void initMagicIndicator() {
        int normalColor = Color.parseColor("#A6A6A6");
        int selectedColor = Color.parseColor("#FFFFFF");
        // Cleared first so that calling this again does not add the titles twice.
        magics.clear();
        magics.add("视频");
        magics.add("图文");

        commonNavigator = new CommonNavigator(this);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return magics.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // Sizes are converted from dp to px: a 1dp corner radius, a 3dp line height and a
                // 22dp line width.
                indicator.setRoundRadius(DensityUtils.dp2px(getApplication(), 1));
                indicator.setLineHeight(DensityUtils.dp2px(getApplicationContext(), 3));
                indicator.setLineWidth(DensityUtils.dp2px(getApplication(), 22));
                indicator.setColors(Color.parseColor("#FFFFFF"));
                // MODE_EXACTLY draws the fixed 22dp line width rather than matching each title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TransitionPagerTitleView simplePagerTitleView = new TransitionPagerTitleView(context);
                simplePagerTitleView.setText(magics.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setNormalColor(normalColor);
                simplePagerTitleView.setSelectedColor(selectedColor);
                // The index is read back from the view's tag at click time. The pager jumps
                // without animation, and onPageSelected then updates the sort buttons.
                simplePagerTitleView.setOnClickListener(v -> {
                    int position = (int) v.getTag();
                    binding.viewPager.setCurrentItem(position, false);
                    if (position == 0) {
                        currentType = "video";
                    } else if (position == 1) {
                        currentType = "image";
                    }
                });
                simplePagerTitleView.setTag(index);
                return simplePagerTitleView;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        binding.magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Each list fragment gets tribeId and resType as arguments before it is created in the pager.
     */
    private void initViewPager() {
        // 视频
        TribeRecycleFragment videoFragment = new TribeRecycleFragment();
        Bundle videoArgs = new Bundle();
        videoArgs.putString("tribeId", tribeId);
        videoArgs.putString("resType", "video");
        videoFragment.setArguments(videoArgs);

        // 图片
        TribeRecycleFragment imageFragment = new TribeRecycleFragment();
        Bundle imageArgs = new Bundle();
        imageArgs.putString("tribeId", tribeId);
        imageArgs.putString("resType", "image");
        imageFragment.setArguments(imageArgs);

        // 资讯
        TribeNewsFragment newsFragment = new TribeNewsFragment();
        Bundle newsArgs = new Bundle();
        newsArgs.putString("tribeId", tribeId);
        newsArgs.putString("resType", "news");
        newsFragment.setArguments(newsArgs);

        // Only these two fragments become pages, which matches the two titles in magics.
        fragments.add(videoFragment);
        fragments.add(imageFragment);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the other
        // page stays at most STARTED. getItem returns the prebuilt instances from fragments.
        fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            @NonNull
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        binding.viewPager.setAdapter(fragmentStatePagerAdapter);
        binding.viewPager.setCurrentItem(0, false);
        // Swipe callbacks are forwarded to the indicator so its line follows the drag. Only page
        // selection changes currentType and the sort styling.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                binding.magicIndicator.onPageSelected(position);
                if (position == 0) {
                    currentType = "video";
                } else if (position == 1) {
                    currentType = "image";
                }
                LogUtils.d("onPageSelected=====" + position);
                // Restores the hot/time highlight from the sort type stored by the newly selected
                // page.
                changeSortUi(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                binding.magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header:
                showBigHeader();
                break;
            case R.id.iv_search:
                Intent searchIntent = new Intent(this, TribeHomeSearchActivity.class);
                searchIntent.putExtra("tribeId", tribeId);
                startActivity(searchIntent);
                break;
            case R.id.im_info:
            case R.id.btn_im:
                // "0" means not joined. Without a login a non-member is sent to the login flow. A
                // logged-in non-member joins the tribe, and a member opens the group chat.
                if ("0".equals(mTribe.getIsMember())) {//未加入
                    if (SPUtils.getInstance().getBoolean("IS_LOGIN")) {
                        joinTribe();
                    } else {
                        NavigationUtils.go2Login(this);
                    }
                } else {//进入im
                    if (SPUtils.getInstance().getBoolean("IS_LOGIN")) {
                        Intent intent = new Intent(TribeHomeActivity.this, ImMessageActivity.class);
                        // The chat opens with the tribe's group id, chat type 1 and the tribe name
                        // as the title.
                        intent.putExtra("chatId", mTribe.getGroupId());
                        intent.putExtra("chatType", 1);
                        intent.putExtra("nikeName", mTribe.getTribeName());
                        TribeHomeActivity.this.startActivity(intent);
                    } else {
                        startActivity(new Intent(TribeHomeActivity.this, MLoginActivity.class));
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                showShare(mTribe);
                break;
            case R.id.tvDesc:
                // Shows mDesc, which holds the fetched description or an empty string before the
                // fetch completes.
                SchoolDescPop schoolDescPop = new SchoolDescPop(TribeHomeActivity.this, getString(R.string.tribe_desc), mDesc);
                new XPopup.Builder(TribeHomeActivity.this)
                        .asCustom(schoolDescPop)
                        .show();
                break;
            default:
                break;
        }
    }

    private void showBigHeader() {
        // Passes getTribePic() without the URL prefix used for the avatar, leaving the loading to
        // CoverImageLoader. Save and placeholder are turned off.
        new XPopup.Builder(this).asImageViewer(binding.ivHeader, mTribe.getTribePic(), new CoverImageLoader())
                .isShowSaveButton(false)
                .isShowPlaceholder(false)
                .show();
    }

    //分享弹窗
    private void showShare(TribeListEntity.TribeListBean data) {
        // If data is null the share carries only type "8".
        Bundle bundle = new Bundle();
        ShareIntentEntity shareIntentEntity = new ShareIntentEntity();
        if (data != null) {
            shareIntentEntity.setTitle(data.getTribeName());
            List<String> tags = data.getLabelList();
            StringBuilder labels = new StringBuilder();
            if (tags != null) {
                for (String tag : tags) {
                    // Labels ["a","b"] become "#a  #b  ", each followed by two spaces, and the
                    // result goes into the nikeName field.
                    labels.append("#").append(tag).append("  ");
                }
            }
            shareIntentEntity.setNikeName(labels.toString());
            String image = data.getTribePic();
            shareIntentEntity.setCoverUrl(image);
            shareIntentEntity.setLookNum(data.getMemberNum());
            // The tribeId field is used as the shared item's id.
            shareIntentEntity.setDynamicId(tribeId);
        }
        shareIntentEntity.setShareType("8");

        bundle.putParcelable("data", shareIntentEntity);
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "share_dialog");
    }

    /**
     * Pages 0 and 1 hold TribeRecycleFragment instances, so the cast holds for them. The new sort
     * goes to whichever page is visible.
     */
    private void notifySort(String sort) {
        int current = binding.viewPager.getCurrentItem();
        if (current == 0 || current == 1) {
            Fragment fragment = fragments.get(current);
            TribeRecycleFragment recycleFragment = (TribeRecycleFragment) fragment;
            recycleFragment.sortUpdate(sort);
        } else if (current == 2) {
            Fragment fragment = fragments.get(current);
            TribeNewsFragment newsFragment = (TribeNewsFragment) fragment;
        }
    }


    /**
     * The initial styling marks hot as selected. Hot sends sort "0" and time sends "1". Each click
     * restyles the buttons before notifying the page.
     */
    private void sortDeal() {
        binding.rbHot.setTextSize(12);
        binding.rbHot.setTextColor(getResources().getColor(R.color.white));
        binding.rbHot.getPaint().setFakeBoldText(true);
        binding.rbHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkHot();
                notifySort("0");
            }
        });
        binding.rbTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTime();
                notifySort("1");
            }
        });
    }

    /**
     * The selected button is 12sp, white and bold, and the other is 11sp and gray.
     * setTextSize(float) uses sp units.
     */
    private void checkHot() {
        binding.rbHot.setTextSize(12);
        binding.rbHot.setTextColor(getResources().getColor(R.color.white));
        binding.rbHot.getPaint().setFakeBoldText(true);

        binding.rbTime.setTextSize(11);
        binding.rbTime.setTextColor(getResources().getColor(R.color.gray_989898));
        binding.rbTime.getPaint().setFakeBoldText(false);
    }

    /**
     * The mirror of checkHot, with time shown as selected.
     */
    private void checkTime() {
        binding.rbHot.setTextSize(11);
        binding.rbHot.setTextColor(getResources().getColor(R.color.gray_989898));
        binding.rbHot.getPaint().setFakeBoldText(false);

        binding.rbTime.setTextSize(12);
        binding.rbTime.setTextColor(getResources().getColor(R.color.white));
        binding.rbTime.getPaint().setFakeBoldText(true);
    }

    private void setMaxScrollHeight() {
        binding.magicIndicator.postDelayed(() -> {
        }, 200);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void scrollChange() {
        // The header's background alpha grows in proportion to scroll. With a 200px header and
        // scrollY 50, round(50/200*255) = 64. At 200px or more the header is fully opaque, and at
        // 0 it is transparent.
        binding.coordinatorRoot.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Uses the header's height at scroll time, which already includes the added status
                // bar height.
                int maxScroll = binding.headl.getHeight();
                Log.e("info", "scrollY" + scrollY + ",oldScrollY=" + oldScrollY);
                if (scrollY > 0 && scrollY < maxScroll) {
                    int alpha = Math.round(scrollY / (float) maxScroll * 255);
                    binding.headl.getBackground().setAlpha(alpha);
                } else if (scrollY >= maxScroll) {
                    binding.headl.getBackground().setAlpha(255);
                } else if (scrollY <= 0) {
                    binding.headl.getBackground().setAlpha(0);
                }
            }
        });
    }

    /**
     * Adds the status bar height to both the height and the top padding. The background then
     * extends under the status bar while the content stays below it. A 150px header with a 72px
     * status bar becomes 222px with 72px more top padding. This assumes the layout gives the view
     * a fixed pixel height, and each call adds the height again.
     */
    private void setHeightAndPadding(Context context, final View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int statusHeight = DensityUtils.getStatusBarHeight(context);
        layoutParams.height += statusHeight;
        view.setLayoutParams(layoutParams);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 加入圈子
     */
    private void joinTribe() {
        // A blank id returns before any UI change. Otherwise the button is hidden and the progress
        // shown until the join succeeds or fails.
        if (StringUtils.isTrimEmpty(tribeId)) return;
        binding.joinProgress.setVisibility(View.VISIBLE);
        binding.btnIm.setVisibility(View.INVISIBLE);

        // On success membership is set to "1" locally, so the next tap opens the chat without a
        // refetch. Other screens are notified through send2Home. On error the button is restored
        // and membership is unchanged.
        TribeJoiner joiner = new TribeJoiner();
        joiner.join(this, tribeId, new TribeJoiner.JoinCallback() {
            @Override
            public void onSuccess() {
                mTribe.setIsMember("1");
                binding.btnIm.setBackgroundResource(R.drawable.icon_im);
                binding.joinProgress.setVisibility(View.GONE);
                binding.btnIm.setVisibility(View.VISIBLE);
                send2Home();
            }

            public void onError() {
                binding.joinProgress.setVisibility(View.GONE);
                binding.btnIm.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 通知首页已加入圈子
     */
    private void send2Home() {
        // Posts the join action with this tribe's id on the default RxBus for any subscriber.
        BusEvent event = new BusEvent("ACTION_JOIN_TRIBE_HOME", tribeId);
        RxBus.getDefault().post(event);
    }

    /**
     * Clears the selected state first, so a short or blank name stops any earlier marquee. A
     * marquee runs only on a selected single-line view, so all four settings are applied for text
     * longer than length.
     */
    private void setMarQuee(TextView textView, String content, int length) {
        textView.setSelected(false);
        if (StringUtils.isTrimEmpty(content)) return;
        if (content.length() <= length) return;
        textView.setSelected(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        textView.setSingleLine(true);
        textView.setFocusable(true);
    }

    /**
     * Sort type "1" means time. Any other value, including null, shows hot as selected. Pages that
     * are not TribeRecycleFragment leave the buttons unchanged.
     */
    private void changeSortUi(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment instanceof TribeRecycleFragment) {
            TribeRecycleFragment recycleFragment = (TribeRecycleFragment) fragment;
            if ("1".equals(recycleFragment.getSortType())) {
                checkTime();
            } else {
                checkHot();
            }
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int maxScroll = binding.headl.getHeight();
        if (scrollY > 0 && scrollY < maxScroll) {
            int alpha = Math.round(scrollY / (float) maxScroll * 255);
            binding.headl.getBackground().setAlpha(alpha);
        } else if (scrollY >= maxScroll) {
            binding.headl.getBackground().setAlpha(255);
        } else if (scrollY <= 0) {
            binding.headl.getBackground().setAlpha(0);
        }
    }
}
