package com.fenvino.android.ui.main.space;

/** The image tab of AccountSpaceActivity2 (argument userId): the same list as the space image tab. */
public class AccountImageFragment extends AccountImageFragment2 {
}
