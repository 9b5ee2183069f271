package com.fenvino.android.entity;

/**
 * The video recording limits.
 */
public class RecoderEntity {
}
