/*
 * One shared instance hands out Handlers bound to the main looper; each getHandler call makes a
 * new Handler.
 */
package com.pritefen.xiuxian.util;

import android.content.Context;
import android.os.Handler;

public class HomeViewManager {
    private static final HomeViewManager instance = new HomeViewManager();

    public static HomeViewManager getInstance() {
        return instance;
    }

    /** 主线程的 Handler。 */
    public Handler getHandler(Context context) {
        return new Handler(context.getMainLooper());
    }
}
