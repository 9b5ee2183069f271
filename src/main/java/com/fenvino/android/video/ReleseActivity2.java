package com.fenvino.android.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.data.event.PublishEvent;
import com.fenvino.android.api.DynamicPublishApi;
import com.fenvino.android.dialog.VideoDealDialog;
import com.fenvino.android.entity.ChannelEditUserEntity;
import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.entity.SyncEduEntity;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.entity.lableentity;
import com.fenvino.android.service.UpFileService2;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.space.SynchSchoolListActivity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.ui.topic.AtPersonPop;
import com.fenvino.android.ui.topic.TopicSearchActivity;
import com.fenvino.android.ui.tribe.TribeSelectListActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.ClickFilter;
import com.fenvino.android.utils.ConfigManager;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.goldze.android.bus.RxBus;
import me.goldze.android.entity.LinkModel;
import me.goldze.android.http.MResponse;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppContext;
import me.goldze.android.utils.BitmapUtils;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;
import me.goldze.android.widget.textspanlib.RichEditBuilder;
import me.goldze.android.widget.textspanlib.RichEditText;
import me.goldze.android.widget.textspanlib.listener.OnEditTextUtilJumpListener;
import me.goldze.android.widget.textspanlib.model.TopicModel;
import me.goldze.android.widget.textspanlib.model.UserModel;
import qiu.niorgai.StatusBarCompat;

public class ReleseActivity2 extends RxAppCompatActivity implements View.OnClickListener {

