/*
 * Reads its options from the extras that BasicWrapper.start() writes and takes the result action
 * from the static sResult. Media is listed on a single background thread, and the rows reach the
 * grid through onLoaded on the UI thread. Taps go through toggle, which keeps each file's checked
 * flag and mChecked in step and refreshes the complete button. The camera tile inserts an empty
 * media store row, the camera fills it, and a reload checks the new photo by its id. On complete,
 * video covers are written to the cache directory on the same thread before the list goes to the
 * start activity and the result action, and then the screen finishes.
 */
package com.fenvino.album.app.album;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.album.AlbumBuilder;
import com.fenvino.album.AlbumConfig;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.AlbumLoader;
import com.fenvino.album.AlbumResultAction;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.album.utils.AlbumUtils;
import com.fenvino.android.yxszhfw.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The album screen: a grid of the device's images (and videos for {@code album(ctx)}) read from the
 * media store, newest first, each with a check; a complete button with the count; an "original
 * image" toggle; and, with camera on, a first tile that takes a photo with the system camera.
 */
public class AlbumActivity extends AppCompatActivity {

    /**
     * Extra keys that must match the ones BasicWrapper.start() writes; a key missing from the
     * intent makes onCreate fall back to its default.
     */
    public static final String KEY_FUNCTION = "album.function";
    public static final String KEY_CHOICE_MODE = "album.choiceMode";
    public static final String KEY_CAMERA = "album.camera";
    public static final String KEY_COLUMN_COUNT = "album.columnCount";
    public static final String KEY_LIMIT_COUNT = "album.limitCount";
    public static final String KEY_COMPLETE_BTN_TYPE = "album.completeBtnType";
    public static final String KEY_WIDGET = "album.widget";
    public static final String KEY_CHECKED_LIST = "album.checkedList";
    public static final String KEY_START_ACTIVITY = "album.startActivity";

    /**
     * FUNCTION values choose what is listed, MODE values how a tap checks a file.
     */
    public static final int FUNCTION_IMAGE = 0;
    public static final int FUNCTION_ALBUM = 1;
    public static final int MODE_MULTIPLE = 1;
    public static final int MODE_SINGLE = 2;

    /**
     * Serves both the permission request and the capture result; each arrives in its own callback.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Key under which the pending capture URI is saved, so it is still known if the activity is
     * recreated while the camera is open.
     */
    private static final String KEY_CAMERA_URI = "album.cameraUri";

    /**
     * The "original image" toggle; screens read and reset it.
     */
    public static boolean isOriginal;

    /**
     * The result action of the pick being started, handed over by the wrapper's start().
     */
    public static AlbumResultAction<ArrayList<AlbumFile>> sResult;

