package com.fenvino.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.fenvino.android.data.LoginState;
import com.fenvino.android.data.event.BusEvent;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.VistorEntity;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.topic.TopicDetailActivity;
import com.fenvino.android.ui.view.MylImageViewerPopupView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.enums.PopupType;

import java.util.List;

import me.goldze.android.bus.RxBus;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.SPUtils;

/**
 * Opens the app's screens with the extras each one reads, and the image viewer; logout ends the
 * account's IM session and puts the visitor account back.
 */
public class NavigationUtils {

    /** The login screen; from a non-Activity context in a new task. */
    public static void go2Login(Context context) {
        Intent intent = new Intent(context, MLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The share sheet over the activity, with the shared item under "data". */
    public static void go2ShareMenu(Context context, ShareIntentEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", entity);
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(bundle);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "share_dialog");
    }

    /** A topic's page (its name comes with the page's data); from a non-Activity context in a new task. */
    public static void go2TopicDetail(Context context, String topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A web page with the JS bridge (JsWebActivity; openType "1" slides up, showTitle "1" shows the header). */
    public static void go2JsWebView(Context context, String url, String urlTitle, String openType, String showTitle) {
        start(context, "com.fenvino.android.ui.js.JsWebActivity", new Intent().putExtra("url", url).putExtra("urlTitle", urlTitle)
                .putExtra("openType", openType).putExtra("showTitle", showTitle));
    }

    /**
     * Full-screen viewer of the images (URLs, album files, message pictures, as FenvinoImageLoader
     * loads them), opened at position from srcView (may be null).
     */
    public static void showPreviewImage(Context context, View srcView, List<Object> images, int position, boolean isShowSaveButton) {
        showPreviewImage(context, srcView, images, position, isShowSaveButton, false);
    }

    /** As above; isInfinite lets the pages wrap around. */
    public static void showPreviewImage(Context context, View srcView, List<Object> images, int position, boolean isShowSaveButton, boolean isInfinite) {
        if (images == null || images.isEmpty()) {
            return;
        }
        ImageViewerPopupView viewer = new MylImageViewerPopupView(context)
                .setSrcView(srcView instanceof ImageView ? (ImageView) srcView : null, position)
                .setImageUrls(images)
                .isInfinite(isInfinite)
                .isShowSaveButton(isShowSaveButton)
                .setXPopupImageLoader(new FenvinoImageLoader());
        new XPopup.Builder(context)
                .popupType(PopupType.ImageViewer)
                .asCustom(viewer)
                .show();
    }

    /**
     * After fenvino_public_account_out: the account logs out and the visitor id the server gives
     * (else YKUSERID) becomes the user id again; ACTION_LOGIN and LoginState (islogin false) go on
     * the bus.
     */
    public static void logout(MbaseResponse<VistorEntity> response) {
        VistorEntity visitor = response.getData();
        String visitorId = visitor != null && !TextUtils.isEmpty(visitor.getUserId())
                ? visitor.getUserId() : SPUtils.getInstance().getString("YKUSERID");
        ChatHelper.mylLogoutForIm();
        SPUtils sp = SPUtils.getInstance();
        sp.put("IS_LOGIN", false);
        sp.put("PhoneNumber", "");
        sp.put("userId", visitorId);
        sp.put("token", "");
        if (visitor != null && visitor.getStatus() != null) {
            sp.put("USERTYPE", visitor.getStatus());
        }
        AppGlobals.userId = visitorId;
        AppGlobals.token = "";
        AppGlobals.isLogin = false;
        RetrofitClient.setNewToken();
        LoginState state = new LoginState();
        state.setIslogin(false);
        RxBus.getDefault().post(state);
        RxBus.getDefault().post(new BusEvent<>("ACTION_LOGIN", state));
    }

    /** A school's or person's space page (SchoolSpaceActivity, extra "userId"). */
    public static void go2SchoolSpace(Context context, String userId) {
        start(context, "com.fenvino.android.ui.main.space.SchoolSpaceActivity", new Intent().putExtra("userId", userId));
    }

    /** A person's space page (AccountSpaceActivity, extra "userId"). */
    public static void go2AccountSpace(Context context, String userId) {
        start(context, "com.fenvino.android.ui.main.space.AccountSpaceActivity", new Intent().putExtra("userId", userId));
    }

    /** The news detail page of a post. */
    public static void go2NewsDetail(Context context, String dynamicId) {
        start(context, "com.fenvino.android.ui.detail.NewsDetailActivity", new Intent().putExtra("dynamicId", dynamicId));
    }

    /** The image detail page of a post known only by id: its pictures come from the detail request. */
    public static void go2ImageDetail(Context context, String dynamicId) {
        start(context, "com.fenvino.android.ui.detail.ImageDetailActivity",
                new Intent().putExtra("resid", dynamicId).putExtra("resType", "image").putExtra("from", 2));
    }

    /** The video detail page of a post known only by id (its video comes from the detail request). */
    public static void go2VideoDetail(Context context, String dynamicId) {
        start(context, "com.fenvino.android.ui.detail.VideoDetailActivity", new Intent().putExtra("resid", dynamicId).putExtra("from", 2));
    }

    /** A music album's page (MusicAlbumInfoActivity, extra "albumId"). */
    public static void go2AlbumInfo(Context context, String albumId) {
        start(context, "com.fenvino.android.ui.music.MusicAlbumInfoActivity", new Intent().putExtra("albumId", albumId));
    }

    /** A web page in WebViewActivity (extras "url" and "title"). */
    public static void go2WebView(Context context, String url, String title) {
        start(context, "com.fenvino.android.ui.main.WebViewActivity", new Intent().putExtra("url", url).putExtra("title", title));
    }

    /** The competition home; a given competition id skips its lookup. */
    public static void go2YcHome(Context context, String competitionId) {
        start(context, "com.fenvino.android.ui.yc.YCHomeActivity", new Intent().putExtra("competitionId", competitionId));
    }

    /** A tribe's home page (TribeHomeActivity, extra tribeId). */
    public static void go2TribeHome(Context context, String tribeId) {
        start(context, "com.fenvino.android.ui.tribe.TribeHomeActivity", new Intent().putExtra("tribeId", tribeId));
    }

    /** A school's space page of one business type (SchoolSpaceActivity, extras userId, businessType). */
    public static void go2SchoolSpace(Context context, String userId, String businessType) {
        start(context, "com.fenvino.android.ui.main.space.SchoolSpaceActivity",
                new Intent().putExtra("userId", userId).putExtra("businessType", businessType));
    }

    /** Screens of other parts are named, so this class compiles before they do. */
    private static void start(Context context, String className, Intent intent) {
        intent.setClassName(context, className);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
