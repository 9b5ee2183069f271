/*
 * Plays back a recorded clip whose path arrives in the "PATH" extra, and lets the user either
 * discard it or pass it on. The back button and system back both call Jzvd.backPress and
 * releaseAllVideos before leaving. The complete button does the same, then opens ReleseActivity2
 * with the path and the record source marker.
 */
package com.fenvino.android.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.fenvino.android.shortvideo.JZMediaIjk;
import com.fenvino.android.video.videoweight.previeVideo;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.KLog;

public class RecordePreviewActivity extends AppCompatActivity implements View.OnClickListener {

    String videoPath;

    private ImageView backButton;
    private ImageView completeButton;
    private previeVideo player;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorde_preview);
        videoPath=getIntent().getStringExtra("PATH");
        KLog.d("视频url"+videoPath);
        initView();

    }

    private void initView() {
        backButton=findViewById(R.id.btn_back);
        completeButton=findViewById(R.id.complete);
        backButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        player=findViewById(R.id.jz);
        // Without a path the player is left unset and only the two buttons work.
        if(videoPath!=null){
            player.setUp(new JZDataSource(videoPath, ""), 1, JZMediaIjk.class);

            Jzvd.setVideoImageDisplayType(1);
            player.startVideoAfterPreloading();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // Exits fullscreen and frees the player before closing, so playback does not outlive
            // the screen.
            case R.id.btn_back:
                Jzvd.backPress();
                Jzvd.releaseAllVideos();
              finish();
              break;
            case R.id.complete:
                Jzvd.backPress();
                Jzvd.releaseAllVideos();
                // Passes the path as "selectpath" with recordVideoFrom. The preview screen uses
                // the same key with defaultVideoFrom, so the publish screen can tell the two
                // sources apart.
                Intent intent=new Intent(RecordePreviewActivity.this, ReleseActivity2.class);
                intent.putExtra("selectpath",videoPath);
                intent.putExtra("video_from",ReleseActivity2.recordVideoFrom);
                startActivity(intent);
                // Finishes so this screen is not left on the back stack behind the publish screen.
                finish();
        }
    }
    @Override
    public void onBackPressed() {
        Jzvd.backPress();
        Jzvd.releaseAllVideos();
        super.onBackPressed();
    }
}
