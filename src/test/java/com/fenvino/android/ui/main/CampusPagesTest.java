/*
 * Exercises the campus tab's channel pages, each hosted by show in a fresh FragmentActivity. The
 * tests wait with await until data from the server field arrives, then check request parameters,
 * shown text and the intent a tap starts. text does a depth-first search for an exact string,
 * section picks a direct child of R.id.container by class, and tapRow lays out a RecyclerView so
 * its row holders exist before clicking one. Some tests edit the server's store tables first so
 * the expected counts follow that data. Others run inside offline to force the error state and
 * then tap to retry.
 */
package com.fenvino.android.ui.main;

import org.robolectric.shadows.ShadowWebView;
import me.goldze.android.bus.RxBus;
import com.fenvino.android.ui.search.home.HomeSearchActivity;
import com.fenvino.android.ui.js.WebJsHandler;
import com.fenvino.android.ui.js.JsWebActivity;
import com.fenvino.android.data.event.BusEvent;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.webkit.WebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.feed.ChannelRepository;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.android.ui.main.found.FoundTopicView;
import com.fenvino.android.ui.main.music.HomeMusicFragment;
import com.fenvino.android.ui.main.music.MuiscAlbumView;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.ui.topic.TopicDetailActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.standin.Store;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The campus tab's channel pages. */
public class CampusPagesTest extends AppTestBase {

