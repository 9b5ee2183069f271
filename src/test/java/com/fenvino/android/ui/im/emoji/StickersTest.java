/*
 * Drives the sticker screens under Robolectric against the test server: each test logs in a seeded
 * user, clicks through the UI, and builds each next screen from the intent the previous one
 * started. Network work finishes asynchronously, so every check after an action goes through await
 * rather than asserting at once. Outcomes are checked on both sides: widget text and list sizes in
 * the app, and relations, tables, files and recorded requests in server.store() and
 * server.requests(). Chat-side listeners, namely an EmojiIconsView from panel() and a
 * CollectionPageFragment, are kept alive alongside the screens under test so changes made
 * elsewhere can be seen reaching them.
 */
package com.fenvino.android.ui.im.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.DeviceMedia;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.MediaStoreProvider;
import com.fenvino.album.app.album.AlbumActivity;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.standin.Store;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.android.utils.AppEnv;
import me.goldze.android.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Sticker packs, my stickers, the sticker search, and the panel hearing of their changes. */
public class StickersTest extends AppTestBase {
    // seed users of the stand-in: 林小雨 and 周一帆
    private static final String LIN = "2021050100000001";
    private static final String ZHOU = "2021050100000002";

    /**
     * Both the user id and the IS_LOGIN preference are process-wide, so each test sets them before
     * building any screen.
     */
    private static void login(String userId) {
        AppEnv.AppGlobals.userId = userId;
        SPUtils.getInstance().put("IS_LOGIN", true);
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows bind only after the adapter's asynchronous load and layout, so this waits for the
        // holder; the lookup below depends on that wait having seen it non-null.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int menuRequests() {
        // Counts the menu queries the server has received so far; callers take it before and after
        // an action to show, by the difference, that the panel reloaded its menu.
        return server.requests("fenvino_else_emoji_queryEmojiMenu").size();
    }

    /** The chat's emoji panel on a screen of its own, listening on the bus as in the chat. */
    private static EmojiIconsView panel() {
        // setup() runs create, start and resume, so the panel is attached to a resumed window as
        // it would be in a chat.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmojiIconsView panel = new EmojiIconsView(host);
        host.setContentView(panel);
        return panel;
    }

    /**
     * Adds pack m2 from its detail screen, removes it again from the publisher's list, and checks
     * that the detail's button follows the result handed back.
     */
    @Test
    public void packDetailAddsAndRemovesThePackAndThePanelReloads() {
        login(LIN);
        // The panel is kept only as a listener; its reload after the add shows up as one more menu
        // request, checked below.
        panel();
        MemeDetailActivity detail = Robolectric.buildActivity(MemeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemeDetailActivity.class).putExtra("memeId", "m2")).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        await(() -> "猫咪日常".equals(title.getText().toString()));
        assertEquals("表情小铺", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Button add = detail.findViewById(R.id.btn_add);
        assertEquals("添加", add.getText().toString());

        // The baseline is taken right before the tap, so exactly one extra menu query must follow
        // the add.
        int menus = menuRequests();
        add.performClick();
        await(() -> "移除".equals(add.getText().toString()));
        assertTrue(server.store().relation("memeCollections").has(LIN, "m2"));
        await(() -> menuRequests() == menus + 1);

        // the publisher's packs (m1, m2, m3): removing this pack there is handed back to the detail
        detail.findViewById(R.id.rl_publisher).performClick();
        // Kept whole because receiveResult below must be given the same intent the detail started.
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        EmojiPublisherActivity publisher = Robolectric.buildActivity(EmojiPublisherActivity.class, open).setup().get();
        TextView first = row(publisher, 1).findViewById(R.id.btn_add);
        assertEquals("移除", first.getText().toString());
        // Waits until the publisher's list has fully loaded before tapping the row.
        await(() -> byText(publisher.getWindow().getDecorView(), "没有更多了") != null); // end-of-list text, in the footer
        first.performClick();
        await(() -> !server.store().relation("memeCollections").has(LIN, "m2"));
        await(() -> "添加".equals(((TextView) row(publisher, 1).findViewById(R.id.btn_add)).getText().toString()));
        Intent result = shadowOf(publisher).getResultIntent();
        // Robolectric does not deliver activity results by itself, so the publisher's result
        // intent is handed to the detail here; the assertion that follows has no await, so the
        // button must already read 添加 when this call returns.
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals("添加", add.getText().toString());
    }

