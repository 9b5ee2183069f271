/*
 * Builds the screen for creating a tribe. The user enters a name and a description, adds up to
 * five labels in a wrapping grid, picks one avatar image, and the form is then sent to TribeApi.
 * Labels live in labelNames with a sentinel entry kept last for the add cell, and on submit the
 * sentinel is filtered out into labelList. The avatar is uploaded as soon as it is picked, and its
 * URL in tribePic gates submission: if the URL is still missing when create is pressed, the picked
 * file is uploaded again and create() runs from the upload callback. A successful create opens
 * TribeHomeActivity with the returned tribeId and closes this screen.
 */
package com.fenvino.android.ui.tribe;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lxj.xpopup.XPopup;
import com.fenvino.album.Album;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.AlbumResultAction;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.album.wrapper.AlbumWidgetBuilder;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.net.api.ImageUploader;
import com.fenvino.android.data.net.api.UploadCallback;
import com.fenvino.android.api.TribeApi;
import com.fenvino.android.dialog.CreateTribeDialog;
import com.fenvino.android.entity.MottoEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.DialogUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

public class CreateTribeActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Base request parameters from RetrofitClient. create() adds the tribe fields and the type to
     * this same map, so a repeated call overwrites the same keys instead of adding new ones.
     */
    private Map<String, Object> baseData = RetrofitClient.getBaseData(new HashMap<>());
    private EditText nameEdit;
    private EditText descEdit;
    private ImageView headerImage;
    private Button createButton;
    private RecyclerView labelRecycler;
    /**
     * Labels as shown in the grid, with PLACEHOLDER_LABEL kept as the last entry by initRecycle
     * and showCreateDialog.
     */
    private List<String> labelNames = new ArrayList<>();
    /**
     * Labels actually submitted. onClick rebuilds this list from labelNames without the sentinel
     * on every create press.
     */
    private List<String> labelList = new ArrayList<>();
    private CreateLabelAdapter labelAdapter;
    private CreateTribeDialog createTribeDialog;
    private String tribeName;
    private String tribeDesc;
    /**
     * URL of the uploaded avatar. It stays empty until an upload succeeds, and onClick checks it
     * to decide whether to upload again before creating.
     */
    private String tribePic;
    /**
     * Sentinel value, compared with equals to tell the add entry apart from real labels.
     */
    public static String PLACEHOLDER_LABEL = "####***&&&&***";
    private TextView mottoText;
    private TextView descCountText;
    private TextView nameCountText;

    @Override
    public int getLayoutById() {
        return R.layout.activity_create_tribe;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        getMotto();
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        StatusBarCompat.cancelLightStatusBar(this);
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleText.setTextColor(getResources().getColor(R.color.white));
        backImage.setImageResource(R.drawable.back_white);
        titleLine.setBackgroundColor(Color.parseColor("#66A6A6A6"));
        nameEdit = findViewById(R.id.et_name);
        descEdit = findViewById(R.id.et_desc);
        headerImage = findViewById(R.id.iv_header);
        createButton = findViewById(R.id.btn_create);
        labelRecycler = findViewById(R.id.recycler_label);
        mottoText = findViewById(R.id.tv_motto);
        descCountText = findViewById(R.id.tv_desc_count);
        nameCountText = findViewById(R.id.tv_name_count);
        createButton.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        initRecycle();

        etToucher();
    }

    /**
     * Installs the scroll hand-off for the description field and the live character counters under
     * both fields.
     */
    private void etToucher() {
        // 解决 edittext 的滚动与页面滚动的冲突
        descEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the description can scroll, the parent is asked not to intercept, so the
                // drag scrolls the text instead of the page. On ACTION_UP the parent gets
                // interception back, so later gestures scroll the page again.
                if ((v.getId() == R.id.et_desc && canVerticalScroll(descEdit))) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the event to EditText's own handling, so cursor placement
                // and text scrolling still happen.
                return false;
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 20, updated after every edit, including pastes and
                // deletions.
                nameCountText.setText(editable.toString().length() + "/20");
            }
        });
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same counter for the description, shown over 150.
                descCountText.setText(editable.toString().length() + "/150");
            }
        });
    }

    /**
     * 判断EditText是否可以垂直滚动，
     *
     * @param et
     * @return true 可以垂直滚动
     */
    private boolean canVerticalScroll(EditText et) {
        int scrollY = et.getScrollY();
        //获取控件内容的总高度
        int scrollRange = et.getLayout().getHeight();
        //减去控件的高度，剩下的就是可以滚动的距离；
        int scrollExtent = scrollRange - (et.getHeight() - et.getCompoundPaddingTop() - et.getCompoundPaddingBottom());
        // Example: content 500 px in a 200 px view with 20 px top and bottom padding gives 160 px
        // visible and an extent of 340, so at scrollY 0 the test 0 < 339 is true. Content shorter
        // than the view gives a negative extent, e.g. 100 - 160 = -60, and at scrollY 0 both tests
        // fail, so the result is false. Only an exact fit reaches this zero case.
        if (scrollExtent == 0) {
            return false;
        }
        //EditText可滚动
        return scrollY > 0 || scrollY < (scrollExtent - 1);
    }

    /**
     * Fetches the tribe motto for the header text. It runs from initDatas and again whenever
     * TokenManager chooses onRequest.
     */
    private void getMotto() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> params = RetrofitClient.getBaseData(map, "fenvino_external_queryTribeMotto");
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_queryTribeMotto(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MottoEntity, MRequest>() {
                               @Override
                               public void onComplete() {
                                   super.onComplete();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                               }

                               @Override
                               public void onSubscribe(Disposable d) {
                                   super.onSubscribe(d);
                               }

                               @Override
                               public void onNext(MbaseResponse<MottoEntity> value) {
                                   super.onNext(value);
                                   // dealStatus picks which callback runs. onRequest here simply
                                   // repeats getMotto, and onSuccess shows the text.
                                   TokenManager.INSTANCE.dealStatus(value, CreateTribeActivity.this, new RequestCallback() {
                                       @Override
                                       public void onRequest() {
                                           getMotto();
                                       }

                                       @Override
                                       public void onSuccess() {
                                           // Guarded because mottoText is assigned only in
                                           // initView, while this request starts from initDatas.
                                           if (mottoText != null) {
                                               mottoText.setText(value.getData().getMotto());
                                           }
                                       }
                                   });
                               }

                               @Override
                               public MRequest onType() {
                                   return new MRequest("fenvino_external_createTribe");
                               }
                           }

                );
    }

    private void initRecycle() {
        // 标签
        labelRecycler.setLayoutManager(new FlexboxLayoutManager(this, FlexDirection.ROW));
        labelAdapter = new CreateLabelAdapter();
        labelRecycler.setAdapter(labelAdapter);

        // Seeds the list with only the sentinel, so an empty form shows just the add entry.
        labelNames.add(PLACEHOLDER_LABEL);
        labelAdapter.setNewInstance(labelNames);

        // Only these two child ids are routed to the listener below.
        labelAdapter.addChildClickViewIds(R.id.rl_add, R.id.iv_close);
        labelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.rl_add) {
                // The count includes the sentinel, so 6 means five real labels: [A, B, C, D, E,
                // sentinel] blocks a sixth.
                if (labelNames.size() >= 6) {
                    ToastUtils.showToastText("最多只能添加5个标签");
                    return;
                }
                showCreateDialog();
            } else if (viewId == R.id.iv_close) {
                // position indexes labelNames directly, because that is the list handed to the
                // adapter. The whole list is then redrawn.
                labelNames.remove(position);
                labelAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.tribe_create);
    }

    @Override
    public void onClick(View view) {
        // Checks the name, then the description, then the labels, and stops at the first failure
        // with a toast. Whitespace-only text counts as empty.
        if (view.getId() == R.id.btn_create) {
            String name = nameEdit.getText().toString();
            if (StringUtils.isTrimEmpty(name)) {
                ToastUtils.showToastText("请填写名称");
                return;
            }
            String desc = descEdit.getText().toString();
            if (StringUtils.isTrimEmpty(desc)) {
                ToastUtils.showToastText("请填写描述");
                return;
            }
            // Cleared first so repeated presses don't collect labels from earlier attempts.
            labelList.clear();
            for (String s : labelNames) {
                if (!PLACEHOLDER_LABEL.equals(s)) {
                    labelList.add(s);
                }
            }
            if (labelList.size() == 0) {
                ToastUtils.showToastText("请添加标签");
                return;
            }
            tribeName = name;
            tribeDesc = desc;

            // With no uploaded URL yet, a picked image is uploaded again with create=true, so
            // create() runs from the upload callback; with no image the user is asked for one.
            // Example: if the upload started at pick time failed, tribePic is still empty, so
            // pressing create retries that upload.
            if (StringUtils.isTrimEmpty(tribePic)) {
                if (albumFiles.size() > 0) {
                    showLoading();
                    setHeader(albumFiles.get(0), true);
                } else {
                    ToastUtils.showToastText("请上传头像");
                }
            } else {
                // The URL is already present from the upload made at pick time, so the form is
                // submitted directly.
                showLoading();
                create();
            }
        } else if (view.getId() == R.id.iv_header) {
            selectHeader();
        }
    }

    /**
     * Asks for both storage permissions as one combined result. If granted, the picker opens; a
     * denial Android will no longer prompt for shows a permissions dialog; an ordinary denial does
     * nothing.
     */
    private void selectHeader() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Permission>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Permission value) {
                if (value.granted) {
                    album();
                } else if (!value.shouldShowRequestPermissionRationale) {
                    DialogUtils.showPermissionsDialog(CreateTribeActivity.this, "权限申请", "请打开存储权限");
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


    /**
     * Files chosen in the picker. Only the first is used as the avatar, and onClick reads it to
     * retry an upload.
     */
    private ArrayList<AlbumFile> albumFiles = new ArrayList<>();

    /**
     * Opens the image picker with the camera enabled, four columns and a single selection.
     */
    private void album() {
        AlbumWidgetBuilder builder = Album.image(this)
                .multipleChoice()
                .widget(Widget.newDarkBuilder(this).build())
                .camera(true)
                .columnCount(4)
                .selectCount(1)
                .onResult(new AlbumResultAction<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> input) {
                        // Replaces any earlier pick, then previews and uploads the image at once
                        // without creating the tribe.
                        albumFiles.clear();
                        albumFiles.addAll(input);
                        setHeader(albumFiles.get(0), false);
                    }
                });
        builder.start();
    }

    /**
     * Shows the local file as a circular preview at once, then uploads it. create=true chains into
     * create() once the URL arrives; onClick uses that path when no URL exists yet.
     */
    private void setHeader(AlbumFile path, boolean create) {
        ImageUtils.loadCircleLocal(this, path.getPath(), R.drawable.head, headerImage);
        ImageUploader instance = new ImageUploader();
        instance.upload(path.getPath(), "2", new UploadCallback() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void onSuccess(String filename, String url) {
                // Storing the URL lets a later create press skip the upload.
                tribePic = url;
                if (create) {
                    create();
                }
            }

            @Override
            public void onSuccess(List<String> urls) {

            }

            @Override
            public void error(Throwable e) {
                // Ends the loading shown by onClick when the upload fails. tribePic keeps its
                // earlier value, so the next create press follows the same check again.
                hideLoading();
            }
        });
    }

    private void showCreateDialog() {
        createTribeDialog = new CreateTribeDialog(this, labelName -> {
            // The sentinel is removed and re-added around the new label to keep it last: [A,
            // sentinel] becomes [A, B, sentinel].
            labelNames.remove(PLACEHOLDER_LABEL);
            labelNames.add(labelName);
            labelNames.add(PLACEHOLDER_LABEL);
            labelAdapter.notifyDataSetChanged();
        });
        new XPopup.Builder(this)
                .asCustom(createTribeDialog)
                .show();
    }

    /**
     * Sends the stored name, description, avatar URL and filtered labels. onClick sets these and
     * shows loading beforehand, and both onError and onComplete clear the loading.
     */
    private void create() {

        baseData.put("tribeName", tribeName);
        baseData.put("tribePic", tribePic);
        baseData.put("tribeDesc", tribeDesc);
        baseData.put("labelList", labelList);
        baseData.put("type", "fenvino_external_createTribe");

        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_createTribe(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> value) {
                        super.onNext(value);
                        // onRequest repeats create() with the same map, and onSuccess opens the
                        // new tribe's home.
                        TokenManager.INSTANCE.dealStatus(value, CreateTribeActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                create();
                            }

                            @Override
                            public void onSuccess() {
                                Intent intent = new Intent(CreateTribeActivity.this, TribeHomeActivity.class);
                                // The response data is read as a map, and String.valueOf turns its
                                // tribeId, whatever type it arrives as, into the string extra
                                // under tribeId.
                                intent.putExtra("tribeId", String.valueOf(((Map<?, ?>) value.getData()).get("tribeId")));
                                startActivity(intent);
                                // Finishing removes the form from the back stack, so going back
                                // from the tribe home does not return to it.
                                finish();
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_createTribe");
                    }
                });
    }
}
