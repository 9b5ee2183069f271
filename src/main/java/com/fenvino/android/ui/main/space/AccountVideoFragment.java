package com.fenvino.android.ui.main.space;

/** The video tab of AccountSpaceActivity2 (argument userId): the same list as the space video tab. */
public class AccountVideoFragment extends AccountVideoFragment2 {
}
