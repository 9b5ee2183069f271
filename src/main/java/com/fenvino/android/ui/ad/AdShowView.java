/*
 * Shows a full-screen ad popup that plays either a local video or a local image, according to the
 * ad type, with a tappable countdown label used to skip it. onCreate binds the views, starts the
 * matching media and then begins the countdown. When the countdown runs out (image ads only), the
 * video completes, or the skip label is tapped, the code calls AdListener.onFinish. Taps on the
 * media call AdListener.click only when the jump type is "1". The timer is kept in one field, so
 * stopCountDown cancels it from any of these paths.
 */
package com.fenvino.android.ui.ad;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.jzvd.Jzvd;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.fenvino.android.entity.AdEntity;
import com.fenvino.android.shortvideo.AdVideo;
import com.fenvino.android.shortvideo.VideoPlayListener;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;
import me.goldze.android.utils.StringUtils;

public class AdShowView extends FullScreenPopupView implements View.OnClickListener {
    private AdVideo adVideo;
    private ImageView adImage;
    private ImageView videoCover;
    private TextView skipText;
    private AdEntity.AdRes adRes;
    private AdListener adListener;
    private CountDownTimer countDownTimer;

    public AdShowView(@NonNull Context context, AdEntity.AdRes res) {
        super(context);
        this.adRes = res;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_ad_full;
    }

    /**
     * Cancels any earlier timer first, so calling this twice never leaves two timers running. The
     * duration string is parsed and rounded: "3.6" gives 4 seconds, and 0 falls back to 5 seconds.
     */
    private void showCountDown() {
        stopCountDown();
        int autoCloseTime = Math.round(StringUtils.parseFloat(adRes.getDuration()));
        if (autoCloseTime == 0) {
            autoCloseTime = 5;
        }
        skipText.setText("跳过 " + autoCloseTime);
        int finalAutoCloseTime = autoCloseTime;
        // The extra 500 ms puts each tick's remaining time mid-second, so dividing by 1000 shows
        // 5, 4, 3, 2, 1 for a 5 s ad instead of dropping a digit when ticks arrive slightly late.
        countDownTimer = new CountDownTimer(finalAutoCloseTime * 1000 + 500, 1000) {
            @Override
            public void onFinish() {
                // Video ads ("1") do not end on the timer; they end through the player's
                // onComplete or the skip label.
                if (!"1".equals(adRes.getAdType())) {
                    if (adListener != null) {
                        adListener.onFinish();
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                skipText.setText("跳过 " + millisUntilFinished / 1000);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        // Disables the tapped view at once so a quick second tap cannot fire the listener again.
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.image:
                if ("1".equals(adRes.getJumpType())) {
                    stopCountDown();
                    if (adListener != null) {
                        adListener.click(adRes);
                    }
                }
                break;
            case R.id.video_cover:
                if ("1".equals(adRes.getJumpType())) {
                    stopCountDown();
                    Jzvd.goOnPlayOnPause();
                    if (adListener != null) {
                        adListener.click(adRes);
                    }
                    // Only the video cover dismisses the popup itself; the image branch leaves
                    // that to the listener.
                    dismiss();
                }
                break;
            // Skip pauses a playing video and cancels the timer, so onFinish is not sent a second
            // time when the timer expires.
            case R.id.tv_time:
                if (adListener != null) {
                    adListener.onFinish();
                }
                if ("1".equals(adRes.getAdType())) {
                    Jzvd.goOnPlayOnPause();
                }
                stopCountDown();
                break;
        }
    }

    /**
     * The views must be bound before showCountDown runs, because it writes to skipText.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        adImage = findViewById(R.id.image);
        skipText = findViewById(R.id.tv_time);
        adVideo = findViewById(R.id.video);
        videoCover = findViewById(R.id.video_cover);
        videoCover.setOnClickListener(this);
        skipText.setOnClickListener(this);
        adImage.setOnClickListener(this);
        if ("1".equals(adRes.getAdType())) {
            // INVISIBLE rather than GONE keeps the image's layout space while the video takes
            // over.
            adImage.setVisibility(View.INVISIBLE);
            adVideo.setUp(adRes.getLocalUrl(), "");
            Jzvd.setVideoImageDisplayType(2);
            adVideo.setDetailP(true);
            adVideo.startVideo();
            adVideo.setOnListener(new VideoPlayListener() {
                @Override
                public void onDoubleClick() {

                }

                @Override
                public void onPreparing() {
                    // The skip label and the clickable cover appear only once the video starts
                    // preparing.
                    skipText.setVisibility(VISIBLE);
                    videoCover.setVisibility(View.VISIBLE);
                }


                @Override
                public void onComplete() {
                    if (adListener != null) {
                        adListener.onFinish();
                    }
                }
            });
        } else {
            skipText.setVisibility(VISIBLE);
            ImageUtils.loadFull(getContext(), adRes.getLocalUrl(), R.drawable.bg_load, adImage);
            adVideo.setVisibility(View.GONE);
        }
        showCountDown();
    }


    public interface AdListener {
        void onFinish();

        void click(AdEntity.AdRes adRes);
    }

    public void setOnAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
