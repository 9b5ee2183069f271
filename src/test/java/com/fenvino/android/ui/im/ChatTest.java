/*
 * Drives the app's IM screens over IMRouter. Before each test, logInBoth resets the router, the
 * message databases, ImDataManager and the NotificationHelper singleton. It then logs the app
 * account in through ChatHelper, opens a second session for the peer, whose received messages
 * collect in peerGot, and makes both members of TRIBE. Tests make the peer send with says or
 * sends, open screens with open(), which closeScreens destroys afterwards, and read rows with
 * row() and text(). The checks cover the chat lists, sending, resending, copying and deleting,
 * stickers, album uploads, share cards, search, tribe settings and notifications.
 */
package com.fenvino.android.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenvino.standin.Store.rec;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.testing.DeviceMedia;
import com.fenvino.album.MediaStoreProvider;
import com.fenvino.album.app.album.AlbumActivity;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.im.ImDataManager;
import com.fenvino.android.im.NotificationHelper;
import com.fenvino.android.data.repository.local.cache.EmojiRepository;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.ui.im.emoji.EmojiCache;
import com.fenvino.android.ui.im.emoji.EmojiPageFragment;
import com.fenvino.android.ui.im.emoji.EmojiPreviewActivity;
import com.fenvino.android.ui.im.emoji.FacePageFragment;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.setting.SettingActivity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.ui.tribe.TribeHomeActivity;
import com.fenvino.android.ui.tribe.TribeSettingActivity;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.entity.InnerMessage;
import com.fenvino.app.im.message.MessageHelper;
import com.google.gson.Gson;
import com.sitech.oncon.api.SIXmppAccout;
import com.sitech.oncon.api.SIXmppMessage;
import com.sitech.oncon.api.SIXmppReceiveMessageListener;
import com.sitech.oncon.api.core.im.IMChat;
import com.sitech.oncon.api.core.im.IMConnection;
import com.sitech.oncon.api.core.im.IMRouter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.goldze.android.utils.AppEnv;
import me.goldze.android.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Chats through the IM stand-in: the chat lists, the conversation, local search, notifications, push entries. */
public class ChatTest extends AppTestBase {
    // the stand-in's seed users 林小雨 (the app's account) and 周一帆, and the seed tribe 摄影部落 that 林小雨 made
    private static final String ME = "2021050100000001";
    private static final String PEER_ID = "2021050100000002";
    /**
     * The peer's IM user name is a fixed prefix followed by its user id twice. Chat intents and
     * notification intents carry this name as chatId.
     */
    private static final String PEER = "myyuleaa" + PEER_ID + PEER_ID;
    /**
     * The tribe id doubles as the group chat id and as the chatId of the tribe's chat screen.
     */
    private static final String TRIBE = "2021050200000001";

