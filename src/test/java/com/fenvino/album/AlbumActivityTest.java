/*
 * Drives the album screen under Robolectric against a fake media store holding two pictures.
 * open() starts the screen through AlbumBuilder from a plain caller activity and waits for the
 * grid. click() taps a tile and runs the main looper. The tests then read the check boxes, the
 * complete button, toasts and what reaches onResult. AlbumBuilder.initialize must run before
 * open(), which setUp ensures.
 */
package com.fenvino.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.DeviceMedia;
import com.fenvino.album.app.album.AlbumActivity;
import com.fenvino.android.utils.AlbumImageLoader;
import com.fenvino.android.yxszhfw.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The album lists the media store's images and hands the checked ones to the caller's onResult. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    /**
     * Each call to onResult appends its list here, so the size counts deliveries.
     */
    private final List<ArrayList<AlbumFile>> results = new ArrayList<>();
    private Activity caller;
    private File older;

    @Before
    public void setUp() throws Exception {
        // Registers MediaStoreProvider for the authority "media" before the pictures are added, so
        // media store calls in this test reach its in-memory rows.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        older = DeviceMedia.addPicture("older.png", 4, 3, 1000);
        DeviceMedia.addPicture("newer.png", 4, 3, 2000);
        AlbumBuilder.initialize(AlbumConfig.newBuilder(caller).setAlbumLoader(new AlbumImageLoader()).build());
    }


    /** Starts the album as the screens do and waits until the grid shows the camera tile and both images. */
    private AlbumActivity open(int selectCount) throws Exception {
        AlbumBuilder.image(caller).multipleChoice().camera(true).columnCount(4).selectCount(selectCount)
                .onResult(results::add).start();
        // The caller's shadow records the intent that start() sent, and the album is built from
        // it, so it sees the options chosen above.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView grid = album.findViewById(R.id.album_grid);
        // Three children: the camera tile plus the two pictures.
        waitFor(() -> grid.getChildCount() == 3);
        return album;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 500 rounds of 10 ms, about 5 seconds; each round runs whatever is queued on the
        // main looper, and the final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static CheckBox tile(AlbumActivity album, int position) {
        RecyclerView grid = album.findViewById(R.id.album_grid);
        // A position the grid has not laid out gives a null view holder and a
        // NullPointerException.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.album_check);
    }

    private static void click(AlbumActivity album, int position) {
        RecyclerView grid = album.findViewById(R.id.album_grid);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkedImageIsHandedToOnResult() throws Exception {
        AlbumActivity album = open(9);
        click(album, 2);  // newest first, after the camera tile: position 2 is the older image
        TextView complete = album.findViewById(R.id.album_complete);
        // The count shows checked items over the selectCount of 9.
        assertEquals("完成(1/9)", complete.getText().toString());
        complete.performClick();
        waitFor(() -> results.size() == 1);

        assertEquals(1, results.get(0).size());
        assertEquals(older.getPath(), results.get(0).get(0).getPath());
        assertEquals(older.length(), results.get(0).get(0).getSize());
        assertTrue(album.isFinishing());
    }

    @Test
    public void checkBeyondSelectCountIsRefused() throws Exception {
        AlbumActivity album = open(1);
        // With selectCount 1, the first image is accepted; the second is refused with a toast,
        // leaving its box unchecked.
        click(album, 1);
        click(album, 2);
        assertTrue(tile(album, 1).isChecked());
        assertFalse(tile(album, 2).isChecked());
        assertEquals("最多只能选择1个", ShadowToast.getTextOfLatestToast());
    }
}
