/*
 * Shows a floating player window and keeps it in step with MusicPlayer. getInstance hands out a
 * shared object. The first show inflates the view, attaches it to the WindowManager and registers
 * playListener; later show calls only rebind the track. The listener and bind keep the cover, name
 * and play icon current, and dismiss detaches both the listener and the view. A non-null floatView
 * is the shared state that means "attached and registered", so dismiss does nothing until show has
 * built the window.
 */
package com.fenvino.android.ui.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.music.PlayEventAdapter;
import com.fenvino.android.music.PlayEventListener;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;

import me.goldze.android.utils.Utils;

/**
 * The floating mini player: a small window over the app (it needs the overlay permission) with the
 * playing track's cover and name, play/pause and close. It follows MusicPlayer's events.
 */
public class MusicDialog {
    private static MusicDialog instance;

    private View floatView;
    private ImageView coverView, playView;
    private TextView nameView;

    /**
     * Registered only while the window is attached. onChange rebinds the whole view, the start and
     * pause callbacks only swap the play icon, and stop reuses the pause icon.
     */
    private final PlayEventListener playListener = new PlayEventAdapter() {
        @Override
        public void onChange(YCMusic.MusicInfo music) {
            bind(music);
        }

        @Override
        public void onPlayerStart() {
            if (playView != null) playView.setImageResource(R.drawable.mu_play_play);
        }

        @Override
        public void onPlayerPause() {
            if (playView != null) playView.setImageResource(R.drawable.mu_play_pause);
        }

        @Override
        public void onStopPlay() {
            onPlayerPause();
        }
    };

    /**
     * Synchronized lazy creation, so concurrent first calls still get the same instance.
     */
    public static synchronized MusicDialog getInstance() {
        if (instance == null) instance = new MusicDialog();
        return instance;
    }

    /** Shows the window for this track; without the overlay permission nothing is shown. */
    public void show(YCMusic.MusicInfo info) {
        Context context = Utils.getContext();
        // A null track or a missing overlay permission returns before anything is inflated, so
        // afterwards there is no window and no listener.
        if (info == null || !PermissionUtils.checkPermission(context)) return;
        // Only a show with no window attached builds and adds the view. A second show while
        // attached skips this block and just rebinds, so the view is not added twice.
        if (floatView == null) {
            floatView = LayoutInflater.from(context).inflate(R.layout.dialog_music_float, null);
            coverView = floatView.findViewById(R.id.iv_float_cover);
            nameView = floatView.findViewById(R.id.tv_float_name);
            playView = floatView.findViewById(R.id.iv_float_play);
            playView.setOnClickListener(v -> MusicPlayer.get().playPause());
            // Closing both pauses a playing track and removes the window, so the sound does not
            // outlive the mini player.
            floatView.findViewById(R.id.iv_float_close).setOnClickListener(v -> {
                if (MusicPlayer.get().isPlaying()) MusicPlayer.get().playPause();
                dismiss();
            });
            // A wrap-content window of overlay type on API 26 and above and TYPE_PHONE below.
            // FLAG_NOT_FOCUSABLE leaves key input with whatever is underneath, and TRANSLUCENT
            // lets the layout's transparent parts show through.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // With BOTTOM gravity, y is measured up from the bottom edge, so the window sits 160
            // px above the bottom on the start side.
            params.gravity = Gravity.BOTTOM | Gravity.START;
            params.y = 160;
            // Uses the application context's WindowManager. dismiss looks it up the same way, so
            // the view is removed from the manager it was added to.
            windowManager(context).addView(floatView, params);
            // The listener is added only here, together with the view, which keeps the add and
            // remove calls in dismiss paired.
            MusicPlayer.get().addOnPlayEventListener(playListener);
        }
        bind(info);
    }

    public boolean isShowing() {
        return floatView != null;
    }

    public void dismiss() {
        // Returns at once when nothing is shown, so a second dismiss does nothing.
        if (floatView == null) return;
        MusicPlayer.get().removeOnPlayEventListener(playListener);
        windowManager(floatView.getContext()).removeView(floatView);
        // Clearing the field makes isShowing false and lets the next show build a fresh window.
        floatView = null;
    }

    /**
     * Ignores a null track and any call made while no window is attached.
     */
    private void bind(YCMusic.MusicInfo info) {
        if (floatView == null || info == null) return;
        nameView.setText(info.getAudioName());
        ImageUtils.loadCircle(floatView.getContext(), "https://img.media.example/v1/AUTH_ACCOUNT_ID/" + info.getCoverPath(),
                R.drawable.shape_music_discow, coverView);
        // The icon follows the player's current state, not the track passed in. A track that is
        // still preparing already shows mu_play_play, the same icon onPlayerStart sets.
        playView.setImageResource(MusicPlayer.get().isPlaying() || MusicPlayer.get().isPreparing()
                ? R.drawable.mu_play_play : R.drawable.mu_play_pause);
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** Tells the user why the window needs the permission and, on consent, asks the system for it. */
    public static void showPermissionFloat(Activity activity, String title, String message, OnPermissionResult callback) {
        // Static, so it can run before any window exists. Only the positive button requests the
        // permission, handing callback the result; the negative button just closes the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("去开启", (dialog, which) -> PermissionUtils.requestPermission(activity, callback))
                .setNegativeButton("取消", null)
                .show();
    }
}
