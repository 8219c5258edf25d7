/*
 * Hides or shows the status bar by toggling fullscreen on the activity's window, and reads the
 * status bar height from platform resources, 0 when absent.
 */
package com.pritefen.xiuxian.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void hideStatusBar(Activity activity) {
        // showStatusBar clears this same flag, so the two calls undo each other.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
