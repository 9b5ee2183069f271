package com.fenvino.album;

import androidx.annotation.NonNull;

/**
 * Receives what the album hands back when the user completes a pick.
 */
public interface AlbumResultAction<T> {
    void onAction(@NonNull T result);
}
