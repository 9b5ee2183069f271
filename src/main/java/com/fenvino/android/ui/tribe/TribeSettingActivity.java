/*
 * Shows and edits the settings of one tribe chat group identified by the "tribeId" intent extra.
 * getData fetches the settings and dealData fills in the header, name, description, a single row
 * of member items, the counts, the pin and mute switches and the quit button. A switch toggle goes
 * to the server through TribeSettings; on success the switch is set to the requested state and the
 * local ImGroup row is updated, and on failure the switch is reverted without firing its listener.
 * A successful quit deletes the local chat and finishes with RESULT_OK.
 */
package com.fenvino.android.ui.tribe;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.internal.FlowLayout;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.api.TribeApi;
import com.fenvino.android.im.NotificationHelper;
import com.fenvino.android.im.ImDataManager;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.feed.TribeSettings;
import com.fenvino.android.entity.TribeSetEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.main.space.SchoolDescPop;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.entity.ChatInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.widget.collapsedTextview.EllipseTextView;

/**
 * 圈子设置
 */
public class TribeSettingActivity extends BaseTitleActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener  {
    /**
     * Built once per activity with the base parameters for the getTribeSetting action; getData
     * only overwrites the tribeId key, so every retry reuses the same map.
     */
    private Map<String,String> requestParams = RetrofitClient.getBaseData(new HashMap<>(),
            "fenvino_external_getTribeSetting");
    private ConstraintLayout container;
    private ImageView headerImage;
    private TextView titleView;
    private EllipseTextView descView;
    private TextView memberNumView;
    private TextView managerNumView;
    private MylStateLayout stateLayout;
    private RelativeLayout chatHistoryLayout;
    private SwitchCompat topSwitch;
    private SwitchCompat muteSwitch;
    private Button quitButton;
    private FlowLayout memberFlowLayout;
    /**
     * Keys every request, the chat intent and both local group lookups; if the extra is missing it
     * stays null throughout.
     */
    private String tribeId;
    /**
     * Null until the first successful load; onClick checks it, so taps made before that still open
     * the chat or show an empty description.
     */
    private TribeSetEntity tribeSetEntity;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Must be set before getData runs, because getData copies it into the request map.
        tribeId = getIntent().getStringExtra("tribeId");
        getData();
    }

    @Override
    public void initView() {
        //设置状态栏颜色
        qiu.niorgai.StatusBarCompat.setStatusBarColor(TribeSettingActivity.this, getResources().getColor(R.color.textcolor));
        // The toolbar, title, back icon and divider are inherited from the base title activity and
        // are recoloured here to match the status bar.
        toolbar.setBackgroundColor(getResources().getColor(R.color.textcolor));
        titleText.setTextColor(getResources().getColor(R.color.white));
        backIcon.setImageResource(R.drawable.back_white);
        divider.setBackgroundColor(Color.parseColor("#A6A6A6"));
        container = findViewById(R.id.container);
        headerImage = findViewById(R.id.iv_header);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        memberFlowLayout = findViewById(R.id.flowLayout);
        stateLayout = findViewById(R.id.state);
        memberNumView = findViewById(R.id.tv_meber_num);
        chatHistoryLayout = findViewById(R.id.ll_chat_history);
        TextView topView = findViewById(R.id.tv_top);
        TextView muteView = findViewById(R.id.tv_mute);
        TextView managerView = findViewById(R.id.tv_manager);
        managerNumView = findViewById(R.id.tv_manager_num);
        topSwitch = findViewById(R.id.switch_top);
        muteSwitch = findViewById(R.id.switch_mute);
        quitButton = findViewById(R.id.btn_quit);

        // Only these five views and the two switches are wired here; any other id that reaches the
        // handlers falls through to default.
        chatHistoryLayout.setOnClickListener(this);
        descView.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        memberNumView.setOnClickListener(this);
        managerNumView.setOnClickListener(this);
        topSwitch.setOnCheckedChangeListener(this);
        muteSwitch.setOnCheckedChangeListener(this);

        // The state layout shows error type 6 after a failed load, and tapping it repeats the
        // whole settings request.
        stateLayout.setOnLayoutClickListener(v -> {
            getData();
        });

    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_tribe_setting;
    }

    private void getData() {
        requestParams.put("tribeId",tribeId);
        Observable<MbaseResponse<TribeSetEntity>> project =
                RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_getTribeSetting(requestParams);
        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // observer can change views directly.
        project.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<TribeSetEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport failure leaves the content container unchanged and shows the
                        // state layout's error view.
                        stateLayout.setErrorType(6);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<TribeSetEntity> response) {
                        super.onNext(response);
                        // dealStatus chooses between the two callbacks; onRequest runs getData
                        // again from the start.
                        TokenManager.INSTANCE.dealStatus(response, TribeSettingActivity.this,new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                // The container becomes visible and the state layout is hidden
                                // even when the response carries no data.
                                container.setVisibility(View.VISIBLE);
                                if (response.getData() != null) {
                                    dealData(response.getData());
                                }
                                stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                            }

                            @Override
                            public void onRequest() {
                                TribeSettingActivity.this.getData();
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_getTribeSetting");
                    }
                });

    }

    /**
     * setSingleLine on the material internal FlowLayout is a restricted API, which is why the lint
     * warning is suppressed.
     */
    @SuppressLint("RestrictedApi")
    private void dealData(TribeSetEntity tribeSetEntity) {
        if (tribeSetEntity == null) {
            return;
        }

        this.tribeSetEntity = tribeSetEntity;

        // The image load is skipped when the activity is already finishing, because the response
        // can arrive after the user has left.
        if (!isFinishing()) {
            // The stored picture value is appended to a fixed image host prefix, and
            // R.drawable.tribe_head is passed as the fallback image.
            String imgUrl = "https://img.example/v1/AUTH_PLACEHOLDER/"
                    + tribeSetEntity.getTribePic();
            ImageUtils.loadCircle(this, imgUrl,R.drawable.tribe_head, headerImage);
        }
        titleView.setText(tribeSetEntity.getTribeName());
        titleText.setText(tribeSetEntity.getTribeName());
        descView.setText(tribeSetEntity.getTribeDesc());
        if (tribeSetEntity.getMemberList() != null) {
            // In single-line mode the members are not wrapped onto a second row, so the row acts
            // only as a preview of the full list.
            memberFlowLayout.setSingleLine(true); //设置单行显示
            // 58dp is converted to pixels for the device density; for example, at density 3.0 it
            // gives 174px.
            int itemWidth = DensityUtils.dp2px(this,58); //每个成员item的宽度
            List<TribeSetEntity.Member> memberList = tribeSetEntity.getMemberList();
            for (TribeSetEntity.Member m : memberList) {
                // The item is inflated with a null parent, so its root layout params are dropped
                // and replaced by the params set below.
                View view = LayoutInflater.from(this).inflate(R.layout.item_tribe_member, null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                MylHeadImageView headImageView = view.findViewById(R.id.iv_header);
                TextView memberNameView = view.findViewById(R.id.tv_name);
                ImageUtils.loadCircle(this, "https://img.example/v1/AUTH_PLACEHOLDER/" + m.getAvatarUrl(),
                        R.drawable.head, headImageView.getHeadImageView());
                headImageView.setIdentityInfo(m.getCapacityInfo());
                memberNameView.setText(m.getAccountNickname());
                // The user id is stored as the view's tag so that the shared click lambda can read
                // it back; it is passed on as the space id.
                view.setTag(m.getUserId());
                view.setOnClickListener((v)->{
                    String spaceId = (String) v.getTag();
                    NavigationUtils.go2SchoolSpace(v.getContext(),spaceId);
                });
                view.setLayoutParams(params);
                memberFlowLayout.addView(view);
            }
        }

        // This label doubles as the entry point to the full member list in onClick.
        memberNumView.setText("共有" + tribeSetEntity.getMembers() + "名成员>");
        managerNumView.setText("当前共" + tribeSetEntity.getAdminNum() + "位管理员");
        // A server flag of "1" means off and any other value, including null, turns the switch on;
        // for example, setTop "0" gives a checked switch.
        if ("1".equals(tribeSetEntity.getSetTop())) {
            topSwitch.setChecked(false);
        } else {
            topSwitch.setChecked(true);
        }
        if ("1".equals(tribeSetEntity.getSetNotDisturb())) {
            muteSwitch.setChecked(false);
        } else {
            muteSwitch.setChecked(true);
        }
        //quitFlag为1时隐藏退出按钮
        if ("1".equals(tribeSetEntity.getQuitFlag())) {
            quitButton.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The switch state maps inversely to the server flag, in the same sense dealData reads it:
        // checked sends "0" and unchecked sends "1".
        switch (compoundButton.getId()) {
            case R.id.switch_top:
                if (isChecked) {
                    setTop("0");
                } else {
                    setTop("1");
                }
                break;
            case R.id.switch_mute:
                if (isChecked) {
                    setMute("0");
                } else {
                    setMute("1");
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.chat_right:
            case R.id.ll_chat_history:
                intent = new Intent(this, ImMessageActivity.class);
                intent.putExtra("chatId", tribeId);
                // The chat type is passed as the enum ordinal, so the receiving activity must
                // decode it with the same ChatInfo.Type order.
                intent.putExtra("chatType", ChatInfo.Type.GROUP.ordinal());
                if (tribeSetEntity != null) {
                    intent.putExtra("nikeName", tribeSetEntity.getTribeName());
                    intent.putExtra("headerUrl", tribeSetEntity.getTribePic());
                }
                intent.putExtra("showSearch",3);
                startActivity(intent);
                break;
            case R.id.tv_desc:
                String title = getString(R.string.tribe_desc);
                // Falls back to an empty string when the settings have not loaded yet.
                String desc = "";
                if (tribeSetEntity != null) {
                    desc = tribeSetEntity.getTribeDesc();
                }

                new XPopup.Builder(this)
                        .asCustom(new SchoolDescPop(this,title,desc))
                        .show();
                break;
            case R.id.tv_meber_num:
                intent = new Intent(this,TribeMemberListActivity.class);
                intent.putExtra("tribeId", tribeId);
                startActivity(intent);
                break;
            case R.id.tv_manager_num:
                intent = new Intent(this, TribeMemberRoleListActivity.class);
                intent.putExtra("tribeId", tribeId);
                startActivity(intent);
                break;
            case R.id.btn_quit:
                quitTribe();
                break;
            default:
                break;
        }
    }


    /**
     * 用户退出圈子
     */
    private void quitTribe() {
        // The loading indicator is hidden again in onComplete or onError, so it ends on either
        // path.
        showLoading();
        Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(),
                "fenvino_external_userQuitTribe");
        requestParams.put("tribeId", tribeId);
        Observable<MbaseResponse<Object>> project =
                RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_userQuitTribe(requestParams);
        project.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        TribeSettingActivity.this.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        TribeSettingActivity.this.hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, TribeSettingActivity.this,
                            new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                // Local data is touched only after dealStatus reports success;
                                // onRequest sends the quit request again.
                                deleteChat(tribeId);
                            }

                            @Override
                            public void onRequest() {
                                quitTribe();
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_userQuitTribe");
                    }
                });
    }

    /**
     * 删除圈子的本地会话记录并通知刷新
     *
     * @param GroupId 群组Id
     */
    private void deleteChat(String GroupId) {
        // The local chat row is deleted before listeners are notified, so any refresh no longer
        // finds it.
        ImDataManager.getInstance().deleteChatFromDb(GroupId);
        ImDataManager.getInstance().notifyDataChanged(GroupId);
        // RESULT_OK tells the calling screen that the quit succeeded before this screen closes.
        setResult(RESULT_OK);
        finish();
    }


    //是否提示圈子消息
    private void setMute(final String muteFlag) {
        TribeSettings tribeSettings = new TribeSettings();
        tribeSettings.setMute(TribeSettingActivity.this, tribeId, muteFlag,
                new TribeSettings.TribeCallback() {
                    @Override
                    public void onSuccess(String message) {
                        // On success the switch is set to the requested state; if it is already in
                        // that state, setChecked does not call the listener again.
                        if ("0".equals(muteFlag)) { //设置勿扰
                            muteSwitch.setChecked(true);
                        } else {
                            muteSwitch.setChecked(false);
                        }
                        //更新本地数据库设置
                        updateMute(muteFlag);
                    }

                    public void onError() {
                        // On failure the switch is reverted: a "0" request (turn on) puts it back
                        // off, and a "1" request puts it back on.
                        setCheckedSilently(muteSwitch, !"0".equals(muteFlag));
                    }
                }
        );
    }

    /**
     * 群置顶，成功后更新本地数据
     *
     * @param topFlag 0：置顶 1：取消置顶
     */
    private void setTop(final String topFlag) {
        TribeSettings tribeSettings = new TribeSettings();
        tribeSettings.setTop(TribeSettingActivity.this, tribeId, topFlag,
                new TribeSettings.TribeCallback() {
                    @Override
                    public void onSuccess(String message) {
                        if ("0".equals(topFlag)) {
                            topSwitch.setChecked(true);
                        } else {
                            topSwitch.setChecked(false);
                        }
                        //更新本地数据库设置
                        updateSetTop(topFlag);
                    }

                    public void onError() {
                        // Same revert as for mute: a failed "0" (pin) request unchecks the switch,
                        // and a failed "1" request checks it.
                        if ("0".equals(topFlag)) {
                            setCheckedSilently(topSwitch, false);
                        } else {
                            setCheckedSilently(topSwitch, true);
                        }
                    }
                }
        );
    }

    /**
     * The listener is detached while the state changes, so the revert does not reach
     * onCheckedChanged and send another request; afterwards this activity is attached again.
     */
    private void setCheckedSilently(SwitchCompat switchView, boolean checked) {
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(this);
    }

    /**
     * 更新免打扰设置
     *
     * @param muteFlag 0：开启免打扰 1：关闭免打扰
     */
    private void updateMute(String muteFlag) {
        //更新本地数据库设置
        ImGroup imGroup = ImDataManager.getInstance().getImGroupAccountById(tribeId);
        // A group with no local record is left alone, and its notification filter is not touched.
        if (imGroup == null) {
            return;
        }
        // Locally, remind "1" marks the group as muted, which is the opposite sense of the
        // server's "0" flag.
        if ("0".equals(muteFlag)) { //设置勿扰
            // The update and insert run only when the stored value differs; the row is updated
            // first and then inserted again.
            if (!"1".equals(imGroup.remind)) {
                imGroup.remind = "1";
                ImDataManager.getInstance().updateGroupMuteAndTop(imGroup);
                ImDataManager.getInstance().insertImGroup(imGroup);
            }
            // The filter is added on every successful mute, even when the stored value already
            // matched.
            NotificationHelper.getInstance().addNotificationFilter(imGroup.groupId);
        } else {
            if ("1".equals(imGroup.remind)) {
                imGroup.remind = "0";
                ImDataManager.getInstance().updateGroupMuteAndTop(imGroup);
                ImDataManager.getInstance().insertImGroup(imGroup);
            }
            // Likewise removed on every successful unmute, whether or not the stored flag changed.
            NotificationHelper.getInstance().removeNotificationFilter(imGroup.groupId);
        }
    }

    /**
     * 更新置顶设置
     *
     * @param topFlag 0：置顶 1：取消置顶
     */
    private void updateSetTop(String topFlag) {
        ImGroup imGroup = ImDataManager.getInstance().getImGroupAccountById(tribeId);
        // Without a local group record neither the pin flag nor the chat list notification is
        // changed.
        if (imGroup == null) {
            return;
        }

        //更新本地数据库设置
        if ("0".equals(topFlag)) { //设置置顶
            // Locally, isTop "1" marks the group as pinned, again the opposite of the server's
            // "0".
            if (!"1".equals(imGroup.isTop)) {
                imGroup.isTop = "1";
                ImDataManager.getInstance().updateGroupMuteAndTop(imGroup);
                ImDataManager.getInstance().insertImGroup(imGroup);
            }
        } else {
            if ("1".equals(imGroup.isTop)) {
                imGroup.isTop = "0";
                ImDataManager.getInstance().updateGroupMuteAndTop(imGroup);
                ImDataManager.getInstance().insertImGroup(imGroup);
            }
        }
        //通知 chatlist 刷新
        ImDataManager.getInstance().notifyDataChanged(imGroup.groupId);
    }


}
