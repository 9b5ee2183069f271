package com.fenvino.android.shortvideo;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The media engine of the publishing preview: JiaoZi's Android MediaPlayer engine.
 */
public class VideoPlayerClass extends JZMediaSystem {
    public VideoPlayerClass(Jzvd jzvd) {
        super(jzvd);
    }
}
