// Stand-in for XPopup (com.lxj.xpopup): the kind of popup a builder makes.
package com.lxj.xpopup.enums;

public enum PopupType {
    Center,
    Bottom,
    AttachView,
    ImageViewer
}
