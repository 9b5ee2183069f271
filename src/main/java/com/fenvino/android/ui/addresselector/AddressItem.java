package com.fenvino.android.ui.addresselector;

/**
 * An entry the address selector lists (a province, a city or an area).
 */
public class AddressItem {
}