    /** A channel page as the campus pager shows it: a fragment in the running activity. */
    static <F extends Fragment> F show(F page) {
        // Each call builds its own activity, so pages from different tests never share a host.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so requireView works as soon as show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /** The view under root showing exactly this text, or null. */
    static View text(View root, String text) {
        // The match is on the whole text, not a substring, and the first match in depth-first,
        // parent-before-children order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The page's section view of this type. */
    static <V extends View> V section(View root, Class<V> type) {
        // Only direct children of the container are checked. A section nested deeper is not found.
        ViewGroup container = root.findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++)
            if (type.isInstance(container.getChildAt(i))) return type.cast(container.getChildAt(i));
        // Throwing instead of returning null makes the failure name the missing section class.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The activity the page started last (Intent), after tapping row position of the list. */
    static Intent tapRow(Fragment page, RecyclerView list, int position) {
        // A RecyclerView creates no row holders until it is laid out. A fixed 1080 width with an
        // unspecified height lets it lay out rows past one screen, so
        // findViewHolderForAdapterPosition finds the requested position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The row's click starts the activity from the page's host, so that host's shadow holds
        // the intent.
        return shadowOf(page.requireActivity()).getNextStartedActivity();
    }

    @Test
    public void foundPageShowsItsFirstSectionsAndATopicTapOpensTheTopic() {
        FoundFragment page = show(new FoundFragment());
        View root = page.requireView();
        // The page loads asynchronously, and one of its section titles appearing marks the first
        // page as shown.
        await(() -> text(root, "好听的歌") != null);
        Map<String, Object> asked = server.lastRequest("fenvino_service_page_queryHomePage");
        // The first page is requested with sortValue "0" and a pageSize of "5".
        assertEquals("0", asked.get("sortValue"));
        assertEquals("5", asked.get("pageSize"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.banner).getVisibility());
        assertNotNull(text(root, "热门话题"));
        assertNotNull(text(root, "校园资讯"));
        // the pinned news (isTop "1") carries the pin icon, drawn over a leading "t"
        TextView pinned = (TextView) text(root, "t图书馆延长开放时间");
        // Exactly one ImageSpan covers the first character of the pinned title.
        assertEquals(1, ((Spanned) pinned.getText()).getSpans(0, 1, ImageSpan.class).length);
        // five sections a page: tribes and videos come with the next page
        assertEquals(null, text(root, "热门部落"));
        assertEquals("0", page.isNext);

        // The topic list sits inside the FoundTopicView section, and its first row leads to topic
        // "ct1".
        FoundTopicView topics = section(root, FoundTopicView.class);
        Intent opened = tapRow(page, topics.findViewById(R.id.recycle_topic), 0);
        assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ct1", opened.getStringExtra("topicId"));
    }

    static NewsFragment news(String channelId) {
        // NewsFragment reads the channel from its "channelId" argument, and the request carries
        // that value as partId.
        NewsFragment page = new NewsFragment();
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        page.setArguments(args);
        return show(page);
    }

    @Test
    public void newsListShowsTheChannelsNewsAndATapOpensTheArticleWithItsComments() throws Exception {
        // The two comments are attached to news "cn1" before the page opens, so the detail screen
        // opened later has them to show.
        for (String comment : new String[]{"周末也开吗", "太好了"})
            server.store().table("comments").insert(Store.rec("commentId", server.store().newId(), "resId", "cn1", "resType", "news",
                    "userId", "2021050100000002", "content", comment, "createTime", "1700000300000", "level", "1", "parentId", "",
                    "replayCommentId", "", "toUserId", "", "status", "0"));
        NewsFragment page = news("102");
        // the channel's news, from every area's seed
        long news = server.store().table("dynamics").all().stream()
                .filter(d -> "news".equals(d.get("dynamicType")) && "102".equals(d.get("channelId"))).count();
        await(() -> page.adapter.getData().size() == news);
        assertEquals("102", server.lastRequest("fenvino_service_channel_newsChannelDynamicList").get("partId"));
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        Intent opened = tapRow(page, list, 0);
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("cn1", opened.getStringExtra("dynamicId"));
        // The row's view count and title are awaited because the list may still be binding after
        // the tap.
        await(() -> text(list, "231浏览") != null);
        assertNotNull(text(list, "校园歌手大赛报名开始"));

        // the article comes from the fixed file host (app.media.url: the stand-in), then its comments
        ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class, opened).setup();
        // The decor view covers the whole window, so byText finds comments anywhere on the screen.
        View screen = detail.get().getWindow().getDecorView();
        await(() -> byText(screen, "周末也开吗") != null && byText(screen, "太好了") != null);
        String article = shadowOf((WebView) detail.get().findViewById(R.id.webView)).getLastLoadedUrl();
        // The loaded article URL points at a file, and its path is read from disk to prove the
        // article text was saved.
        assertTrue(new String(Files.readAllBytes(Paths.get(Uri.parse(article).getPath())), StandardCharsets.UTF_8).contains("延长开放"));
        // The controller is taken through pause, stop and destroy, so the activity is torn down
        // before the test ends.
        detail.pause().stop().destroy();
    }

    @Test
    public void aFailedNewsListRetriesOnTap() {
        // The page is created inside the lambda, so a one-element array carries it out.
        NewsFragment[] page = new NewsFragment[1];
        // The page loads while offline, and the test waits until the retry message is actually
        // shown, not just present. The tap after the block then loads with the network back.
        offline(() -> {
            page[0] = news("102");
            await(() -> text(page[0].requireView(), "当前网络不可用，点击重试") != null
                    && text(page[0].requireView(), "当前网络不可用，点击重试").isShown());
        });
        // Tapping the state view reloads the list, and a non-empty adapter proves the retry
        // succeeded.
        page[0].requireView().findViewById(R.id.base_state).performClick();
        await(() -> page[0].adapter.getData().size() > 0);
    }

    @Test
    public void musicHomeShowsItsSectionsAndAnAlbumTapOpensTheAlbum() {
        HomeMusicFragment page = show(new HomeMusicFragment());
        View root = page.requireView();
        await(() -> text(root, "专辑推荐") != null);
        assertNotNull(text(root, "新歌首发"));
        assertNotNull(text(root, "排行榜"));
        // The album list sits inside the MuiscAlbumView section, and its first row leads to album
        // "a1".
        MuiscAlbumView albums = section(root, MuiscAlbumView.class);
        Intent opened = tapRow(page, albums.findViewById(R.id.recycle), 0);
        assertEquals(MusicAlbumInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a1", opened.getStringExtra("albumId"));
    }

    @Test
    public void musicHomeRetriesOnTapAfterAFailureAndItsPublishButtonCopiesTheAddress() {
        HomeMusicFragment[] page = new HomeMusicFragment[1];
        offline(() -> {
            page[0] = show(new HomeMusicFragment());
            MylStateLayout state = page[0].requireView().findViewById(R.id.state);
            // The wait ends when the state layout reports a network error, meaning the failure was
            // reached before leaving offline.
            await(() -> state.getErrorState() == MylStateLayout.NETWORK_ERROR);
        });
        View root = page[0].requireView();
        // Tapping the state layout retries, and a section title appearing proves the reload.
        root.findViewById(R.id.state).performClick();
        await(() -> text(root, "专辑推荐") != null);

        root.findViewById(R.id.btn_music_publish).performClick();
        // Idling lets the dialog opened by the publish button appear before it is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View sure = text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        sure.performClick();
        ClipboardManager clip = (ClipboardManager) root.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the publisher address on the clipboard and shows a confirming
        // toast.
        assertEquals("www.publisher.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(text(ShadowToast.getLatestToast().getView(), "已复制链接") != null);
    }

    @Test
    public void campusTabShowsTheChannelPagesAndATabTapOpensItsPage() {
        SchoolyardFragment campus = show(new SchoolyardFragment());
        ViewPager pager = campus.requireView().findViewById(R.id.viewPager);
        // The expected page count is the number of "channels" rows with businessName
        // "fenvino_home".
        int channels = server.store().table("channels").where("businessName", "fenvino_home").size();
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == channels);
        int found = pager.getCurrentItem();
        // The pager starts on the Found page. Its index is saved so the test can return to it.
        assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(found) instanceof FoundFragment);

        await(() -> text(campus.requireView().findViewById(R.id.magicIndicator), "资讯") != null);
        // Tapping an indicator tab moves the pager to that channel's page, here channel "102".
        text(campus.requireView().findViewById(R.id.magicIndicator), "资讯").performClick();
        int newsPage = pager.getCurrentItem();
        Fragment news = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(newsPage);
        assertEquals("102", news.requireArguments().getString("channelId"));

        // the Found page's news title ("ACTION_CLICK_NEWS") brings the news page forward from elsewhere
        pager.setCurrentItem(found, false);
        RxBus.getDefault().post(new BusEvent("ACTION_CLICK_NEWS", ""));
        await(() -> pager.getCurrentItem() == newsPage);
        // The search title opens HomeSearchActivity from the campus page's host.
        campus.requireView().findViewById(R.id.search_title).performClick();
        assertEquals(HomeSearchActivity.class.getName(),
                shadowOf(campus.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        // the page's view made again (detached, then attached) shows each channel once
        campus.getParentFragmentManager().beginTransaction().detach(campus).commitNow();
        campus.getParentFragmentManager().beginTransaction().attach(campus).commitNow();
        ViewPager again = campus.requireView().findViewById(R.id.viewPager);
        await(() -> again.getAdapter() != null && again.getAdapter().getCount() == channels);
    }

    @Test
    public void aChannelOfATypeThisVersionDoesNotKnowKeepsTheOtherTabsOnTheirPages() {
        Store.Table channels = server.store().table("channels");
        List<Map<String, Object>> home = channels.where("businessName", "fenvino_home");
        // Deleting the home channels and reinserting them after a "live" channel puts the unknown
        // type first. Tapping the news tab must still open channel "102".
        channels.delete("businessName", "fenvino_home");
        channels.insert(Store.rec("businessName", "fenvino_home", "channelId", "100", "channelName", "直播", "channelType", "live"));
        for (Map<String, Object> channel : home) channels.insert(channel);
        ChannelRepository.cachedChannel = null; // as the launch screen left it: no channels yet
        SchoolyardFragment campus = show(new SchoolyardFragment());
        ViewPager pager = campus.requireView().findViewById(R.id.viewPager);
        await(() -> text(campus.requireView().findViewById(R.id.magicIndicator), "资讯") != null);
        text(campus.requireView().findViewById(R.id.magicIndicator), "资讯").performClick();
        Fragment news = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertEquals("102", news.requireArguments().getString("channelId"));
        // Only the added "live" row is removed, and the reinserted home channels stay.
        channels.delete("channelId", "100");
    }

    @Test
    public void theCampusTabsCompetitionChannelShowsThePosterThatOpensTheCompetition() {
        ActivityController<TabBarActivity> screen = Robolectric.buildActivity(TabBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class)).setup();
        TabBarActivity shell = screen.get();
        View decor = shell.getWindow().getDecorView();
        // The campus tab is chosen from the bottom bar of the full TabBarActivity, which loads its
        // channel tabs asynchronously.
        byText(shell.findViewById(R.id.pager_bottom_tab), "校园").performClick();
        await(() -> byText(decor, "赛事") != null);
        byText(decor, "赛事").performClick();
        ViewPager pager = decor.findViewById(R.id.viewPager);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(page instanceof PlayGroundFragment);
        ImageView poster = page.requireView().findViewById(R.id.iv_bg);
        // The poster must be on screen and have its image loaded before the tap.
        await(() -> poster.isShown() && poster.getDrawable() != null);
        poster.performClick();
        assertEquals(YCHomeActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().destroy();
    }

    @Test
    public void webChannelPageLoadsItsAddressAndOpensThePagesItAsksFor() throws Exception {
        String url = server.fileUrl("campus-open-day.html");
        // newInstance passes the address in, and the page loads exactly that URL.
        WebNetFragment page = show(WebNetFragment.newInstance(url));
        ShadowWebView web = shadowOf((WebView) page.requireView().findViewById(R.id.webView));
        assertEquals(url, web.getLastLoadedUrl());
        ((WebJsHandler) web.getJavascriptInterface("android")).send("{\"type\":\"fenvino_app_openPage\",\"url\":\""
                + url + "\",\"urlTitle\":\"开放日\",\"openType\":\"1\",\"showTitle\":\"1\"}", "c1");
        // Idling runs the queued bridge work so the activity has been started before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opened = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(JsWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(url, opened.getStringExtra("url"));
        assertEquals("开放日", opened.getStringExtra("urlTitle"));
        assertEquals("1", opened.getStringExtra("showTitle"));
    }

    @Test
    public void activityPageShowsTheConfiguredPoster() {
        ActiveFragment page = show(new ActiveFragment());
        MylStateLayout state = page.requireView().findViewById(R.id.state);
        // HIDE_LAYOUT means the state overlay was taken down once the configuration request
        // answered.
        await(() -> state.getErrorState() == MylStateLayout.HIDE_LAYOUT);
        assertNotNull(server.lastRequest("fenvino_pass_config_app_activity"));
        // A drawable on the poster view shows that the configured image was loaded.
        assertNotNull(((ImageView) page.requireView().findViewById(R.id.iv_bg)).getDrawable());
    }
}
