package com.fenvino.android.tree;

/**
 * Listener that a tree adapter holds for its rows.
 */
public interface OnTreeItemChildClickListener {
}
