/*
 * Collects the album options through chained setters that return the concrete subclass, then turns
 * them into extras in start(). The result action does not go in the intent: start() places it in
 * AlbumActivity's static sResult just before launching, and the activity copies it in onCreate.
 */
package com.fenvino.album.wrapper;

import android.content.Context;
import android.content.Intent;

import com.fenvino.album.AlbumFile;
import com.fenvino.album.AlbumResultAction;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.album.app.album.AlbumActivity;

import java.util.ArrayList;

/**
 * The options both choice modes share, and {@link #start()}, which opens {@link AlbumActivity}.
 */
public abstract class BasicWrapper<Returner extends BasicWrapper<Returner>> {

    private final Context mContext;
    private final int mFunction;
    private final int mChoiceMode;
    private Widget mWidget;
    /**
     * Defaults match the activity's own fallbacks: camera on, 4 columns, limit 1.
     */
    private boolean mCamera = true;
    private int mColumnCount = 4;
    private int mCompleteBtnType;
    private AlbumResultAction<ArrayList<AlbumFile>> mResult;
    /**
     * Package-private so subclasses in this package can set them; in single mode the activity
     * ignores mLimitCount and uses 1.
     */
    int mLimitCount = 1;
    ArrayList<AlbumFile> mCheckedList;
    Class<?> mStartActivity;

    BasicWrapper(Context context, int function, int choiceMode) {
        mContext = context;
        mFunction = function;
        mChoiceMode = choiceMode;
    }

    /**
     * The cast is checked only by the class's type parameter, so each subclass must pass itself as
     * Returner for chained calls to keep its own methods.
     */
    @SuppressWarnings("unchecked")
    final Returner self() {
        return (Returner) this;
    }

    public Returner widget(Widget widget) {
        mWidget = widget;
        return self();
    }

    /**
     * Whether the grid starts with a tile that opens the camera.
     */
    public Returner camera(boolean camera) {
        mCamera = camera;
        return self();
    }

    public Returner columnCount(int count) {
        mColumnCount = count;
        return self();
    }

    /**
     * The label of the complete button: 0 "完成", 1 "发送", 2 "添加".
     */
    public Returner completeBtnType(int type) {
        mCompleteBtnType = type;
        return self();
    }

    public Returner onResult(AlbumResultAction<ArrayList<AlbumFile>> result) {
        mResult = result;
        return self();
    }

    public void start() {
        // Set before startActivity, so the new activity finds it in onCreate; a second start()
        // before then replaces the first action.
        AlbumActivity.sResult = mResult;
        Intent intent = new Intent(mContext, AlbumActivity.class)
                .putExtra(AlbumActivity.KEY_FUNCTION, mFunction)
                .putExtra(AlbumActivity.KEY_CHOICE_MODE, mChoiceMode)
                .putExtra(AlbumActivity.KEY_CAMERA, mCamera)
                .putExtra(AlbumActivity.KEY_COLUMN_COUNT, mColumnCount)
                .putExtra(AlbumActivity.KEY_LIMIT_COUNT, mLimitCount)
                .putExtra(AlbumActivity.KEY_COMPLETE_BTN_TYPE, mCompleteBtnType);
        // Optional values go in only when set; when one is missing, the activity uses its default.
        if (mWidget != null) {
            intent.putExtra(AlbumActivity.KEY_WIDGET, mWidget);
        }
        if (mCheckedList != null) {
            intent.putParcelableArrayListExtra(AlbumActivity.KEY_CHECKED_LIST, mCheckedList);
        }
        if (mStartActivity != null) {
            // Only the class name is passed, since an intent extra cannot hold a Class; the
            // activity resolves it again in its own package.
            intent.putExtra(AlbumActivity.KEY_START_ACTIVITY, mStartActivity.getName());
        }
        mContext.startActivity(intent);
    }
}
