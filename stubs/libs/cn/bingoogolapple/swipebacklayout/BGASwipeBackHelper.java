// Stand-in for BGASwipeBackLayout (cn.bingoogolapple.swipebacklayout): the application-wide set-up
// of swipe-back. No activity of the app asks for a swipe-back helper, so there is nothing to set up
// and init does nothing.
package cn.bingoogolapple.swipebacklayout;

import android.app.Application;
import android.view.View;

import java.util.List;

public class BGASwipeBackHelper {
    private BGASwipeBackHelper() {
    }

    /** problemViewClassList: view classes that must not start a swipe (may be null). */
    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }
}
