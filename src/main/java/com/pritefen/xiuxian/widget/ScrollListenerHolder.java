package com.pritefen.xiuxian.widget;

/**
 * 保存侧边栏滑动的监听，SlidingMenu 滑动时通知它。
 */
public class ScrollListenerHolder {
    /**
     * Holds one listener at a time: setting another replaces it, and null stops notifications.
     */
    static OnScrollDistanceListener listener;

    public static void setOnScrollDistanceListener(OnScrollDistanceListener onScrollDistanceListener) {
        listener = onScrollDistanceListener;
    }

    public interface OnScrollDistanceListener {
        /**
         * @param rate     打开的程度，0 关闭到 1 完全打开
         * @param distance 移动的像素
         */
        void onScrollDistanceChanged(float rate, int distance);
    }
}
