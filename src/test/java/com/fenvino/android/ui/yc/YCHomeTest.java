/*
 * Drives the competition home screen under Robolectric against the `server` inherited from
 * AppTestBase. Each test opens the activity with `open`, then uses `works` to wait until one music
 * type's MusicListFragment holds the expected number of works. It then checks the tabs, banners,
 * mini player, lyrics, sorting, search and the error state. Set-up and tear-down reset the global
 * competition id, the AudioPlayer and MusicPlayer singletons and the MusicDialog instance, because
 * these outlive a single activity. `texts` collects the labels of a view tree, which the tests use
 * to read and click the indicator tabs.
 */
package com.fenvino.android.ui.yc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.music.AudioPlayer;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.music.MusicPlayerActivity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.music.MusicDialog;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.List;

import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

/** The competition home as the Found page and the competition poster open it (no id) or a shared competition does (with one). */
public class YCHomeTest extends AppTestBase {

    @Before
    public void noCompetitionYet() {
        // Cleared so every test starts without a competition id; the first test expects the screen
        // to fill it in with c1.
        AppGlobals.competitionId = "";
        AppGlobals.userId = "u-yc";
        // The players are process-wide singletons, so playback and the play list from an earlier
        // test are cleared here and again in tear-down.
        AudioPlayer.get().stopPlayer();
        MusicPlayer.get().getMusicList().clear();
        // Registers the served silence file with a 600_000 ms (ten minute) duration and no
        // preparation delay, so a started track has a real length to report progress against.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.fileUrl("silence.wav")), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Makes Settings.canDrawOverlays report the permission as granted for code that checks it.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void closeThePlayer() {
        AudioPlayer.get().stopPlayer();
        MusicPlayer.get().getMusicList().clear();
        // The dialog is a shared instance, so it is dismissed here to keep one test's dialog from
        // showing up in the next.
        MusicDialog.getInstance().dismiss();
    }

