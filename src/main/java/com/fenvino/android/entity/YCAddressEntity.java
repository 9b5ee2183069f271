package com.fenvino.android.entity;

/**
 * An order with its delivery address.
 */
public class YCAddressEntity {

    /**
     * One delivery address.
     */
    public static class YCAddress {
    }
}
