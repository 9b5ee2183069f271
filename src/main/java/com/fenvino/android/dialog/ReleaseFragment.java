/*
 * Presents a transparent bottom-sheet menu for starting a new post: picking images, opening the
 * video preview screen, or creating a tribe. The header shows the user's avatar and nickname when
 * the stored IS_LOGIN flag is set, and a login prompt otherwise. onCreate registers the album
 * library's image loader and refreshes the PUBLISH_SYNCH preference, and onCreateDialog builds the
 * sheet and wires its clicks. The view lifecycle adds and removes a bus listener that refreshes
 * the header after a login. Image and video publishing check storage permission and the login flag
 * before launching their screen and closing the sheet, and topicId and topicName arguments travel
 * on to those screens.
 */
package com.fenvino.android.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenvino.album.AlbumBuilder;
import com.fenvino.album.AlbumConfig;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.album.wrapper.AlbumWidgetBuilder;
import com.fenvino.android.data.LoginState;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.SyncEduEntity;
import com.fenvino.android.feed.EduInfoRepository;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.tribe.CreateTribeActivity;
import com.fenvino.android.utils.AlbumImageLoader;
import com.fenvino.android.utils.ConfigManager;
import com.fenvino.android.video.PreviewVideoActivity;
import com.fenvino.android.video.RelesePicActivity;
import com.fenvino.android.yxszhfw.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import me.goldze.android.bus.RxBus;
import me.goldze.android.bus.RxBusHelper;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.PermissionDialogUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;

