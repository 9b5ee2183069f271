package com.fenvino.android.entity;

import com.fenvino.android.ui.addresselector.AddressItem;

/**
 * A province, city or area; its id is the parentCode that asks for the next level.
 */
public class YCAddressAdd extends AddressItem {
    private String id;

    public String getId() {
        return id;
    }
}
