package com.fenvino.android.music;

/** Play modes of the play list, in the order the mode button cycles through them. */
public enum PlayModeEnum {
    LOOP,
    SHUFFLE,
    SINGLE
}
