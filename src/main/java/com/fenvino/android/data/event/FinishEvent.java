package com.fenvino.android.data.event;

/** Asks the screens of a flow that listen for it to close. */
public class FinishEvent {
}
