package com.fenvino.android.tree.model;

import java.util.List;

/**
 * A node of a tree list: its depth (level), whether its children are shown, and the children.
 */
public class TreeNode<T extends TreeNode> {
    private int level;
    private boolean expand;
    private List<T> childs;

    public int getLevel() {
        return level;
    }

    public boolean isExpand() {
        return expand;
    }

    public List<T> getChilds() {
        return childs;
    }
}
