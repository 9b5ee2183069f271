/*
 * Shows a bottom-sheet share dialog with a menu of share actions and a row of contacts, and routes
 * each tap to a login check, a link request, a third-party share, a direct message or another
 * screen. onCreate reads the ShareIntentEntity from the "data" argument and starts getShareData.
 * getShareData shows the menu and contacts cached in ConfigManager and requests fresh copies,
 * while getShareStart fills shareStart asynchronously; later message and link flows need the share
 * id it holds. Fresh menu and contact results arrive through onResult and onSharePersonResult, and
 * they only update adapters that onViewCreated has already built. Chat-app menu taps fetch a
 * ShareEntity link and hand it to ShareHelper, whose callbacks report the outcome through
 * shareWxResult and close the dialog.
 */
package com.fenvino.android.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.api.ReportApi;
import com.fenvino.android.api.ShareApi;
import com.fenvino.android.dialog.LoadingDialog2;
import com.fenvino.android.entity.IMShareInfo;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.ShareMenuEntity;
import com.fenvino.android.entity.SharePersonEntity;
import com.fenvino.android.entity.ShareStartEntity;
import com.fenvino.android.feed.ShareRepository;
import com.fenvino.android.ui.im.ImShareListActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.ForwardingActivity;
import com.fenvino.android.ui.main.WebViewActivity;
import com.fenvino.android.ui.report.ReportActivity;
import com.fenvino.android.utils.ConfigManager;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import com.umeng.socialize.bean.SHARE_MEDIA;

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
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.ScreenUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

/**
 * The dialog is its own listener for clicks, menu results, contact results and contact taps, so
 * each async fetcher reports straight back into this fragment's fields.
 */
public class ShareDialog extends DialogFragment implements View.OnClickListener, ShareMenuListener, ShareDataFetcher.SharePersonListener, ShareItemPersonAdapter.PersonClickListener {
    private TextView cancelView;
    private RecyclerView shareInfoList;
    private RecyclerView personList;
    private ShareItemInfoAdapter shareItemAdapter;
    private ShareMenuEntity menuEntity;
    private SharePersonEntity sharePersonEntity;
    private ShareIntentEntity intentEntity;
    /**
     * Rows of menu items shown by shareItemAdapter; it starts as the cached menu, is replaced in
     * onResult, and is cleared and set to null in dismissAllowingStateLoss.
     */
    private List<List<ShareMenuEntity.ShareItem>> menuItems;
    /**
     * Last link result from a chat-app share request; it is package-visible so ShareLinkCallback
     * can write it.
     */
    ShareEntity shareEntity;
    /**
     * Contacts shown in the horizontal row; it may gain a trailing entry of type "more" from
     * addMore, and its isIscheck flags decide whether the send bar is shown.
     */
    private List<SharePersonEntity.SharePersonBean> persons = new ArrayList<>();
    private ShareItemPersonAdapter personAdapter;
    private ImageView closeView;
    private RelativeLayout sendLayout;
    private EditText messageEdit;
    private Button sendButton;
    private ImageView coverImage;
    private ImageView divider;
    /**
     * Set to true once any menu item has the action "message"; onViewCreated shows the contact row
     * only when this is true and persons is non-empty.
     */
    private boolean hasMessage = false;
    private ShareDialogListener listener;
    private LoadingDialog2 progressDialog;
    /**
     * Result of getShareStart; it stays null until that async call returns, and the message,
     * direct-message and chat-link flows return early while it is null.
     */
    private ShareStartEntity shareStart;

