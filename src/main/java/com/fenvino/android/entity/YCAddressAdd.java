package com.fenvino.android.entity;

import com.fenvino.android.ui.addresselector.AddressItem;

/**
 * One place of the address-area list (fenvino_public_common_address_area): its code, its parent's
 * code and its level (1 province, 2 city, 3 area); the name comes from AddressItem.
 */
public class YCAddressAdd extends AddressItem {
    private String id;
    private String parentCode;
    private String level;

    public String getId() {
        return id;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getLevel() {
        return level;
    }
}
