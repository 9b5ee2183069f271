package com.fenvino.android.ui.topic;

import static com.fenvino.standin.Store.rec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.weight.RichTextLayout;
import com.fenvino.android.yxszhfw.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.android.entity.LinkModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Topic pages: the topic detail, the topic picker and the @-person picker of the publish screens. */
public class TopicPagesTest extends AppTestBase {

    /** The texts shown under a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Stops at any view that is not VISIBLE, so nothing under a hidden or gone parent is
        // collected; texts come out in depth-first child order, which the tests use to check list
        // order.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /**
     * Inserts an image post by a fixed author with one link record of type 1 pointing at topicId,
     * and stores the time as the createTime string.
     */
    static void post(String id, String content, String topicId, long time) {
        List<Object> links = new ArrayList<>();
        links.add(rec("type", "1", "topicId", topicId, "text", "#话题", "start", "0", "length", "3"));
        server.store().table("dynamics").insert(rec("dynamicId", id, "dynamicType", "image", "userId", "2021050100000001",
                "channelId", "1", "tribeId", "", "title", "", "content", content, "createTime", String.valueOf(time),
                "status", "0", "browseNum", "0", "shareNum", "0",
                "images", List.of(rec("url", "img/" + id + ".jpg", "imgW", "600", "imgH", "800")), "links", links));
    }

    static ActivityController<TopicDetailActivity> openTopic(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra("topicId", id);
        intent.putExtra("topicName", name);
        return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup();
    }

