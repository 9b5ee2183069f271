package com.fenvino.android.ui.addresselector;

/** One place (province, city or area) the AddressSelector lists: it shows the name. */
public class AddressItem {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
