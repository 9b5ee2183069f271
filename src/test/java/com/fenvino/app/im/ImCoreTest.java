/*
 * Tests the IM layer with two sessions on IMRouter. One is the app's own login, made by
 * ChatHelper.imlogin for the user ME; the other is an IMConnection logged in as PEER that records
 * every message it receives. Set-up resets the router, closes the message databases and
 * uninitialises ImDataManager so no history or unread counts carry over, then waits for the router
 * to go idle and requires ImClient.loginStatus to be 0. The tests cover text from the peer
 * (storage, unread counts, search, reply and change listeners), a queued picture uploaded and sent
 * by ChatHelper, and a round trip through MessageHelper's wire format.
 */
package com.fenvino.app.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.im.ImDataManager;
import com.fenvino.android.im.ImListenerRegistry;
import com.fenvino.app.im.chat.ChatMessageRepository;
import com.fenvino.app.im.chat.ImClient;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.ImMsgSearchResult;
import com.fenvino.app.im.entity.InnerMessage;
import com.fenvino.app.im.message.MessageHelper;
import com.fenvino.app.im.search.ImSearchRepository;
import com.google.gson.Gson;
import com.sitech.oncon.api.SIXmppAccout;
import com.sitech.oncon.api.SIXmppMessage;
import com.sitech.oncon.api.SIXmppReceiveMessageListener;
import com.sitech.oncon.api.core.im.IMConnection;
import com.sitech.oncon.api.core.im.IMRouter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.goldze.android.utils.AppEnv;
import me.goldze.android.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The IM core: two accounts on the SDK stand-in exchange messages; the app's message format. */
public class ImCoreTest extends AppTestBase {
    private static final String ME = "1395810000000001";
    private static final String PEER = "myyuleaa13958100000000021395810000000002";

    /**
     * A concurrent list, so the listener can append while the test thread reads it.
     */
    private final List<SIXmppMessage> peerGot = new CopyOnWriteArrayList<>();
    private IMConnection peer;
    private String myName;

    @Before
    public void logInBoth() {
        // Reset happens before the new login so earlier sessions, databases and cached chat data
        // cannot mix with this test's.
        IMRouter.getInstance().reset();
        MessageHelper.closeAllDb();
        ImDataManager.getInstance().unInit();
        // the user id as the start keeps it, then the app's IM login
        SPUtils.getInstance().put("userId", ME);
        // The global user id is read back from SPUtils, the same way it is kept at start.
        AppEnv.AppGlobals.userId = SPUtils.getInstance().getString("userId");
        ChatHelper.imlogin();
        // The peer addresses the app user by this IM name derived from ME.
        myName = ChatHelper.getIMUserName(ME);
        peer = IMRouter.getInstance().openSession();
        peer.login(new SIXmppAccout(PEER, "", false), null);
        peer.addReceivedMessageListener(new SIXmppReceiveMessageListener() {
            public void receiveMessage(String id, SIXmppMessage message) { peerGot.add(message); }
            public void viewMessage(String id, ArrayList list) { }
        });
        // Lets both logins finish before the status check.
        IMRouter.getInstance().awaitIdle();
        assertEquals(0, ImClient.loginStatus);
    }

