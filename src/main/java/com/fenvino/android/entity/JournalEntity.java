package com.fenvino.android.entity;

/**
 * One page of music journals.
 */
public class JournalEntity {
}
