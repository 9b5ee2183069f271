/*
 * Tests the publishing flow under Robolectric: the video picker, the video and picture compose
 * screens, the upload services, the cover picker, the recorder screens and the publish sheet on
 * the home shell. Set-up registers MediaStoreProvider and grants storage, camera and audio
 * permissions, so videos added with DeviceMedia show up in the picker. Posts go into the static
 * FabuVideoRepository.publishList; tests then run the matching service's onHandleWork by
 * reflection through `handleWork` and wait for the record in the server's dynamics table.
 * Tear-down empties that queue and destroys any shell that `openSheet` opened.
 */
package com.fenvino.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.DeviceMedia;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.MediaStoreProvider;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.service.UpFileService2;
import com.fenvino.android.service.UpFileServiceImage;
import com.fenvino.android.service.videoconfigIntentService;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.ui.tribe.TribeSelectListActivity;
import com.fenvino.android.utils.ConfigManager;
import com.fenvino.android.yxszhfw.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.android.utils.AppEnv;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.widget.textspanlib.RichEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** Publishing: the video picker, composing (channel, tribes) and uploading a video, the cover picker, the recorder screens, the video config. */
public class PublishTest extends AppTestBase {

    @Before
    public void setUp() {
        // Registered under the "media" authority, which is MediaStore's, so media queries from the
        // picker reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The home shell a test opened: closed after it, or its pending frames run in the next test's set-up. */
    private static ActivityController<TabBarActivity> shellScreen;

    @After
    public void emptyQueue() {
        // The queue is static, so it is emptied here to keep a queued post from one test out of
        // the next.
        FabuVideoRepository.publishList.clear();
        // Destroying the shell stops its pending work from running during the next test's set-up.
        if (shellScreen != null) shellScreen.pause().stop().destroy();
        shellScreen = null;
    }

    /**
     * Marks the user as logged in through SPUtils and the global user id; the nickname is what the
     * publish sheet is expected to show.
     */
    private static void login(String userId) {
        SPUtils.getInstance().put("IS_LOGIN", true);
        SPUtils.getInstance().put("NICKNAME", "小鹿");
        AppEnv.AppGlobals.userId = userId;
    }

    /** Runs the service's work as its job would (bean: the queued post, or none). */
    private static void handleWork(JobIntentService service, FabuBean bean) throws Exception {
        // onHandleWork is protected and declared on JobIntentService, so it is reached by
        // reflection. invoke still dispatches to the service's own override and runs it on the
        // calling thread, instead of through a job.
        Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        // The post travels under the "bean" extra; the video-config test passes null because that
        // service needs none.
        work.invoke(service, new Intent().putExtra("bean", bean));
    }


    /**
     * Returns and consumes the next intent the activity started, or null if none was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }


    @Test
    public void pickerListsTheDeviceVideosAndHandsThePickedOneOn() throws Exception {
        // Two videos of 20 s and 30 s; the grid then shows three cells, one more than the videos.
        String older = DeviceMedia.addVideo("older.mp4", 20_000).getPath();
        String newer = DeviceMedia.addVideo("newer.mp4", 30_000).getPath();
        PreviewVideoActivity picker = Robolectric.buildActivity(PreviewVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreviewVideoActivity.class).putExtra("topicId", "t1")).setup().get();
        RecyclerView grid = picker.findViewById(R.id.cyc);
        await(() -> grid.getChildCount() == 3);

        // Cell 2 is the older video, as the selectpath check below shows.
        grid.getChildAt(2).performClick();
        picker.findViewById(R.id.next).performClick();
        Intent compose = next(picker);
        assertEquals(ReleseActivity2.class.getName(), compose.getComponent().getClassName());
        assertEquals(older, compose.getStringExtra("selectpath"));
        assertEquals(ReleseActivity2.defaultVideoFrom, compose.getIntExtra("video_from", -1));
        assertEquals("t1", compose.getStringExtra("topicId"));
        assertTrue(newer.endsWith("newer.mp4"));
    }

    @Test
    public void pickerRefusesAVideoShorterThanTheMinimum() throws Exception {
        // Only a 1 s video exists, so the grid has two cells. Pressing next gives a toast
        // beginning with the minimum-length message, and no screen is started.
        DeviceMedia.addVideo("short.mp4", 1_000).getPath();
        PreviewVideoActivity picker = Robolectric.buildActivity(PreviewVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreviewVideoActivity.class)).setup().get();
        RecyclerView grid = picker.findViewById(R.id.cyc);
        await(() -> grid.getChildCount() == 2);
        picker.findViewById(R.id.next).performClick();
        assertTrue(toastText().startsWith("视频长度不能小于"));
        assertEquals(null, next(picker));
    }

    @Test
    public void composedVideoIsUploadedAndPublished() throws Exception {
        login("u-video");
        String video = DeviceMedia.addVideo("mine.mp4", 20_000).getPath();
        ReleseActivity2 compose = Robolectric.buildActivity(ReleseActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleseActivity2.class)
                        .putExtra("selectpath", video).putExtra("video_from", ReleseActivity2.defaultVideoFrom)).setup().get();
        RecyclerView channels = compose.findViewById(R.id.channeLlist);
        await(() -> channels.getChildCount() > 0);
        // The first channel is picked; the stored post later carries channelId "1".
        channels.getChildAt(0).performClick();
        // The membership is added before the tribe list opens, so that list has exactly one row.
        server.store().relation("tribeMembers").add("u-video", "2021050200000001");
        ((RecyclerView) compose.findViewById(R.id.tribeList)).getChildAt(0).performClick();
        Intent pickTribes = next(compose);
        TribeSelectListActivity tribes = Robolectric.buildActivity(TribeSelectListActivity.class, pickTribes).setup().get();
        RecyclerView rows = tribes.findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        tribes.findViewById(R.id.tv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tribes).getResultCode());
        // Robolectric does not route results between built activities, so the OK result is
        // delivered to the compose screen by hand, with no data.
        shadowOf(compose).receiveResult(pickTribes, Activity.RESULT_OK, null);
        ((RichEditText) compose.findViewById(R.id.edit)).setText("第一条视频");
        compose.findViewById(R.id.fabu).performClick();
        // Publishing queues the post and finishes the screen, opening the tab shell.
        await(() -> !FabuVideoRepository.publishList.isEmpty() && compose.isFinishing());
        assertEquals(TabBarActivity.class.getName(), next(compose).getComponent().getClassName());

        FabuBean queued = FabuVideoRepository.publishList.get(0);
        // Runs the video upload directly. The wait below needs both the stored post and an empty
        // queue, and uses a 20_000 timeout.
        handleWork(Robolectric.buildService(UpFileService2.class).create().get(), queued);
        await(() -> server.store().table("dynamics").where("userId", "u-video").size() == 1
                && FabuVideoRepository.publishList.isEmpty(), 20_000);
        Map<String, Object> post = server.store().table("dynamics").where("userId", "u-video").get(0);
        assertEquals("video", post.get("dynamicType"));
        assertEquals("第一条视频", post.get("content"));
        assertEquals("1", post.get("channelId"));
        assertEquals("2021050200000001", post.get("tribeId"));
        Map<?, ?> stored = (Map<?, ?>) post.get("video");
        assertTrue(String.valueOf(stored.get("url")).endsWith("mine.mp4"));
        assertTrue(String.valueOf(stored.get("coverUrl")).endsWith(".jpg"));
        // The 20_000 ms video is stored with time "20".
        assertEquals("20", String.valueOf(stored.get("time")));
    }

    @Test
    public void anAtUserThatNoLongerFitsTheWordLimitLeavesTheTextAsItWas() throws Exception {
        login("u-full");
        String video = DeviceMedia.addVideo("full.mp4", 20_000).getPath();
        ReleseActivity2 compose = Robolectric.buildActivity(ReleseActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleseActivity2.class)
                        .putExtra("selectpath", video).putExtra("video_from", ReleseActivity2.defaultVideoFrom)).setup().get();
        RichEditText edit = compose.findViewById(R.id.edit);
        // The text limit is read back from the field rather than assumed to be 5000. Two
        // characters are then freed and "@" is typed at the cursor, which opens the user search.
        edit.setText("a".repeat(5000));
        int max = edit.length();
        edit.getText().delete(max - 2, max);
        edit.setSelection(max - 2);
        edit.getText().append("@");
        View decor = compose.getWindow().getDecorView();
        // The search popup is attached to the window, so it is looked up through the decor view
        // once it appears.
        await(() -> decor.findViewById(R.id.recy_search) != null);
        ((TextView) decor.findViewById(R.id.search_word)).setText("小雨");
        RecyclerView results = decor.findViewById(R.id.recy_search);
        await(() -> results.getAdapter().getItemCount() > 0 && results.findViewHolderForAdapterPosition(0) != null);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a user needs more room than is left, so the text falls back to max - 2
        // characters with the "@" gone. For example, with max 2000 the field holds 1998 characters
        // and the counter reads "1998/2000".
        assertEquals("a".repeat(max - 2), edit.getRealText());
        assertEquals((max - 2) + "/" + max, ((TextView) compose.findViewById(R.id.jishuqi)).getText().toString());
    }

    @Test
    public void composedPicturesArePublished() throws Exception {
        login("u-pictures");
        // A real 40×30 PNG, so the upload has bytes and the stored image width comes out as "40".
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p1.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile file = new AlbumFile();
        file.setPath(picture.getPath());
        file.setMimeType("image/png");
        file.setMediaType(AlbumFile.TYPE_IMAGE);
        file.setSize(picture.length());
        file.setmWidth(40);
        file.setmHeight(30);
        ArrayList<AlbumFile> pics = new ArrayList<>();
        pics.add(file);
        RelesePicActivity compose = Robolectric.buildActivity(RelesePicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RelesePicActivity.class).putParcelableArrayListExtra("pic", pics)).setup().get();
        ((RichEditText) compose.findViewById(R.id.edit)).setText("一张图");
        compose.findViewById(R.id.fabu).performClick();
        await(() -> !FabuVideoRepository.publishList.isEmpty() && compose.isFinishing());

        // Pictures go through UpFileServiceImage, not the video upload service.
        handleWork(Robolectric.buildService(UpFileServiceImage.class).create().get(), FabuVideoRepository.publishList.get(0));
        await(() -> server.store().table("dynamics").where("userId", "u-pictures").size() == 1
                && FabuVideoRepository.publishList.isEmpty(), 20_000);
        Map<String, Object> post = server.store().table("dynamics").where("userId", "u-pictures").get(0);
        assertEquals("image", post.get("dynamicType"));
        assertEquals("一张图", post.get("content"));
        List<?> images = (List<?>) post.get("images");
        assertEquals(1, images.size());
        assertEquals("40", String.valueOf(((Map<?, ?>) images.get(0)).get("imgW")));
    }

    @Test
    public void failedUploadLeavesThePostFailedInTheQueue() throws Exception {
        login("u-fail");
        String video = DeviceMedia.addVideo("lost.mp4", 20_000).getPath();
        // The post is queued by hand instead of through the compose screen, with the video as both
        // its path and its picture name.
        FabuBean bean = new FabuBean();
        bean.setId("p-fail");
        bean.setSelectpath(video);
        bean.setPicname(video);
        bean.setContent("传不上去");
        FabuVideoRepository.publishList.add(bean);
        // Makes the next call to the file upload endpoint fail, so the post stays in the queue
        // marked as failed and no dynamics row is written.
        server.failNext("fenvino_public_common_file_upload", "1");
        handleWork(Robolectric.buildService(UpFileService2.class).create().get(), bean);
        await(() -> bean.getFail() == 1);
        assertEquals(FabuBean.STATE_FAIL, bean.getLoading());
        assertEquals(0, server.store().table("dynamics").where("userId", "u-fail").size());
    }

    @Test
    public void picturesNeedAtLeastOnePicture() {
        login("u-nopic");
        RelesePicActivity compose = Robolectric.buildActivity(RelesePicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RelesePicActivity.class)).setup().get();
        compose.findViewById(R.id.fabu).performClick();
        // Runs the posted main-thread work so the toast is there to read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择至少1张图片", toastText());
        assertTrue(FabuVideoRepository.publishList.isEmpty());
    }

    @Test
    public void publishingLoggedOutAsksForLoginFirst() throws Exception {
        String video = DeviceMedia.addVideo("guest.mp4", 20_000).getPath();
        // No login call and no video_from extra; publishing asks for login with needback "1" and
        // queues nothing.
        ReleseActivity2 compose = Robolectric.buildActivity(ReleseActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleseActivity2.class).putExtra("selectpath", video)).setup().get();
        compose.findViewById(R.id.fabu).performClick();
        Intent login = next(compose);
        assertEquals(MLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("needback"));
        assertTrue(FabuVideoRepository.publishList.isEmpty());
    }

    @Test
    public void coverPickerReturnsTheChosenTime() throws Exception {
        String video = DeviceMedia.addVideo("cover.mp4", 3_000).getPath();
        Activity picker = Robolectric.buildActivity(SelectFMActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectFMActivity.class).putExtra("PATH", video)).setup().get();
        // Lets the picker's main-thread work run for a second before choosing. The result returned
        // is time 0 under "sel".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        picker.findViewById(R.id.next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(0L, shadowOf(picker).getResultIntent().getLongExtra("sel", -1));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void recordedClipGoesToTheComposeScreen() throws Exception {
        String clip = DeviceMedia.addVideo("clip.mp4", 6_000).getPath();
        RecordePreviewActivity preview = Robolectric.buildActivity(RecordePreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordePreviewActivity.class).putExtra("PATH", clip)).setup().get();
        // A recorded clip reaches the compose screen tagged with recordVideoFrom instead of
        // defaultVideoFrom.
        preview.findViewById(R.id.complete).performClick();
        Intent compose = next(preview);
        assertEquals(ReleseActivity2.class.getName(), compose.getComponent().getClassName());
        assertEquals(clip, compose.getStringExtra("selectpath"));
        assertEquals(ReleseActivity2.recordVideoFrom, compose.getIntExtra("video_from", -1));
    }

    @Test
    public void recorderCountsAndRefusesToPauseBeforeFiveSeconds() {
        RecordedActivity recorder = Robolectric.buildActivity(RecordedActivity.class).setup().get();
        // The first press starts recording and shows the timer; the second press, before five
        // seconds, only gives the toast.
        recorder.findViewById(R.id.mCapture).performClick();
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.time).getVisibility());
        recorder.findViewById(R.id.mCapture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("拍摄五秒后可完成", toastText());
    }

    @Test
    public void deleteLastBeforeAnySegmentKeepsTheRecorderOpen() {
        RecordedActivity recorder = Robolectric.buildActivity(RecordedActivity.class).setup().get();
        // With no segment recorded, deleting the last one leaves the timer hidden.
        recorder.findViewById(R.id.del_last).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, recorder.findViewById(R.id.time).getVisibility());
    }

    @Test
    public void videoConfigIsFetched() throws Exception {
        // This service takes no post; the test only waits for its request to the video-config
        // endpoint.
        handleWork(Robolectric.buildService(videoconfigIntentService.class).create().get(), null);
        await(() -> server.lastRequest("fenvino_pass_dynamics_searchVideoConf") != null);
    }

    private static DialogFragment openSheet() throws Exception {
        // Stored in the static field so emptyQueue closes the shell after the test.
        shellScreen = Robolectric.buildActivity(TabBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class)).setup();
        TabBarActivity shell = shellScreen.get();
        shell.findViewById(R.id.fabu).performClick();
        // The sheet's DialogFragment is shown through a fragment transaction, so the looper is
        // idled before looking it up by the "release" tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) shell.getSupportFragmentManager().findFragmentByTag("release");
        assertNotNull(sheet);
        return sheet;
    }

    /** The picker it opens applies the shortest video length of the app config that the shell fetched (3 s, not its own 15 s). */
    @Test
    public void sheetShowsTheUserAndOpensTheVideoPicker() throws Exception {
        login("u-sheet");
        DeviceMedia.addVideo("ten.mp4", 10_000);
        DialogFragment sheet = openSheet();
        // The sheet's views are reached from the dialog's root, found through one of its known
        // children.
        View root = sheet.getDialog().findViewById(R.id.ll_camera).getRootView();
        assertEquals("小鹿", ((TextView) root.findViewById(R.id.nickname)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.login).getVisibility());

        Activity shell = sheet.requireActivity();
        root.findViewById(R.id.ll_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = next(shell);
        assertEquals(PreviewVideoActivity.class.getName(), picker.getComponent().getClassName());

        // Waits for the config the shell fetched, so the picker applies its minimum length. The 10
        // s video then passes, and it sits in cell 1 of the two cells.
        await(() -> ConfigManager.INSTANCE.getConfigVideoPublish() != null);
        PreviewVideoActivity videos = Robolectric.buildActivity(PreviewVideoActivity.class, picker).setup().get();
        RecyclerView grid = videos.findViewById(R.id.cyc);
        await(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        videos.findViewById(R.id.next).performClick();
        assertEquals(ReleseActivity2.class.getName(), next(videos).getComponent().getClassName());
    }

    @Test
    public void loggedOutSheetSendsEveryActionToLogin() throws Exception {
        DialogFragment sheet = openSheet();
        View root = sheet.getDialog().findViewById(R.id.ll_camera).getRootView();
        // Logged out, the sheet shows its login prompt, and both the tribe and camera actions open
        // MLoginActivity.
        assertEquals(View.VISIBLE, root.findViewById(R.id.login).getVisibility());
        root.findViewById(R.id.ll_tribe).performClick();
        assertEquals(MLoginActivity.class.getName(), next(sheet.requireActivity()).getComponent().getClassName());
        root.findViewById(R.id.ll_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MLoginActivity.class.getName(), next(sheet.requireActivity()).getComponent().getClassName());
    }

}
