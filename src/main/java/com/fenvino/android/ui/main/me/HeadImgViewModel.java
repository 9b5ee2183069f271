/*
 * popupCommand opens the head image action popup at the bottom of whichever activity is in front.
 * The popup and the builder share that activity as context, so the command must fire while the
 * head image screen is on top for the save cast and the activity results to work.
 */
package com.fenvino.android.ui.main.me;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

import me.goldze.android.base.AppActivityManager;
import me.goldze.android.base.BaseViewModel;
import me.goldze.android.binding.command.BindingAction;
import me.goldze.android.binding.command.BindingCommand;

public class HeadImgViewModel extends BaseViewModel {
    public BindingCommand popupCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            HeadImgMorepo morepo = new HeadImgMorepo(AppActivityManager.getAppManager().currentActivity());
            // Configured with a shadow, bottom placement and tap-outside dismissal. The dismiss
            // callback does nothing.
            new com.lxj.xpopup.XPopup.Builder(AppActivityManager.getAppManager().currentActivity())
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }})
                    .hasShadowBg(true).autoDismiss(true)
                    .popupPosition(PopupPosition.Bottom).dismissOnTouchOutside(true).
                    asCustom(morepo).show();
        }
    });

    public HeadImgViewModel(@NonNull Application application) {
        super(application);
    }
}
