package com.fenvino.android.entity;

/**
 * A label a dynamic can carry.
 */
public class lableentity {
    public String labelId;
    public String labelName;
}
