package com.fenvino.android.entity;

/**
 * isRepeat "1": the nickname is taken, "0": free.
 */
public class CheckNickNameEntity {
    private String isRepeat;

    public String getIsRepeat() {
        return isRepeat;
    }
}
