/*
 * Robolectric tests that open the school space, the account space and two other account screens
 * against the fake server from AppTestBase, then poll with await until each screen shows what the
 * server returned. The member and video helpers seed the server's users, edu and dynamics tables
 * so that each member has one video post. The open helper starts a screen with a userId extra. The
 * tabList and text helpers find a tab's list through the fragment manager, or a TextView through
 * the decor view by its exact text. setUp clears SPUtils before each test and tearDown calls
 * MeTesting.logout after it; tests that need a viewer log in themselves.
 */
package com.fenvino.android.ui.main.space;

import static com.fenvino.standin.Store.rec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.dialog.ConfirmDialog2;
import com.fenvino.android.dialog.ConfirmDialog3;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.me.CollegeInfoActivity;
import com.fenvino.android.ui.main.me.MeTesting;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.yxszhfw.R;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import me.goldze.android.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The user and school spaces (E10) and the account space (E11). */
public class SpaceTest extends AppTestBase {
    /**
     * A counter for post createTime that is shared across tests and never reset. video adds 1000
     * before reading it, so the first post gets 2000, the next 3000, and every later insert is
     * strictly newer.
     */
    private static long time = 1000;

    @Before
    public void setUp() {
        // Anything a previous test saved through SPUtils is wiped so that it cannot change what a
        // screen reads when it starts.
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        // Runs after every test, including tests that never logged in.
        MeTesting.logout();
    }

    /** A member of a school with an admission year, and one video post of theirs. */
    private static void member(String userId, String nick, String orgId, int year) {
        server.store().table("users").insert(rec("userId", userId, "status", "1", "nickName", nick, "accountNickname", nick));
        // The admission time is 1 September of the given year at UTC midnight, in epoch
        // milliseconds. For example, 2019 gives 1567296000000, which is what the year filter in
        // the first test separates on.
        server.store().table("edu").insert(rec("userId", userId, "orgId", orgId, "orgName", "", "orgType", "1",
                "admissionTime", java.time.LocalDate.of(year, 9, 1).atStartOfDay().toInstant(java.time.ZoneOffset.UTC).toEpochMilli()));
        // Each member gets exactly one video, with the id "v-" plus the userId. The deletion test
        // looks up "v-ow" by that id.
        video(userId, "v-" + userId);
    }

    private static void video(String userId, String id) {
        // createTime is the next counter value as a string. The content text, the video url and
        // the cover url all come from the id; for example, v-a3 gives v-a3.mp4 and v-a3.jpg with a
        // 720x1280 cover. Status "0" is the value the deletion test expects to change.
        server.store().table("dynamics").insert(rec("dynamicId", id, "dynamicType", "video", "userId", userId,
                "channelId", "1", "tribeId", "", "title", "", "content", "视频" + id, "createTime", String.valueOf(time += 1000),
                "status", "0", "browseNum", "0", "shareNum", "0", "links", List.of(),
                "video", rec("url", id + ".mp4", "coverUrl", id + ".jpg", "coverW", "720", "coverH", "1280", "time", "10")));
    }