    @Test
    public void shopToMyPacksListAndRemoveThenMyStickersUploadAndBulkDelete() throws Exception {
        login(ZHOU);
        // Gives ZHOU one collected pack, m3, so My packs has exactly one row to remove.
        server.store().relation("memeCollections").add(ZHOU, "m3");
        // the panel's shop button, then the shop's settings icon
        EmojiIconsView panel = panel();
        // The shop intent is read below from this activity's shadow, so the host is passed in as
        // the panel's activity.
        panel.setmActivity((Activity) panel.getContext());
        panel.findViewById(R.id.btn_shop).performClick();
        EmojiShopActivity shop = Robolectric.buildActivity(EmojiShopActivity.class,
                shadowOf((Activity) panel.getContext()).getNextStartedActivity()).setup().get();
        assertEquals("猫咪日常", ((TextView) row(shop, 0).findViewById(R.id.tv_title)).getText().toString());
        shop.findViewById(R.id.btn_right).performClick();
        MyEmojiActivity mine = Robolectric.buildActivity(MyEmojiActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        assertEquals("加油打气", ((TextView) row(mine, 0).findViewById(R.id.tv_title)).getText().toString());
        row(mine, 0).findViewById(R.id.btn_add).performClick();
        await(() -> !server.store().relation("memeCollections").has(ZHOU, "m3"));
        RecyclerView packs = mine.findViewById(R.id.recyclerView);
        // The count may stop at one rather than zero once the only pack is gone.
        await(() -> packs.getAdapter().getItemCount() <= 1);

        // the collection page of the chat's panel, to see the add and delete events reach it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollectionPageFragment collected = CollectionPageFragment.newInstance(new ArrayList<>(), "collect");
        // commitNow attaches the fragment at once, so it is listening before the upload and delete
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, collected).commitNow();
        await(() -> collected.emojiBeans.size() == 1);

        mine.findViewById(R.id.rl_single_emoji).performClick();
        EmojiSingleActivity single = Robolectric.buildActivity(EmojiSingleActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        await(() -> single.emojis.size() == 1);

        // Registers the media provider under the authority media so the album screen can list the
        // picture added next.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File picture = DeviceMedia.addPicture("sticker.png", 8, 6, 1000);
        // Row 0 is the add tile, which opens the album picker.
        row(single, 0).performClick();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(single).getNextStartedActivity()).setup().get();
        RecyclerView grid = album.findViewById(R.id.album_grid);
        // Waits for both grid cells; the one at position 1 is picked below.
        await(() -> grid.getChildCount() == 2);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        album.findViewById(R.id.album_complete).performClick();

        await(() -> single.emojis.size() == 2);
        // The new sticker record is found by its owner; its id must match the second list entry,
        // the one after the add tile.
        Map<String, Object> added = server.store().table("emojis").find("userId", ZHOU);
        String id = (String) added.get("emojiId");
        assertEquals(id, single.emojis.get(1).getEmojiId());
        assertTrue(server.store().relation("emojiCollections").has(ZHOU, id));
        String uploaded = (String) ((Map<?, ?>) added.get("staticImg")).get("url");
        // Comparing byte counts shows the picked file itself reached the server's file store.
        assertEquals(picture.length(), server.store().file(uploaded).length);
        await(() -> collected.emojiBeans.size() == 2 && id.equals(collected.emojiBeans.get(1).getEmojiId()));

        // tidy up: check it, delete it
        TextView tidy = single.findViewById(R.id.tv_right);
        // Turns on selection mode before the row tap below.
        tidy.performClick();
        Thread.sleep(600); // list taps within 500 ms of the last one are dropped (ClickFilter)
        row(single, 1).performClick();
        Button delete = single.findViewById(R.id.btn_delete);
        // The number in parentheses is the count of stickers selected.
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        await(() -> single.emojis.size() == 1);
        assertFalse(server.store().relation("emojiCollections").has(ZHOU, id));
        await(() -> collected.emojiBeans.size() == 1);
    }

    /** Lets the refresh layout's spinner run, then asks it for a pull up; true when one starts. */
    private static boolean pullUp(EmojiSingleActivity single) {
        // Advancing the main looper's clock by 100 ms lets pending refresh-layout work run before
        // the next pull is asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return single.refreshLayout.autoLoadMore();
    }

