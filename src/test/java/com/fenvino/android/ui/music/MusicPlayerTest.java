package com.fenvino.android.ui.music;

import static com.fenvino.android.ui.music.MusicAlbumTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.AudioPlayer;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.music.PlayModeEnum;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;

import java.time.Duration;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.utils.AppEnv.AppGlobals;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The full-screen player, opened as a banner's song opens it (EntityConverter.getMusicInfoAndPlay). */
@Config(application = BaseApplication.class)
public class MusicPlayerTest extends AppTestBase {

    private static MusicPlayerActivity open(String dynamicId) {
        YCMusic.MusicInfo info = new YCMusic.MusicInfo();
        info.setDynamicId(dynamicId);
        info.setAudioPath(server.fileUrl("silence.wav"));
        info.setCoverPath("music/" + dynamicId + ".jpg");
        info.setDynamicType("music");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(info.getAudioPath()), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        AudioPlayer.get().stopPlayer();
        MusicPlayer.get().getMusicList().clear();
        MusicPlayer.get().addAndPlay(info);
        return Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MusicPlayerActivity.class).putExtra("data", info)).setup().get();
    }

    @After
    public void stopThePlayer() {
        AudioPlayer.get().stopPlayer();
        MusicPlayer.get().getMusicList().clear();
    }

    @Test
    public void thePlayerNamesTheTrackAndItsControlsLikeCollectSwitchModesAndPause() {
        AppGlobals.userId = "u-player";
        server.store().relation("likes").add("u-other", "m1");
        MusicPlayerActivity player = open("m1");
        View screen = player.getWindow().getDecorView();
        await(() -> "1".equals(text(screen, R.id.tv_like)) && MusicPlayer.get().isPlaying());
        assertEquals("晨光", text(screen, R.id.tvTitle));
        assertEquals("合唱团", text(screen, R.id.tvSubTitle));

        player.findViewById(R.id.rl_like).performClick();
        assertEquals("2", text(screen, R.id.tv_like));
        await(() -> server.store().relation("likes").has("u-player", "m1"));
        player.findViewById(R.id.btn_collection).performClick();
        await(() -> server.store().relation("collections").has("u-player", "m1") && "已添加至我的收藏队列".equals(toastText()));

        player.findViewById(R.id.btn_mode).performClick();
        assertEquals("随机播放", toastText());
        player.findViewById(R.id.btn_mode).performClick();
        player.findViewById(R.id.btn_mode).performClick();
        assertEquals(PlayModeEnum.LOOP, MusicPlayer.get().getCurrentPlayMode());

        player.findViewById(R.id.btn_play_play).performClick();
        assertFalse(MusicPlayer.get().isPlaying());
    }

    @Test
    public void offlineThePlayerAsksNothingAndItsLyricsPageSaysThereAreNone() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        int asked = server.requests("fenvino_service_music_musicInfo").size();
        MusicPlayerActivity player = open("m2");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("当前网络不可用，请检查你的网络设置", toastText());

        player.findViewById(R.id.music_player_cover_wrap).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, player.findViewById(R.id.music_player_cover_lirc).getVisibility());
        assertEquals("暂无歌词", player.findViewById(R.id.lrc_view).getContentDescription());
        assertEquals(asked, server.requests("fenvino_service_music_musicInfo").size());
    }
}
