/*
 * Robolectric tests for the full-screen music player, which opens from a song banner on the
 * competition home for competition c1. The before-hook builds the home and resets the player
 * singletons. playerFromTheBanner clicks the banner page at adapter position 2 and builds
 * MusicPlayerActivity from the Intent the home starts. The player's controller is kept in a field
 * so that the after-hook can destroy it together with the home. The tests check the track labels,
 * the like, collect, play-mode and pause controls, a drag-down gesture, the lyrics view, and
 * moving to the next track after a work played in the mini player.
 */
package com.fenvino.android.ui.music;

import static com.fenvino.android.ui.music.MusicAlbumTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.music.AudioPlayer;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.music.PlayModeEnum;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.yc.MusicListFragment;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.android.yxszhfw.R;
import com.youth.banner.Banner;

import java.time.Duration;

import me.goldze.android.utils.AppEnv.AppGlobals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

/** The full-screen player, opened by a banner's song (action "5") on the competition home (EntityConverter.getMusicInfoAndPlay). */
public class MusicPlayerTest extends AppTestBase {
    private ActivityController<YCHomeActivity> home;
    /**
     * Stays null in a test that never opens the player; the after-hook checks for that.
     */
    private ActivityController<MusicPlayerActivity> player;

    @Before
    public void competitionHome() {
        // Likes and collections in these tests are recorded for u-player.
        AppGlobals.userId = "u-player";
        // Lets ShadowMediaPlayer play the server's silent file and lets the floating dialog draw
        // over other apps.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.fileUrl("silence.wav")), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        ShadowSettings.setCanDrawOverlays(true);
        AudioPlayer.get().stopPlayer();
        MusicPlayer.get().getMusicList().clear();
        home = Robolectric.buildActivity(YCHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YCHomeActivity.class).putExtra("competitionId", "c1")).setup();
    }

    @After
    public void closeThePlayer() {
        // The player is destroyed before the home that started it.
        if (player != null) player.pause().stop().destroy();
        home.pause().stop().destroy();
        MusicPlayer.get().getMusicList().clear();
        MusicDialog.getInstance().dismiss();
    }

    /** Taps the home's banner of the song 晨光 (m1) and opens the player it starts. */
    private MusicPlayerActivity playerFromTheBanner() {
        Banner<?, ?> banner = home.get().findViewById(R.id.banner);
        // The ViewPager2's first child is its inner RecyclerView, whose attached children are the
        // banner pages.
        RecyclerView pages = (RecyclerView) ((ViewGroup) banner.getViewPager2()).getChildAt(0);
        await(() -> pages.getChildCount() > 0);
        // Jumps to adapter position 2 without a smooth scroll. The await then waits until the
        // first attached page really is position 2, so the click lands on that page.
        banner.setCurrentItem(2, false);
        await(() -> pages.getChildCount() > 0 && pages.getChildAdapterPosition(pages.getChildAt(0)) == 2);
        pages.getChildAt(0).performClick();
        player = Robolectric.buildActivity(MusicPlayerActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        return player.get();
    }

    @Test
    public void thePlayerNamesTheTrackAndItsControlsLikeCollectSwitchModesAndPause() {
        // Another user's like on m1 is seeded, so the player shows 1 and a tap makes it 2.
        server.store().relation("likes").add("u-other", "m1");
        MusicPlayerActivity player = playerFromTheBanner();
        View screen = player.getWindow().getDecorView();
        await(() -> "1".equals(text(screen, R.id.tv_like)) && MusicPlayer.get().isPlaying());
        assertEquals("晨光", text(screen, R.id.tvTitle));
        assertEquals("合唱团", text(screen, R.id.tvSubTitle));

        player.findViewById(R.id.rl_like).performClick();
        // The like count changes on screen at once; the stored relation is awaited separately.
        assertEquals("2", text(screen, R.id.tv_like));
        await(() -> server.store().relation("likes").has("u-player", "m1"));
        player.findViewById(R.id.btn_collection).performClick();
        // Collecting is confirmed both by the stored relation and by the 已添加至我的收藏队列 toast.
        await(() -> server.store().relation("collections").has("u-player", "m1") && "已添加至我的收藏队列".equals(toastText()));

        player.findViewById(R.id.btn_mode).performClick();
        // Each tap moves to the next play mode. The first tap announces 随机播放, and after three taps
        // the mode is LOOP.
        assertEquals("随机播放", toastText());
        player.findViewById(R.id.btn_mode).performClick();
        player.findViewById(R.id.btn_mode).performClick();
        assertEquals(PlayModeEnum.LOOP, MusicPlayer.get().getCurrentPlayMode());

        player.findViewById(R.id.btn_play_play).performClick();
        // btn_play_play pauses the track when it is playing.
        assertFalse(MusicPlayer.get().isPlaying());
    }

    @Test
    public void aDragDownFromTheTopEdgeOverTheBackButtonPullsThePlayerDownWithTheFinger() {
        MusicPlayerActivity player = playerFromTheBanner();
        await(() -> "晨光".equals(text(player.getWindow().getDecorView(), R.id.tvTitle)));
        View title = player.findViewById(R.id.tvTitle);
        int[] back = new int[2], before = new int[2], after = new int[2];
        player.findViewById(R.id.btn_back).getLocationOnScreen(back);
        title.getLocationOnScreen(before);
        // the finger lands on the back button's top, inside the layout's top edge, and moves down
        float x = back[0] + 20, y = back[1] + 1;
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves at dy = 20, 40, …, 200, each 20 ms apart, all at the same x.
        for (int dy = 20; dy <= 200; dy += 20)
            player.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        title.getLocationOnScreen(after);
        // captured at the first move past the touch slop, then it follows the finger
        assertEquals(before[1] + 180, after[1]);
        // Lifts the finger to end the drag.
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + 200, 0));
    }

    @Test
    public void aTapOnTheCoverShowsTheSongsLyricFile() {
        MusicPlayerActivity player = playerFromTheBanner();
        await(() -> "晨光".equals(text(player.getWindow().getDecorView(), R.id.tvTitle)));
        // Tapping the cover switches to the lyrics view.
        player.findViewById(R.id.music_player_cover_wrap).performClick();
        // Lets 300 ms of delayed main-thread work run before polling the lyrics for the line
        // 风吹过校园的清晨.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View lyrics = player.findViewById(R.id.lrc_view);
        await(() -> byText(lyrics, "风吹过校园的清晨") != null);
    }

    @Test
    public void theBannersSongShowsInThePlayerWhileAWorkPlayedInTheMiniPlayerAndNextGoesToTheWork() {
        // A one-element array so that the lambda inside await can hand back the fragment it finds.
        MusicListFragment[] works = new MusicListFragment[1];
        await(() -> {
            for (Fragment f : home.get().getSupportFragmentManager().getFragments())
                if (f instanceof MusicListFragment && "t1".equals(f.requireArguments().getString("typeId"))) works[0] = (MusicListFragment) f;
            return works[0] != null && works[0].getView() != null && ((RecyclerView) works[0].getView().findViewById(R.id.recycler)).getChildCount() > 0;
        });
        ((RecyclerView) works[0].requireView().findViewById(R.id.recycler)).getChildAt(0).performClick();
        // The tapped row plays w1 in the mini player before the banner song is opened.
        await(() -> MusicPlayer.get().isPlaying() && "w1".equals(MusicPlayer.get().getPlayMusic().getDynamicId()));

        MusicPlayerActivity player = playerFromTheBanner();
        View screen = player.getWindow().getDecorView();
        // The player shows the banner's song, 晨光 by 合唱团, even though w1 was playing.
        await(() -> "晨光".equals(text(screen, R.id.tvTitle)) && "合唱团".equals(text(screen, R.id.tvSubTitle)));
        player.findViewById(R.id.btn_play_next).performClick();
        // btn_play_next should bring up 追光, the work that was playing before.
        await(() -> "追光".equals(text(screen, R.id.tvTitle)));
    }
}
