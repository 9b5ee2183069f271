// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip): one tab of the bar; custom
// tabs extend it.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);

    /** A number badge; 0 or less hides it. */
    public abstract void setMessageNumber(int number);

    /** A dot badge. */
    public abstract void setHasMessage(boolean hasMessage);

    public abstract String getTitle();
}
