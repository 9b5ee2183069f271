/*
 * Robolectric tests for the music album screens against AppTestBase's fake server. The first test
 * walks from the album list, in default and hot order, to one album's page, plays all its songs in
 * the floating player, likes, comments and shares, and then opens the album's introduction. The
 * second test covers album search. Each screen is built from the Intent the previous one started.
 * setUp and closeThePlayer reset the AudioPlayer, MusicPlayer and MusicDialog singletons, because
 * their state outlives a test. The text helper is package-visible and used by the other music
 * tests.
 */
package com.fenvino.android.ui.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.music.AudioPlayer;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.comment.CommentListPop;
import com.fenvino.android.yxszhfw.R;

import java.time.Duration;

import me.goldze.android.utils.AppEnv.AppGlobals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Albums: the list (time or hot order) → an album's songs, play all, like, comment, share → its introduction. */
public class MusicAlbumTest extends AppTestBase {

    @Before
    public void setUp() {
        // Likes and comments in these tests are recorded for u-album.
        AppGlobals.userId = "u-album";
        AudioPlayer.get().stopPlayer();
        // The play list is a singleton, so songs queued by an earlier test would otherwise stay in
        // it.
        MusicPlayer.get().getMusicList().clear();
    }

    @After
    public void closeThePlayer() {
        AudioPlayer.get().stopPlayer();
        MusicPlayer.get().getMusicList().clear();
        // Closes the floating player dialog that play-all opens.
        MusicDialog.getInstance().dismiss();
    }

    static String text(View root, int id) {
        // A missing id makes findViewById return null and getText throw, so a wrong id fails the
        // test at once. A view that is not a TextView fails the cast.
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    @Test
    public void anAlbumFromTheListPlaysAllInTheFloatingPlayerAndTakesLikesCommentsAndShares() {
        // Another user's like on a1 is seeded, so the album's count starts at 1 and a tap should
        // make it 2.
        server.store().relation("likes").add("u-other", "a1");
        MusicAlbumActivity albums = Robolectric.setupActivity(MusicAlbumActivity.class);
        RecyclerView rows = albums.findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() >= 2);
        // In the default order 毕业季 comes first; rb_hot switches the order so that 校园民谣 leads.
        assertEquals("毕业季", text(rows.getChildAt(0), R.id.tv_song_name));
        albums.findViewById(R.id.rb_hot).performClick();
        await(() -> "校园民谣".equals(text(rows.getChildAt(0), R.id.tv_song_name)));
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(albums).getNextStartedActivity();
        // A row click starts the album page with only the albumId extra checked, here a1.
        assertEquals("a1", open.getStringExtra("albumId"));

        MusicAlbumInfoActivity album = Robolectric.buildActivity(MusicAlbumInfoActivity.class, open).setup().get();
        RecyclerView songs = album.findViewById(R.id.recycler_view);
        // The album has three songs; the second one is 林荫道, and play-all is expected to start with
        // m1.
        await(() -> songs.getChildCount() == 3);
        assertEquals("校园民谣", text(album.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("3首", text(album.getWindow().getDecorView(), R.id.tv_song_num));
        assertEquals("林荫道", text(songs.getChildAt(1), R.id.tv_song_name));

        // ShadowMediaPlayer needs media info registered for a data source before it can play it.
        // The server's silence.wav is given a duration of 600 000 ms, which is 10 minutes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.fileUrl("silence.wav")), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Allowing overlays lets the floating MusicDialog show when playback starts.
        ShadowSettings.setCanDrawOverlays(true);
        album.findViewById(R.id.btn_play).performClick();
        await(() -> MusicPlayer.get().isPlaying());
        assertEquals("m1", MusicPlayer.get().getPlayMusic().getDynamicId());
        assertTrue(MusicDialog.getInstance().isShowing());

        album.findViewById(R.id.ll_like).performClick();
        // The count changes at once, before the server call completes, which is why only the
        // relation check is awaited.
        assertEquals("2", text(album.getWindow().getDecorView(), R.id.tv_like_num));
        await(() -> server.store().relation("likes").has("u-album", "a1"));

        album.findViewById(R.id.ll_comment).performClick();
        // The comment popup is added as the decor view's last child. Tapping its bottom box adds
        // the input view as the new last child, which is why the last child is read twice.
        ViewGroup decor = (ViewGroup) album.getWindow().getDecorView();
        ((CommentListPop) decor.getChildAt(decor.getChildCount() - 1)).findViewById(R.id.et_comment_bottom).performClick();
        View input = decor.getChildAt(decor.getChildCount() - 1);
        ((EditText) input.findViewById(R.id.et_input)).setText("好听");
        input.findViewById(R.id.tv_send).performClick();
        // Lets delayed main-thread work from sending the comment run before the count is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> "1".equals(text(album.getWindow().getDecorView(), R.id.tv_comment_num)));
        // The comment is stored with resId a1, which ties it to the album.
        assertEquals("a1", server.store().table("comments").find("content", "好听").get("resId"));
        album.findViewById(R.id.ll_share).performClick();
        // Runs the pending fragment transaction so that the share dialog can be found by its tag.
        album.getSupportFragmentManager().executePendingTransactions();
        assertTrue(album.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);

        // tv_desc opens the introduction page, which shows the album's author and description
        // text.
        album.findViewById(R.id.tv_desc).performClick();
        Intent intro = shadowOf(album).getNextStartedActivity();
        MusicAlbumIntroduceActivity page = Robolectric.buildActivity(MusicAlbumIntroduceActivity.class, intro).setup().get();
        assertEquals("合唱团", text(page.getWindow().getDecorView(), R.id.tv_author));
        assertEquals("一张写给校园的民谣专辑。", text(page.getWindow().getDecorView(), R.id.tv_desc));
    }

    @Test
    public void theAlbumSearchFindsAlbumsByNameAndSaysWhenNoneMatches() {
        MusicAlbumActivity albums = Robolectric.setupActivity(MusicAlbumActivity.class);
        albums.findViewById(R.id.btn_search).performClick();
        MusicAlbumSearchActivity search = Robolectric.buildActivity(MusicAlbumSearchActivity.class, shadowOf(albums).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("毕业");
        // IME_ACTION_SEARCH runs the search the way the keyboard's search key would. 毕业 matches
        // 毕业季.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() > 0 && "毕业季".equals(text(rows.getChildAt(0), R.id.tv_song_name)));
        box.setText("没有这张");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView state = search.findViewById(R.id.tv_state_layout_error);
        // A query with no match shows the error state view with 暂无专辑, and that view must actually
        // be shown.
        await(() -> "暂无专辑".equals(state.getText().toString()) && state.isShown());
    }

}
