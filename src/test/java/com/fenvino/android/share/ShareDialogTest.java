package com.fenvino.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.im.ImDataManager;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.im.ImShareListActivity;
import com.fenvino.android.ui.im.ImShareTribeMoreActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.ForwardingActivity;
import com.fenvino.android.utils.ConfigManager;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.entity.InnerMessage;
import com.fenvino.app.im.message.MessageHelper;
import com.sitech.oncon.api.SIXmppAccout;
import com.sitech.oncon.api.SIXmppMessage;
import com.sitech.oncon.api.SIXmppReceiveMessageListener;
import com.sitech.oncon.api.core.im.IMConnection;
import com.sitech.oncon.api.core.im.IMRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The share sheet as the detail, tribe and music pages open it, over the backend and IM stand-ins. */
public class ShareDialogTest extends AppTestBase {
    /**
     * Each sheet is shown on this activity and the pages the sheet starts are recorded on its
     * shadow, so getNextStartedActivity on it yields them.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        // The router, the message databases and the IM data manager are reached through singletons
        // that outlive a test; resetting them lets imPeer open new sessions on a clean router.
        IMRouter.getInstance().reset();
        MessageHelper.closeAllDb();
        ImDataManager.getInstance().unInit();
        SPUtils.getInstance().clear();
        // setup() takes the host to the resumed state so the dialog can be shown through its
        // fragment manager.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void logOut() {
        // Undoes the globals that logIn sets; the HTTP client's token is renewed after they are
        // cleared.
        AppGlobals.userId = "";
        AppGlobals.isLogin = false;
        RetrofitClient.setNewToken();
    }

    @Test
    public void sharingAPostToAFollowedContactSendsTheCardAndTheMessageThroughImAndReportsIt() {
        logIn("2021050100000002");
        // The viewer (user 2) follows the post's owner (user 1), which makes the owner a contact
        // the sheet can offer.
        server.store().relation("follows").add("2021050100000002", "2021050100000001");
        // Opened before the sheet so that every message sent to the owner during the test is
        // caught.
        List<SIXmppMessage> peerGot = imPeer("2021050100000001");

        // the first opening fetches the menu and the recent contacts; the next one shows them
        ShareDialog first = open("0", "d1", "2021050100000001");
        // The direct-message item appearing shows the menu has loaded; a viewer who is not the
        // owner gets no delete item.
        await(() -> texts(first).contains("私信"));
        assertTrue(texts(first).containsAll(List.of("微信", "朋友圈", "转发", "举报", "不感兴趣")));
        assertFalse(texts(first).contains("删除"));
        first.dismiss();
        // The second opening shows recent contacts from this cached value, so it must be present
        // before reopening.
        await(() -> config().getSharePerson("share_person_name") != null);

        ShareDialog sheet = open("0", "d1", "2021050100000001");
        await(() -> texts(sheet).contains("林小雨"));
        assertTrue(texts(sheet).contains("查看更多"));
        RecyclerView persons = sheet.getView().findViewById(R.id.share_person);
        // Tapping a contact swaps the item's info block for the send bar, as the two visibility
        // checks confirm.
        persons.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.rl_send).getVisibility());
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.share_info).getVisibility());
        ((EditText) sheet.getView().findViewById(R.id.et_send)).setText("看看这个");
        // share() reads the last row for the item, so the send waits until both openings have
        // stored their rows (two) and the status below is set on the latest one.
        await(() -> server.store().table("shares").size() == 2);
        sheet.getView().findViewById(R.id.btn_send).performClick();

        // awaitIdle lets the router deliver queued messages before counting; the post card arrives
        // first, then the typed text.
        await(() -> { IMRouter.getInstance().awaitIdle(); return peerGot.size() == 2; });
        Object card = body(peerGot.get(0));
        // The card carries the title that open gave the shared item.
        assertEquals("操场上的日落", ((InnerMessage.VideoShare) card).getContent());
        assertEquals("看看这个", body(peerGot.get(1)));
        // Sending changes the share row's status; it is awaited since the report follows the IM
        // send.
        await(() -> "directMsg".equals(share("d1").get("status")));
        assertTrue(String.valueOf(share("d1").get("shareInfos")).contains("2021050100000001"));
        // The party type echoes the shareType passed to open.
        assertEquals("0", share("d1").get("sharePartyType"));
        // The sheet removes itself once the message is sent.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void theContactListSendsTheCardToAPickedMutualFollowAndTribe() {
        logIn("2021050100000002");
        server.store().relation("follows").add("2021050100000002", "2021050100000001");
        // Following each other both ways, with a tribe membership below, puts the owner in the
        // follow list and the tribe in the tribe strip.
        server.store().relation("follows").add("2021050100000001", "2021050100000002");
        server.store().relation("tribeMembers").add("2021050100000002", "2021050200000001");
        List<SIXmppMessage> peerGot = imPeer("2021050100000001");
        int shares = server.store().table("shares").size();
        ShareDialog sheet = open("0", "d1", "2021050100000001");
        // Both conditions are awaited so this opening's share row exists before the contact list
        // is used.
        await(() -> texts(sheet).contains("私信") && server.store().table("shares").size() > shares);
        click(sheet, "私信");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ImShareListActivity.class.getName(), next.getComponent().getClassName());

        ImShareListActivity list = Robolectric.buildActivity(ImShareListActivity.class, next).setup().get();
        RecyclerView follows = list.findViewById(R.id.recy_focus);
        await(() -> find(follows, "林小雨") != null);
        ((View) find(follows, "林小雨").getParent().getParent()).performClick();
        RecyclerView tribes = list.findViewById(R.id.recy_tribe);
        await(() -> find(tribes, "摄影部落") != null);
        ((View) find(tribes, "摄影部落").getParent()).performClick();
        ((EditText) list.findViewById(R.id.et_send)).setText("看看这个");
        // a tap while the backend is out of reach sends nothing, and the next tap sends to each target once
        offline(() -> {
            list.findViewById(R.id.btn_send).performClick();
            // Half a second gives the failed request time to return while the base url still
            // points nowhere; offline restores the url even if the body throws.
            long failed = System.currentTimeMillis() + 500;
            await(() -> System.currentTimeMillis() > failed);
        });
        list.findViewById(R.id.btn_send).performClick();

        // Two messages, not four, show the offline tap sent nothing.
        await(() -> { IMRouter.getInstance().awaitIdle(); return peerGot.size() == 2; });
        assertEquals("操场上的日落", ((InnerMessage.VideoShare) body(peerGot.get(0))).getContent());
        assertEquals("看看这个", body(peerGot.get(1)));
        await(() -> "directMsg".equals(share("d1").get("status")));
        // Each target is listed with its type, 0 for the user and 1 for the tribe.
        assertEquals("[{type=0, id=2021050100000001}, {type=1, id=2021050200000001}]", String.valueOf(share("d1").get("shareInfos")));
        assertTrue(list.isFinishing());
    }

    @Test
    public void theTribeStripsMoreOpensAllTheUsersTribesAndThePickComesBackChecked() {
        logIn("2021050100000002");
        server.store().relation("tribeMembers").add("2021050100000002", "2021050200000001");
        ShareDialog sheet = open("0", "d1", "2021050100000001");
        await(() -> texts(sheet).contains("私信"));
        click(sheet, "私信");
        ImShareListActivity list = Robolectric.buildActivity(ImShareListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView strip = list.findViewById(R.id.recy_tribe);
        // The strip ends in a see-more entry that asks for the full tribe list.
        await(() -> find(strip, "查看更多") != null);
        ((View) find(strip, "查看更多").getParent()).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        // Request code 100 is what the list page passes when starting the tribe page for a result.
        assertEquals(100, asked.requestCode);

        ImShareTribeMoreActivity more = Robolectric.buildActivity(ImShareTribeMoreActivity.class, asked.intent).setup().get();
        RecyclerView all = more.findViewById(R.id.recyclerView);
        await(() -> find(all, "摄影部落") != null);
        ((View) find(all, "摄影部落").getParent()).performClick();
        more.findViewById(R.id.tv_right).performClick();
        assertTrue(more.isFinishing());
        // Robolectric does not route results between activities, so the tribe page's result is
        // handed to the list page by hand.
        shadowOf(list).receiveResult(asked.intent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        // Running the main looper applies the result to the strip before its check mark is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((View) find(strip, "摄影部落").getParent()).findViewById(R.id.iv_check).isSelected());
    }

    @Test
    public void loginItemsAskAVisitorToLogInAndTheOwnerMayDelete() {
        // A visitor: the preference says logged out, yet a user id is set, as the app may hold one
        // without a login.
        SPUtils.getInstance().put("IS_LOGIN", false);
        AppGlobals.userId = "v1";
        ShareDialog sheet = open("0", "d1", "2021050100000001");
        await(() -> texts(sheet).contains("转发"));
        click(sheet, "转发");
        // The forward item asks for login through startActivityForResult rather than opening the
        // forward page.
        assertEquals(MLoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Logged in as the post's owner, the sheet offers a delete item.
        logIn("2021050100000001");
        String[] deleted = {null};
        ShareDialog own = open("0", "d1", "2021050100000001");
        // Records the id the delete item reports instead of deleting anything.
        own.setOnShareListener(new ShareDialog.ShareDialogListener() {
            public void shareResult() { }
            public void onDelete(String id, ShareDialog dialog) { deleted[0] = id; }
        });
        await(() -> texts(own).contains("删除"));
        click(own, "删除");
        assertEquals("d1", deleted[0]);
        // The sheet stays shown after delete; what follows is left to the listener.
        assertTrue(own.isAdded());
    }

    @Test
    public void shieldHidesThePostAndWeChatNeedsTheAppInstalled() {
        logIn("2021050100000002");
        ShareDialog sheet = open("0", "d1", "2021050100000001");
        await(() -> texts(sheet).contains("微信"));
        click(sheet, "微信");
        // No chat app is installed under Robolectric, so the sheet only shows a toast.
        assertEquals("您未安装微信！", toastText());
        click(sheet, "不感兴趣");
        await(() -> server.store().relation("shields").has("2021050100000002", "d1"));
        await(() -> "屏蔽成功".equals(toastText()));
    }

    private static ConfigManager config() {
        // The singleton that caches the recent contact the sheet shows.
        return ConfigManager.INSTANCE;
    }

    @Test
    public void forwardingWithACommentStoresTheForwardedPost() {
        logIn("2021050100000002");
        ShareDialog sheet = open("0", "d1", "2021050100000001");
        await(() -> texts(sheet).contains("转发"));
        click(sheet, "转发");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ForwardingActivity.class.getName(), next.getComponent().getClassName());

        ForwardingActivity forward = Robolectric.buildActivity(ForwardingActivity.class, next).setup().get();
        ((EditText) forward.findViewById(R.id.edit)).setText("一起看日落");
        forward.findViewById(R.id.btnForward).performClick();
        await(forward::isFinishing);
        // The forwarded copy is found by its comment text among the dynamics.
        Map<String, Object> copy = server.store().table("dynamics").where(d -> "一起看日落".equals(d.get("content"))).get(0);
        assertEquals("2021050100000002", copy.get("userId"));
        // The copy names the original post under forward.
        assertEquals("d1", ((Map<?, ?>) copy.get("forward")).get("dynamicId"));
    }

    /** The contact, logged in to IM on its own session; returns what reaches it. */
    private static List<SIXmppMessage> imPeer(String userId) {
        // The app's own user is logged in to IM first; the peer then gets a second session on the
        // same router.
        ChatHelper.imlogin();
        // A thread-safe list, since the router's delivery and the test's polling may run on
        // different threads.
        List<SIXmppMessage> got = new CopyOnWriteArrayList<>();
        IMConnection peer = IMRouter.getInstance().openSession();
        // The IM user name is derived from the user id by ChatHelper, the same form the app sends
        // to.
        peer.login(new SIXmppAccout(ChatHelper.getIMUserName(userId), "", false), null);
        peer.addReceivedMessageListener(new SIXmppReceiveMessageListener() {
            public void receiveMessage(String id, SIXmppMessage message) { got.add(message); }
            public void viewMessage(String id, ArrayList list) { }
        });
        return got;
    }

