/*
 * Shows a grid of the device's videos, with a camera tile first, and plays the chosen one in an
 * embedded player above the grid. onCreate reads the extras and the isFromIm flag, wires the
 * views, starts a background thread that loads the duration limits and the video list, and
 * subscribes to FinishEvent. The thread hands off to handler, which builds the adapter on the main
 * thread and auto-plays the first video. Grid taps come back through onSelect, which updates
 * currentVideo and selectedPath for the next button to read. The next button checks the duration
 * limits, then either posts the video on RxBus and closes (isFromIm 1) or opens ReleseActivity2
 * with the path.
 */
package com.fenvino.android.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.data.event.FinishEvent;
import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.VideoInfo;
import com.fenvino.android.shortvideo.MylJzvdStd;
import com.fenvino.android.shortvideo.VideoPlayerClass;
import com.fenvino.android.utils.AppSettings;
import com.fenvino.android.utils.ClickFilter;
import com.fenvino.android.utils.ConfigManager;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.goldze.android.binding.viewadapter.recyclerview.LineManagers;
import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxSubscriptions;
import me.goldze.android.utils.KLog;
import me.goldze.android.utils.ToastUtils;
import me.goldze.android.utils.StringUtils;

import qiu.niorgai.StatusBarCompat;

public class PreviewVideoActivity extends AppCompatActivity implements SelectChangedListener{
    private RecyclerView recyclerView;
    private PreviewJzvd playerView;
    private TextView nextButton;
    private  Disposable subscription;
    private RecycVideoAdapter adapter;
    /**
     * Limits in seconds, compared against getDuration()/1000. These defaults stay in place when
     * the config is absent or holds values that do not parse to a positive number.
     */
    private int maxDuration=3600;//s
    private int minDuration=15;
    private GridLayoutManager layoutManager=new GridLayoutManager(this, 4);
    private String selectedPath;
    private Bundle extras;
    private VideoInfo currentVideo;
    /**
     * Set from the "isFromIm" extra. A value of 1 relabels the next button, sends the video over
     * RxBus instead of opening the publish screen, and skips the minimum-length check.
     */
    private int fromIm=0;// 0 release page 1 im

    /**
     * Overrides a default only with a positive parsed value, so a missing or zero setting keeps
     * 3600 and 15. Runs on the loader thread before the list is handed to handler.
     */
    private void getVideoConfig(){
        ConfigEntity.VideoPublish videoPublish = ConfigManager.INSTANCE.getConfigVideoPublish();

        if(videoPublish!=null){
            int maxD= StringUtils.parseInt(videoPublish.getMaxDuration());
            int minD = StringUtils.parseInt(videoPublish.getMinDuration());
            if(maxD>0){
                maxDuration=maxD;
            }
            if(minD>0){
                minDuration=minD;
            }
        }
    }
    private void init(){
        findViewById(R.id.close).setOnClickListener((v)->{
            finish();
            AppSettings.releaseAllVideos();
        });
        nextButton=findViewById(R.id.next);
        if(fromIm==1){
            nextButton.setText("发送");
        }
        nextButton.setOnClickListener((v)->{
            // Drops rapid repeat taps so the publish screen is not opened twice.
            if (ClickFilter.isFastDoubleClick()) {
                return;
            }
            if(videoList.size()>0){
                if (TextUtils.isEmpty(selectedPath)) {
                    ToastUtils.showShort("请选择视频");
                }
                // Pauses the preview before the screen is covered or closed.
                MylJzvdStd.goOnPlayOnPause();
                if(currentVideo!=null){
                    // Integer division truncates. With a minimum of 15, a 14 999 ms clip gives 14
                    // and is rejected, while a 15 500 ms clip gives 15 and passes.
                    if(currentVideo.getDuration()/1000<minDuration&&fromIm==0){
                        ToastUtils.showShort("视频长度不能小于"+minDuration+"秒");
                        return;
                    }
                    // With a maximum of 3600, a 3 600 999 ms clip gives 3600 and passes, while a 3
                    // 601 000 ms clip gives 3601 and is rejected.
                    if(currentVideo.getDuration()/1000>maxDuration){
                        ToastUtils.showShort("视频长度不能大于"+maxDuration+"秒");
                        return;
                    }
                }
                if(fromIm==1){
                    BusEvent busEvent= new BusEvent<>("IM_SEND_VIDEO_FILE",currentVideo);
                    RxBus.getDefault().post(busEvent);
                    finish();
                }else{
                    Intent intent=new Intent(PreviewVideoActivity.this, ReleseActivity2.class);
                    // Reuses the incoming extras so whatever the caller passed travels on to
                    // ReleseActivity2, with the path and the source marker added.
                    Bundle bundle_=getIntent().getExtras();
                    if(bundle_==null){
                        bundle_=new Bundle();
                    }
                    bundle_.putString("selectpath",selectedPath);
                    bundle_.putInt("video_from",ReleseActivity2.defaultVideoFrom);
                    intent.putExtras(bundle_);
                    startActivity(intent);
                }
            }else {
                ToastUtils.showShort("请选择视频");
            }
        });

        playerView=findViewById(R.id.jz);
        Jzvd.setVideoImageDisplayType(0);
        recyclerView=findViewById(R.id.cyc);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(LineManagers.both().create(recyclerView));
    }


