// Stand-in for XPopup (com.lxj.xpopup): the popup callback set with XPopup.Builder.setPopupCallback;
// override what you need.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    /** Called once the show animation has ended. */
    public void onShow(BasePopupView popupView) {
    }

    /** Called once the popup has left the screen. */
    public void onDismiss(BasePopupView popupView) {
    }
}