public class ReleaseFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Kept so onDestroyView can remove the same login subscription that onCreateView registered;
     * each subscribe call replaces it.
     */
    private Disposable loginSubscription = null;

    private LinearLayout imageLayout;
    private LinearLayout cameraLayout;
    private LinearLayout tribeLayout;
    View rootView;
    TextView nicknameView;
    ImageView headImage;
    ImageView loginIcon;
    TextView loginButton;
    /**
     * Upper bound on images selectable in the album; stays 10 unless the image-publish config
     * supplies a positive maxNum.
     */
    private int maxImageCount = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.releaseDialogStyle);
        // The album library must be initialized with this loader before album() opens it, so it
        // runs on every fragment creation.
        buildAlbum();
        // Runs at creation so the sync flag is refreshed while the sheet is open; the result only
        // lands in preferences.
        getPublishSynch();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // All views are looked up here, and onCreateDialog runs before onCreateView, so every
        // field below is set before the subscription or any click handler uses it.
        rootView = View.inflate(getContext(), R.layout.releaselayout, null);
        headImage = rootView.findViewById(R.id.head);
        nicknameView = rootView.findViewById(R.id.nickname);
        loginIcon = rootView.findViewById(R.id.icon);
        loginButton = rootView.findViewById(R.id.login);
        imageLayout = rootView.findViewById(R.id.ll_image);
        cameraLayout = rootView.findViewById(R.id.ll_camera);
        tribeLayout = rootView.findViewById(R.id.ll_tribe);

        // Login state is read once when the dialog is built; a later login reaches this sheet only
        // through the bus subscription, which calls setNameAndHeader.
        boolean islogin = SPUtils.getInstance().getBoolean("IS_LOGIN");
        if (islogin) {
            loginIcon.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            headImage.setVisibility(View.VISIBLE);
            nicknameView.setVisibility(View.VISIBLE);
            setNameAndHeader();
        } else {
            loginIcon.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            headImage.setVisibility(View.GONE);
            nicknameView.setVisibility(View.GONE);
        }
        dialog.setContentView(rootView);
        // Makes the material sheet container fully transparent so only the inflated layout's own
        // background is visible.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.parseColor("#00000000"));
        cameraLayout.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        tribeLayout.setOnClickListener(this);
        rootView.findViewById(R.id.close).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The matching removal is in onDestroyView, so each view creation adds one subscription
        // and each view destruction removes it.
        subscribe();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unSubscribe();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs the topic arguments that album() and publishVideo() later forward to their screens.
        LogUtils.d("id==" + (getArguments().getString("topicId")) + ",id2=" + (getArguments().getString("topicName")));
    }

    @Override
    public void onClick(View v) {
        // Routes the sheet's five clickable views; the publish actions decide for themselves
        // whether to dismiss, while close and login dismiss here.
        switch (v.getId()) {
            case R.id.ll_camera:
                publishVideo();
                break;
            case R.id.ll_image:
                publishImage();
                break;
            case R.id.ll_tribe:
                publishTribe();
                break;
            case R.id.close:
                this.dismiss();
                break;
            case R.id.login:
                // Starts login and closes the sheet, unlike the publish paths, which leave the
                // sheet open when they redirect to login.
                getContext().startActivity(new Intent(getActivity(), MLoginActivity.class));
                this.dismiss();

            default:
                break;
        }
    }

    private void buildAlbum() {
        AlbumConfig configuration = AlbumConfig.newBuilder(getContext())
                .setAlbumLoader(new AlbumImageLoader())
                .build();
        AlbumBuilder.initialize(configuration);

    }

    private void album() {
        // Refreshes maxImageCount from config before it is passed to selectCount below.
        getImageConfig();
        // The multiple-choice builder is cast to AlbumWidgetBuilder to reach setStartActivity,
        // which is given RelesePicActivity; the grid has 4 columns and includes a camera entry.
        AlbumWidgetBuilder builder = (AlbumWidgetBuilder) AlbumBuilder.image(getContext()).multipleChoice();
        builder.widget(Widget.newDarkBuilder(getContext()).build())
                .camera(true)
                .columnCount(4)
                .selectCount(maxImageCount)
                .setStartActivity(RelesePicActivity.class)
                .start();

        // Topic id and name reach RelesePicActivity through its static fields rather than intent
        // extras; without arguments, whatever those fields held before stays in place.
        Bundle bundle = getArguments();
        if (bundle != null) {
            RelesePicActivity.presetTopicId = bundle.getString("topicId");
            RelesePicActivity.presetTopicName = bundle.getString("topicName");
        }
    }


    private void getImageConfig() {
        ConfigEntity.ImagePublish configImage = ConfigManager.INSTANCE.getConfigImagePublish();
        if (configImage != null) {
            // Example: maxNum "9" allows 9 images, while a value that parses to 0 or less keeps
            // the current count (10 by default).
            int maxNum = StringUtils.parseInt(configImage.getMaxNum());
            if (maxNum > 0) {
                maxImageCount = maxNum;
                LogUtils.d("mMaxImageCount==" + maxImageCount);
            }

        }
    }

    private void getPublishSynch() {
        EduInfoRepository eduInfoRepository = new EduInfoRepository();
        eduInfoRepository.getEduInfo(getActivity(), new EduInfoRepository.EduInfoListener() {
            @Override
            public void onSuccess(SyncEduEntity entity) {
                // A non-empty synchronizeEdu list stores 1; a null entity, null list or empty list
                // stores 0.
                if (entity != null && entity.getSynchronizeEdu() != null && entity.getSynchronizeEdu().size() > 0) {
                    SPUtils.getInstance().put("PUBLISH_SYNCH", 1);
                } else {
                    SPUtils.getInstance().put("PUBLISH_SYNCH", 0);
                }
            }

            // A failed request leaves PUBLISH_SYNCH at whatever value was stored before.
            public void onError() {

            }
        });
    }

    private void publishImage() {
        RxPermissions rxPermission = new RxPermissions(getActivity());
        // requestEachCombined emits one Permission summarizing both storage permissions, granted
        // only when both are granted.
        rxPermission
                .requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        // With permission, a logged-in user gets the album and the sheet closes;
                        // otherwise the login screen starts and the sheet stays open.
                        if (permission.granted) {
                            boolean islogin = SPUtils.getInstance().getBoolean("IS_LOGIN");
                            if (islogin) {
                                album();
                                dismiss();
                            } else {
                                startActivity(new Intent(getContext(), MLoginActivity.class));
                            }
                        } else {
                            // A denial with no rationale to show means the system will no longer
                            // prompt, so a dialog asks the user to enable storage permission by
                            // hand; an ordinary denial does nothing.
                            if (!permission.shouldShowRequestPermissionRationale) {
                                PermissionDialogUtils.showPermissionsDialog(getContext(), "权限申请", "请打开存储权限");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void publishVideo() {
        RxPermissions rxPermission = new RxPermissions(getActivity());
        // Same permission and login gate as publishImage; only the granted, logged-in branch
        // differs.
        rxPermission
                .requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            boolean islogin = SPUtils.getInstance().getBoolean("IS_LOGIN");
                            if (islogin) {
                                Intent intent = new Intent(getContext(), PreviewVideoActivity.class);
                                if (getArguments() != null) {
                                    // All fragment arguments, including topicId and topicName, are
                                    // copied as extras to the video preview screen.
                                    intent.putExtras(getArguments());
                                }
                                // Started from the host activity with request code 1003, so the
                                // result goes to that activity's onActivityResult rather than to
                                // this fragment, which is dismissed right after.
                                getActivity().startActivityForResult(intent, 1003);
                                dismiss();
                            } else {
                                startActivity(new Intent(getContext(), MLoginActivity.class));
                            }
                        } else {
                            if (!permission.shouldShowRequestPermissionRationale) {
                                PermissionDialogUtils.showPermissionsDialog(getContext(), "权限申请", "请打开存储权限");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setNameAndHeader() {
        if (nicknameView != null) {
            // Switches the header to its logged-in state; this matters when called from the login
            // event, since onCreateDialog may have shown the login prompt.
            loginIcon.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            headImage.setVisibility(View.VISIBLE);
            nicknameView.setVisibility(View.VISIBLE);
        }
        // HEADPATH is appended to a fixed image host path; when it is empty no request is made and
        // the layout's default image stays.
        String headUrl = SPUtils.getInstance().getString("HEADPATH");
        if (!TextUtils.isEmpty(headUrl) && headImage != null) {
            // Circle-cropped, with the default head drawable shown while loading and on failure.
            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(this)
                    .load("https://img.media.example/v1/AUTH_ACCOUNT_ID/" + headUrl)
                    .placeholder(R.drawable.head)
                    .apply(options)
                    .error(R.drawable.head)
                    .into(headImage);
        }
        // An empty stored nickname leaves the text view's current content unchanged.
        String nickname = SPUtils.getInstance().getString("NICKNAME");

        if (!TextUtils.isEmpty(nickname)) {
            if (nicknameView != null) {
                nicknameView.setText(nickname);
            }
        }
    }

    private void subscribe() {
        // Events are observed on the main thread because the handler touches views; the disposable
        // is both tracked by RxBusHelper and kept in loginSubscription for removal.
        RxBusHelper.add(loginSubscription = RxBus.getDefault().toObservable(BusEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(busEvent -> {
            // Only ACTION_LOGIN events carrying a LoginState whose islogin is true refresh the
            // header; a logout event changes nothing here.
            if (busEvent.getAction().equals("ACTION_LOGIN")) {
                if (busEvent.getData() != null) {
                    LoginState set = (LoginState) busEvent.getData();
                    LogUtils.e("RxSubscriptions ACTION_LOGIN  set=" + set.getIslogin());
                    if (set.getIslogin()) {
                        setNameAndHeader();
                    }
                }
            }
        }));
    }

    private void unSubscribe() {
        // Removes the subscription added in onCreateView so a destroyed view no longer receives
        // login events.
        RxBusHelper.remove(loginSubscription);
    }


    /**
     * Tribe creation needs only the login flag, not storage permission; the sheet closes only when
     * the create screen is launched.
     */
    public void publishTribe() {
        boolean islogin = SPUtils.getInstance().getBoolean("IS_LOGIN");
        if (islogin) {
            Intent intent = new Intent(getContext(), CreateTribeActivity.class);
            startActivity(intent);
            dismiss();
        } else {
            startActivity(new Intent(getContext(), MLoginActivity.class));
        }
    }
}
