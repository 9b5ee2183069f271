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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.fenvino.album.AlbumBuilder;
import com.fenvino.album.AlbumConfig;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.AlbumResultAction;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.album.app.album.AlbumActivity;
import com.fenvino.album.wrapper.AlbumWidgetBuilder;
import com.fenvino.android.data.event.PublishEvent;
import com.fenvino.android.api.DynamicPublishApi;
import com.fenvino.android.dialog.VideoDealDialog;
import com.fenvino.android.entity.ChannelEditUserEntity;
import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.android.entity.SyncEduEntity;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.entity.lableentity;
import com.fenvino.android.service.UpFileServiceImage;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.space.SynchSchoolListActivity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.ui.topic.AtPersonPop;
import com.fenvino.android.ui.topic.TopicSearchActivity;
import com.fenvino.android.ui.tribe.TribeSelectListActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AlbumImageLoader;
import com.fenvino.android.utils.ClickFilter;
import com.fenvino.android.utils.ConfigManager;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.bus.RxBus;
import me.goldze.android.entity.LinkModel;
import me.goldze.android.http.MResponse;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppContext;
import me.goldze.android.utils.MLog;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;
import me.goldze.android.widget.textspanlib.RichEditBuilder;
import me.goldze.android.widget.textspanlib.RichEditText;
import me.goldze.android.widget.textspanlib.listener.OnEditTextUtilJumpListener;
import me.goldze.android.widget.textspanlib.model.TopicModel;
import me.goldze.android.widget.textspanlib.model.UserModel;
import qiu.niorgai.StatusBarCompat;

public class RelesePicActivity extends RxAppCompatActivity implements View.OnClickListener {
    private ImageView addButton;
    private ImageView atButton;
    private ImageView topicButton;
    private TextView counterView;

    private Bitmap cachedBitmap;
    private NestedScrollView contentView;
    public static int DEFAULT_FROM = 1;
    public static int MAX_PIC_COUNT = 6;
    private TopicModel initialTopic;
    String selectedChannelId;
    private ConfigEntity.ImagePublish imagePublishConfig;
    private TextView publishView;
    private RecyclerView picList;
    private ImageView picButton;
    private RelativeLayout backLayout;
    private RelativeLayout syncLayout;
    private RichEditText richEdit;
    private MylStateLayout stateLayout;

    private RecyclerView tribeList;
    private ReleaseTribeAdapter tribeAdapter;
    private RelesePicDisplayAdapter picAdapter;
    private DynamicPublishApi channelApi;
    private LablesAdapter labelAdapter;
    private RecyclerView channelList;
    private FFmpegMediaMetadataRetriever metadataRetriever;
    private ReleaseChannelAdapter channelAdapter;
    private Disposable channelDisposable;
    private int SYNC_REQUEST_CODE = 110;
    private int maxWordCount = 1000;
    private int minWordCount = 0;
    private int maxSelectCount = 10;
    private int minPicCount = 1;

    private List<TribeListEntity.TribeListBean> tribeBeans = new ArrayList<>();
    private ArrayList<AlbumFile> selectedPics = new ArrayList<>();
    private boolean isCoverLocked = false;
    private List<String> selectedLabelIds = new ArrayList<>();
    private List<UserModel> atUsers = new ArrayList<>();
    private List<TopicModel> topics = new ArrayList<>();
    private List<LinkModel> links = new ArrayList<>();
    private List<PublishImageEntity> publishImages = new ArrayList<>();
    private ArrayList<SyncEduEntity.SyncEduBean> syncEduBeans = null;
    private VideoDealDialog videoDialog = null;
    private FabuBean publishBean = new FabuBean();
    private int videoFrom = DEFAULT_FROM;
    private long clickIntervalMs = 1000L;
    private long lastCoverClickTime = 0L;
    public static String presetTopicId = "";
    public static String presetTopicName = "";

    private final AtPersonPop.OnUserSelectedListener userSelectedListener = new AtPersonPop.OnUserSelectedListener() {
        @Override
        public void onResult(UserEntity user, int mode) {
            UserModel userModel = new UserModel();
            userModel.setUser_name(user.getAccountNickname());
            userModel.setUser_id(user.getUserId());
            if (mode == 1) {
                richEdit.resolveAtResult(userModel);
            } else {
                richEdit.resolveAtResultByEnterAt(userModel);
            }
        }
    };
    private final TopicSearchActivity.OnTopicSelectedListener topicResultListener = new TopicSearchActivity.OnTopicSelectedListener() {
        @Override
        public void onResult(TopicEntity topic, int mode) {
            TopicModel topicModel = new TopicModel();
            topicModel.setTopicName(topic.getTopicName());
            topicModel.setTopicId(topic.getTopicId());
            if (mode == 1) {
                richEdit.resolveTopicResult(topicModel);
            } else {
                richEdit.resolveTopicResultByEnter(topicModel);
            }
        }
    };

