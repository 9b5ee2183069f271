package com.fenvino.android.entity;

/**
 * The administrators of a tribe.
 */
public class TribeRoleEntity {
}
