package com.fenvino.android.entity;

/**
 * The channels a user can pick from.
 */
public class SelectChannelEntity {
}
