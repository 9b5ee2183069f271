package com.fenvino.android.entity;

/**
 * Answer of the demo calls.
 */
public class DemoEntity {
}