    @Test
    public void topicDetailShowsTheTopicAndItsPostsInTheChosenOrder() {
        post("tp1", "毕业照拍好了", "st1", 1700000001000L);
        // tp2 gets the later time and is expected first in the default order.
        post("tp2", "最后一次上课", "st1", 1700000002000L);
        // tp3 belongs to topic st2 and must not appear on st1's page.
        post("tp3", "别的话题", "st2", 1700000003000L);
        // Only tp1 gets a like; the sort switch below is expected to bring tp1 first.
        server.store().relation("likes").add("2021050100000002", "tp1");
        // A post's text shows the topic as a link; a tap opens the topic's page.
        Activity feed = host();
        RichTextLayout text = new RichTextLayout(feed);
        feed.setContentView(text);
        // The link covers start 3 and length 4 of the seven-character text, that is, the
        // topic-marked part after the three leading characters.
        List<LinkModel> links = new Gson().fromJson("[{\"type\":\"1\",\"topicId\":\"st1\",\"text\":\"#毕业季\",\"start\":\"3\",\"length\":\"4\"}]",
                new TypeToken<List<LinkModel>>() { }.getType());
        text.setText("参加了#毕业季", links);
        TextView shownText = text.findViewById(R.id.textview);
        ((Spanned) shownText.getText()).getSpans(0, shownText.length(), ClickableSpan.class)[0].onClick(shownText);
        Intent opened = Shadows.shadowOf(feed).getNextStartedActivity();
        assertEquals("毕业季", opened.getStringExtra("topicName"));
        ActivityController<TopicDetailActivity> page = Robolectric.buildActivity(TopicDetailActivity.class, opened).setup();
        Activity activity = page.get();
        RecyclerView posts = activity.findViewById(R.id.recy_dynamic);
        // Two of the three seeded posts belong to st1, so the adapter count settles at 2.
        await(() -> posts.getAdapter().getItemCount() == 2);
        assertEquals("st1", TopicDetailActivity.currentTopicId);
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("#毕业季", "写给四年校园生活的最后一页",
                "分享你的毕业故事，赢取纪念相册", "参与话题", "全部动态", "最新", "最热")));
        // The first text under the list is the newer st1 post, tp2.
        assertEquals("最后一次上课", texts(posts).get(0));
        assertFalse(shown.contains("别的话题"));

        RecyclerView sorts = activity.findViewById(R.id.recy_sort);
        // Clicking position 1 of the sort list must send the next detail request with sortType 1.
        sorts.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> "1".equals(server.lastRequest("fenvino_service_topic_getTopicDetail").get("sortType")));
        await(() -> texts(posts).indexOf("毕业照拍好了") == 0);
        page.pause().stop().destroy();
        // Destroying the screen resets the static currentTopicId to an empty string.
        assertEquals("", TopicDetailActivity.currentTopicId);
    }

    @Test
    public void topicWithoutPostsUnknownTopicAndFailedRequestShowTheirState() {
        // No post is seeded in this test for topic st2, so the empty-topic message is expected.
        Activity empty = openTopic("st2", "校园美食").get();
        TextView state = empty.findViewById(R.id.tv_state_layout_error);
        await(() -> "该话题还没有动态".equals(state.getText().toString()) && state.isShown());

        // An id the server does not know must show the unknown-topic message instead.
        Activity unknown = openTopic("nope", "不存在").get();
        TextView unknownState = unknown.findViewById(R.id.tv_state_layout_error);
        await(() -> "话题不存在".equals(unknownState.getText().toString()) && unknownState.isShown());

        // The page opened inside offline must show the network retry text in the same state view.
        offline(() -> {
            Activity offline = openTopic("st1", "毕业季").get();
            TextView offlineState = offline.findViewById(R.id.tv_state_layout_error);
            await(() -> "当前网络不可用，点击重试".equals(offlineState.getText().toString()) && offlineState.isShown());
        });
    }

    /** A publish screen's host, as RelesePicActivity and ReleseActivity2 show the pickers. */
    static Activity host() {
        // Builds and sets up a new bare AppCompatActivity on each call, so every caller gets its
        // own window.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Only sets the text of the popup's search_word field and fires no editor action, so the tests
     * rely on the popup reacting to text changes.
     */
    static void type(View popup, String text) {
        ((EditText) popup.findViewById(R.id.search_word)).setText(text);
    }

    @Test
    public void topicPickerFindsATopicByNameAndAddsANewOne() throws Exception {
        Activity activity = host();
        List<TopicEntity> picked = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        // The callback records both the topic and the int the popup reports; this popup is built
        // with 2, and the test expects 2 back.
        TopicSearchActivity pop = new TopicSearchActivity(activity, (topic, type) -> {
            picked.add(topic);
            types.add(type);
        }, 2);
        // moveUpToKeyboard(false) stops XPopup from shifting the popup for a soft keyboard.
        new XPopup.Builder(activity).moveUpToKeyboard(false).asCustom(pop).show();
        RecyclerView list = pop.findViewById(R.id.recy);
        await(() -> list.getAdapter().getItemCount() >= 2);
        List<String> hot = texts(list);
        // Comparing the two names' indexes checks their order in the unsearched list, not just
        // that both are present.
        assertTrue(hot.toString(), hot.indexOf("#毕业季") < hot.indexOf("#校园美食"));

        type(pop, "美食");
        // Typing part of a name must narrow the list to the one matching topic.
        await(() -> list.getAdapter().getItemCount() == 1 && texts(list).contains("#校园美食"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("st2", picked.get(0).getTopicId());
        assertEquals(Integer.valueOf(2), types.get(0));

        // A second popup, built with 1, searches a name no topic has, so the no-result view and
        // the add row must appear.
        TopicSearchActivity again = new TopicSearchActivity(activity, (topic, type) -> picked.add(topic), 1);
        new XPopup.Builder(activity).moveUpToKeyboard(false).asCustom(again).show();
        type(again, "宿舍夜谈");
        TextView add = again.findViewById(R.id.tv_add_topic);
        await(() -> add.isShown() && "添加话题 #宿舍夜谈".equals(add.getText().toString()));
        assertTrue(again.findViewById(R.id.rl_no_result).isShown());
        add.performClick();
        // Adding must create the topic on the server and hand it to the callback; the stored
        // record's topicId must equal the one the callback received.
        await(() -> picked.size() == 2);
        Map<String, Object> stored = server.store().table("topics").find("topicName", "宿舍夜谈");
        assertNotNull(stored);
        assertEquals(stored.get("topicId"), picked.get(1).getTopicId());
    }

    @Test
    public void atPickerFindsAUserByNameAndReturnsIt() {
        Activity activity = host();
        List<UserEntity> picked = new ArrayList<>();
        AtPersonPop pop = new AtPersonPop(activity, (user, code) -> picked.add(user), 1);
        new XPopup.Builder(activity).moveUpToKeyboard(false).asCustom(pop).show();
        // rl_no_result_lately is shown before any search has been typed.
        assertTrue(pop.findViewById(R.id.rl_no_result_lately).isShown());
        RecyclerView results = pop.findViewById(R.id.recy_search);

        // A name no user has must bring up rl_no_result.
        type(pop, "不存在的名字");
        await(() -> pop.findViewById(R.id.rl_no_result).isShown());

        type(pop, "小雨");
        await(() -> results.getAdapter().getItemCount() > 0 && texts(results).contains("林小雨"));
        await(() -> byText(results, "没有更多了") != null); // the answer's end-of-list text, in the footer
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first result is the author seeded by post, id 2021050100000001.
        assertEquals("2021050100000001", picked.get(0).getUserId());
        assertEquals("林小雨", picked.get(0).getAccountNickname());
    }
}