    /**
     * The listener is optional; every call on it is null-checked.
     */
    public void setOnShareListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelView = view.findViewById(R.id.cancle);
        shareInfoList = view.findViewById(R.id.share_info);
        personList = view.findViewById(R.id.share_person);
        divider = view.findViewById(R.id.devider);
        closeView = view.findViewById(R.id.iv_close);
        //info列表
        shareInfoList.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置子条目的点击事件
        shareItemAdapter = new ShareItemInfoAdapter(menuItems);
        shareItemAdapter.setOnClikListener(new ShareItemInfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull View view, int position, ShareMenuEntity.ShareItem item) {
                onShareItemClick(item);
            }
        });
        shareInfoList.setAdapter(shareItemAdapter);
        cancelView.setOnClickListener(this);
        //分享person列表
        personList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        personAdapter = new ShareItemPersonAdapter(persons);
        personAdapter.setOnItemClickListener(this);
        Log.e("info", "size=" + persons.size() + ",mHasMessage=" + hasMessage);
        // addMore appends before the adapter is set, so the "more" entry is last; with no contacts
        // or no message action the whole row is hidden.
        if (persons.size() > 0 && hasMessage) {
            addMore();
            divider.setVisibility(View.VISIBLE);
        } else {
            personList.setVisibility(View.GONE);
        }
        personList.setAdapter(personAdapter);
        sendLayout = view.findViewById(R.id.rl_send);
        messageEdit = view.findViewById(R.id.et_send);
        sendButton = view.findViewById(R.id.btn_send);
        coverImage = view.findViewById(R.id.iv_send);
        // divider is reassigned to a second view here, so the divider that onSharePersonResult
        // makes visible is this one, not the one bound above.
        divider = view.findViewById(R.id.deiver);
        sendButton.setOnClickListener(this);
        closeView.setOnClickListener(this);

    }

    /**
     * Appends a placeholder contact whose type "more" marks it for onItemClick; it is called once
     * after persons is filled, in onViewCreated or onSharePersonResult.
     */
    private void addMore() {
        SharePersonEntity.SharePersonBean sharePerson = new SharePersonEntity.SharePersonBean();
        sharePerson.setName("查看更多");
        sharePerson.setType("more");
        persons.add(sharePerson);
    }

    @Override
    public void onItemClick(SharePersonEntity.SharePersonBean data, int position) {
        boolean login = need2Login();
        if (login) {
            return;
        }
        if ("more".equals(data.getType())) {
            //        底下滑动所有的跳转
            if (shareStart == null) {
                return;
            }
            start2SiXin();
            dismiss();
            return;
        }
        int count = 0;
        for (SharePersonEntity.SharePersonBean person : persons) {
            if (person.isIscheck()) {
                count++;
            }
        }
        if (count > 0) {
            // The cover loads only when the send bar turns visible, so checking further contacts
            // does not reload it.
            if (sendLayout.getVisibility() != View.VISIBLE) {
                sendLayout.setVisibility(View.VISIBLE);
                loadCover();
            }
            shareInfoList.setVisibility(View.GONE);
        } else {
            shareInfoList.setVisibility(View.VISIBLE);
            sendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the image address by appending intentEntity's cover path to a fixed prefix, then
     * loads it with a 4-unit corner radius and a gray placeholder; nothing happens before the view
     * or the argument exists.
     */
    private void loadCover() {
        if (coverImage != null && intentEntity != null) {
            ImageUtils.loadRoundSmall(getContext(), "https://img.shareapp.example/v1/AUTH_ACCOUNT_ID/" + intentEntity.getCoverUrl(), R.drawable.shape_gray_devider, coverImage, 4.0F);
        }
    }

    /**
     * Reads the stored login flag; when it is false, this opens the login screen with request code
     * 100 and returns true so the caller stops. onActivityResult does not act on that result, so
     * the user must tap again after logging in.
     */
    private boolean need2Login() {
        if (!SPUtils.getInstance().getBoolean("IS_LOGIN")) {
            Intent intent = new Intent(getContext(), MLoginActivity.class);
            startActivityForResult(intent, 100);
            return true;
        }
        return false;

    }


    /**
     * shareResult fires when a chat-app share reports a result. onDelete receives the dynamic id
     * and this dialog for the "delete" menu action, which does not dismiss the dialog itself.
     */
    public static interface ShareDialogListener {
        void shareResult();

        void onDelete(String dynamicId, ShareDialog dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.shareDialogStyle);
        intentEntity = getArguments().getParcelable("data");
        getShareData();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shapes the dialog window as a full-width, content-high sheet pinned to the bottom with a
        // window animation, then inflates the layout into the given container.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
        wlp.gravity = Gravity.BOTTOM; // 设置重力
        getDialog().getWindow().setAttributes(wlp);
        return inflater.inflate(R.layout.dialog_share_bottom, container);
    }

    /**
     * Shares a fetched link to SHARE_MEDIA.WXCIRCLE. Title and subtitle stay empty strings when
     * the entity has no config; with a config, its image replaces intentEntity's cover, so later
     * cover loads use it too. onStart, onCancel and onError each report the outcome through
     * shareWxResult and close the dialog, while onResult here only notifies the listener.
     */
    final void shareWxcircleMyWay(ShareEntity shareEntity) {
        String shareTitle = "", shareContent = "";
        if (shareEntity.getConfig() != null) {
            shareTitle = shareEntity.getConfig().getTitle();
            shareContent = shareEntity.getConfig().getSubTitle();
            intentEntity.setCoverUrl(shareEntity.getConfig().getImage());
        }
        ShareHelper.shareWxMyWay(getActivity(), shareEntity.getUrl(), shareTitle, shareContent, "https://img.shareapp.example/v1/AUTH_ACCOUNT_ID/" + intentEntity.getCoverUrl(), SHARE_MEDIA.WXCIRCLE, new ShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (listener != null) {
                    listener.shareResult();
                }
                LogUtils.e("shareWxWeb=== result");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                // shareEntity here is the method parameter, not the field, so the check guards the
                // value that was passed in.
                if (shareEntity != null) {
                    shareWxResult(shareEntity.getShareId(), false, "cancel");
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.e("shareWxWeb=== throwable" + throwable.getMessage());
                if (shareEntity != null) {
                    shareWxResult(shareEntity.getShareId(), false, throwable.getMessage());
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onStart(boolean b) {
                if (shareEntity != null) {
                    shareWxResult(shareEntity.getShareId(), b, "");
                }
                dismissAllowingStateLoss();
            }
        });
    }


    /**
     * Same flow as shareWxcircleMyWay but for SHARE_MEDIA.WX; here onResult also closes the dialog
     * after notifying the listener.
     */
    final void shareWxMyWay(ShareEntity shareEntity) {
        String shareTitle = "", shareContent = "";
        if (shareEntity.getConfig() != null) {
            shareTitle = shareEntity.getConfig().getTitle();
            shareContent = shareEntity.getConfig().getSubTitle();
            intentEntity.setCoverUrl(shareEntity.getConfig().getImage());
        }
        ShareHelper.shareWxMyWay(getActivity(), shareEntity.getUrl(), shareTitle, shareContent, "https://img.shareapp.example/v1/AUTH_ACCOUNT_ID/" + intentEntity.getCoverUrl(), SHARE_MEDIA.WX, new ShareListener() {
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (shareEntity != null) {
                    shareWxResult(shareEntity.getShareId(), false, "cancel");
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.e("shareWxWeb=== throwable" + throwable.getMessage());
                if (shareEntity != null) {
                    shareWxResult(shareEntity.getShareId(), false, throwable.getMessage());
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (listener != null) {
                    listener.shareResult();
                }
                dismissAllowingStateLoss();
                LogUtils.e("shareWxWeb=== result");
            }

            // onStart reports its boolean as the success flag with an empty message, then closes
            // the dialog.
            @Override
            public void onStart(boolean b) {
                if (shareEntity != null) {
                    shareWxResult(shareEntity.getShareId(), b, "");
                }
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Reports a share outcome to the server without waiting for the reply. The map starts from
     * RetrofitClient's base fields for the share_add type, status is "0" on success and "1"
     * otherwise, and failureMsg carries "cancel", an exception message or an empty string.
     * Subscription and observation both stay on the io scheduler, so this observer must not touch
     * views.
     */
    private void shareWxResult(String shareId, boolean success, String failureMsg) {

        Map<String, String> map = new HashMap<>();

        map = RetrofitClient.getBaseData(map, "fenvino_service_interplay_share_add");

        map.put("shareId", shareId);
        map.put("status", success ? "0" : "1");
        map.put("failureMsg", failureMsg);
        RetrofitClient.getInstance().create(ShareApi.class).fenvino_service_interplay_share_add(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new MylObserver<Object, MRequest>() {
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
                    public void onNext(MbaseResponse<Object> objectMbaseResponse) {
                        super.onNext(objectMbaseResponse);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_interplay_share_add");
                    }
                });
    }

    /**
     * Starts a contacts fetch with a new ShareDataFetcher; when listener is null, the fetcher has
     * no way to call back into this dialog.
     */
    private void sharePersonRequest(String type, ShareDataFetcher.SharePersonListener listener) {
        ShareDataFetcher itemFetcher = new ShareDataFetcher(getContext());
        itemFetcher.getSharePerson(listener);
    }

    /**
     * Picks the resource id used for share-start. Share type "10" uses the channel id; any other
     * type uses the dynamic id unless it is empty after trimming, and then falls back to the share
     * type string itself. For example, type "7" with dynamic id " " returns "7".
     */
    public static String getDynamicId(ShareIntentEntity intentEntity) {
        if ("10".equals(intentEntity.getShareType())) {
            return intentEntity.getChannelId();
        } else {
            if (!StringUtils.isTrimEmpty(intentEntity.getDynamicId())) {
                return intentEntity.getDynamicId();
            } else {
                return intentEntity.getShareType();
            }
        }
    }

    /**
     * Loads the cached contacts and menu, then schedules network refreshes. If a menu is cached,
     * it is shown at once and the request goes out with no listener; otherwise the request passes
     * this dialog, so onResult fills the menu. Any exception, including one thrown by getMyShare,
     * is printed and the remaining steps are skipped.
     */
    private void getShareData() {
        getShareStart();
        try {
            sharePersonEntity = ConfigManager.INSTANCE.getSharePerson("share_person_name");
            if (sharePersonEntity != null) {
                // With no cached entity, persons keeps its initial empty list, so the listener
                // request below runs only when a cached entity returns a null contact list.
                persons = sharePersonEntity.getSharePersons();
            } else {
                sharePersonRequest("", null);
            }

            if (persons == null) {
                persons = new ArrayList<>();
                sharePersonRequest("", this);
            }
            // Each branch maps a share type to its cache key, for example "2" to
            // share_yc_file_name, and sends that same type string in the request.
            if ("2".equals(intentEntity.getShareType())) {
                menuEntity = ConfigManager.INSTANCE.getShareMenu("share_yc_file_name");
                if (menuEntity != null) {
                    menuItems = menuEntity.getMenu();
                }
                if (menuItems == null) {
                    shareRequest("2", this);
                } else {
                    shareRequest("2", null);
                }
            } else if ("0".equals(intentEntity.getShareType())) {
                menuEntity = ConfigManager.INSTANCE.getShareMenu("share_file_name");
                if (menuEntity != null) {
                    menuItems = menuEntity.getMenu();
                }
                if (menuItems == null) {
                    shareRequest("0", this);
                } else {
                    shareRequest("0", null);
                }
            } else if ("4".equals(intentEntity.getShareType())) {
                menuEntity = ConfigManager.INSTANCE.getShareMenu("share_image_home_file_name");
                if (menuEntity != null) {
                    menuItems = menuEntity.getMenu();
                }
                if (menuItems == null) {
                    shareRequest("4", this);
                } else {
                    shareRequest("4", null);
                }
            } else if ("5".equals(intentEntity.getShareType())) {
                menuEntity = ConfigManager.INSTANCE.getShareMenu("share_image_detail_file_name");
                if (menuEntity != null) {
                    menuItems = menuEntity.getMenu();
                }
                if (menuItems == null) {
                    shareRequest("5", this);
                } else {
                    shareRequest("5", null);
                }
            } else if ("6".equals(intentEntity.getShareType())) {
                menuEntity = ConfigManager.INSTANCE.getShareMenu("share_music_play_file_name");
                if (menuEntity != null) {
                    menuItems = menuEntity.getMenu();
                }
                if (menuItems == null) {
                    shareRequest("6", this);
                } else {
                    shareRequest("6", null);
                }

            } else if ("7".equals(intentEntity.getShareType())) {
                menuEntity = ConfigManager.INSTANCE.getShareMenu("share_news_file_name");
                if (menuEntity != null) {
                    menuItems = menuEntity.getMenu();
                }
                if (menuItems == null) {
                    shareRequest("7", this);
                } else {
                    shareRequest("7", null);
                }

            } else if ("8".equals(intentEntity.getShareType())) {
                menuEntity = ConfigManager.INSTANCE.getShareMenu("share_tribe_file_name");
                if (menuEntity != null) {
                    menuItems = menuEntity.getMenu();
                }
                if (menuItems == null) {
                    shareRequest("8", this);
                } else {
                    shareRequest("8", null);
                }
            } else if ("9".equals(intentEntity.getShareType())) {
                menuEntity = ConfigManager.INSTANCE.getShareMenu("share_album_file_name");
                if (menuEntity != null) {
                    menuItems = menuEntity.getMenu();
                }
                if (menuItems == null) {
                    shareRequest("9", this);
                } else {
                    shareRequest("9", null);
                }

            } else if ("10".equals(intentEntity.getShareType())) {
                menuEntity = ConfigManager.INSTANCE.getShareMenu("share_rank_file_name");
                if (menuEntity != null) {
                    menuItems = menuEntity.getMenu();
                }
                if (menuItems == null) {
                    shareRequest("10", this);
                } else {
                    shareRequest("10", null);
                }

            } else if ("11".equals(intentEntity.getShareType())) {
                menuEntity = ConfigManager.INSTANCE.getShareMenu("share_web_file_name");
                if (menuEntity != null) {
                    menuItems = menuEntity.getMenu();
                }
                if (menuItems == null) {
                    shareRequest("11", this);
                } else {
                    shareRequest("11", null);
                }
            } else if ("12".equals(intentEntity.getShareType())) {
                menuEntity = ConfigManager.INSTANCE.getShareMenu("share_space_file_name");
                if (menuEntity != null) {
                    menuItems = menuEntity.getMenu();
                }
                if (menuItems == null) {
                    shareRequest("12", this);
                } else {
                    shareRequest("12", null);
                }

            } else {
                // Fallback for type "1", for any unlisted type and for a null type; it requests
                // type "1".
                menuEntity = ConfigManager.INSTANCE.getShareMenu("share_detail_file_name");
                if (menuEntity != null) {
                    menuItems = menuEntity.getMenu();
                }
                if (menuItems == null) {
                    shareRequest("1", this);
                } else {
                    shareRequest("1", null);
                }
            }
            // Both scans must run after menuItems is set, and getMyShare edits the rows in place.
            getMessageShare();
            getMyShare();


        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Sets hasMessage if any row holds a "message" action. The break leaves only the inner loop,
     * and nothing shown resets the flag to false.
     */
    private void getMessageShare() {
        if (menuItems != null) {
            for (List<ShareMenuEntity.ShareItem> line : menuItems) {
                if (line != null) {
                    for (ShareMenuEntity.ShareItem item : line) {
                        if ("message".equals(item.getAction())) {
                            hasMessage = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the delete entry when the viewer does not own the content. When AppGlobals.userId
     * differs from the dynamic's owner id, the first item in each row with type "original" and
     * action "delete" is removed in place. Breaking right after remove stops the for-each before
     * its iterator would throw ConcurrentModificationException. A null AppGlobals.userId throws
     * here, and both callers catch that.
     */
    private void getMyShare() {
        if (menuItems != null && !AppGlobals.userId.equals(intentEntity.getDynamicUserId())) {
            for (List<ShareMenuEntity.ShareItem> line : menuItems) {
                if (line != null) {
                    for (ShareMenuEntity.ShareItem item : line) {
                        if ("original".equals(item.getType()) && "delete".equals(item.getAction())) {
                            line.remove(item);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the share-start record for this type and resource id; the callback can arrive at
     * any time after onCreate. It sets shareStart and, when the record carries a message, replaces
     * intentEntity's cover with that message's cover.
     */
    private void getShareStart() {
        ShareRepository itemFetcher = new ShareRepository();

        itemFetcher.getShareStart(getContext(), intentEntity.getShareType(), getDynamicId(intentEntity), new ShareRepository.ShareStartCallback() {

            @Override
            public void onShareLinkResult(ShareStartEntity startEntity) {
                shareStart = startEntity;
                if (startEntity.getMessage() != null) {
                    intentEntity.setCoverUrl(startEntity.getMessage().getCover());
                }
            }
        });

    }

    /**
     * Fetches the menu for a type with a new fetcher on each call; a null listener means onResult
     * is not called for this request.
     */
    private void shareRequest(String type, ShareMenuListener listener) {
        ShareDataFetcher itemFetcher = new ShareDataFetcher(getContext());
        itemFetcher.getShareData(type, listener);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                List<IMShareInfo> lists = new ArrayList<>();
                if (persons != null) {
                    for (SharePersonEntity.SharePersonBean person : persons) {
                        if (person.isIscheck()) {
                            IMShareInfo imShareInfo = new IMShareInfo();
                            imShareInfo.setType(person.getType());
                            imShareInfo.setId(person.getId());
                            lists.add(imShareInfo);
                        }
                    }
                }
                if (lists.size() > 0) {
                    getDirctMessageLink(lists, messageEdit.getText().toString());
                }
                break;
            case R.id.cancle:
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.share_my:
                start2Forwrading();
                dismiss();
                break;
        }
    }

    @Override
    public void onResult(ShareMenuEntity items) {
        if (shareItemAdapter != null) {
            menuEntity = items;
            menuItems = new ArrayList<>();
            if (menuEntity.getMenu() != null) {
                menuItems.addAll(menuEntity.getMenu());
            }
            getMessageShare();
            try {
                getMyShare();
            } catch (Exception exception) {
            }
            shareItemAdapter.setNewInstance(menuItems);
            shareItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSharePersonResult(SharePersonEntity sharePersonEntity) {
        if (personAdapter != null) {
            this.sharePersonEntity = sharePersonEntity;
            persons = new ArrayList<>();
            if (this.sharePersonEntity.getSharePersons() != null) {
                persons.addAll(this.sharePersonEntity.getSharePersons());
            }
            if (persons.size() > 0) {
                addMore();
                divider.setVisibility(View.VISIBLE);
            }
            personAdapter.setNewInstance(persons);
        }
    }

    /**
     * Dispatches a menu tap by its action string, which must be non-null because a switch on a
     * null String throws. Items with login "0" require login first. Report, shield, forward,
     * message and the default case close the dialog, the chat-app cases close it from their share
     * callbacks, and delete leaves closing to the listener.
     */
    public void onShareItemClick(ShareMenuEntity.ShareItem item) {
        if ("0".equals(item.getLogin())) {
            boolean result = need2Login();
            if (result) {
                return;
            }
        }
        switch (item.getAction()) {
            case "report":
                start2Report();
                dismiss();
                break;
            case "shield":
                shieldRequest();
                dismiss();
                break;
            case "wxChat":
                // Checks that the app with this package id is installed, then fetches a link with
                // party type "1"; the next case uses "2", and getShareItemClickLink maps these
                // back to the matching share method.
                if (ScreenUtils.isApplicationAvilible(getContext(), "com.tencent.mm")) {
                    getShareItemClickLink("1", item.getMenuId());
                } else {
                    ToastUtils.showToastText("您未安装微信！");
                }
                break;
            case "wxMoments":
                if (ScreenUtils.isApplicationAvilible(getContext(), "com.tencent.mm")) {
                    getShareItemClickLink("2", item.getMenuId());
                } else {
                    ToastUtils.showToastText("您未安装微信！");
                }
                break;
            case "delete":
                if (listener != null) {
                    listener.onDelete(intentEntity.getDynamicId(), this);
                }
                break;
            case "forward":
                start2Forwrading();
                dismiss();
                break;
            case "message":
                // shareStart is checked before login, so without a share-start record the tap is
                // ignored and no login prompt appears.
                if (shareStart == null) {
                    return;
                }
                boolean login = need2Login();
                if (login) {
                    return;
                }
                start2SiXin();
                dismiss();
                break;
            default:
                // An "h5" item carries its page address in the action field and its title in name;
                // any other unknown action just closes the dialog.
                if ("h5".equals(item.getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", item.getAction());
                    bundle.putString("title", item.getName());
                    Intent webintent = new Intent(getActivity(), WebViewActivity.class);
                    webintent.putExtras(bundle);
                    startActivity(webintent);
                }
                dismiss();
                break;
        }
    }

    /**
     * Passes the dialog's own arguments bundle unchanged, so the forwarding screen receives the
     * same "data" entry.
     */
    private void start2Forwrading() {
        Bundle bundle = getArguments();
        Intent dynamicintent = new Intent(getActivity(), ForwardingActivity.class);
        dynamicintent.putExtras(bundle);
        startActivity(dynamicintent);
    }

    /**
     * Same bundle hand-off as forwarding, but to the report screen.
     */
    private void start2Report() {

        Bundle bundle = getArguments();
        Intent dynamicintent = new Intent(getActivity(), ReportActivity.class);
        dynamicintent.putExtras(bundle);
        startActivity(dynamicintent);
    }

    private void start2Shield() {
        Bundle bundle = getArguments();
        Intent dynamicintent = new Intent(getActivity(), ReportActivity.class);
        dynamicintent.putExtras(bundle);
        startActivity(dynamicintent);
    }

    /**
     * Stamps the share-start id onto intentEntity before parcelling it as "data"; shareStart must
     * be non-null, and both callers check this.
     */
    private void start2SiXin() {
        intentEntity.setStartShareId(shareStart.getShareId());
        Intent dynamicintent = new Intent(getActivity(), ImShareListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", intentEntity);
        dynamicintent.putExtras(bundle);
        startActivity(dynamicintent);
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (menuItems != null) {
            menuItems.clear();
            menuItems = null;
        }
        super.dismissAllowingStateLoss();
    }

    /**
     * Asks the server to shield this dynamic, always sending dynamicType "video". The progress
     * dialog shows before subscribing and is hidden on either outcome. Success shows the server's
     * desc text, and failure shows a fixed toast. onShareItemClick dismisses the dialog right
     * after starting this call.
     */
    private void shieldRequest() {
        Map<String, String> map = new HashMap<String, String>();

        map = RetrofitClient.getBaseData(map, "fenvino_service_pass_dynamic_shield");

        map.put("dynamicId", intentEntity.getDynamicId());
        map.put("dynamicType", "video");
        showProgress();
        RetrofitClient.getInstance().create(ReportApi.class).fenvino_service_pass_dynamic_shield(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showToastText("屏蔽失败！");
                        dissProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(MbaseResponse<Object> objectMbaseResponse) {
                        super.onNext(objectMbaseResponse);
                        if (objectMbaseResponse != null) {
                            ToastUtils.showToastText(objectMbaseResponse.getDesc());
                        }
                        dissProgress();
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_dynamic_shield");
                    }

                });
    }

    /**
     * Needs shareStart; without it, a toast appears and no request is made. The link result is
     * stored in shareEntity and dispatched by party type: "1" goes to shareWxMyWay and "2" to
     * shareWxcircleMyWay.
     */
    private void getShareItemClickLink(String sharePartyType, String menuId) {

        if (shareStart == null) {
            ToastUtils.showToastText("分享id为空");
            return;
        }

        ShareRepository exchangeFetcher = new ShareRepository();
        exchangeFetcher.getShareLink(getActivity(), sharePartyType, menuId, shareStart.getShareId(), intentEntity, new ShareRepository.ShareEntityCallback() {
            @Override
            public void onShareLinkResult(ShareEntity shareEntity) {
                ShareDialog.this.shareEntity = shareEntity;
                if ("1".equals(sharePartyType)) {
                    shareWxMyWay(shareEntity);
                } else if ("2".equals(sharePartyType)) {
                    shareWxcircleMyWay(shareEntity);
                }
            }
        });
    }

    /**
     * Fetches a link with party type "0" and an empty menu id, then sends it with the message text
     * to every selected target through ShareSender and closes the dialog. It returns without a
     * message when shareStart is missing, and a null link leaves the dialog open.
     */
    private void getDirctMessageLink(List<IMShareInfo> groupResultList, String message) {

        if (shareStart == null) {
            return;
        }

        ShareRepository exchangeFetcher = new ShareRepository();
        exchangeFetcher.getShareLink(getContext(), "0", "", shareStart.getShareId(), intentEntity, new ShareRepository.ShareEntityCallback() {
            @Override
            public void onShareLinkResult(ShareEntity shareEntity) {
                if (shareEntity != null) {
                    ShareSender.sendDirctMessage(ShareDialog.this.getContext(), intentEntity, shareEntity, groupResultList, message);
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Requests a link straight from ShareApi instead of through ShareRepository. resId is the
     * dynamic id when present, otherwise the menu's business id, and it is left out when neither
     * exists. ShareLinkObserver keeps the party type and menu id so that ShareLinkCallback can
     * dispatch the result or call this method again with the same arguments.
     */
    final void getShareLink(String sharePartyType, String menuId) {
        ShareApi shareApi = RetrofitClient.getInstance().create(ShareApi.class);

        Map<String, Object> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params);
        //固定分享类型
        params.put("businessType", intentEntity.getShareType());

        if (!StringUtils.isEmpty(intentEntity.getDynamicId())) {
            params.put("resId", intentEntity.getDynamicId());
        } else if (menuEntity != null) {
            params.put("resId", menuEntity.getBusinessId());
        }
        params.put("menuId", menuId);
        params.put("sharePartyType", sharePartyType);
        params.put("version", "2.0");
        params.put("type", "fenvino_service_interplay_share_getLink");
        shareApi.fenvino_service_interplay_share_getLink(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareLinkObserver(this, sharePartyType, menuId));


    }

    /**
     * Hides the loading dialog only if it exists and is showing, so extra calls do nothing.
     */
    void dissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismisss();
        }
    }

    /**
     * Creates the loading dialog on first use and shows it only when it is not already showing.
     */
    void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog2(getActivity());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
