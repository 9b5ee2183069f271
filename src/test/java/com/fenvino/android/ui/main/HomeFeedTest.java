/*
 * Drives the home shell TabBarActivity under Robolectric against the server held by AppTestBase.
 * Each test builds and sets up the shell from a plain Intent and uses await until views are filled
 * from server answers. It then clicks and reads the next started activity from the shell's shadow.
 * Activities started from the shell are built by hand from the recorded Intent, and each test
 * pauses, stops and destroys what it built.
 */
package com.fenvino.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.search.home.HomeSearchActivity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** C1, C2: the home tab of the shell shows the user's channels and the first channel's feed from the server; a detail
 * page opened from a row reports back to it; a login changes whose channels are loaded. */
public class HomeFeedTest extends AppTestBase {

    /**
     * Depth-first search of the view tree for the first RecyclerView with id cyc that is shown.
     * isShown also requires every ancestor to be visible, so a list on a hidden page is skipped.
     * It returns null when nothing matches, which each await condition checks before using the
     * result.
     */
    private static RecyclerView feed(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.cyc && view.isShown()) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = feed(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void homeTabShowsTheChannelFeedAndItsSearchEntry() {
        ActivityController<TabBarActivity> screen = Robolectric.buildActivity(TabBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class)).setup();
        TabBarActivity shell = screen.get();
        View decor = shell.getWindow().getDecorView();
        // The list is searched again on every check rather than held, since it may not exist yet.
        // The wait passes only once an adapter reports at least one row; by then the feed request
        // must have been recorded.
        await(() -> feed(decor) != null && feed(decor).getAdapter() != null && feed(decor).getAdapter().getItemCount() > 0);
        assertNotNull(server.lastRequest("fenvino_service_app_resList"));

        // No looper idle comes before the assertion, so the search page must be started within the
        // click itself.
        shell.findViewById(R.id.search_title).performClick();
        assertEquals(HomeSearchActivity.class.getName(),
                shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().destroy();
    }

    /** The detail page tells the feed it was opened from of a like (BusEvent "ACTION_LIKE_HOME_FORM_DETAIL"). */
    @Test
    public void aLikeOnTheOpenedDetailPageShowsInTheFeedRow() {
        ActivityController<TabBarActivity> shell = Robolectric.buildActivity(TabBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class)).setup();
        View decor = shell.get().getWindow().getDecorView();
        // Waits for a laid-out first row that has a title view, so the row captured next is a
        // bound item.
        await(() -> feed(decor) != null && feed(decor).getChildCount() > 0 && feed(decor).getChildAt(0).findViewById(R.id.title) != null);
        View row = feed(decor).getChildAt(0);
        // The like count is read before the detail page opens, and it must parse as an integer for
        // the later check. For example, "7" must later read "8".
        String likes = ((TextView) row.findViewById(R.id.dianzan)).getText().toString();
        row.findViewById(R.id.title).performClick();
        Intent opened = shadowOf(shell.get()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<VideoDetailActivity> detail = Robolectric.buildActivity(VideoDetailActivity.class, opened).setup();
        await(() -> detail.get().findViewById(R.id.iv_dianzan).isShown());
        detail.get().findViewById(R.id.iv_dianzan).performClick();
        // Reads the same row view captured above, so it passes only when the feed updates that row
        // in place after the detail page's like.
        await(() -> String.valueOf(Integer.parseInt(likes) + 1).contentEquals(((TextView) row.findViewById(R.id.dianzan)).getText()));
        detail.pause().stop().destroy();
        shell.pause().stop().destroy();
    }

    /** A visitor's tap on 关注 asks for a login; after it, the channels reloaded (the channel manager's 完成) are the user's. */
    @Test
    public void afterALoginFromTheFollowTabTheChannelsReloadedAreTheUsers() {
        ActivityController<TabBarActivity> shell = Robolectric.buildActivity(TabBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class)).setup();
        View tabs = shell.get().findViewById(R.id.magicIndicator);
        await(() -> byText(tabs, "关注") != null);
        byText(tabs, "关注").performClick();
        // The visitor's tap must start the login screen, which is built from the recorded Intent
        // and driven through the phone-and-code flow.
        MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class, shadowOf(shell.get()).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        login.findViewById(R.id.tv_get_code).performClick();
        // The code is not shown on screen, so the test waits for the server to store one for this
        // phone and then types that value back.
        await(() -> server.store().table("codes").find("phone", "13800000001") != null);
        ((EditText) login.findViewById(R.id.et_code)).setText((String) server.store().table("codes").find("phone", "13800000001").get("code"));
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);

        shell.get().findViewById(R.id.parentmanage).performClick();
        // Idling the main looper runs the pending fragment transaction, so the dialog fragment and
        // its window exist for the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        View manager = ((DialogFragment) shell.get().getSupportFragmentManager().findFragmentByTag("ChannelManageDialog"))
                .getDialog().getWindow().getDecorView();
        await(() -> byText(manager, "校园") != null);
        // Edit is tapped first, then the row holding 校园 (the text's parent) to remove it, then the
        // same button again to finish, which sends the channel list.
        manager.findViewById(R.id.tv_edit).performClick();
        ((View) byText(manager, "校园").getParent()).performClick();
        manager.findViewById(R.id.tv_edit).performClick();
        // The saved channel list must be sent with this userId, which ties the reload to the
        // account that just logged in.
        await(() -> "2021050100000001".equals(server.lastRequest("fenvino_pass_channel_userChannelList").get("userId")));
        await(() -> byText(tabs, "校园") == null && byText(tabs, "关注") != null);
        shell.pause().stop().destroy();
    }

    /** The channel manager closed while its list request is out: the failure still shows as a toast, and nothing crashes. */
    @Test
    public void closingTheChannelManagerBeforeItsListFailsShowsTheNetworkError() {
        ActivityController<TabBarActivity> shell = Robolectric.buildActivity(TabBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class)).setup();
        View tabs = shell.get().findViewById(R.id.magicIndicator);
        await(() -> byText(tabs, "关注") != null);
        List<Throwable> crashes = new ArrayList<>();
        // Collects RxJava errors that would otherwise be rethrown, so a late failure after the
        // dialog is gone is recorded and asserted on.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            offline(() -> {
                FragmentManager fragments = shell.get().getSupportFragmentManager();
                shell.get().findViewById(R.id.parentmanage).performClick();
                // Runs the show transaction so findFragmentByTag finds the dialog. The second call
                // completes the dismissal while the list request is still out.
                fragments.executePendingTransactions();
                ((DialogFragment) fragments.findFragmentByTag("ChannelManageDialog")).dismiss();
                fragments.executePendingTransactions();
                // Ends on the toast text or on the first recorded error; the assertion after the
                // block tells the two apart.
                await(() -> "网络不给力，请检查网络设置".equals(toastText()) || !crashes.isEmpty());
            });
        } finally {
            // Restores RxJava's default error handling for later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
        shell.pause().stop().destroy();
    }
}
