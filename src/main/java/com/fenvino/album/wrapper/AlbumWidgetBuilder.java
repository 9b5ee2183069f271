package com.fenvino.album.wrapper;

import android.content.Context;

import com.fenvino.album.AlbumFile;
import com.fenvino.album.app.album.AlbumActivity;

import java.util.ArrayList;

/**
 * Multiple choice: up to {@link #selectCount(int)} files.
 */
public class AlbumWidgetBuilder extends BasicWrapper<AlbumWidgetBuilder> {

    public AlbumWidgetBuilder(Context context, int function) {
        super(context, function, AlbumActivity.MODE_MULTIPLE);
    }

    public AlbumWidgetBuilder selectCount(int count) {
        mLimitCount = count;
        return this;
    }

    /**
     * Files shown as already checked; entries without a path are ignored.
     */
    public AlbumWidgetBuilder checkedList(ArrayList<AlbumFile> checked) {
        mCheckedList = checked;
        return this;
    }

    /**
     * An activity started on complete, with the checked files as the Parcelable list extra "pic".
     */
    public AlbumWidgetBuilder setStartActivity(Class<?> activity) {
        mStartActivity = activity;
        return this;
    }
}
