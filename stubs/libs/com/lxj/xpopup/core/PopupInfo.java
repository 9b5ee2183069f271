// Stand-in for XPopup (com.lxj.xpopup): the options a popup is shown with, as set on XPopup.Builder.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public View atView;
    public boolean hasShadowBg = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
    public boolean isDestroyOnDismiss = false;
    public boolean isMoveUpToKeyboard = true;
    public boolean autoDismiss = true;
    public PopupPosition popupPosition;
    public PopupType popupType;
    public PopupAnimation popupAnimation;
    public SimpleCallback xPopupCallback;
    public int offsetX;
    public int offsetY;
}
