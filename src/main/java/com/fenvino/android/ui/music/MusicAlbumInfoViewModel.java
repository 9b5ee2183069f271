/*
 * View model for the album detail screen; it adds nothing and only hands the application to
 * BaseViewModel.
 */
package com.fenvino.android.ui.music;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.android.base.BaseViewModel;

public class MusicAlbumInfoViewModel extends BaseViewModel {
    public MusicAlbumInfoViewModel(@NonNull Application application) {
        super(application);
    }
}
