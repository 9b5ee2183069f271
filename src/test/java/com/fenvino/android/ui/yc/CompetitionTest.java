/*
 * Tests the music competition screens under Robolectric with the server store seeded with
 * compositions, prizes and users. The @Before method sets the global competition id and empties
 * the list of the shared MusicPlayer, which would otherwise carry songs from one test into the
 * next. Works are shown by hosting MusicListFragment in a bare activity with fixed arguments;
 * voting, playing through the floating window, and the lottery with its win record are driven by
 * taps and checked against the store tables and started intents.
 */
package com.fenvino.android.ui.yc;

import static com.fenvino.standin.Store.rec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.music.MusicDialog;
import com.fenvino.android.yxszhfw.R;

import java.util.Map;

import me.goldze.android.utils.AppEnv.AppGlobals;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

/** The competition: a type's works, playing and voting, the lottery a vote earns, and the win record. */
public class CompetitionTest extends AppTestBase {

    @Before
    public void competition() {
        // A static global that the competition screens read to build their requests.
        AppGlobals.competitionId = "c1";
        // MusicPlayer.get() returns one shared player, so its list is emptied before each test.
        MusicPlayer.get().getMusicList().clear();
    }

    private static void user(String userId, String status) {
        // Sets the global viewer and inserts a matching user row with the given status; every test
        // here passes "1".
        AppGlobals.userId = userId;
        server.store().table("users").insert(rec("userId", userId, "status", status));
    }

    /** The works of one music type, as the competition home's pager shows them. */
    private static RecyclerView works(FragmentActivity host) {
        MusicListFragment fragment = new MusicListFragment();
        Bundle args = new Bundle();
        args.putString("processId", "p1");
        args.putString("typeId", "t1");
        args.putString("adWord", "投票即可参与抽奖");
        args.putString("typeIdent", "0");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = host.findViewById(R.id.recycler);
        // Waits for the fragment's two works and for more child views than those two rows before
        // any row is tapped.
        await(() -> fragment.musicList.size() == 2 && list.getChildCount() > 2);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void votingStoresTheVoteCountsItAndOpensTheLottery() {
        user("u-vote", "1");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        RecyclerView list = works(host);
        assertEquals("追光", text(list.getChildAt(0), R.id.tv_music_name));

        // The vote button opens a confirm dialog naming the work in 《》; only its sure button sends
        // the vote.
        list.getChildAt(0).findViewById(R.id.btn_vote).performClick();
        Dialog vote = ShadowDialog.getLatestDialog();
        assertTrue(text(vote.findViewById(android.R.id.content), R.id.content).contains("《追光》"));
        vote.findViewById(R.id.sure).performClick();
        // Exactly one vote row for this user, so a single confirm stores one vote.
        await(() -> server.store().table("votes").where("userId", "u-vote").size() == 1);
        assertEquals("9", server.store().table("compositions").find("dynamicId", "w1").get("countVote"));
        // peek waits without taking the intent, so getNextStartedActivity can still read it next.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(YCLuckydrawActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tappingAWorkPlaysItInTheFloatingPlayerOnceOverlaysAreAllowed() throws InterruptedException {
        user("u-play", "1");
        Map<?, ?> audio = (Map<?, ?>) server.store().table("compositions").find("dynamicId", "w1").get("audioInfo");
        // Registers the work's audio path with the shadow media player, 3000 ms long and with no
        // preparation delay, so playback of that source can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(String.valueOf(audio.get("audioPath"))), new ShadowMediaPlayer.MediaInfo(3000, 0));
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        RecyclerView list = works(host);

        // With overlays not allowed the tap shows a dialog and the floating player stays hidden.
        ShadowSettings.setCanDrawOverlays(false);
        list.getChildAt(0).performClick();
        assertFalse(MusicDialog.getInstance().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowSettings.setCanDrawOverlays(true);
        // This sleep is real time, as the moved looper clock does not pass the filter's window.
        Thread.sleep(600); // list taps within 500 ms of the last one are dropped (ClickFilter)
        list.getChildAt(0).performClick();
        await(() -> MusicPlayer.get().isPlaying());
        assertEquals("w1", MusicPlayer.get().getPlayMusic().getDynamicId());
        // The floating player is a window added through the window manager, so it is taken as the
        // last view the shadow window manager holds.
        ShadowWindowManagerImpl windows = Shadow.extract(host.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE));
        View floating = windows.getViews().get(windows.getViews().size() - 1);
        assertEquals("追光", text(floating, R.id.tv_float_name));
        // Closing the floating player also stops playback and hides the player dialog.
        floating.findViewById(R.id.iv_float_close).performClick();
        assertFalse(MusicPlayer.get().isPlaying());
        assertFalse(MusicDialog.getInstance().isShowing());
    }

    @Test
    public void aDrawUsesAChanceShowsThePrizeAndLandsInTheWinRecord() {
        user("u-draw", "1");
        // One chance, so the first draw leaves 0 and the second has nothing to use.
        server.store().table("lotteryChances").insert(rec("userId", "u-draw", "num", "1"));
        // Only prize z2 keeps a nonzero weight, so the draw always lands on it, shown below as
        // 蓝牙耳机.
        for (Map<String, Object> prize : server.store().table("lotteryPrizes").all())
            prize.put("weight", "z2".equals(prize.get("prizeId")) ? "1" : "0");
        YCLuckydrawActivity lottery = Robolectric.buildActivity(YCLuckydrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YCLuckydrawActivity.class)).setup().get();
        TextView left = lottery.findViewById(R.id.tv_draw_num);
        await(() -> "剩余抽奖次数：1".equals(left.getText().toString()));

        lottery.findViewById(R.id.btn_draw).performClick();
        await(() -> "剩余抽奖次数：0".equals(left.getText().toString()));
        Dialog prize = ShadowDialog.getLatestDialog();
        assertEquals("蓝牙耳机", text(prize.findViewById(android.R.id.content), R.id.content));
        assertEquals("去填信息", text(prize.findViewById(android.R.id.content), R.id.sure));

        prize.findViewById(R.id.sure).performClick();
        // A draw with no chances left only shows a toast; the record table still holds one win.
        lottery.findViewById(R.id.btn_draw).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(1, server.store().table("lotteryRecords").all().size());

        lottery.findViewById(R.id.tv_record).performClick();
        Intent record = shadowOf(lottery).getNextStartedActivity();
        // The record screen is built from the captured intent, and its prizes field fills once the
        // record list loads.
        YcWinnerRecoderActivity wins = Robolectric.buildActivity(YcWinnerRecoderActivity.class, record).setup().get();
        RecyclerView rows = wins.findViewById(R.id.recy_recoder);
        await(() -> wins.prizes.size() == 1);
        assertEquals("蓝牙耳机", text(rows.getChildAt(0), R.id.tv_prize_name));
    }
}