    public static int defaultVideoFrom = 1;
    public static int recordVideoFrom;
    private TextView publishButton;
    private ImageView coverImage;
    private NestedScrollView contentScroll;
    private MylStateLayout stateLayout;
    private int maxWords = 1000;
    private int minWords = 0;
    private ImageView atButton;
    private ImageView topicButton;
    private RichEditText editText;;
    private TextView counterText;
    private TextView videoTimeText;
    private RelativeLayout backButton;
    private RelativeLayout syncLayout;
    private RecyclerView channelList;
    private RecyclerView labelList;
    private RecyclerView tribeList;
    private DynamicPublishApi apiService;
    private Disposable channelDisposable;
    private ReleaseChannelAdapter channelAdapter ;
    private List<TribeListEntity.TribeListBean> tribes = new ArrayList<>();
    private ReleaseTribeAdapter tribeAdapter;
    private LablesAdapter labelAdapter ;
    private boolean loadFailed = false;
    private List<String> labelIds = new ArrayList<>();
    String selectedChannelId;
    private List<UserModel> userModels =  new ArrayList<>();
    private List<TopicModel> topicModels =  new ArrayList<>();
    private List<LinkModel> links = new ArrayList<>();
    private String videoRotate;
    private String videoPath;
    private TopicModel initialTopic;
    private String coverPath;
    private int syncRequestCode = 110;
    private RelativeLayout layout_sync;
    private ArrayList<SyncEduEntity.SyncEduBean>  syncs= null;
    private void getdata () {
        videoPath = getIntent().getStringExtra("selectpath");
        String initialTopicId = getIntent().getStringExtra("topicId");
        String initialTopicName = getIntent().getStringExtra("topicName");
        videoFrom = getIntent().getIntExtra("video_from",defaultVideoFrom);
        LogUtils.d("selectpath="+videoPath);
        if (!StringUtils.isEmpty(initialTopicId)&&!StringUtils.isEmpty(initialTopicName)) {
            initialTopic = new TopicModel();
            initialTopic.setTopicName(initialTopicName);
            initialTopic.setTopicId(initialTopicId);
            initialTopic.setStart(0);
        }
        metadataRetriever = new FFmpegMediaMetadataRetriever();
        try {
            metadataRetriever.setDataSource(videoPath);
        }
        catch (Exception e) {
            ToastUtils.showToastText("视频资源异常！");
            loadFailed = true;
        }
        durationText = metadataRetriever.extractMetadata("duration");
        ConfigEntity.VideoPublish confVideo = ConfigManager.INSTANCE.getConfigVideoPublish();
        if (confVideo != null) {
            int max = StringUtils.parseInt(confVideo.getMaxWord());
            if (max > 0) maxWords = max;
            int min = StringUtils.parseInt(confVideo.getMinWord());
            if (min > 0) minWords = min;
        }
    }
    private void initData () {
        videoRotate = metadataRetriever.extractMetadata("rotate");
        LogUtils.d("视频源角度"+videoRotate);
        disPalyFengMian(adjustPhotoRotation(metadataRetriever.getFrameAtTime(0), StringUtils.parseInt(videoRotate)));
        durationMs = Integer.parseInt(durationText != null ? durationText : "0");
        videoTimeText.setText(TimeUtils.formatMillisecWithoutHours(durationMs));
        counterText.setText(editText.length() + "/" + maxWords);
        initRichEdit();

        if( SPUtils.getInstance().getInt("PUBLISH_SYNCH",1)==1){
            layout_sync.setVisibility(View.VISIBLE);
        }else{
            layout_sync.setVisibility(View.INVISIBLE);
        }
    }
    private  void initRichEdit(){
        editText.setEditTextMaxLength(maxWords);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                counterText.setText(s.length() + "/" + maxWords );
            }
        });
        new RichEditBuilder().setEditText(editText)
                .setUserModels(userModels)
                .setTopicModels(topicModels)
                .setColorAtUser("#ED6DB3")
                .setColorTopic("#FF6900")
                // 调转@页面
                .setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {
                    @Override
                    public void notifyAt() {
                        go2At(2);
                    }

                    @Override
                    public void notifyTopic() {
                        go2Topic(2);
                    }
                }).builder();
        if(initialTopic!=null){
            editText.resolveTopicResult(initialTopic);
        }
    }
    private void initview () {
        publishButton = findViewById(R.id.fabu);
        coverImage = findViewById(R.id.fengmian);
        videoTimeText = findViewById(R.id.videotime);
        contentScroll = findViewById(R.id.content);
        stateLayout = findViewById(R.id.statelayout);
        stateLayout.setErrorType(2);

        atButton = findViewById(R.id.btn_at);
        atButton.setOnClickListener(this);
        topicButton = findViewById(R.id.btn_topic);
        topicButton.setOnClickListener(this);
        editText = findViewById(R.id.edit);
        stateLayout.setOnLayoutClickListener(view -> {
            if (!NetworkUtil.isNetAvailable(AppContext.getContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
                return;
            } else {
                stateLayout.setErrorType(2);
                getchannel();
            }
        });
        coverImage.setOnClickListener(this);
        counterText = findViewById(R.id.jishuqi);
        initRichEdit();
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        layout_sync = findViewById(R.id.rl_sync);
        layout_sync.setOnClickListener(this);
        channelList = findViewById(R.id.channeLlist);
        tribeList = findViewById(R.id.tribeList);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this,FlexDirection.ROW);
        channelList.setLayoutManager(manager);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this,FlexDirection.ROW);

        channelAdapter = new ReleaseChannelAdapter(this);
        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TextView textView = view.findViewById(R.id.txt);
                if(!(position==selectedChannelPosition)){
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.yuanjiao_5_blue);
                    if(selectedChannelPosition!=-1){//恢复之前选中的频道
                       TextView txt =   (TextView)adapter.getViewByPosition(selectedChannelPosition,R.id.txt);
                        txt.setTextColor(getResources().getColor(R.color.black));
                        txt.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);

                    }
                    labelIds.clear();
                    selectedChannelId=((ChannelEditUserEntity)adapter.getData().get(position)).getChannelId();
                    selectedChannelPosition=position;
                }else{//取消选中
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                    selectedChannelPosition=-1;
                    selectedChannelId="";
                }
            }
        });

        labelAdapter = new LablesAdapter(this);
        labelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                lableentity entity =   (lableentity)adapter.getData().get(position);
                TextView textView = view.findViewById(R.id.txt);
                if(labelIds.contains(entity.labelId)){
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                   labelIds.remove(entity.labelId);
                }else{
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.yuanjiao_5_blue);
                    labelIds.add(entity.labelId);
                }

            }
        });

        tribeList.setLayoutManager(new FlexboxLayoutManager(this, FlexDirection.ROW));
        tribeAdapter = new ReleaseTribeAdapter(this);

        tribeList.setAdapter(tribeAdapter);
        addTribeAdd();
        tribeAdapter.setNewInstance(tribes);

        tribeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if("@#+#".equals(tribes.get(position).getTribeName())){
                Intent tribeSelectIntent = new Intent(this,
                        TribeSelectListActivity.class);
                startActivityForResult(tribeSelectIntent, 104);
            }
        });

        publishButton.setOnClickListener(this);
    }

    // 列表末尾的"添加部落"占位项
    private void addTribeAdd () {
        TribeListEntity.TribeListBean bean = new TribeListEntity.TribeListBean();
        bean.setTribeName("@#+#");
        tribes.add(bean);
    }
  ;

   private  void disPalyFengMian(Bitmap bitmap) {
        coverBitmap = bitmap;
        Glide.with(this).load(bitmap).placeholder(R.drawable.editor_img_def_video).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(getApplicationContext(), 4), 0, RoundedCornersTransformation.CornerType.ALL)).error(R.drawable.editor_img_def_video).into(coverImage);
    }

    private Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        if (bm == null) return null;
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth(), (float) bm.getHeight());
        try {
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);

        } catch (OutOfMemoryError ex) {
        }
        return null;
    }
  ;


    private  void getchannel() {
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_pass_channel_queryAbelChannelList");
        apiService =
                RetrofitClient.getInstance().create(DynamicPublishApi.class);
        apiService.fenvino_pass_channel_queryAbelChannelList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MResponse<List<ChannelEditUserEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        channelDisposable = d;

                    }

                    @Override
                    public void onNext(MResponse<List<ChannelEditUserEntity>> entity) {
                        channelAdapter.setNewInstance(entity.getList());
                        channelList.setAdapter(channelAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                      contentScroll.setVisibility(View.GONE);
                      stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
                    }

                    @Override
                    public void onComplete() {
                        stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                        contentScroll.setVisibility(View.VISIBLE);
                    }
                });
    }
    private  void getlable(String channelid) {
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_pass_channel_queryAbelLabelList");
        params.put("channelId", channelid);
        apiService.fenvino_pass_channel_queryAbelLabelList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MResponse<List<lableentity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MResponse<List<lableentity>> entity) {
                        labelAdapter.setNewInstance(entity.getList());
                        labelList.setAdapter(labelAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络较差，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    int selectedChannelPosition =-1;
    @Override
    public void onClick(View v) {
        int id = v.getId();
       if(id==R.id.back){
            finish();
        }else if(id==R.id.btn_at){
            go2At(1);
        }else if(id==R.id.btn_topic){
            go2Topic(1);
        }else if(id==R.id.fabu){
            if (ClickFilter.isFastDoubleClick()) {
                return;
            }
            publish();
       }else if(id==R.id.fengmian){
            if (ClickFilter.isFastDoubleClick()) {
                return;
            }
            if (System.currentTimeMillis() - lastClickTime > clickIntervalMs && !loadFailed) {
                Intent coverIntent = new Intent(this, SelectFMActivity.class);
                coverIntent.putExtra("PATH", videoPath);
                startActivityForResult(coverIntent, 119);
                lastClickTime = System.currentTimeMillis();
            }
        }else if(id==R.id.rl_sync){
           Intent intent = new Intent(this, SynchSchoolListActivity.class);
            if(syncs!=null){
                intent.putParcelableArrayListExtra("syncs",syncs);
            }
            startActivityForResult(intent, syncRequestCode);
        }
    }
    FabuBean fabuBean = new FabuBean();

    private int videoFrom = defaultVideoFrom;
    private void publish () {
        if ((!SPUtils.getInstance().getBoolean("IS_LOGIN"))) {
            Intent intent;
            intent = new Intent(this, MLoginActivity.class);
            intent.putExtra("needback", "1");
            startActivityForResult(intent, 101);
        }else {
            String realText = editText.getRealText();
            String text = StringUtils.isEmpty(realText) ? "" : realText;
            if (text.trim().length() < minWords) {
                ToastUtils.showShort("请输入至少" + minWords + "字");
            } else {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            BitmapUtils.saveImageToSD(ReleseActivity2.this, coverPath, coverBitmap, 100);
                            runOnUiThread(() -> {
                                getLinks();
                                fabuBean.setContent(editText.getRealText());
                                fabuBean.setSelectpath(videoPath);
                                fabuBean.setPicname(coverPath);
                                fabuBean.setLinks(links);
                                fabuBean.setSelchannelid(selectedChannelId);
                                fabuBean.setlabs(labelIds);
                                if(syncs!=null) {
                                    fabuBean.setSyncs(syncs);
                                    fabuBean.setSynchronizeTo("0");
                                }
                                List<String> tribesIds = new ArrayList<>();
                                for(TribeListEntity.TribeListBean bean : tribes){
                                    if(!StringUtils.isTrimEmpty(bean.getTribeId())){
                                        tribesIds.add(bean.getTribeId());
                                    }
                                }
                                fabuBean.setTribeIds(tribesIds);
                                fabuBean.setVideoFrom(String.valueOf(videoFrom));
                                fabuBean.setId(String.valueOf(System.currentTimeMillis()));
                                LogUtils.d("lins=" + links.size() + ",BBEAN" + fabuBean.toString());
                                LogUtils.d("lins="  + new Gson().toJson(links));
                                showVideoDialog();
                                VideoPathUtil videoPathUtil = new VideoPathUtil();
                                videoPathUtil.setVideoPath(videoPath);
                                videoPathUtil.setOnVideoExecuteListener(new VideoExecuteListener(ReleseActivity2.this));
                                videoPathUtil.start();
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            runOnUiThread(() -> ToastUtils.showShort("封面保存失败，请重试"));
                        }

                    }
                }.start();
            }
        }
    }

    private void publishVideoOld() {
        try {
            BitmapUtils.saveImageToSD(ReleseActivity2.this, coverPath, coverBitmap, 100);
            runOnUiThread(() -> {
                getLinks();
                FabuBean fabuBean = new FabuBean();
                fabuBean.setContent(editText.getRealText());
                fabuBean.setSelectpath(videoPath);
                fabuBean.setPicname(coverPath);
                fabuBean.setLinks(links);
                fabuBean.setSelchannelid(selectedChannelId);
                fabuBean.setlabs(labelIds);
                fabuBean.setVideoFrom(String.valueOf(videoFrom));
                fabuBean.setId(String.valueOf(System.currentTimeMillis()));
                LogUtils.d("lins=" + links.size() + ",BBEAN" + fabuBean.toString());
                LogUtils.d("lins="  + new Gson().toJson(links));

                Intent upfile = new Intent();
                upfile.putExtra("bean", fabuBean);
                FabuVideoRepository.savePublish(fabuBean);
                FabuVideoRepository.publishList.add(fabuBean);
                JobIntentService.enqueueWork(getApplicationContext(), UpFileService2.class, 1, upfile);
                if (metadataRetriever != null) {
                    metadataRetriever.release();
                }

                PublishEvent publishEvent = new PublishEvent(1);
                RxBus.getDefault().post(publishEvent);


                startActivity(new Intent(ReleseActivity2.this, TabBarActivity.class));
              finish();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_relese2);
        StatusBarCompat.setStatusBarColor(ReleseActivity2.this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        coverPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "imgcache" + System.currentTimeMillis() + ".jpg";
        initview();
        getdata();
        initData();
        getchannel();
    }

    private int durationMs = 0;
    private String durationText;
    private Bitmap  coverBitmap;
    private FFmpegMediaMetadataRetriever metadataRetriever;



    private void go2At(int type) {

        new XPopup.Builder(ReleseActivity2.this)
                .moveUpToKeyboard(false)
                .asCustom(new AtPersonPop(ReleseActivity2.this, atPersonCallback,type))
                .show();
    }

    private void go2Topic(int type) {
        TopicSearchActivity topicSearchActivity = new TopicSearchActivity(ReleseActivity2.this, topicSearchCallback,type);;
        new XPopup.Builder(ReleseActivity2.this)
                .moveUpToKeyboard(false)
                .asCustom(topicSearchActivity)
                .show();
    }

    private final AtPersonPop.OnUserSelectedListener atPersonCallback = new AtPersonPop.OnUserSelectedListener() {
        @Override
        public void onResult(UserEntity userEntity,int type){
                UserModel model = new UserModel();
                model.setUser_name(userEntity.getAccountNickname());
                model.setUser_id(userEntity.getUserId());
            if(type==1){//底部工具栏弹出
                editText.resolveAtResult(model);
            }else{//键盘@字符弹出
                editText.resolveAtResultByEnterAt(model);
            }
        }
    };

    private final TopicSearchActivity.OnTopicSelectedListener topicSearchCallback = new TopicSearchActivity.OnTopicSelectedListener() {
        @Override
        public void onResult(TopicEntity entity,int type) {
            TopicModel topicModel = new TopicModel();
            topicModel.setTopicName(entity.getTopicName());
            topicModel.setTopicId(entity.getTopicId());
            if(type==1){//底部工具栏弹出
                editText.resolveTopicResult(topicModel);
            }else{//键盘#字符弹出
                editText.resolveTopicResultByEnter(topicModel);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int result_onsucess = -1;
        if (result_onsucess == resultCode) {
            if (requestCode == 119) {
                long sel = data.getLongExtra("sel", 0);
                disPalyFengMian(adjustPhotoRotation(metadataRetriever.getFrameAtTime(sel, 2), StringUtils.parseInt(videoRotate)));
            }
            else if(requestCode==101){
                // 登录返回，无需处理
            }
            else if (requestCode == 102) {
                if (data != null) {
                    UserEntity userData = data.getParcelableExtra("data");
                    UserModel model = new UserModel();
                    model.setUser_name(userData.getAccountNickName());
                    model.setUser_id(userData.getUserId());
                    editText.resolveAtResultByEnterAt(model);
                }
            }
            else if (requestCode == 103) {
                TopicEntity topicData = data.getParcelableExtra("data");
                TopicModel topicModel = new TopicModel();
                topicModel.setTopicName(topicData.getTopicName());
                topicModel.setTopicId(topicData.getTopicId());
                editText.resolveTopicResultByEnter(topicModel);
            }
            else if(requestCode == syncRequestCode){
                List<SyncEduEntity.SyncEduBean> mList =    data.getParcelableArrayListExtra("data");
                if(mList!=null&&mList.size()>0){
                    syncs = new ArrayList<>();
                    for(SyncEduEntity.SyncEduBean sync:mList){
                        if(sync.getChecked()== 1){
                            syncs.add(sync);
                        }
                    }
                }
            }
            else if(requestCode == 104){
                tribes.clear();
                tribes.addAll(TribeSelectListActivity.selectedTribes);
                addTribeAdd();
                tribeAdapter.notifyDataSetChanged();
            }
        }
    }

    private long clickIntervalMs = 1000L;
    private long lastClickTime = 0;
 ;
    private  void getLinks() {
        links.clear();
        editText.resoveAtAndTopicStart();
        for (UserModel model : userModels) {
            LinkModel model1 = new LinkModel();
            model1.setType("0");
            String linksb = model.getUser_name().replaceAll("\\u0008", "");
            model1.setText(linksb);
            model1.setUserId(model.getUser_id());
            model1.setStart(String.valueOf(model.getStart()));
            model1.setLength(String.valueOf(linksb.length()));
            LogUtils.d("link=" + model1.toString());
            links.add(model1);
        }
        for (TopicModel model : topicModels) {
            LinkModel model1 = new LinkModel();
            model1.setType("1");
            String lenths = model.getTopicName();
            model1.setText(lenths);
            model1.setTopicId(model.getTopicId());
            model1.setStart(String.valueOf(model.getStart()));
            model1.setLength(String.valueOf(lenths.length()));
            links.add(model1);
        }
    }


    final void setVideoDialogProgress(int progress) {
            if (videoDealDialog != null) {
                videoDealDialog.setProgress(progress);
            }
        }

        private VideoDealDialog videoDealDialog = null;

        private    void showVideoDialog() {
            if (videoDealDialog == null) {
                videoDealDialog = new VideoDealDialog();
                videoDealDialog.setCancelable(false);
            }
            videoDealDialog.show(getSupportFragmentManager(), "videopre");
        }

         final void hiedVideoDialog() {
            if (videoDealDialog != null) videoDealDialog.dismissAllowingStateLoss();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (channelDisposable != null) {
                channelDisposable.dispose();
            }
            if (metadataRetriever != null) {
            metadataRetriever.release();
        }

        if (coverBitmap != null) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
         TribeSelectListActivity.selectedTribes.clear();
        }


}
