package com.fenvino.android.entity;

/**
 * The members of a class.
 */
public class ClassMemberEntity {
}