    /**
     * A CopyOnWriteArrayList, so the test can read the list while the listener appends to it
     * without any locking.
     */
    private final List<SIXmppMessage> peerGot = new CopyOnWriteArrayList<>();
    private IMConnection peer;
    /**
     * Controllers of every screen opened through open(), destroyed in order by closeScreens. A
     * test that closes one early removes it from here first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void logInBoth() throws ReflectiveOperationException {
        // All of this state lives for the whole process and would otherwise carry over from the
        // previous test. The NotificationHelper field is cleared by reflection, so the next
        // getInstance cannot return the previous test's instance.
        IMRouter.getInstance().reset();
        MessageHelper.closeAllDb();
        ImDataManager.getInstance().unInit();
        Field helper = NotificationHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        // The stored login and the AppGlobals userId both name ME before imlogin runs.
        SPUtils.getInstance().put("userId", ME);
        SPUtils.getInstance().put("IS_LOGIN", true);
        AppEnv.AppGlobals.userId = ME;
        ChatHelper.imlogin();
        // The peer gets its own session and logs in with an empty password. Its listener only
        // records messages and ignores viewed-message events.
        peer = IMRouter.getInstance().openSession();
        peer.login(new SIXmppAccout(PEER, "", false), null);
        peer.addReceivedMessageListener(new SIXmppReceiveMessageListener() {
            public void receiveMessage(String id, SIXmppMessage message) { peerGot.add(message); }
            public void viewMessage(String id, ArrayList list) { }
        });
        // Both IM names join TRIBE, so group messages reach the app account. awaitIdle lets the
        // router finish the logins and the membership first.
        IMRouter.getInstance().addGroupMembers(TRIBE, ChatHelper.getIMUserName(ME), PEER);
        IMRouter.getInstance().awaitIdle();
    }

    /**
     * Opens a screen and closes it after the test: a screen left open keeps its listeners and
     * layout callbacks, which then run against the next test's application.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    @After
    public void closeScreens() {
        // Screens closed early were removed from opened beforehand, so none is destroyed twice.
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
    }

    private static void says(IMChat chat, String text) {
        // Wraps the text as an InnerMessage of type 0, serialized to JSON, and sends it with the
        // same text as its push text.
        InnerMessage<String> body = new InnerMessage<>();
        body.setType("0");
        body.setBody(text);
        sends(chat, new Gson().toJson(body), text);
    }

    private static void sends(IMChat chat, String json, String text) {
        // sendTextMessageNoDB sends without storing the message on the sender's side. The push
        // text carries a fixed nickname and PEER, and awaitIdle returns only after the router has
        // finished its queued work.
        chat.sendTextMessageNoDB(MessageHelper.createSendText(json, MessageHelper.createPushText(text, "小林", "", PEER)));
        IMRouter.getInstance().awaitIdle();
    }

    private void peerSays(String text) {
        // The direct chat is addressed to the IM name that ChatHelper derives from ME.
        says(peer.getChatManager().createChat(ChatHelper.getIMUserName(ME)), text);
    }

    private void peerSaysInTribe(String text) {
        says(peer.getGroupChatManager().createChat(TRIBE), text);
    }

    private static Intent chat(String chatId) {
        // Intent for the conversation named by chatId, with a fixed nikeName extra.
        return new Intent(RuntimeEnvironment.getApplication(), ImMessageActivity.class)
                .putExtra("chatId", chatId).putExtra("nikeName", "小林");
    }

    private static View row(RecyclerView list, int position) {
        // Waits until the position is bound to a view holder, then returns that holder's row view.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String lastText(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recy_message);
        // The last adapter position holds the newest message, and its tv_content text is returned.
        return text(row(list, list.getAdapter().getItemCount() - 1), R.id.tv_content);
    }

    private static List<Notification> notifications() {
        // 300 ms of looper time comes first, so notifications posted through the main looper are
        // in the list when it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void chatTabListsChatsWithUnreadAndOpensOneWhereTheSentMessageBecomesTheRowsLast() {
        // One direct and one tribe message arrive before the shell opens. The chat tab therefore
        // starts with two rows, the tribe entry first, each with an unread count of 1.
        peerSays("周末去爬山");
        peerSaysInTribe("今晚训练");
        TabBarActivity shell = open(TabBarActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class));
        ViewGroup tabs = shell.findViewById(R.id.pager_bottom_tab);
        clickText(tabs, "消息");

        RecyclerView list = shell.findViewById(R.id.recy_chat);
        assertEquals(2, list.getAdapter().getItemCount());
        View tribeRow = row(list, 0);
        assertEquals("部落", text(tribeRow, R.id.tv_name));
        assertEquals("1", text(tribeRow, R.id.tv_count));
        View chatRow = row(list, 1);
        assertEquals("周末去爬山", text(chatRow, R.id.tv_content));
        assertEquals("1", text(chatRow, R.id.tv_count));
        // The direct row's name is awaited rather than asserted at once, because it may fill in
        // after the other fields.
        await(() -> "示例学院 周一帆".equals(text(chatRow, R.id.tv_name))); // school and name

        // Tapping the row starts ImMessageActivity for PEER. The test builds that screen from the
        // intent, sends 好的 and destroys it; the row's last message must then change to the sent
        // text.
        chatRow.performClick();
        Intent opened = shadowOf(shell).getNextStartedActivity();
        assertEquals(ImMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(PEER, opened.getStringExtra("chatId"));
        ImMessageActivity chat = open(ImMessageActivity.class, opened);
        ((EditText) chat.findViewById(R.id.bar_edit_text)).setText("好的");
        chat.findViewById(R.id.bar_btn_send).performClick();
        this.opened.remove(this.opened.size() - 1).pause().stop().destroy(); // back to the chat tab
        await(() -> "好的".equals(text(row(list, 1), R.id.tv_content)));
    }

    @Test
    public void aStoredAccountIsConnectedWhenTheAppStartsAndItsChatTabReceives() {
        // as after a restart: the login is stored, the IM session is gone
        ImClient.getInstance().getConnection().logout(null);
        IMRouter.getInstance().awaitIdle();
        // Opening the shell and its 消息 tab must reconnect the stored account, because the peer's
        // next message has to reach the list.
        TabBarActivity shell = open(TabBarActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class));
        clickText(shell.findViewById(R.id.pager_bottom_tab), "消息");
        IMRouter.getInstance().awaitIdle();
        peerSays("到家了吗");
        RecyclerView list = shell.findViewById(R.id.recy_chat);
        // The tab is checked by its content: two rows, with the direct chat second showing the new
        // text.
        await(() -> list.getAdapter().getItemCount() == 2 && "到家了吗".equals(text(row(list, 1), R.id.tv_content)));
    }

    @Test
    public void afterLogoutAMessageToTheOldAccountIsNotShown() {
        // Logging out through settings finishes the screen. A message to the old account
        // afterwards must raise no notification.
        SettingActivity settings = open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.loginout).performClick();
        await(settings::isFinishing);
        IMRouter.getInstance().awaitIdle();
        peerSays("还在吗");
        assertTrue(notifications().isEmpty());
    }

    private static boolean clickText(View view, String text) {
        // Searches depth-first for a TextView whose text equals the given one and clicks it. When
        // the view has no click listener, performClick returns false and its parent is clicked
        // instead. It stops at the first match and returns false when no view matched.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick() || ((View) view.getParent()).performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void tribeChatListNamesTheTribesFromTheServerAndOpensTheGroupChat() {
        // A tribeSettings row for the app user with notDisturb 0. The tribe list row must show the
        // last group message, NotificationHelper must report TRIBE through hasChatId, and the
        // row's name must later come from the server as the tribe's name.
        server.store().table("tribeSettings").insert(rec("userId", ME, "tribeId", TRIBE, "notDisturb", "0"));
        peerSaysInTribe("今晚训练");
        ImChatListActivity screen = open(ImChatListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImChatListActivity.class).putExtra("chatId", "tribe"));
        RecyclerView list = screen.findViewById(R.id.recy_chat);
        View row = row(list, 0);
        assertEquals("今晚训练", text(row, R.id.tv_content));
        await(() -> NotificationHelper.getInstance().hasChatId(TRIBE));
        await(() -> "摄影部落".equals(text(row(list, 0), R.id.tv_name)));

        row(list, 0).performClick();
        // The row opens the group chat with chatType 1 and the tribe name as nikeName.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(TRIBE, opened.getStringExtra("chatId"));
        assertEquals(1, opened.getIntExtra("chatType", 0));
        assertEquals("摄影部落", opened.getStringExtra("nikeName"));
    }

    @Test
    public void aMemberWhoJoinsTheTribeInTheAppGetsItsChat() {
        String guitar = "2021050200000002"; // the seed tribe 吉他社, made by the peer
        // The app user is not a member yet, so the first tap on btn_im joins and adds a
        // tribeMembers relation. Once the button is visible again, a second tap opens the tribe's
        // chat.
        TribeHomeActivity home = open(TribeHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TribeHomeActivity.class).putExtra("tribeId", guitar));
        await(() -> "吉他社".equals(((TextView) home.findViewById(R.id.tv_name)).getText().toString()));
        home.findViewById(R.id.btn_im).performClick();
        await(() -> server.store().relation("tribeMembers").has(ME, guitar));
        await(() -> home.findViewById(R.id.btn_im).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.btn_im).performClick();
        ImMessageActivity chat = open(ImMessageActivity.class, shadowOf(home).getNextStartedActivity());

        // A group message to the tribe just joined must be the only row in the open chat. Each
        // poll advances the looper 500 ms before reading the list.
        says(peer.getGroupChatManager().createChat(guitar), "周五排练");
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            RecyclerView list = chat.findViewById(R.id.recy_message);
            return list.getAdapter().getItemCount() == 1 && "周五排练".equals(lastText(chat));
        });
    }

    @Test
    public void typedTextReachesThePeerAndTheReplyShows() {
        // Sending clears the input and delivers exactly one message to the peer, whose parsed body
        // is the typed text. The message also becomes the last row.
        ImMessageActivity screen = open(ImMessageActivity.class, chat(PEER));
        EditText input = screen.findViewById(R.id.bar_edit_text);
        input.setText("明天见");
        screen.findViewById(R.id.bar_btn_send).performClick();
        IMRouter.getInstance().awaitIdle();
        assertEquals(1, peerGot.size());
        assertEquals("明天见", MessageHelper.parserInnerMsg(MessageHelper.parseBody(peerGot.get(0).textContent)).getBody());
        assertEquals("明天见", lastText(screen));
        assertEquals("", input.getText().toString());

        peerSays("好");
        // incoming messages reach the list on the screen's one-second refresh tick
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return "好".equals(lastText(screen));
        });
        // Both messages are stored in the app's chat with PEER, and no notification is posted
        // while that chat is open.
        assertEquals(2, ImClient.getInstance().getIMChatManager().createChat(PEER).queryCount());
        assertTrue("no notification while the chat is open", notifications().isEmpty());
    }

    @Test
    public void aMessageThatFailedShowsTheResendButtonWhichSendsItAgain() {
        // Logging the app account out after the screen opens makes the send fail. The row then
        // shows the right-hand error icon and nothing reaches the peer.
        ImMessageActivity screen = open(ImMessageActivity.class, chat(PEER));
        ImClient.getInstance().getConnection().logout(null);
        IMRouter.getInstance().awaitIdle();
        ((EditText) screen.findViewById(R.id.bar_edit_text)).setText("在吗");
        screen.findViewById(R.id.bar_btn_send).performClick();
        IMRouter.getInstance().awaitIdle();
        RecyclerView list = screen.findViewById(R.id.recy_message);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return row(list, 0).findViewById(R.id.iv_send_error_right).getVisibility() == View.VISIBLE;
        });
        assertTrue(peerGot.isEmpty());

        // After logging in again, tapping the error icon sends the same text to the peer and the
        // icon goes away.
        ChatHelper.imlogin();
        IMRouter.getInstance().awaitIdle();
        row(list, 0).findViewById(R.id.iv_send_error_right).performClick();
        IMRouter.getInstance().awaitIdle();
        assertEquals(1, peerGot.size());
        assertEquals("在吗", MessageHelper.parserInnerMsg(MessageHelper.parseBody(peerGot.get(0).textContent)).getBody());
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return row(list, 0).findViewById(R.id.iv_send_error_right).getVisibility() == View.GONE;
        });
    }

    @Test
    public void theTribeChatsSettingsButtonOpensTheTribesSettingsAndLeavingTheTribeClosesTheChat() {
        // chatType 1 marks a tribe chat. btn_right opens TribeSettingActivity for a result with
        // the tribe id, and RESULT_OK coming back from it finishes the chat.
        ImMessageActivity screen = open(ImMessageActivity.class, chat(TRIBE).putExtra("chatType", 1));
        screen.findViewById(R.id.btn_right).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TribeSettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(TRIBE, settings.intent.getStringExtra("tribeId"));
        assertFalse(screen.isFinishing());
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void longPressOnAMessageCopiesOrDeletesIt() {
        // Two messages are seeded. Choosing 复制 on the first puts its text on the clipboard;
        // choosing 删除 removes it from both the list and the stored chat, leaving one message.
        peerSays("周末去爬山");
        peerSays("好");
        ImMessageActivity screen = open(ImMessageActivity.class, chat(PEER));
        RecyclerView list = screen.findViewById(R.id.recy_message);
        View decor = screen.getWindow().getDecorView();
        row(list, 0).findViewById(R.id.tv_content).performLongClick();
        assertTrue(clickText(decor, "复制"));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("周末去爬山", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(list, 0).findViewById(R.id.tv_content).performLongClick();
        assertTrue(clickText(decor, "删除"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("好", lastText(screen));
        assertEquals(1, ImClient.getInstance().getIMChatManager().createChat(PEER).queryCount());
    }

    private static RecyclerView grid(ImMessageActivity screen, Class<?> page) {
        // Waits until a fragment of the given class is attached and returns its recycler_all grid.
        // When several such fragments exist, the first in the manager's list is used.
        await(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(page::isInstance));
        return screen.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get()
                .getView().findViewById(R.id.recycler_all);
    }

    @Test
    public void aStickerFromThePanelReachesThePeerAndItsBubbleOpensThePreview() {
        // The memeCollections relation puts m2 among the user's collected stickers.
        // EmojiCache.emojiList is cleared so that only this test's picks count as recent.
        server.store().relation("memeCollections").add(ME, "m2");
        EmojiCache.emojiList.clear();
        ImMessageActivity screen = open(ImMessageActivity.class, chat(PEER));
        screen.findViewById(R.id.btn_emoji).performClick();
        ViewPager pages = screen.findViewById(R.id.viewPager);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3); // small emoji, my stickers, 猫咪日常
        RecyclerView small = grid(screen, EmojiPageFragment.class);
        await(() -> small.getAdapter().getItemCount() >= 9); // 全部表情 and the 8 small emoji
        // Position 0 is the 全部表情 header, so position 1 is the first small emoji, m1e1, which
        // becomes the first recent entry.
        row(small, 1).performClick();
        assertEquals("m1e1", EmojiCache.emojiList.get(0).getEmojiId());

        // The indicator tab tagged 2 shows the sticker page. Its third row sends a type 16 face
        // message carrying emoji m2e3.
        screen.findViewById(R.id.magicIndicator).findViewWithTag(2).performClick();
        RecyclerView stickers = grid(screen, FacePageFragment.class);
        await(() -> stickers.getAdapter().getItemCount() >= 4);
        row(stickers, 2).performClick();
        IMRouter.getInstance().awaitIdle();
        InnerMessage<?> got = MessageHelper.parserInnerMsg(MessageHelper.parseBody(peerGot.get(0).textContent));
        assertEquals("16", got.getType());
        assertEquals("m2e3", ((InnerMessage.Face) got.getBody()).getEmojiId());

        // Back on the tab tagged 0, the grid now opens with a 最近使用 section.
        screen.findViewById(R.id.magicIndicator).findViewWithTag(0).performClick();
        RecyclerView recent = grid(screen, EmojiPageFragment.class);
        assertEquals("最近使用", text(row(recent, 0), R.id.tv_name));

        // The sent sticker's bubble opens EmojiPreviewActivity with the sticker as its data extra,
        // and the preview must load a drawable.
        RecyclerView list = screen.findViewById(R.id.recy_message);
        row(list, 0).findViewById(R.id.share_body).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(EmojiPreviewActivity.class.getName(), preview.getComponent().getClassName());
        EmojiEntity.EmojiBean shown = preview.getParcelableExtra("data");
        assertEquals("emoji/m2/3.png", shown.getStaticImg().getUrl());
        assertNotNull(((ImageView) open(EmojiPreviewActivity.class, preview).findViewById(R.id.iv_emoji)).getDrawable());
        // closing the chat stores the recent emoji for the app's next start
        opened.remove(0).pause().stop().destroy();
        // The chat was the first screen opened in this test, so index 0 of opened is the chat and
        // not the preview. After it closes, m1e1 must be in EmojiRepository.
        await(() -> EmojiRepository.getInstance().getAllEmojiInfo().stream().anyMatch(e -> "m1e1".equals(e.getEmojiId())));
    }

    /** Registers the file with the media store, picks it in the chat's album (+ → 相册) and returns what the peer got. */
    private InnerMessage<?> pickFromTheAlbum() {
        ImMessageActivity screen = open(ImMessageActivity.class, chat(PEER));
        screen.findViewById(R.id.bar_btn_add).performClick();
        screen.findViewById(R.id.ll_album).performClick();
        AlbumActivity album = open(AlbumActivity.class, shadowOf(screen).getNextStartedActivity());
        RecyclerView grid = album.findViewById(R.id.album_grid);
        // The album grid must show exactly one item, the file the caller added. Picking it and
        // tapping complete sends it, and the peer's first message is returned parsed.
        await(() -> grid.getChildCount() == 1);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        album.findViewById(R.id.album_complete).performClick();
        await(() -> !peerGot.isEmpty());
        return MessageHelper.parserInnerMsg(MessageHelper.parseBody(peerGot.get(0).textContent));
    }