    /** The Intent NavigationUtils.go2SchoolSpace / go2AccountSpace build. */
    private static <T extends Activity> T open(Class<T> screen, String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("userId", userId);
        // setup() runs create, start, postCreate, resume and visible, so the views exist when this
        // returns. Server data still arrives later, which is why every test awaits.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView tabList(FragmentActivity activity, Class<? extends Fragment> tab) {
        // Only fragments directly in the activity's fragment manager are searched. The result is
        // null while the tab's fragment is missing or has no view yet, so callers check for null
        // inside await before counting rows.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    /** The posts a tab shows (the adapter's data, without its footer). */
    private static int rows(RecyclerView list) {
        // Counts the BaseQuickAdapter's data list rather than getItemCount, so a footer row is not
        // counted. A list with another adapter type fails with ClassCastException.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static TextView text(Activity a, String s) {
        // contentEquals compares the whole text, so a label that only contains s does not match.
        // The tests treat a null result as "not shown yet".
        return find(a.getWindow().getDecorView(), v -> v instanceof TextView && s.contentEquals(((TextView) v).getText()));
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs the main-thread work that falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aSchoolSpaceShowsItsMembersPostsOfThePickedAdmissionYear() {
        // Two members of school s1c2 admitted in different years: the unfiltered video tab should
        // show 2 posts, and picking 2019 should leave 1.
        member("ym1", "学长", "s1c2", 2019);
        member("ym2", "学妹", "s1c2", 2022);
        // A school space takes the school id in the same userId extra that a person's space uses.
        SchoolSpaceActivity space = open(SchoolSpaceActivity.class, "s1c2");
        await(() -> space.findViewById(R.id.tvName) != null
                && "外国语学院".contentEquals(((TextView) space.findViewById(R.id.tvName)).getText()));
        // A school space has no follow action, so the button is INVISIBLE, which keeps its layout
        // space, unlike GONE.
        assertEquals(View.INVISIBLE, space.findViewById(R.id.btnAttention).getVisibility());
        assertNotNull(text(space, "图文"));
        // Before any year is picked, both members' videos are listed.
        await(() -> tabList(space, AccountVideoFragment2.class) != null && rows(tabList(space, AccountVideoFragment2.class)) == 2);
        // rl_year opens the year popup, whose rows are labelled with the year plus 级.
        space.findViewById(R.id.rl_year).performClick();
        await(() -> text(space, "2019级") != null);
        View row = text(space, "2019级"); // a touch on the label reaches its row, which the popup listens on
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // Picking a year must send a new space-dynamic request whose searchTime is the bare year
        // "2019". The video tab then reloads to the one 2019 post, and tv_year shows the picked
        // label.
        await(() -> "2019".equals(server.lastRequest("fenvino_service_space_dynamic").get("searchTime")));
        await(() -> tabList(space, AccountVideoFragment2.class) != null && rows(tabList(space, AccountVideoFragment2.class)) == 1);
        assertEquals("2019级", ((TextView) space.findViewById(R.id.tv_year)).getText().toString());
    }

    @Test
    public void followingAPersonAndOpeningARecommendation() {
        // Logs in visitor fv so the follow can be recorded as fv following fp.
        MeTesting.login(server, "fv", "访客");
        member("fp", "主人", "s2", 2020);
        member("fr", "推荐的人", "s2", 2021);
        // Opened with a person's id instead of a school's, the same screen shows that person's
        // nick as its name.
        SchoolSpaceActivity space = open(SchoolSpaceActivity.class, "fp");
        await(() -> space.findViewById(R.id.tvName) != null
                && "主人".contentEquals(((TextView) space.findViewById(R.id.tvName)).getText()));
        TextView follow = space.findViewById(R.id.btnAttention);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The follow relation must reach the server before the label changes from 关注 to 已关注.
        await(() -> server.store().relation("follows").has("fv", "fp"));
        await(() -> "已关注".contentEquals(follow.getText()));

        // btnCommand reveals the recommendation list; fr, from the same school s2, is expected
        // among its rows.
        space.findViewById(R.id.btnCommand).performClick();
        RecyclerView recommended = space.findViewById(R.id.recommendRecyclerView);
        await(() -> recommended.getAdapter().getItemCount() > 0);
        idle(500);
        // The list is given an exact 1080x600 size and laid out by hand so that its rows are
        // attached as views before text() searches the window for them.
        recommended.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recommended.layout(0, 0, 1080, 600);
        View row = text(space, "推荐的人");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // A recommended person opens another SchoolSpaceActivity with that person's userId.
        Intent next = shadowOf(space).getNextStartedActivity();
        assertEquals(SchoolSpaceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fr", next.getStringExtra("userId"));
    }

    @Test
    public void theOwnerDeletesAPostFromTheirSpace() {
        // The viewer and the space's owner are both ow, so the post offers the owner's menu.
        MeTesting.login(server, "ow", "作者");
        member("ow", "作者", "s2", 2020);
        SchoolSpaceActivity space = open(SchoolSpaceActivity.class, "ow");
        // Waits until the first post's view holder is bound, because iv_more lives in that row.
        await(() -> tabList(space, AccountVideoFragment2.class) != null && tabList(space, AccountVideoFragment2.class).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = tabList(space, AccountVideoFragment2.class);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_more).performClick();
        idle(500);
        // The iv_more menu offers 删除. Picking it shows a ConfirmDialog2 whose btn_sure carries out
        // the deletion.
        text(space, "删除").performClick();
        idle(500);
        ConfirmDialog2 confirm = (ConfirmDialog2) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_sure).performClick();
        // The row map is fetched once and then polled, so the status check passes only if the
        // store updates that same map in place. Deletion is expected to change status from "0" to
        // "1" rather than remove the row, while the tab's list drops to 0 rows.
        Map<String, Object> post = server.store().table("dynamics").find("dynamicId", "v-ow");
        await(() -> "1".equals(post.get("status")));
        await(() -> rows(list) == 0);
    }

    /** The campus tab's "my school" (ll_dot) after a login whose account has a school. */
    @Test
    public void mySchoolOnTheCampusTabOpensTheSpaceOfTheLoggedInAccountsSchool() {
        // A fresh account whose users row and edu row both name school s1 (北方大学). admissionTime 0
        // is the epoch.
        String id = server.store().newId(), phone = "13900000077";
        server.store().table("users").insert(rec("userId", id, "status", "1", "phone", phone, "nickName", "北大人", "orgId", "s1", "orgName", "北方大学"));
        server.store().table("edu").insert(rec("userId", id, "orgId", "s1", "orgName", "北方大学", "orgType", "1", "admissionTime", 0L));
        // The login goes through MLoginActivity itself: request a code, read the code the server
        // stored for the phone in its codes table, type it, and submit. The screen finishing marks
        // success.
        MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        await(() -> server.store().table("codes").find("phone", phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText((String) server.store().table("codes").find("phone", phone).get("code"));
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);

        // The tab shell is built only after the login has finished.
        ActivityController<TabBarActivity> shell = Robolectric.buildActivity(TabBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class)).setup();
        byText(shell.get().findViewById(R.id.pager_bottom_tab), "校园").performClick();
        // The campus tab's ll_dot entry must become shown before it can be clicked.
        await(() -> shell.get().findViewById(R.id.ll_dot) != null && shell.get().findViewById(R.id.ll_dot).isShown());
        shell.get().findViewById(R.id.ll_dot).performClick();
        Intent next = shadowOf(shell.get()).getNextStartedActivity();
        // The shell is destroyed before the space is built from the captured Intent, so the space
        // runs on exactly the extras that ll_dot set.
        shell.pause().stop().destroy();
        SchoolSpaceActivity space = Robolectric.buildActivity(SchoolSpaceActivity.class, next).setup().get();
        // The space should load the logged-in account's school and show its name.
        await(() -> space.findViewById(R.id.tvName) != null
                && "北方大学".contentEquals(((TextView) space.findViewById(R.id.tvName)).getText()));
    }

    @Test
    public void mySchoolWithoutEducationLeadsToTheEducationForm() {
        // Logs in ns without inserting any edu row, so this account has no school.
        MeTesting.login(server, "ns", "新生");
        // the campus page's school entry: NavigationUtils.go2SchoolSpace(ctx, schoolId, "0")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolSpaceActivity.class)
                .putExtra("userId", "s1").putExtra("businessType", "0");
        // With businessType "0" and no education on the account, the space asks the user to fill
        // in school information instead of showing the school.
        SchoolSpaceActivity space = Robolectric.buildActivity(SchoolSpaceActivity.class, intent).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog3);
        ConfirmDialog3 dialog = (ConfirmDialog3) ShadowDialog.getLatestDialog();
        assertEquals("请先完善学校信息", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Confirming must open CollegeInfoActivity with FROM set to "person" and finish the space.
        dialog.findViewById(R.id.btn_sure).performClick();
        Intent next = shadowOf(space).getNextStartedActivity();
        assertEquals(CollegeInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("person", next.getStringExtra(CollegeInfoActivity.keys.getFROM()));
        assertTrue(space.isFinishing());
    }

    /** The account space as NavigationUtils.go2AccountSpace opens it (e.g. a liker's name in my posts' likes). */
    @Test
    public void anAccountSpaceShowsItsHeaderAbovePostsAndItsFollowAndRecommendButtonsWork() {
        MeTesting.login(server, "av", "访客");
        member("ac", "小明", "s2", 2020);
        member("ar", "推荐的同学", "s2", 2021);
        // The account space, opened for ac, whose nick is 小明, with ar recommended from the same
        // school.
        AccountSpaceActivity space = open(AccountSpaceActivity.class, "ac");
        await(() -> "小明".contentEquals(((TextView) space.findViewById(R.id.tv_nick_name)).getText()));
        RecyclerView posts = space.findViewById(R.id.rv_video);
        await(() -> posts.findViewHolderForAdapterPosition(0) != null);
        // getLocationOnScreen fills [x, y]. A larger y for the posts list than for the nickname
        // means the header sits above the posts.
        int[] name = new int[2], post = new int[2];
        space.findViewById(R.id.tv_nick_name).getLocationOnScreen(name);
        posts.getLocationOnScreen(post);
        assertTrue(post[1] > name[1]);

        TextView follow = space.findViewById(R.id.btnAttention);
        follow.performClick();
        // One await covers both the stored follow relation and the label turning 已关注.
        await(() -> server.store().relation("follows").has("av", "ac") && "已关注".contentEquals(follow.getText()));
        space.findViewById(R.id.btnCommand).performClick();
        RecyclerView recommended = space.findViewById(R.id.rv_recommend);
        await(() -> recommended.getAdapter().getItemCount() > 0);
        idle(500);
        // The same manual measure and layout as in the school space test, so that getChildAt(0)
        // returns a bound row.
        recommended.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recommended.layout(0, 0, 1080, 600);
        // Whichever person happens to be first is used. The check below maps the started userId
        // back to its stored nickName and compares it with the shown name, so the test does not
        // depend on the recommendation order.
        View row = recommended.getChildAt(0);
        String shown = ((TextView) row.findViewById(R.id.name)).getText().toString();
        row.performClick();
        Intent next = shadowOf(space).getNextStartedActivity();
        assertEquals(AccountSpaceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shown, server.store().table("users").find("userId", next.getStringExtra("userId")).get("nickName"));
    }

    /** Only its own recommendation row opens it, with the userId extra alone (as open builds it). */
    @Test
    public void accountSpace3ListsThePersonsPosts() {
        member("a3", "小红", "s2", 2020);
        AccountSpaceActivity3 space = open(AccountSpaceActivity3.class, "a3");
        // rows counts adapter data, so exactly one post is expected: the single video that member
        // inserted for a3.
        await(() -> rows(space.findViewById(R.id.recyclerView)) == 1);
        assertEquals("小红", ((TextView) space.findViewById(R.id.tvName)).getText().toString());
    }

    /** Opened by its own recommendation row (userId only): header from space getInfo, posts in its own tabs. */
    @Test
    public void accountSpace2ShowsThePersonAndTheirPostsInTabs() {
        member("a2", "小刚", "s2", 2020);
        // The header name comes from the server's info reply, hence the await. The posts come in
        // tabs that use AccountVideoFragment, not AccountVideoFragment2.
        AccountSpaceActivity2 space = open(AccountSpaceActivity2.class, "a2");
        await(() -> "小刚".contentEquals(((TextView) space.findViewById(R.id.tvName)).getText()));
        await(() -> tabList(space, AccountVideoFragment.class) != null && rows(tabList(space, AccountVideoFragment.class)) == 1);
        // The 图文 tab label is present next to the video tab.
        assertNotNull(text(space, "图文"));
    }
}
