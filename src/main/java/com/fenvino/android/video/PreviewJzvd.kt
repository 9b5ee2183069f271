/*
 * Player view built on MylJzvdStd that adds a play/pause overlay button. After the base init has
 * run, init looks up iv_play, shows it and sends its clicks to clickStart. The pause and playing
 * state callbacks swap the button's icon to match the current state. On completion the view seeks
 * back to 0 and presses startButton twice before hiding it.
 */
package com.fenvino.android.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.fenvino.android.shortvideo.MylJzvdStd
import com.fenvino.android.yxszhfw.R

class PreviewJzvd : MylJzvdStd {

    private lateinit var ivPlay: ImageView

    constructor(context: Context?) : super(context) {}

    override fun init(context: Context?) {
        super.init(context)
        ivPlay = findViewById(R.id.iv_play)
        ivPlay.visibility = View.VISIBLE
        ivPlay.setOnClickListener {
            clickStart()
        }
    }

    override fun onCompletion() {
        mediaInterface.seekTo(0)
        startButton.performClick()
        startButton.performClick()
        startButton.visibility = View.GONE
    }

    override fun onStatePause() {
        super.onStatePause()
        ivPlay?.setImageResource(R.drawable.icon_v_pause)
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        ivPlay?.setImageResource(R.drawable.icon_v_play)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

}