    /**
     * Written once by the loader thread and then read on the main thread by handler, the next
     * button and the adapter. The order is reversed from what ImgListLoader returns.
     */
    List<VideoInfo> videoList =new ArrayList<>();
    private void initData() {
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    getVideoConfig();
                    ArrayList<VideoInfo> videoInfos = ImgListLoader.getVideoList(PreviewVideoActivity.this);
                    Collections.reverse(videoInfos);
                    videoList.addAll(videoInfos);
                    // Views may only be touched on the main thread, so the result is handed to
                    // handler rather than bound here.
                    handler.sendEmptyMessage(0);
                }
            }.start();
    }
    /**
     * Bound to the looper of the thread that builds the activity, the main thread, so the adapter
     * and player are touched there. It auto-plays videoList[0], which is adapter position 1, the
     * adapter's initial selection. A message that arrives after the screen closed is dropped.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) return;
            adapter = new RecycVideoAdapter(PreviewVideoActivity.this, videoList, extras);
            adapter.setOnSelectChangedListener(PreviewVideoActivity.this);
            // The list is attached only the first time. On any later message the field points to a
            // new adapter that is not the one shown.
            if(recyclerView.getAdapter()==null){
                recyclerView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
            if(videoList.size()>0){
                currentVideo = videoList.get(0);
                playerView.setUp(new JZDataSource(videoList.get(0).getFilePath(), ""), 0, VideoPlayerClass.class);
                playerView.startVideo();
                selectedPath=videoList.get(0).getFilePath();
                setplayerUI();
            }
        }
    };
    private void notifyHomeRefresh(){
        BusEvent busEvent=new BusEvent<>("ACTION_HOME_RECOVER","");
        RxBus.getDefault().post(busEvent);
    }

    /**
     * Called after every setUp/startVideo in this class, hiding the fullscreen, back, progress and
     * battery/time controls the player would otherwise show.
     */
    private void setplayerUI() {
        playerView.fullscreenButton.setVisibility(View.GONE);
        playerView.backButton.setVisibility(View.GONE);

        playerView.progressBar.setVisibility(View.GONE);
        playerView.batteryTimeLayout.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // Releases all players after leaving, the same as the close button.
        super.onBackPressed();
        AppSettings.releaseAllVideos();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        fromIm=getIntent().getIntExtra("isFromIm",0);
        setContentView(R.layout.activity_preview_video);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.black));
        StatusBarCompat.cancelLightStatusBar(this);
        AppSettings.videoPreviewShowing=true;
        // init must run before initData, because handler uses recyclerView and playerView as soon
        // as the list arrives.
        init();
        initData();
        subscribe();

    }



    @Override
    protected void onPause() {
        super.onPause();
        if(playerView!=null){
            MylJzvdStd.goOnPlayOnPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.d("previe onDestroy");
        // Removes the FinishEvent subscription registered in subscribe.
        unSubScribe();
    }

    @Override
    public void onSelect(VideoInfo data,int position) {
        currentVideo = data;
        selectedPath=data.getFilePath();
        playerView.setUp(new JZDataSource(data.getFilePath(), ""), 0, VideoPlayerClass.class);
        playerView.startVideo();
        setplayerUI();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }
    /**
     * Called by the adapter before it opens the camera, so the preview does not keep playing
     * underneath.
     */
    public void stopVoice(){
        if(playerView!=null){
            MylJzvdStd.goOnPlayOnPause();
        }
    }
    /**
     * Any FinishEvent posted on RxBus closes this screen, handled on the main thread.
     */
    public void subscribe(){
        subscription = RxBus.getDefault().toObservable(FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FinishEvent>() {
                    @Override
                    public void accept(FinishEvent booleanBusEvent) throws Exception {
                        finish();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    public void unSubScribe() {
        KLog.e("previewVideo  unSubScribe");
        if (subscription != null) {
            RxSubscriptions.remove(subscription);
        }


    }
}
