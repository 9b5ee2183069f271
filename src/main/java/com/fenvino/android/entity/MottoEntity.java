package com.fenvino.android.entity;

/**
 * A motto suggested for a new tribe.
 */
public class MottoEntity {
    private String motto;

    public String getMotto() {
        return motto;
    }
}