    private void initview() {
        publishView = findViewById(R.id.fabu);

        contentView = findViewById(R.id.content);
        stateLayout = findViewById(R.id.statelayout);
        stateLayout.setErrorType(2);
        picList = findViewById(R.id.recyclerView_pic);
        atButton = findViewById(R.id.btn_at);
        atButton.setOnClickListener(this);
        topicButton = findViewById(R.id.btn_topic);
        topicButton.setOnClickListener(this);
        picButton = findViewById(R.id.btn_pic);
        picButton.setOnClickListener(this);
        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        richEdit = findViewById(R.id.edit);
        stateLayout.setOnLayoutClickListener(view -> {
            if (!NetworkUtil.isNetAvailable(AppContext.getContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
            } else {
                stateLayout.setErrorType(2);
                getchannel();
            }
        });
        counterView = findViewById(R.id.jishuqi);
        initRichEdit();
        backLayout = findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        syncLayout = findViewById(R.id.rl_sync);
        syncLayout.setOnClickListener(this);
        channelList = findViewById(R.id.channeLlist);
        tribeList = findViewById(R.id.tribeList);
        FlexboxLayoutManager channelLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        channelList.setLayoutManager(channelLayoutManager);
        channelAdapter = new ReleaseChannelAdapter(this);
        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View v, int position) {
                TextView viewById = v.findViewById(R.id.txt);
                if (position != selectedChannelIndex) {
                    viewById.setTextColor(getResources().getColor(R.color.white));
                    viewById.setBackgroundResource(R.drawable.yuanjiao_5_blue);
                    int i = selectedChannelIndex;
                    if (i != -1) {
                        TextView viewById1 = (TextView) adapter.getViewByPosition(i, R.id.txt);
                        viewById1.setTextColor(getResources().getColor(R.color.black));
                        viewById1.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);

                    }
                    selectedLabelIds.clear();
                    selectedChannelId = ((ChannelEditUserEntity) adapter.getData().get(position)).getChannelId();
                    selectedChannelIndex = position;

                } else {
                    viewById.setTextColor(getResources().getColor(R.color.black));
                    viewById.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                    selectedChannelIndex = -1;
                    selectedChannelId = "";
                }
            }
        });

        labelAdapter = new LablesAdapter(this);
        labelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View v, int position) {
                lableentity item = (lableentity) adapter.getData().get(position);
                TextView viewById = v.findViewById(R.id.txt);
                if (selectedLabelIds.contains(item.labelId)) {
                    viewById.setTextColor(getResources().getColor(R.color.black));
                    viewById.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                    selectedLabelIds.remove(item.labelId);
                } else {
                    viewById.setTextColor(getResources().getColor(R.color.white));
                    viewById.setBackgroundResource(R.drawable.yuanjiao_5_blue);
                    selectedLabelIds.add(item.labelId);
                }
            }
        });
        FlexboxLayoutManager tribeLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        tribeList.setLayoutManager(tribeLayoutManager);
        tribeAdapter = new ReleaseTribeAdapter(this);
        tribeList.setAdapter(tribeAdapter);
        addTribeAdd();
        tribeAdapter.setNewInstance(tribeBeans);
        tribeAdapter.setOnItemClickListener((adapter, view, position) -> {
            String trbiename = tribeBeans.get(position).getTribeName();
            if ("@#+#".equals(trbiename)) {
                startActivityForResult(new Intent(this, TribeSelectListActivity.class), 104);
            }
        });
        publishView.setOnClickListener(this);
    }

    private void addTribeAdd() {
        TribeListEntity.TribeListBean bean = new TribeListEntity.TribeListBean();
        bean.setTribeName("@#+#");
        tribeBeans.add(bean);
    }

    private void initData() {
        counterView.setText(0 + "/" + maxWordCount);
        initRichEdit();
        if (SPUtils.getInstance().getInt("PUBLISH_SYNCH",1) == 1) {
            syncLayout.setVisibility(View.VISIBLE);
        } else {
            syncLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void getchannel() {
        Map<String, String> param = new HashMap<>();
        param = RetrofitClient.getBaseData(param, "fenvino_pass_channel_queryAbelChannelList");
        channelApi = RetrofitClient.getInstance().create(DynamicPublishApi.class);
        channelApi.fenvino_pass_channel_queryAbelChannelList(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MResponse<List<ChannelEditUserEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (channelDisposable != null) {
                            channelDisposable.dispose();
                        }
                        channelDisposable = d;
                    }

                    @Override
                    public void onNext(MResponse<List<ChannelEditUserEntity>> listMResponse) {
                        channelAdapter.setNewInstance(listMResponse.getList());
                        channelList.setAdapter(channelAdapter);

                    }

                    @Override
                    public void onError(Throwable e) {
                        contentView.setVisibility(View.GONE);
                        stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
                    }

                    @Override
                    public void onComplete() {
                        stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                        contentView.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void addPicAdd() {
        AlbumFile albumFile = new AlbumFile();
        albumFile.itemType = 0;
        selectedPics.add(albumFile);
    }

    int selectedChannelIndex = -1;

    private void initMatrials() {
        addPicAdd();
        picAdapter = new RelesePicDisplayAdapter(selectedPics);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        picList.setLayoutManager(staggeredGridLayoutManager);
        picList.setAdapter(picAdapter);
        picAdapter.addChildClickViewIds(R.id.iv_add, R.id.iv_close, R.id.iv_image);
        picAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_image://预览
                case R.id.ivmask:
                    List<Object> data = new ArrayList<>();
                    for (int i = 0; i < selectedPics.size() - 1; i++) {
                        AlbumFile albumFile = selectedPics.get(i);
                        data.add(albumFile);
                    }
                    NavigationUtils.showPreviewImage(this, null, data, position, false);
                    break;
                case R.id.iv_close:

                    deletePic(position);
                    break;
                case R.id.iv_add:

                    album();
                    break;
            }
        });
        buildAlbum();
    }

    private boolean isAlbumMode = false;

    private void getdata() {
        //获取参数
        String topicid = getIntent().getStringExtra("topicId");
        String topicname = getIntent().getStringExtra("topicName");
        if (!StringUtils.isEmpty(presetTopicId)) {
            topicid = presetTopicId;
        }
        if (!StringUtils.isEmpty(presetTopicName)) {
            topicname = presetTopicName;
        }
        ArrayList<AlbumFile> pics = getIntent().getParcelableArrayListExtra("pic");
        if (pics != null) {
            selectedPics.addAll(pics);
        }
        if (!StringUtils.isEmpty(topicid) && !StringUtils.isEmpty(topicname)) {
            initialTopic = new TopicModel();
            initialTopic.setTopicName(topicname);
            initialTopic.setTopicId(topicid);
            initialTopic.setStart(0);
        }
        imagePublishConfig = ConfigManager.INSTANCE.getConfigImagePublish();
        if (imagePublishConfig != null) {
            int maxW = StringUtils.parseInt(imagePublishConfig.getMaxWord());
            if (maxW > 0) {
                maxWordCount = maxW;
            }
            int minW = StringUtils.parseInt(imagePublishConfig.getMinWord());
            if (minW > 0) {
                minWordCount = minW;
            }
            //默认是10
            int maxNum = StringUtils.parseInt(imagePublishConfig.getMaxNum());
            if (maxNum > 0) {
                maxSelectCount = maxNum;
            }
            //默认是1
            int minNum = StringUtils.parseInt( imagePublishConfig.getMinNum());
            if (minNum > 0) {
                minPicCount = minNum;
            }
        }
        isAlbumMode = AlbumActivity.isOriginal;

    }


    private void go2Topic(int flag) {
        new XPopup.Builder(this).moveUpToKeyboard(false).asCustom(new TopicSearchActivity(this, topicResultListener, flag))
                .show();
    }

    private void go2At(int flag) {
        new XPopup.Builder(this).moveUpToKeyboard(false).asCustom(new AtPersonPop(this, userSelectedListener, flag))
                .show();
    }


    private void deletePic(int position) {
        if (position < selectedPics.size()) {
            selectedPics.remove(position);
        }
        picAdapter.notifyDataSetChanged();
    }

    private void buildAlbum() {
        AlbumBuilder.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new AlbumImageLoader()).build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_sync:
                Intent synchSchoolListIntent = new Intent(RelesePicActivity.this, SynchSchoolListActivity.class);
                if (syncEduBeans != null) {
                    synchSchoolListIntent.putParcelableArrayListExtra("syncs", syncEduBeans);
                }
                startActivityForResult(synchSchoolListIntent, SYNC_REQUEST_CODE);
                break;
            case R.id.btn_at:
                go2At(1);
                break;
            case R.id.btn_topic:
                go2Topic(1);
                break;
            case R.id.btn_pic:
            case R.id.btn_add:
                album();
                break;

            case R.id.fengmian:
                if (ClickFilter.isFastDoubleClick()) return;
                if (System.currentTimeMillis() - lastCoverClickTime > clickIntervalMs) {
                    if (!isCoverLocked) {
                        startActivityForResult(new Intent(RelesePicActivity.this, SelectFMActivity.class), 119);
                        lastCoverClickTime = System.currentTimeMillis();
                    }
                }
                break;
            case R.id.fabu://发布
                if (ClickFilter.isFastDoubleClick()) return;
                publish();
                break;
        }
    }

    private void album() {
        ((AlbumWidgetBuilder) ((AlbumWidgetBuilder) AlbumBuilder.image(this).multipleChoice()).widget(Widget.newDarkBuilder(this).build()).camera(true)
                .columnCount(4).selectCount(maxSelectCount).checkedList(selectedPics).onResult(new AlbumResultAction<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                selectedPics.clear();
                selectedPics.addAll(result);
                addPicAdd();
                picAdapter.notifyDataSetChanged();

            }
        })).start();
    }

    private void initRichEdit() {
        richEdit.setEditTextMaxLength(maxWordCount);
        richEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                counterView.setText(s.length() + "/" + maxWordCount);
            }
        });
        new RichEditBuilder().setEditText(richEdit)
                .setUserModels(atUsers).setTopicModels(topics).setColorAtUser("#ED6DB3")
                .setColorTopic("#FF6900").setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {
                    @Override
                    public void notifyAt() {
                        go2At(2);
                    }

                    @Override
                    public void notifyTopic() {
                        go2Topic(2);
                    }
                }).builder();
        if (initialTopic != null) {
            richEdit.resolveTopicResult(initialTopic);
        }
    }

    final void setVideoDialogProgress(int px) {
        if (videoDialog != null) {
            videoDialog.setProgress(px);
        }
    }

    private void showVideoDialog() {
        if (videoDialog == null) {
            videoDialog = new VideoDealDialog();
            videoDialog.setTitle("图片压缩中..");
            videoDialog.setCancelable(false);
        }
        videoDialog.show(getSupportFragmentManager(), "videopre");
    }

    private void publish() {
        if (!SPUtils.getInstance().getBoolean("IS_LOGIN")) {
            Intent it = new Intent(this, MLoginActivity.class);
            it.putExtra("needback", "1");
            startActivityForResult(it, 101);
            return;
        }

        String content = richEdit.getRealText();
        if (StringUtils.isEmpty(content)) {
            content = "";
        }
        if (content.trim().length() < minWordCount) {
            ToastUtils.showShort("请输入至少" + minWordCount + ("字"));
            return;
        }

        if (selectedPics.size() - 1 < minPicCount) {
            ToastUtils.showShort("请选择至少" + minPicCount + ("张图片"));
            return;
        }
        isAlbumMode = AlbumActivity.isOriginal;
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    runOnUiThread(() -> {
                        getLinks();
                        publishBean.setContent(richEdit.getRealText());
                        publishBean.setLinks(links);
                        publishBean.setSelchannelid(selectedChannelId);
                        publishBean.setlabs(selectedLabelIds);
                        if (syncEduBeans != null) {
                            publishBean.setSyncs(syncEduBeans);
                            publishBean.setSynchronizeTo("0");
                        }
                        List<String> tribeIds = new ArrayList<>();
                        for (TribeListEntity.TribeListBean bean : tribeBeans) {
                            String trbiename = bean.getTribeId();
                            if (!StringUtils.isTrimEmpty(trbiename))
                                tribeIds.add(bean.getTribeId());
                        }
                        publishBean.setTribeIds(tribeIds);
                        publishBean.setVideoFrom(videoFrom + "");
                        publishBean.setId(System.currentTimeMillis() + "");
                        MLog.d("lins=" + new Gson().toJson(links));
                        selectedPics.remove(selectedPics.size() - 1);
                        for (AlbumFile o : selectedPics) {
                            PublishImageEntity image = new PublishImageEntity();
                            image.setLocalPath(o.getPath());
                            image.setSize(String.valueOf(o.getSize()));
                            image.setImgWidth(String.valueOf(o.getmWidth()));
                            image.setImgHeight(String.valueOf(o.getmHeight()));
                            image.setMimeType(o.getMimeType());
                            publishImages.add(image);
                        }
                        if (publishImages.size() > 0) {
                            publishBean.setSelectpath(publishImages.get(0).getLocalPath());
                        }
                        publishBean.setImages(publishImages);
                        publishBean.setResType("image");
                        MLog.d("lins=" + links.size() + ",BBEAN" + publishBean.toString());
                        if (!isAlbumMode) {
                            showVideoDialog();
                            ImageCompressTask task = new ImageCompressTask();
                            task.setImage(publishImages);
                            task.setOnImageExecuteListener(new PublishImageExecuteListener(RelesePicActivity.this));
                            task.start();
                        } else {
                            ImageCompressTask.checkPicWidthAndHeight(publishImages);
                            go2Publish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();


    }

    final void hiedVideoDialog() {
        if (videoDialog != null) {
            videoDialog.dismissAllowingStateLoss();
        }
    }

    final void go2Publish() {

        Intent dataIntent = new Intent();
        dataIntent.putExtra("bean", publishBean);

        FabuVideoRepository.savePublish(publishBean);
        FabuVideoRepository.publishList.add(publishBean);
        JobIntentService.enqueueWork(getApplicationContext(), UpFileServiceImage.class, 0x01, dataIntent);
        PublishEvent event = new PublishEvent(1);

        RxBus.getDefault().post(event);

        Intent startIntent = new Intent(RelesePicActivity.this, TabBarActivity.class);
        startActivity(startIntent);
        finish();
    }


    private void getLinks() {
        links.clear();
        richEdit.resoveAtAndTopicStart();
        for (UserModel user : atUsers) {
            LinkModel linkModel = new LinkModel();
            linkModel.setType("0");
            String username = user.getUser_name().replaceAll("\\u0008", "");
            linkModel.setText(username);
            linkModel.setUserId(user.getUser_id());
            linkModel.setStart(String.valueOf(user.getStart()));
            linkModel.setLength(String.valueOf(username.length()));
            MLog.d("link=" + linkModel.toString());
            links.add(linkModel);
        }

        for (TopicModel topic : topics) {

            LinkModel linkModel = new LinkModel();
            linkModel.setType("1");
            String topicnamestr = topic.getTopicName();
            linkModel.setText(topicnamestr);
            linkModel.setTopicId(topic.getTopicId());
            linkModel.setStart(String.valueOf(topic.getStart()));
            linkModel.setLength(String.valueOf(topicnamestr.length()));
            links.add(linkModel);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (-1 == resultCode) {
            if (requestCode != 119) {
                if (requestCode != 101) {
                    if (requestCode == 102) {
                        if (data != null) {
                            UserEntity user = data.getParcelableExtra("data");
                            UserModel userModel = new UserModel();
                            userModel.setUser_name(user.getAccountNickName());
                            userModel.setUser_id(user.getUserId());
                            richEdit.resolveAtResultByEnterAt(userModel);
                        }
                    } else if (requestCode == 103) {
                        TopicEntity topic = data.getParcelableExtra("data");
                        TopicModel topicModel = new TopicModel();
                        topicModel.setTopicName(topic.getTopicName());
                        topicModel.setTopicId(topic.getTopicId());
                        richEdit.resolveTopicResultByEnter(topicModel);
                    } else if (requestCode == SYNC_REQUEST_CODE) {
                        ArrayList<SyncEduEntity.SyncEduBean> syncEduBeans = data.getParcelableArrayListExtra("data");
                        if (syncEduBeans != null && syncEduBeans.size() > 0) {
                            this.syncEduBeans = new ArrayList<>();
                            for (SyncEduEntity.SyncEduBean bean : syncEduBeans) {
                                if (bean.getChecked() == 1) {
                                    this.syncEduBeans.add(bean);
                                }
                            }
                        }
                    } else if (requestCode == 104) {
                        tribeBeans.clear();
                        tribeBeans.addAll(TribeSelectListActivity.selectedTribes);
                        addTribeAdd();
                        tribeAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_relese_pic);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        initview();
        getdata();
        initMatrials();
        initData();
        getchannel();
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
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        presetTopicId = null;
        presetTopicName = null;
        AlbumActivity.isOriginal = false;
        TribeSelectListActivity.selectedTribes.clear();
    }

    private Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        if (bm == null) return null;
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth(),
                (float) bm.getHeight());
        try {
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        } catch (OutOfMemoryError ex) {
        }
        return null;
    }
}
