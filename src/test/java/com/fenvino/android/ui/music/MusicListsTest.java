/*
 * Robolectric tests for two lists on the music home, each tapped to start playback in the shared
 * MusicPlayer. The first is a ranking page opened with a rankId extra, and the second is the
 * new-songs page. The before-hook registers the server's silent file with ShadowMediaPlayer and
 * allows overlays, so that playback and the floating MusicDialog can start, and it resets the
 * player singletons. The after-hook stops and clears them again and dismisses the dialog. Row text
 * is read with MusicAlbumTest's text helper.
 */
package com.fenvino.android.ui.music;

import static com.fenvino.android.ui.music.MusicAlbumTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.music.AudioPlayer;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

/** The music home's lists: a ranking (by rankId, as the rank row, the Found banner and a shared ranking open it) and the new songs. */
public class MusicListsTest extends AppTestBase {

    @Before
    public void player() {
        // Registered before each test because ShadowMediaPlayer can only play data sources it has
        // media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.fileUrl("silence.wav")), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        ShadowSettings.setCanDrawOverlays(true);
        AudioPlayer.get().stopPlayer();
        MusicPlayer.get().getMusicList().clear();
    }

    @After
    public void closeThePlayer() {
        AudioPlayer.get().stopPlayer();
        MusicPlayer.get().getMusicList().clear();
        MusicDialog.getInstance().dismiss();
    }

    @Test
    public void aRankingListsItsSongsInRankAndPlaysTheOneTapped() {
        MusicRankActivity rank = Robolectric.buildActivity(MusicRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MusicRankActivity.class).putExtra("rankId", "k1")).setup().get();
        RecyclerView rows = rank.findViewById(R.id.recycler_view);
        await(() -> rows.getChildCount() == 3);
        assertEquals("校园热歌榜", text(rank.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("再见", text(rows.getChildAt(1), R.id.tv_song_name));
        // The row at position 1 shows rank "2", so the rank numbers on screen are 1-based.
        assertEquals("2", text(rows.getChildAt(1), R.id.tv_rank));

        rows.getChildAt(1).performClick();
        // Tapping that row plays m4, its own song, rather than the first of the ranking.
        await(() -> MusicPlayer.get().isPlaying() && "m4".equals(MusicPlayer.get().getPlayMusic().getDynamicId()));
        assertTrue(MusicDialog.getInstance().isShowing());
        // The playing row then shows its iv_playing marker.
        await(() -> rows.getChildAt(1).findViewById(R.id.iv_playing).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theNewSongsComeNewestFirstAndATapPlaysOne() {
        MusicSingleActivity songs = Robolectric.setupActivity(MusicSingleActivity.class);
        RecyclerView rows = songs.findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() >= 4);
        // Newest first: 再见 by 乐队 leads the list, and the second row holds m1.
        assertEquals("再见", text(rows.getChildAt(0), R.id.tv_song_name));
        assertEquals("乐队", text(rows.getChildAt(0), R.id.tv_user_name));

        rows.getChildAt(1).performClick();
        // A tap plays that row's song.
        await(() -> MusicPlayer.get().isPlaying() && "m1".equals(MusicPlayer.get().getPlayMusic().getDynamicId()));
    }
}