    /**
     * One thread runs loads and cover work in the order they are submitted, so no two of them run
     * at once.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final ArrayList<AlbumFile> mFiles = new ArrayList<>();
    /**
     * After each load these are the same instances as in mFiles; AlbumFile does not override
     * equals, so remove in toggle depends on that identity.
     */
    private final ArrayList<AlbumFile> mChecked = new ArrayList<>();
    private AlbumResultAction<ArrayList<AlbumFile>> mResult;
    private AlbumLoader mLoader;
    private int mFunction;
    private int mChoiceMode;
    private int mLimitCount;
    private int mCompleteBtnType;
    private boolean mCamera;
    private String mStartActivity;
    private Uri mCameraUri;
    /**
     * Id of a photo just captured; onLoaded checks the matching file once and then clears it.
     */
    private String mCameraId;
    private TextView mCompleteView;
    private MediaAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity);
        if (savedInstanceState != null) {
            // A capture started before recreation must still be found when its result arrives.
            mCameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
        }
        Intent intent = getIntent();
        // Copied from the static handoff, so a later start() that replaces sResult does not
        // redirect this screen's result.
        mResult = sResult;
        mFunction = intent.getIntExtra(KEY_FUNCTION, FUNCTION_IMAGE);
        mChoiceMode = intent.getIntExtra(KEY_CHOICE_MODE, MODE_MULTIPLE);
        mCamera = intent.getBooleanExtra(KEY_CAMERA, true);
        // Single choice always allows one file; multiple choice takes the extra, defaulting to 1
        // when none is set.
        mLimitCount = mChoiceMode == MODE_SINGLE ? 1 : intent.getIntExtra(KEY_LIMIT_COUNT, 1);
        mCompleteBtnType = intent.getIntExtra(KEY_COMPLETE_BTN_TYPE, 0);
        mStartActivity = intent.getStringExtra(KEY_START_ACTIVITY);
        int columnCount = intent.getIntExtra(KEY_COLUMN_COUNT, 4);
        AlbumConfig config = AlbumBuilder.getAlbumConfig();
        mLoader = config == null ? null : config.getAlbumLoader();
        ArrayList<AlbumFile> checked = intent.getParcelableArrayListExtra(KEY_CHECKED_LIST);
        if (checked != null) {
            for (AlbumFile file : checked) {
                // Entries without a path are dropped because onLoaded matches on
                // old.getPath().equals(...), which would fail on null.
                if (file.getPath() != null) {
                    mChecked.add(file);
                }
            }
        }

        Widget widget = (Widget) intent.getSerializableExtra(KEY_WIDGET);
        if (widget == null) {
            widget = Widget.newDarkBuilder(this).build();
        }
        getWindow().setStatusBarColor(widget.getStatusBarColor());
        findViewById(R.id.album_toolbar).setBackgroundColor(widget.getToolBarColor());
        findViewById(R.id.album_bottom_bar).setBackgroundColor(widget.getToolBarColor());
        ((TextView) findViewById(R.id.album_title)).setText(mFunction == FUNCTION_ALBUM
                ? R.string.album_title_album : R.string.album_title_image);
        findViewById(R.id.album_back).setOnClickListener(v -> finish());
        mCompleteView = findViewById(R.id.album_complete);
        mCompleteView.setOnClickListener(v -> complete());

        CheckBox original = findViewById(R.id.album_original);
        original.setChecked(isOriginal);
        // The checkbox writes straight to the static flag, so its value outlives this screen.
        original.setOnCheckedChangeListener((button, isChecked) -> isOriginal = isChecked);

        RecyclerView grid = findViewById(R.id.album_grid);
        grid.setLayoutManager(new GridLayoutManager(this, columnCount));
        // Tiles are square, with a side equal to the screen width divided by the column count:
        // 1080 pixels and 4 columns give 270-pixel tiles.
        mAdapter = new MediaAdapter(getResources().getDisplayMetrics().widthPixels / columnCount);
        grid.setAdapter(mAdapter);
        // Labels the button from the files checked on entry before the listing arrives.
        updateComplete();
        load();
    }

    private void load() {
        // Images are always queried and videos only for the album function; the merged list is
        // sorted newest first and handed to the UI thread, where the adapter may change.
        mExecutor.execute(() -> {
            ArrayList<AlbumFile> files = new ArrayList<>();
            query(files, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, AlbumFile.TYPE_IMAGE);
            if (mFunction == FUNCTION_ALBUM) {
                query(files, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, AlbumFile.TYPE_VIDEO);
            }
            Collections.sort(files, (a, b) -> Long.compare(b.getAddDate(), a.getAddDate()));
            runOnUiThread(() -> onLoaded(files));
        });
    }

    private void query(List<AlbumFile> files, Uri uri, int mediaType) {
        // The column order fixes the cursor indexes read below: 0 id, 1 path, 2 mime type, 3 size,
        // 4 width, 5 height, 6 date added, 7 duration.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION};
        if (mediaType == AlbumFile.TYPE_IMAGE) {
            // Image queries drop the final duration column, so index 7 is read only for videos.
            projection = Arrays.copyOf(projection, 7);
        }
        // Try-with-resources skips close on a null cursor, and the loop then reads nothing.
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                AlbumFile file = new AlbumFile();
                file.setId(cursor.getString(0));
                file.setPath(cursor.getString(1));
                file.setMimeType(cursor.getString(2));
                file.setSize(cursor.getLong(3));
                file.setmWidth(cursor.getInt(4));
                file.setmHeight(cursor.getInt(5));
                file.setAddDate(cursor.getLong(6));
                file.setMediaType(mediaType);
                if (mediaType == AlbumFile.TYPE_VIDEO) {
                    file.setDuration(cursor.getLong(7));
                }
                files.add(file);
            }
        }
    }

    /**
     * Shows the listing, checking again what was checked before (matched by path), and checks a
     * photo just taken with the camera.
     */
    private void onLoaded(ArrayList<AlbumFile> files) {
        ArrayList<AlbumFile> checked = new ArrayList<>();
        for (AlbumFile old : mChecked) {
            for (AlbumFile file : files) {
                // Each old entry is swapped for the listed file with the same path, and entries
                // whose path is no longer listed drop out: with a.jpg and b.jpg checked and only
                // b.jpg left, mChecked ends with the new b.jpg.
                if (old.getPath().equals(file.getPath())) {
                    file.setChecked(true);
                    checked.add(file);
                    break;
                }
            }
        }
        mChecked.clear();
        mChecked.addAll(checked);
        mFiles.clear();
        mFiles.addAll(files);
        for (AlbumFile file : files) {
            if (file.getId().equals(mCameraId) && !file.isChecked()) {
                // Goes through toggle, so the limit still applies: with the limit reached, the
                // photo stays unchecked and a toast is shown.
                toggle(file);
            }
        }
        // Cleared so later reloads do not check the photo again.
        mCameraId = null;
        mAdapter.notifyDataSetChanged();
        updateComplete();
    }

    private void toggle(AlbumFile file) {
        // Unchecking always succeeds. Checking replaces the previous choice in single mode, is
        // refused when multiple mode already holds mLimitCount files (three checked with a limit
        // of 3), and otherwise appends.
        if (file.isChecked()) {
            file.setChecked(false);
            mChecked.remove(file);
        } else if (mChoiceMode == MODE_SINGLE) {
            for (AlbumFile old : mChecked) {
                old.setChecked(false);
            }
            mChecked.clear();
            file.setChecked(true);
            mChecked.add(file);
        } else if (mChecked.size() >= mLimitCount) {
            Toast.makeText(this, getString(R.string.album_limit, mLimitCount), Toast.LENGTH_SHORT).show();
        } else {
            file.setChecked(true);
            mChecked.add(file);
        }
        // The whole grid is redrawn because single mode may have unchecked a tile elsewhere.
        mAdapter.notifyDataSetChanged();
        updateComplete();
    }

    private void updateComplete() {
        int label = mCompleteBtnType == 1 ? R.string.album_send
                : mCompleteBtnType == 2 ? R.string.album_add : R.string.album_complete;
        // The checked count and the limit are the label's format arguments; the button is disabled
        // while nothing is checked.
        mCompleteView.setText(getString(label, mChecked.size(), mLimitCount));
        mCompleteView.setEnabled(!mChecked.isEmpty());
    }

    /**
     * Makes a cover image for each checked video, then hands the checked files to the result action
     * and to the activity set with setStartActivity (as the list extra "pic").
     */
    private void complete() {
        // A copy, so the handed-out list is unaffected by later changes to mChecked; disabling the
        // button stops a second tap from queueing a second run.
        ArrayList<AlbumFile> result = new ArrayList<>(mChecked);
        mCompleteView.setEnabled(false);
        // Queued behind any pending load on the same thread; frame decoding and file writing stay
        // off the UI thread.
        mExecutor.execute(() -> {
            for (AlbumFile file : result) {
                if (file.getMediaType() == AlbumFile.TYPE_VIDEO) {
                    file.setThumbPath(videoThumb(file));
                }
            }
            runOnUiThread(() -> {
                if (mStartActivity != null) {
                    // setClassName with this context resolves the stored class name in the app's
                    // own package.
                    startActivity(new Intent().setClassName(this, mStartActivity)
                            .putParcelableArrayListExtra("pic", result));
                }
                if (mResult != null) {
                    mResult.onAction(result);
                }
                finish();
            });
        });
    }

    private String videoThumb(AlbumFile file) {
        // Returns the cover's path, or null when no frame can be read or the JPEG (quality 80)
        // cannot be written; the file name carries the media id, so picking the same video again
        // overwrites its cover.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        File thumb = new File(getCacheDir(), "album_thumb_" + file.getId() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return thumb.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    private void onCameraClick() {
        // Asks for the camera permission first when it is not yet granted;
        // onRequestPermissionsResult continues from there.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the camera only when the first result is a grant; a denial or an empty result does
        // nothing.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    /**
     * The camera writes into a new media store entry, which the listing then shows.
     */
    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // An empty JPEG row is inserted first; the camera writes into its URI, and its last path
        // segment is the id that onLoaded looks for.
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null URI means no capture of this screen is pending.
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // The inserted row's id is kept, and a reload shows the new photo and checks it.
            mCameraId = mCameraUri.getLastPathSegment();
            load();
        } else {
            // On cancel or failure the empty row is deleted, so no empty entry stays in the media
            // store.
            getContentResolver().delete(mCameraUri, null, null);
        }
        mCameraUri = null;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving null is allowed and restores as null.
        outState.putParcelable(KEY_CAMERA_URI, mCameraUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tasks already queued still run, but no new ones are accepted.
        mExecutor.shutdown();
        // The handoff is cleared only when this screen really ends and no later start() has
        // replaced it; on recreation it stays for the new instance.
        if (isFinishing() && sResult == mResult) {
            sResult = null;
        }
    }

    /**
     * With the camera on, position 0 is the camera tile and media positions shift by one: position
     * 5 shows mFiles index 4.
     */
    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int mTileSize;

        MediaAdapter(int tileSize) {
            mTileSize = tileSize;
        }

        @Override
        public int getItemViewType(int position) {
            return mCamera && position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return mFiles.size() + (mCamera ? 1 : 0);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 0
                    ? R.layout.album_item_camera : R.layout.album_item_media, parent, false);
            // Forces the square tile size computed in onCreate, whatever height the layout
            // declares.
            view.getLayoutParams().height = mTileSize;
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            if (getItemViewType(position) == 0) {
                view.setOnClickListener(v -> onCameraClick());
                return;
            }
            AlbumFile file = mFiles.get(mCamera ? position - 1 : position);
            // With no configured loader, the tile's image is left as the layout has it.
            if (mLoader != null) {
                mLoader.load((ImageView) view.findViewById(R.id.album_thumb), file);
            }
            TextView duration = view.findViewById(R.id.album_duration);
            duration.setVisibility(file.getMediaType() == AlbumFile.TYPE_VIDEO ? View.VISIBLE : View.GONE);
            // The text is set even for images, where the view is hidden.
            duration.setText(AlbumUtils.convertDuration(file.getDuration()));
            ((CheckBox) view.findViewById(R.id.album_check)).setChecked(file.isChecked());
            // The listener captures this file, so a recycled tile always toggles the file it was
            // last bound to.
            view.setOnClickListener(v -> toggle(file));
        }
    }
}
