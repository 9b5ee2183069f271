/*
 * Exercises the tribe home screen and the tribe news page under Robolectric, with the server store
 * seeded per test with extra posts. Tests find views by text with byText, climb to the holding
 * list row with row, and move the main clock through idle or Views.later inside await conditions,
 * since lists bind and lay out on later frames. A manager's actions go through a row's more menu
 * and a confirm dialog, and the test checks both the stored post fields and the row's pin badge.
 * The static helpers idle, row and waitOutClickFilter are package-visible for the other tribe
 * tests.
 */
package com.fenvino.android.ui.tribe;

import static com.fenvino.android.ui.tribe.Views.later;
import static com.fenvino.standin.Store.rec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.yxszhfw.R;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import me.goldze.android.utils.AppEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The tribe home (joining and its chat: ChatTest): its info, a visitor sent to login, sorting and sharing, a manager's pin and remove of a post in the 图文 tab, and the news page. */
@Config(qualifiers = "w360dp-h780dp")
public class TribeHomeTest extends AppTestBase {

    /**
     * The tribe id goes in the "tribeId" extra, the same key CreateTribeTest reads from the intent
     * that opens this screen.
     */
    private static TribeHomeActivity open(String tribeId) {
        return Robolectric.buildActivity(TribeHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TribeHomeActivity.class).putExtra("tribeId", tribeId)).setup().get();
    }

    @Test
    public void aVisitorIsSentToLogin() {
        AppEnv.AppGlobals.userId = "u-visitor";
        // The name 摄影部落 comes from the server's seeded tribe with this id; seeing it means the
        // info load is done.
        TribeHomeActivity activity = open("2021050200000001");
        await(() -> "摄影部落".equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString()));
        activity.findViewById(R.id.btn_im).performClick();
        // A user who is not in the tribe's member relation taps chat and gets the login screen
        // instead of being added.
        assertEquals(MLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, server.store().relation("tribeMembers").has("u-visitor", "2021050200000001"));
    }

    @Test
    public void theCreatorPinsThenRemovesAPost() {
        AppEnv.AppGlobals.userId = "2021050100000001";
        // Status "0" and one square image make the post a picture post of this tribe for the 图文
        // tab.
        server.store().table("dynamics").insert(rec("dynamicId", "tp1", "dynamicType", "image", "userId", "2021050100000002", "channelId", "1",
                "tribeId", "2021050200000001", "content", "湖边晨光", "createTime", "1700000900000", "status", "0",
                "images", List.of(rec("url", "img/tp1.jpg", "imgW", "1080", "imgH", "1080"))));
        TribeHomeActivity activity = open("2021050200000001");
        View decor = activity.getWindow().getDecorView();
        await(() -> byText(decor, "图文") != null);
        byText(decor, "图文").performClick();
        // later() runs inside the condition so each poll moves the main clock 100 ms; without it
        // the tab's list would never lay out its rows.
        await(() -> later() && byText(decor, "湖边晨光") != null);
        View row = row(byText(decor, "湖边晨光"));
        assertEquals(View.GONE, row.findViewById(R.id.tv_top).getVisibility());

        row.findViewById(R.id.iv_more).performClick();
        // Lets the popup menu show before its entries are looked up by text.
        idle();
        byText(decor, "置顶").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // find hands back the store's own map, so polling it sees the update the pin request
        // makes.
        Map<String, Object> post = server.store().table("dynamics").find("dynamicId", "tp1");
        await(() -> "1".equals(post.get("tribeTop")));
        // The row is looked up again on each poll because the list rebinds after the pin.
        await(() -> later() && row(byText(decor, "湖边晨光")).findViewById(R.id.tv_top).getVisibility() == View.VISIBLE);

        // Without this wait the second tap on the same list would fall inside the filter window
        // and be dropped.
        waitOutClickFilter();
        row(byText(decor, "湖边晨光")).findViewById(R.id.iv_more).performClick();
        idle();
        // The menu now offers to unpin, so the pinned state was read back into the row.
        assertNotNull(byText(decor, "取消置顶"));
        byText(decor, "移出部落").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Removing a post from the tribe clears its tribeId to "" instead of deleting the record.
        await(() -> "".equals(post.get("tribeId")));
        await(() -> later() && byText(decor, "湖边晨光") == null);
    }

    /** The hot/time toggle reloads the page on screen in that order; the share button hands the tribe to the share sheet. */
    @Test
    public void sortsThePostsByTimeAndSharesTheTribe() {
        AppEnv.AppGlobals.userId = "u-sort";
        // Two posts that differ only in createTime, ts-new being the later one.
        for (String id : new String[]{"ts-old", "ts-new"}) {
            server.store().table("dynamics").insert(rec("dynamicId", id, "dynamicType", "image", "userId", "2021050100000002", "channelId", "1",
                    "tribeId", "2021050200000002", "content", id, "createTime", id.equals("ts-old") ? "1700000100000" : "1700000200000", "status", "0",
                    "images", List.of(rec("url", "img/" + id + ".jpg", "imgW", "1080", "imgH", "1080"))));
        }
        // The one like on ts-old is what should put it first under the default order, checked at
        // position 0 below.
        server.store().relation("likes").add("2021050100000001", "ts-old");
        TribeHomeActivity activity = open("2021050200000002");
        View decor = activity.getWindow().getDecorView();
        await(() -> byText(decor, "图文") != null);
        byText(decor, "图文").performClick();
        await(() -> later() && byText(decor, "ts-new") != null && byText(decor, "ts-old") != null);
        assertEquals(0, position(byText(decor, "ts-old")));

        activity.findViewById(R.id.rb_time).performClick();
        // The time toggle is expected to reload with sortType "1" in the last tribe-resource
        // request.
        await(() -> "1".equals(server.lastRequest("fenvino_service_getTribeRes").get("sortType")));
        // After the reload the later createTime comes first.
        await(() -> later() && byText(decor, "ts-new") != null && position(byText(decor, "ts-new")) == 0);

        activity.findViewById(R.id.iv_share).performClick();
        idle();
        // The share sheet is a fragment under the tag "share_dialog" whose "data" argument carries
        // the tribe's title, its id in the dynamicId field and share type "8".
        ShareDialog share = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("share_dialog");
        ShareIntentEntity data = share.requireArguments().getParcelable("data");
        assertEquals("吉他社", data.getTitle());
        assertEquals("2021050200000002", data.getDynamicId());
        assertEquals("8", data.getShareType());
    }

    /**
     * The row's adapter position, used to compare the order of rows on screen; the row must still
     * be attached to the list.
     */
    private static int position(View inRow) {
        View row = row(inRow);
        return ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
    }

    /** I3: TribeHomeActivity builds the news page with these arguments but its pager shows only 视频 and 图文, so the
     * test hosts the page itself. */
    @Test
    public void theNewsPageListsTheTribesNewsAndOpensOne() {
        server.store().table("dynamics").insert(rec("dynamicId", "tn1", "dynamicType", "news", "userId", "2021050100000002", "channelId", "102",
                "tribeId", "2021050200000001", "title", "部落摄影展开幕", "createTime", "1700000950000", "status", "0"));
        // The page is hosted in a bare FragmentActivity under android.R.id.content; commitNow
        // attaches it before the waits start.
        TribeNewsFragment page = new TribeNewsFragment();
        Bundle args = new Bundle();
        args.putString("tribeId", "2021050200000001");
        args.putString("resType", "news");
        page.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View decor = host.getWindow().getDecorView();
        await(() -> later() && byText(decor, "部落摄影展开幕") != null);
        // The page passes its resType argument through to the request, so the list holds only news
        // posts.
        assertEquals("news", server.lastRequest("fenvino_service_getTribeRes").get("resType"));
        await(() -> byText(decor, "没有更多了") != null); // the answer's end-of-list text, in the footer

        // Tapping the row opens NewsDetailActivity with the post's id in "dynamicId".
        row(byText(decor, "部落摄影展开幕")).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("tn1", detail.getStringExtra("dynamicId"));
    }

    /** The list drops a row tap within 500 ms (real time) of the last one (ClickFilter in MylBaseQuickAdapter). */
    static void waitOutClickFilter() {
        try {
            // Sleeps 100 ms past the 500 ms window; the sleep is real, since moving Robolectric's
            // looper clock does not pass this filter's time.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Turns an interrupt into a test failure, so callers need not declare
            // InterruptedException.
            throw new AssertionError(e);
        }
    }

    /** The list row that holds the given view. */
    static View row(View inRow) {
        // If no ancestor is a RecyclerView the climb reaches the window root, which is not a View,
        // and the cast throws.
        View v = inRow;
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static void idle() {
        // Runs every main-looper task due in the next second of the shadow clock, such as popups
        // and delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
