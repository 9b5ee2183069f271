package com.fenvino.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.jzvd.JZUtils;

import com.fenvino.android.shortvideo.JzvdStdTikTok;
import com.fenvino.android.yxszhfw.R;

/**
 * Owns the one feed player that moves between the home list rows and the video detail page, so
 * a video keeps playing when its detail page opens.
 */
public final class VideoPlayManager {
    /** False while a detail page opened from the home list owns the player. */
    public static boolean autoPlay = true;

    private static JzvdStdTikTok player;

    private VideoPlayManager() {
    }

    /**
     * The shared player, taken out of the view it was in so the caller can add it to its own. The
     * player works on its activity's window (screen-on flag, fullscreen), so it is made with the
     * caller's activity and made again once that activity is gone.
     */
    public static JzvdStdTikTok create(Context context) {
        Activity owner = player == null ? null : JZUtils.scanForActivity(player.getContext());
        if (owner == null || owner.isDestroyed()) {
            player = new JzvdStdTikTok(context);
            player.setId(R.id.jzvdplayer);
        } else if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        return player;
    }

    /** The shared player if one was made, without moving it. */
    public static JzvdStdTikTok current() {
        return player;
    }
}
