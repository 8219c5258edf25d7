/*
 * Reads whether a navigation bar is shown and its height from the platform's resources by name. A
 * lookup id of 0 means the resource is absent, which gives false or a height of 0.
 */
package com.pritefen.xiuxian.util;

import android.content.Context;
import android.content.res.Resources;

public class DeviceUtil {

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // This needs both the resource to exist and its value to be true.
        return id > 0 && res.getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
