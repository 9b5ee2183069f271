package com.fenvino.android.ui.music;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.android.base.BaseViewModel;

/**
 * The ranking screen's view model; MusicRankActivity loads and shows the ranking itself.
 */
public class MusicRankViewModel extends BaseViewModel {
    public MusicRankViewModel(@NonNull Application application) {
        super(application);
    }
}
