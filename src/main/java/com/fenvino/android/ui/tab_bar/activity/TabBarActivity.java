/*
 * initData connects IM when needed, builds the four-item bottom bar, routes each tab selection to
 * showPage, shows page 0, asks it for the config, and wires the publish button. Each page is a
 * fragment kept in the fragment manager under the tag "page" plus its index. showPage creates a
 * page on its first selection and afterwards only shows or hides it, so a page keeps its state
 * across tab switches. page() turns a class name into a fragment through the FragmentFactory and
 * gives null when that fails.
 */
package com.fenvino.android.ui.tab_bar.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvino.android.databinding.ActivityTabBarBinding;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.ui.main.TanMainFragment;
import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.base.BaseActivity;
import me.goldze.android.base.BaseViewModel;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;
import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;
import com.sitech.oncon.api.core.im.manager.IMConnectionManager;

/**
 * The home shell: the bottom tabs home / campus / chat / me, each showing its page in
 * frameLayout, and the publish button opening the publish sheet. The pages are made by name
 * through the fragment factory; a page whose class is not there stays empty. The home page
 * fetches the app config (ConfigManager) when the shell opens. An account logged in on an earlier
 * run is connected to IM here (the login screen connects a new login).
 */
public class TabBarActivity extends BaseActivity<ActivityTabBarBinding, BaseViewModel> {
    /**
     * The order must match the addItem order below: index i here is both the tab index and the
     * number in the tag "page"+i.
     */
    static final String[] PAGES = {
            "com.fenvino.android.ui.main.TanMainFragment",
            "com.fenvino.android.ui.main.SchoolyardFragment",
            "com.fenvino.android.ui.main.ChatListFragment",
            "com.fenvino.android.ui.main.me.MeFragment"};
    /**
     * Instantiated afresh on every tap of the publish button, never kept.
     */
    static final String RELEASE = "com.fenvino.android.dialog.ReleaseFragment";

    private NavigationController navigationController;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_tab_bar;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // Logs in to IM only when the saved login flag is true and no IM connection is already up,
        // so a second connect is not started.
        if (SPUtils.getInstance().getBoolean("IS_LOGIN") && !IMConnectionManager.getInstance().isConnected()) {
            ChatHelper.imlogin();
        }
        int checked = getResources().getColor(R.color.tab_checked);
        navigationController = binding.pagerBottomTab.material()
                .addItem(R.drawable.tab_home, R.drawable.tab_home_check, getString(R.string.tab_home), checked)
                .addItem(R.drawable.tab_campus, R.drawable.tab_campus_check, getString(R.string.tab_campus), checked)
                .addItem(R.drawable.tab_chat, R.drawable.tab_chat_check, getString(R.string.tab_chat), checked)
                .addItem(R.drawable.tab_me, R.drawable.tab_me_check, getString(R.string.tab_me), checked)
                .setDefaultColor(Color.GRAY)
                .build();
        // The tab index reported here is passed straight to showPage, so it must stay in step with
        // PAGES.
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                showPage(index);
            }

            // Reselecting the current tab does nothing; the page is not reloaded.
            @Override
            public void onRepeat(int index) {
            }
        });
        // showPage commits synchronously, so the lookup on the next line already finds page0. The
        // instanceof check skips getConfig when the page could not be made or is of another class.
        showPage(0);
        Fragment home = getSupportFragmentManager().findFragmentByTag("page0");
        if (home instanceof TanMainFragment) ((TanMainFragment) home).getConfig();
        binding.fabu.setOnClickListener(v -> {
            // A new sheet instance each tap, shown under the tag "release"; anything that is not a
            // DialogFragment, or null, is ignored.
            Fragment release = page(RELEASE);
            if (release instanceof DialogFragment) {
                ((DialogFragment) release).show(getSupportFragmentManager(), "release");
            }
        });
    }

    /**
     * Walks all pages in one transaction. Example: the first switch to index 2 finds no "page2",
     * so it creates and adds it, hides page0 and skips the never-made pages 1 and 3. A later
     * switch back to 0 shows page0 and hides page2.
     */
    private void showPage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < PAGES.length; i++) {
            Fragment shown = getSupportFragmentManager().findFragmentByTag("page" + i);
            if (i == index && shown == null) {
                shown = page(PAGES[i]);
                // When page() gives null nothing is added, and since the other pages are hidden
                // the frame shows no page.
                if (shown != null) transaction.add(R.id.frameLayout, shown, "page" + i);
            } else if (shown != null) {
                if (i == index) transaction.show(shown);
                else transaction.hide(shown);
            }
        }
        // Runs at once, so tag lookups right after see the change, and it does not throw if the
        // activity state was already saved.
        transaction.commitNowAllowingStateLoss();
    }

    private Fragment page(String name) {
        try {
            // The factory throws Fragment.InstantiationException when the class cannot be found or
            // built; that case becomes null.
            return getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        } catch (Fragment.InstantiationException e) {
            LogUtils.e("page not in the build: " + name);
            return null;
        }
    }
}
