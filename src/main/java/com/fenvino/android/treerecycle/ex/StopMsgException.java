package com.fenvino.android.treerecycle.ex;

import com.fenvino.android.tree.model.TreeNode;

/**
 * Ends a tree walk early: the message carries the found node's level, getTree the node.
 */
public class StopMsgException extends RuntimeException {
    private TreeNode tree;

    public StopMsgException(String message) {
        super(message);
    }

    public TreeNode getTree() {
        return tree;
    }

    public void setTree(TreeNode tree) {
        this.tree = tree;
    }
}