    @Test
    public void aPicturePickedFromTheAlbumIsUploadedAndReachesThePeer() throws Exception {
        // Registers MediaStoreProvider under the media authority, so the album lists the files
        // DeviceMedia adds.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        DeviceMedia.addPicture("photo.png", 40, 30, 1000);
        InnerMessage<?> got = pickFromTheAlbum();
        // A picture arrives as type 2, with width 40 and an uploaded file that is not empty.
        assertEquals("2", got.getType());
        InnerMessage.Picture sent = (InnerMessage.Picture) got.getBody();
        assertEquals("40", sent.getWidth());
        assertTrue(server.store().file(sent.getImgUrl()).length > 0);
    }

    @Test
    public void aVideoPickedFromTheAlbumIsUploadedWithItsCoverAndReachesThePeer() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        DeviceMedia.addVideo("clip.mp4", 15400);
        InnerMessage<?> got = pickFromTheAlbum();
        // A video arrives as type 14, with width 64 and time 15. Both the 2048-byte video and its
        // cover must be stored on the server.
        assertEquals("14", got.getType());
        InnerMessage.Video sent = (InnerMessage.Video) got.getBody();
        assertEquals("64", sent.getWidth());
        assertEquals("15", sent.getTime());
        assertEquals(2048, server.store().file(sent.getVideoUrl()).length);
        assertTrue(server.store().file(sent.getImgUrl()).length > 0);
    }

    @Test
    public void aSharedTribeShowsAsACardThatOpensTheTribe() {
        InnerMessage<InnerMessage.TribeShare> card = new InnerMessage<>();
        // Builds a type 10 tribe-share card in the InnerMessage JSON form and sends it, followed
        // by a raw JSON message of unknown type 99.
        card.setType("10");
        card.setBody(new InnerMessage.TribeShare());
        card.getBody().setTribeId(TRIBE);
        card.getBody().setTribeName("篮球社");
        card.getBody().setMemberNum("12");
        IMChat toMe = peer.getChatManager().createChat(ChatHelper.getIMUserName(ME));
        sends(toMe, new Gson().toJson(card), "[部落]");
        sends(toMe, "{\"type\":\"99\",\"body\":{\"x\":1}}", "?");
        ImMessageActivity screen = open(ImMessageActivity.class, chat(PEER));
        RecyclerView list = screen.findViewById(R.id.recy_message);
        // Both messages become rows. The card shows the tribe name and member count and opens
        // TribeHomeActivity for the tribe, checked here by its class name string.
        assertEquals(2, list.getAdapter().getItemCount());
        View cardRow = row(list, 0);
        assertEquals("篮球社", text(cardRow, R.id.tv_title));
        assertEquals("12", text(cardRow, R.id.tv_member));
        cardRow.findViewById(R.id.share_body).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.fenvino.android.ui.tribe.TribeHomeActivity", opened.getComponent().getClassName());
        assertEquals(TRIBE, opened.getStringExtra("tribeId"));
        // a type this version does not know shows as text asking for an update
        assertEquals("您当前使用的客户端版本过低，无法支持此功能的使用，请更新至最新版。", lastText(screen));
    }

    @Test
    public void aSharedWebPageNamesItsPlatformBelowItsTitle() {
        InnerMessage<InnerMessage.WebShare> card = new InnerMessage<>();
        // A type 15 web-share card; its platform name must appear in tv_platfrom under the title.
        card.setType("15");
        card.setBody(new InnerMessage.WebShare());
        card.getBody().setTitle("开放日报名");
        card.getBody().setShareLink("https://campus.example/open-day");
        card.getBody().setPlatform(new InnerMessage.PlatformWeb());
        card.getBody().getPlatform().setPlatformName("校园网");
        sends(peer.getChatManager().createChat(ChatHelper.getIMUserName(ME)), new Gson().toJson(card), "[链接]");
        ImMessageActivity screen = open(ImMessageActivity.class, chat(PEER));
        View cardRow = row(screen.findViewById(R.id.recy_message), 0);
        assertEquals("开放日报名", text(cardRow, R.id.tv_title));
        assertEquals("校园网", text(cardRow, R.id.tv_platfrom));
    }

    @Test
    public void searchFindsTheMessageAndOpensTheChatAtIt() {
        peerSays("周末去爬山");
        ImChatListActivity screen = open(ImChatListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImChatListActivity.class));
        screen.findViewById(R.id.btn_search).performClick();
        EditText input = screen.findViewById(R.id.search_word);
        // A term with no hits shows no_result. 爬山 then shows the result list, with the matching
        // message at position 1.
        input.setText("不存在的词");
        await(() -> screen.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);

        input.setText("爬山");
        RecyclerView found = screen.findViewById(R.id.recyResult);
        await(() -> found.getVisibility() == View.VISIBLE);
        assertEquals("周末去爬山", text(row(found, 1), R.id.tv_content));
        // The result row opens ImSearchSecondActivity. Its row opens the chat with from 2 and the
        // msgId of the stored message.
        row(found, 1).performClick();
        Intent second = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImSearchSecondActivity.class.getName(), second.getComponent().getClassName());

        ImSearchSecondActivity messages = open(ImSearchSecondActivity.class, second);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        assertEquals("周末去爬山", text(row(list, 0), R.id.tv_name));
        row(list, 0).performClick();
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(PEER, opened.getStringExtra("chatId"));
        assertEquals(2, opened.getIntExtra("from", 0));
        // queryBy(0, 1, "asc") reads the chat's first stored message, the only one here, whose
        // msgId the intent must carry.
        String stored = ImClient.getInstance().getIMChatManager().createChat(PEER).queryBy(0, 1, "asc").get(0).msgId;
        assertEquals(stored, opened.getStringExtra("msgId"));
    }

    @Test
    public void theTribesChatHistorySearchesOnlyThatTribesMessagesAndOpensTheChatAtOne() {
        // One matching message in the tribe and one in the direct chat. The tribe's search must
        // list only the first.
        peerSaysInTribe("周六爬山集合");
        peerSays("爬山带水");
        // as TribeSettingActivity's chat history opens it
        ImMessageActivity chat = open(ImMessageActivity.class, chat(TRIBE).putExtra("chatType", 1).putExtra("showSearch", 3));
        // With showSearch 3, btn_right opens ImGroupSearchActivity, not the tribe settings it
        // opens without that extra.
        chat.findViewById(R.id.btn_right).performClick();
        Intent search = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImGroupSearchActivity.class.getName(), search.getComponent().getClassName());

        ImGroupSearchActivity screen = open(ImGroupSearchActivity.class, search);
        ((EditText) screen.findViewById(R.id.search_word)).setText("爬山");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("周六爬山集合", text(row(list, 0), R.id.tv_name));
        row(list, 0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(TRIBE, opened.getStringExtra("chatId"));
        assertEquals(1, opened.getIntExtra("chatType", 0));
        String stored = ImClient.getInstance().getIMChatManager().createChat(TRIBE).queryBy(0, 1, "asc").get(0).msgId;
        assertEquals(stored, opened.getStringExtra("msgId"));

        ((EditText) screen.findViewById(R.id.search_word)).setText("不存在的词");
        await(() -> screen.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aMessageShowsOneNotificationPerChatThatOpensIt() {
        // Two direct messages and one tribe message must give two notifications, one per chat. The
        // direct one shows the latest text under the peer's display name and opens that chat; the
        // tribe one opens with chatType 1.
        peerSays("在吗");
        peerSays("明天有空吗");
        peerSaysInTribe("今晚训练");
        List<Notification> shown = notifications();
        assertEquals(2, shown.size());
        Notification p2p = shown.stream().filter(n -> "明天有空吗".equals(n.extras.getString(Notification.EXTRA_TEXT))).findFirst().get();
        assertEquals(ChatHelper.getUserName(null, PEER), p2p.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(p2p.contentIntent).getSavedIntent();
        assertEquals(ImMessageActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(PEER, tap.getStringExtra("chatId"));
        Notification group = shown.stream().filter(n -> "今晚训练".equals(n.extras.getString(Notification.EXTRA_TEXT))).findFirst().get();
        assertEquals(1, shadowOf(group.contentIntent).getSavedIntent().getIntExtra("chatType", 0));

        // a muted chat (in the filter) gets none
        NotificationHelper.getInstance().addNotificationFilter(TRIBE);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are cleared first, so an empty list after the next tribe message shows the
        // filter at work and not leftovers.
        manager.cancelAll();
        peerSaysInTribe("明早集合");
        assertTrue(notifications().isEmpty());
    }
}
