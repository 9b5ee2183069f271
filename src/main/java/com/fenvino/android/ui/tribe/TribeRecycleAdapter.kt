package com.fenvino.android.ui.tribe

import android.app.Activity
import com.fenvino.android.ui.adapter.MainTabRecycledataadapter

/**
 * Rows of a tribe's video or picture tab: the same rows as a home channel (author, text, the video
 * played in place by the shared player or the first picture, comments, counts); resType names the tab.
 */
class TribeRecycleAdapter(activity: Activity, val resType: String) : MainTabRecycledataadapter(activity)