    /**
     * Both the preferences and the globals are written, because the tests read login state from
     * either place.
     */
    private void logIn(String userId) {
        SPUtils.getInstance().put("IS_LOGIN", true);
        SPUtils.getInstance().put("userId", userId);
        AppGlobals.userId = userId;
        AppGlobals.isLogin = true;
    }

    /** As the pages do: the shared item under "data", shown over the page. */
    private ShareDialog open(String shareType, String dynamicId, String owner) {
        ShareIntentEntity data = new ShareIntentEntity();
        data.setShareType(shareType);
        data.setDynamicId(dynamicId);
        data.setDynamicUserId(owner);
        // This title is the one that reappears as the card's content on the peer's side.
        data.setTitle("操场上的日落");
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(bundle);
        dialog.show(host.getSupportFragmentManager(), "share_dialog");
        // Running the main looper commits the show transaction so the dialog's view exists on
        // return.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return dialog;
    }

    private Map<String, Object> share(String resId) {
        List<Map<String, Object>> shares = server.store().table("shares").where(s -> resId.equals(s.get("resId")));
        // Several openings store rows for the same item; the last one is the newest.
        return shares.get(shares.size() - 1);
    }

    private static Object body(SIXmppMessage message) {
        // The XMPP text is parsed into an inner message whose body is either a card object or
        // plain text.
        return MessageHelper.parserInnerMsg(MessageHelper.parseBody(message.textContent)).getBody();
    }


    private static void click(ShareDialog dialog, String text) {
        View view = find(dialog.getView(), text);
        // The text is the failure message, naming the item that was not found.
        assertNotNull(text, view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // the lists drop a second tap within the double-click interval
        try {
            // 600 ms stays above the 500 ms interval of the click filter.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The click goes to the row, the direct child of the RecyclerView, which holds the click
        // listener.
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static List<String> texts(ShareDialog dialog) {
        // Runs pending main-looper work first so the latest view updates are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        collect(dialog.getView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static View find(View view, String text) {
        // Unlike collect, this finds hidden views too and returns the first match in depth-first
        // order; contentEquals compares any CharSequence, including styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