    /**
     * After a delete in selection mode nothing stays selected, and paging still goes on
     * afterwards.
     */
    @Test
    public void aDeleteAmongManyStickersLeavesNothingSelectedAndThePullsGoOnLoadingPages() throws InterruptedException {
        String many = "2021050100000003"; // an account that collected 45 stickers
        login(many);
        // 45 collected stickers give two full pages of 20 and a last page of 5.
        for (int i = 1; i <= 45; i++) {
            server.store().table("emojis").insert(Store.rec("emojiId", "many" + i, "emojiType", "0",
                    "staticImg", Store.rec("width", "48", "hight", "48", "url", "emoji/m1/1.png")));
            server.store().relation("emojiCollections").add(many, "many" + i);
        }
        EmojiSingleActivity single = Robolectric.buildActivity(EmojiSingleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmojiSingleActivity.class)).setup().get();
        await(() -> single.emojis.size() == 21); // the add tile and a page of 20

        // Selects row 1 and deletes it, leaving the add tile and 19 stickers on screen and 44 on
        // the server.
        single.findViewById(R.id.tv_right).performClick();
        row(single, 1).performClick();
        Button delete = single.findViewById(R.id.btn_delete);
        delete.performClick();
        await(() -> single.emojis.size() == 20);
        Thread.sleep(600); // list taps within 500 ms of the last one are dropped (ClickFilter)
        // Row 1 now holds a different sticker; tapping it must select just that one, so the label
        // reads 删除(1) and not a count left over from before the delete.
        row(single, 1).performClick();
        assertEquals("删除(1)", delete.getText().toString());

        // a full page after the delete keeps the next one coming
        await(() -> pullUp(single));
        // 20 on screen plus a page of 20 gives 40.
        await(() -> single.emojis.size() == 40);
        await(() -> pullUp(single));
        // The last page adds 4, so 40 becomes 44.
        await(() -> single.emojis.size() == 44);
        // a pull down reloads the first page and ends, so the next pull starts
        assertTrue(single.refreshLayout.autoRefresh());
        await(() -> single.emojis.size() == 21);
        await(() -> pullUp(single));
        // After the refresh, 21 plus the next page of 20 gives 41.
        await(() -> single.emojis.size() == 41);
    }

    @Test
    public void searchPopupFindsStickersRemembersTheWordAndHandsThePick() {
        login(LIN);
        EmojiIconsView panel = panel();
        List<EmojiEntity.EmojiBean> sent = new ArrayList<>();
        // Only onFaceSelection records anything, so sent holds exactly the stickers the panel
        // hands back when one is tapped.
        panel.setOnEmojiOperationListener(new EmojiSelectionListener() {
            public void onFaceSelection(EmojiEntity.EmojiBean emoji) {
                sent.add(emoji);
            }

            public void onEmojiDelete() {
            }

            public void onEmojiSelection(EmojiEntity.EmojiBean emoji) {
            }
        });
        panel.findViewById(R.id.btn_search).performClick();
        EditText word = panel.getRootView().findViewById(R.id.search_word);
        word.setText("猫咪");
        RecyclerView results = panel.getRootView().findViewById(R.id.recy);
        // The results load asynchronously; at least four are needed before the footer and row
        // checks.
        await(() -> results.getAdapter().getItemCount() >= 4);
        await(() -> byText(results, "没有更多了") != null); // the answer's end-of-list text, in the footer
        // The server stores each user's search word, which the history list later shows.
        assertEquals("猫咪", server.store().table("emojiSearches").find("userId", LIN).get("keyword"));
        await(() -> results.findViewHolderForAdapterPosition(2) != null);
        // Tapping the result at position 2 must hand sticker m2e3 to the listener.
        results.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("m2e3", sent.get(0).getEmojiId());

        // the next search starts from the remembered word; an unknown word finds nothing
        panel.findViewById(R.id.btn_search).performClick();
        RecyclerView history = panel.getRootView().findViewById(R.id.recycler_history);
        // History shows one entry, the word remembered from the first search.
        await(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        word = panel.getRootView().findViewById(R.id.search_word);
        word.setText("不存在的词");
        // Only checks that a second search request reached the server; the empty result itself is
        // not asserted.
        await(() -> server.requests("fenvino_else_emoji_search").size() >= 2);
    }
}