    @Test
    public void textFromAnotherAccountIsStoredCountedUnreadAndFound() {
        List<String> changes = new CopyOnWriteArrayList<>();
        // Registered before any message is sent, so the change notifications for these messages
        // are not missed.
        ImListenerRegistry.getInstance().addOnDataChangeListener(changes::add);
        sendText(peer, myName, "周末一起打 basketball");
        sendText(peer, myName, "几点？");
        IMRouter.getInstance().awaitIdle();

        ChatMessageRepository chat = ImClient.getInstance().getIMChatManager().createChat(PEER);
        // Ascending order puts the first message sent at index 0.
        List<ImMessage> stored = chat.queryBy(0, 10, "asc");
        assertEquals(2, stored.size());
        assertEquals("周末一起打 basketball", stored.get(0).innerMessage.getBody());
        assertEquals(2, ImDataManager.getInstance().getDatas().get(PEER).getNoReadMsgCount());
        assertEquals(2, ImDataManager.getInstance().getMessageNoReadCount());
        // Rebuilding from history must restore the same unread count of 2 from storage.
        ImDataManager.getInstance().unInit();
        ImDataManager.getInstance().initHisitroyData();
        assertEquals(2, ImDataManager.getInstance().getDatas().get(PEER).getNoReadMsgCount());
        // Only the first message contains "basket", so one P2P result is expected, pointing at
        // that message's id.
        List<ImMsgSearchResult> found = ImSearchRepository.getInstance().getSearch2("basket").getMessageCopy();
        assertEquals(1, found.size());
        assertEquals(ChatInfo.Type.P2P, found.get(0).getType());
        assertEquals(stored.get(0).msgId, found.get(0).getMessageCopy().get(0).getMsg_id());

        chat.sendTextMessage("好的", ChatInfo.Type.P2P);
        IMRouter.getInstance().awaitIdle();
        assertEquals(1, peerGot.size());
        assertEquals("好的", MessageHelper.parserInnerMsg(MessageHelper.parseBody(peerGot.get(0).textContent)).getBody());
        // Two received messages plus the reply give 3 stored messages.
        assertEquals(3, chat.queryCount());
        // The listener may be called later, so the test polls for up to 5000 ms.
        long end = System.currentTimeMillis() + 5000;
        while (changes.isEmpty() && System.currentTimeMillis() < end) SystemClock.sleep(50);
        assertFalse("the chat list hears of new messages", changes.isEmpty());
    }

    @Test
    public void unsentPictureIsUploadedAndSentByChatHelper() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        InnerMessage.Picture picture = new InnerMessage.Picture();
        picture.setLocalPath(file.getPath());
        picture.setWidth("40");
        picture.setHeight("30");
        ChatMessageRepository chat = ImClient.getInstance().getIMChatManager().createChat(PEER);
        // Creates a picture message with only a local path and leaves it unsent.
        chat.createImageMessage(picture, "me", "", ChatInfo.Type.P2P);

        // ChatHelper takes the stored, unsent messages, uploads the picture and sends the message
        // with the uploaded URL.
        ChatHelper.addNoSendingMessage(chat.queryBy(0, 10, "asc"));
        await(() -> !peerGot.isEmpty());

        InnerMessage sent = MessageHelper.parserInnerMsg(MessageHelper.parseBody(peerGot.get(0).textContent));
        String url = ((InnerMessage.Picture) sent.getBody()).getImgUrl();
        // The bytes the server stored under the sent URL must equal the local file, and the stored
        // type 2 message must now carry that URL.
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.store().file(url));
        assertEquals(url, ((InnerMessage.Picture) chat.queryByMsgType(2, 0, 10, "asc").get(0).innerMessage.getBody()).getImgUrl());
    }

    /**
     * Builds a type "0" message whose body is the text, serialised with Gson, and sends it
     * together with its push text from the given connection.
     */
    private static void sendText(IMConnection from, String to, String body) {
        InnerMessage<String> text = new InnerMessage<>();
        text.setType("0");
        text.setBody(body);
        String push = MessageHelper.createPushText(body, "peer", "", PEER);
        from.getChatManager().createChat(to).sendTextMessageNoDB(MessageHelper.createSendText(new Gson().toJson(text), push));
    }

    @Test
    public void wrapperRoundTrips() {
        InnerMessage<InnerMessage.Picture> image = new InnerMessage<>();
        image.setType("2");
        InnerMessage.Picture picture = new InnerMessage.Picture();
        picture.setImgUrl("chat/a.jpg");
        picture.setWidth("640");
        image.setBody(picture);
        // The same wrapping the app uses: the message JSON is combined with a push text into one
        // wire string.
        String json = MessageHelper.createStrContent(image);
        String wire = MessageHelper.createSendText(json, MessageHelper.createPushText("[图片]", "me", "", "c1"));

        // parseBody must return exactly the JSON that went in.
        assertEquals(json, MessageHelper.parseBody(wire));
        InnerMessage back = MessageHelper.parserInnerMsg(MessageHelper.parseBody(wire));
        assertEquals("2", back.getType());
        assertEquals("chat/a.jpg", ((InnerMessage.Picture) back.getBody()).getImgUrl());
        // The summary of this type 2 message equals the label passed as push text.
        assertEquals("[图片]", MessageHelper.getMessageBody(back));
    }
}
