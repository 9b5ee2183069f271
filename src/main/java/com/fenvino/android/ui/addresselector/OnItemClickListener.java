package com.fenvino.android.ui.addresselector;

/** A place was picked in the selector's tab of that index (position). */
public interface OnItemClickListener {
    void itemClick(AddressSelector selector, AddressItem item, int position);
}
