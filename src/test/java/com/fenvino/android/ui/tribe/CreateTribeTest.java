/*
 * Drives the create-tribe screen under Robolectric against the `server` from AppTestBase, whose
 * request log and store tables the asserts read. The full path waits for the motto, fills the
 * form, adds a label through addLabel and picks an avatar by building the album activity from the
 * screen's next started intent. It then waits for the upload request, submits, and checks the
 * stored tribe row and the home intent carrying that row's id. The second test presses create once
 * per filled field and expects a toast naming the first field still empty.
 */
package com.fenvino.android.ui.tribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.DeviceMedia;
import com.fenvino.album.AlbumBuilder;
import com.fenvino.album.AlbumConfig;
import com.fenvino.album.MediaStoreProvider;
import com.fenvino.album.app.album.AlbumActivity;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.utils.AlbumImageLoader;
import com.fenvino.android.yxszhfw.R;

import java.util.List;
import java.util.Map;

import me.goldze.android.utils.AppEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Creating a tribe (from the publish sheet): motto, name, description, a label and an avatar from the album. */
public class CreateTribeTest extends AppTestBase {

    /**
     * Runs the whole create/start/resume setup on an explicit intent with no extras, so every form
     * field starts empty.
     */
    private static CreateTribeActivity open() {
        return Robolectric.buildActivity(CreateTribeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateTribeActivity.class)).setup().get();
    }

    @Test
    public void createsATribeAndOpensItsHome() throws Exception {
        // userId is a static global shared by all screens, so each test sets its own before
        // opening anything.
        AppEnv.AppGlobals.userId = "u-make";
        // The album reads pictures through this provider, registered under "media", and it needs
        // the storage grants; the one 4x4 picture added next is what the grid will offer.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceMedia.addPicture("avatar.png", 4, 4, 1000);
        // the publish sheet sets up the album before it opens this screen
        AlbumBuilder.initialize(AlbumConfig.newBuilder(RuntimeEnvironment.getApplication()).setAlbumLoader(new AlbumImageLoader()).build());
        CreateTribeActivity activity = open();
        // The motto text is set once the screen's load finishes, so waiting for it keeps the
        // typing below from racing that load.
        await(() -> "志同道合，部落相聚".equals(((TextView) activity.findViewById(R.id.tv_motto)).getText().toString()));
        ((EditText) activity.findViewById(R.id.et_name)).setText("登山社");
        ((EditText) activity.findViewById(R.id.et_desc)).setText("周末一起爬山");
        addLabel(activity, "户外");

        activity.findViewById(R.id.iv_header).performClick();
        // Robolectric only records the intent the header tap starts, so the album activity is
        // built from that intent by hand.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView grid = album.findViewById(R.id.album_grid);
        // The grid has two children with the one picture added; the item at position 1 is picked.
        await(() -> grid.getChildCount() == 2);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        album.findViewById(R.id.album_complete).performClick();
        // The upload request is logged by the server, so an empty log means the picked avatar has
        // not left the album yet.
        await(() -> !server.requests("fenvino_public_common_file_upload").isEmpty()); // the picked avatar goes up at once

        activity.findViewById(R.id.btn_create).performClick();
        // find returns null until the row exists, so it is polled and then read once more for the
        // field checks.
        await(() -> server.store().table("tribes").find("tribeName", "登山社") != null);
        Map<String, Object> tribe = server.store().table("tribes").find("tribeName", "登山社");
        assertEquals("周末一起爬山", tribe.get("tribeDesc"));
        assertEquals(List.of("户外"), tribe.get("labelList"));
        // Only checks that some picture value was stored, since its exact form is set by the
        // server's upload answer.
        assertEquals(false, String.valueOf(tribe.get("tribePic")).isEmpty());
        // The home intent is read only after the screen closes itself, so the create handler both
        // finishes and starts TribeHomeActivity.
        await(activity::isFinishing);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(TribeHomeActivity.class.getName(), home.getComponent().getClassName());
        // The id is made by the server, so it is read from the stored row rather than fixed in the
        // test.
        assertEquals(tribe.get("tribeId"), home.getStringExtra("tribeId"));
    }

    @Test
    public void eachMissingFieldIsNamed() {
        AppEnv.AppGlobals.userId = "u-make2";
        CreateTribeActivity activity = open();
        View create = activity.findViewById(R.id.btn_create);
        create.performClick();
        assertEquals("请填写名称", toastText());
        ((EditText) activity.findViewById(R.id.et_name)).setText("夜跑团");
        create.performClick();
        assertEquals("请填写描述", toastText());
        ((EditText) activity.findViewById(R.id.et_desc)).setText("夜里跑步");
        create.performClick();
        assertEquals("请添加标签", toastText());
        addLabel(activity, "运动");
        create.performClick();
        assertEquals("请上传头像", toastText());
        assertNull(server.store().table("tribes").find("tribeName", "夜跑团"));
    }

    /** Taps the add tile, types the label into the popup and confirms it. */
    private static void addLabel(CreateTribeActivity activity, String label) {
        RecyclerView labels = activity.findViewById(R.id.recycler_label);
        // The label list draws its rows on a later frame; until a child exists there is no add
        // tile to tap.
        await(() -> labels.getChildCount() > 0);
        // The add tile is looked for in the last child of the label list.
        labels.getChildAt(labels.getChildCount() - 1).findViewById(R.id.rl_add).performClick();
        View sure = activity.getWindow().getDecorView().findViewById(R.id.sure);
        // The form itself also has an et_name, so the decor would find that one; walking up from
        // the popup's own sure button stops at the first ancestor holding an et_name, which is the
        // popup's field.
        View popup = (View) sure.getParent();
        while (popup.findViewById(R.id.et_name) == null) popup = (View) popup.getParent();
        ((EditText) popup.findViewById(R.id.et_name)).setText(label);
        sure.performClick();
        // Runs a second of main-looper tasks so the confirmed label is bound into the list before
        // the caller goes on.
        TribeHomeTest.idle();
    }
}