    /**
     * A null id adds no extra at all, which is how the tests open the screen the way the Found
     * page does; setup() takes the activity through create, start and resume.
     */
    private static ActivityController<YCHomeActivity> open(String competitionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YCHomeActivity.class);
        if (competitionId != null) intent.putExtra("competitionId", competitionId);
        return Robolectric.buildActivity(YCHomeActivity.class, intent).setup();
    }

    /**
     * Depth-first and parent-before-children, so tabs come out in layout order and index 1 is the
     * second tab; the same list is appended to and returned.
     */
    private static List<TextView> texts(View view, List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** The works list of the music type typeId, once its page has loaded. */
    private static RecyclerView works(YCHomeActivity home, String typeId, int count) {
        // One-element array, because the lambda below cannot assign a local variable.
        MusicListFragment[] page = new MusicListFragment[1];
        await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments())
                if (f instanceof MusicListFragment && typeId.equals(f.getArguments().getString("typeId"))) page[0] = (MusicListFragment) f;
            // All three conditions are needed: the fragment must exist, its list must hold exactly
            // `count` works, and its recycler must have laid out a row, or getChildAt(0) in the
            // caller would be null.
            return page[0] != null && page[0].musicList.size() == count && ((RecyclerView) page[0].getView().findViewById(R.id.recycler)).getChildCount() > 0;
        });
        // Returns the recycler of the last matching fragment seen in the final loop pass.
        return page[0].getView().findViewById(R.id.recycler);
    }

    @Test
    public void withoutAnIdItLooksTheCompetitionUpShowsItsTypesAndPlaysAWorkInTheMiniPlayer() {
        ActivityController<YCHomeActivity> screen = open(null);
        YCHomeActivity home = screen.get();
        RecyclerView works = works(home, "t1", 2);
        // The looked-up id is kept both in the global and in SPUtils under YC_ID.
        assertEquals("c1", AppGlobals.competitionId);
        assertEquals("c1", SPUtils.getInstance().getString("YC_ID"));
        List<String> tabs = new ArrayList<>();
        for (TextView t : texts(home.findViewById(R.id.magicIndicator), new ArrayList<>())) tabs.add(t.getText().toString());
        assertEquals(List.of("原创歌曲", "器乐", "歌词"), tabs);
        assertEquals("投票即可参与抽奖", ((TextView) home.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("追光", ((TextView) works.getChildAt(0).findViewById(R.id.tv_music_name)).getText().toString());

        // Clicking the first work makes the mini player (play_wrap) visible with a "name － author"
        // line.
        works.getChildAt(0).performClick();
        await(() -> home.findViewById(R.id.play_wrap).getVisibility() == View.VISIBLE);
        assertEquals("追光 － 小林", ((TextView) home.findViewById(R.id.tv_music_info)).getText().toString());
        home.findViewById(R.id.btn_music_lyrics).performClick();
        // Robolectric records the started intent without launching it, so the lyrics screen is
        // built from that intent by hand.
        YCLyricsActivity lyrics = Robolectric.buildActivity(YCLyricsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("追着光向前跑", ((TextView) lyrics.findViewById(R.id.tv_lyrics)).getText().toString());
        assertEquals("小林  第一中学", ((TextView) lyrics.findViewById(R.id.tv_lyrics_author)).getText().toString());

        // The second tab switches to type t2, whose page lists a single work.
        texts(home.findViewById(R.id.magicIndicator), new ArrayList<>()).get(1).performClick();
        assertEquals("钢琴小品", ((TextView) works(home, "t2", 1).getChildAt(0).findViewById(R.id.tv_music_name)).getText().toString());
        // The screen is paused, stopped and destroyed before the wait below for w1's play record.
        screen.pause().stop().destroy();
        // the share played, against the track's length (not the seek bar's stand-in maximum of 100)
        await(() -> !server.store().table("plays").where(p -> "w1".equals(p.get("resId")) && !"100".equals(p.get("playPercentage"))).isEmpty());
    }

    @Test
    public void anIdFromASharedCompetitionSkipsTheLookupAndItsBannersTipAndShareWork() {
        // Counted before opening, so the comparison below sees only lookups this screen makes.
        int lookups = server.requests("fenvino_pass_channel_competition_getCompetitionId").size();
        YCHomeActivity home = open("c1").get();
        works(home, "t1", 2);
        assertEquals(lookups, server.requests("fenvino_pass_channel_competition_getCompetitionId").size());
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child; the page
        // views are that recycler's children.
        RecyclerView pages = (RecyclerView) ((ViewGroup) ((com.youth.banner.Banner<?, ?>) home.findViewById(R.id.banner)).getViewPager2()).getChildAt(0);
        await(() -> pages.getChildCount() > 0);
        // The first banner opens the album screen for a1.
        pages.getChildAt(0).performClick();
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(MusicAlbumInfoActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("a1", album.getStringExtra("albumId"));
        ((com.youth.banner.Banner<?, ?>) home.findViewById(R.id.banner)).setCurrentItem(2, false);
        // Jumps to position 2 without animation, then waits until the first laid-out page is
        // adapter position 2, so the click lands on that banner.
        await(() -> pages.getChildCount() > 0 && pages.getChildAdapterPosition(pages.getChildAt(0)) == 2);
        pages.getChildAt(0).performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        // This banner opens the player screen and starts m1; the home screen's mini player stays
        // visible.
        await(() -> MusicPlayer.get().isPlaying() && "m1".equals(MusicPlayer.get().getPlayMusic().getDynamicId()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.play_wrap).getVisibility());

        home.findViewById(R.id.tv_tip).performClick();
        assertEquals(YCLuckydrawActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_right).performClick();
        // Commits the pending show so the share dialog can be found by its tag.
        home.getSupportFragmentManager().executePendingTransactions();
        assertEquals("c1", ((ShareIntentEntity) home.getSupportFragmentManager().findFragmentByTag("share_dialog").getArguments().getParcelable("data")).getDynamicId());
    }

    @Test
    public void theSortRadiosAndTheSearchBarActOnTheShownType() {
        YCHomeActivity home = open("c1").get();
        RecyclerView works = works(home, "t1", 2);
        // After sorting by time, a different work comes first, so the test waits for the reload
        // rather than reading the list at once.
        home.findViewById(R.id.rb_time).performClick();
        await(() -> "夏夜".equals(firstName(works)));
        ((SearchBar) home.findViewById(R.id.searcb_bar)).searchEditText.setText("追光");
        await(() -> "追光".equals(firstName(works)));
        assertEquals("追光", server.lastRequest("fenvino_service_competition_searchCompositionList").get("searchParam"));
    }

    /** The first row's name; during a reload the first child may be a row without one. */
    private static String firstName(RecyclerView works) {
        // The row or its name view can be missing while the list reloads, so either gives null
        // instead of an exception.
        View row = works.getChildAt(0);
        TextView name = row == null ? null : row.findViewById(R.id.tv_music_name);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void aFailedLookupOffersARetryThatLoadsTheCompetition() {
        YCHomeActivity[] home = new YCHomeActivity[1];
        // Opened offline so the competition lookup fails and the error state appears with its
        // retry text.
        offline(() -> {
            home[0] = open(null).get();
            TextView failed = home[0].findViewById(R.id.tv_state_layout_error);
            await(() -> "当前网络不可用，点击重试".equals(failed.getText().toString()) && failed.isShown());
        });
        TextView state = home[0].findViewById(R.id.tv_state_layout_error);
        // The retry click comes after `offline` has returned, so the reload reaches the server.
        home[0].findViewById(R.id.state).performClick();
        works(home[0], "t1", 2);
        // The error view is hidden once the retried lookup has loaded type t1.
        assertTrue(!state.isShown());
    }
}
