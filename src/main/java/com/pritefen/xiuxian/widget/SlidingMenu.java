/*
 * A frame holding three layers in the order they are added: the menu container behind, the content
 * container above, and a shadow strip on top. attachToActivity moves the activity's first view
 * into the above layer, and setMenu inflates the menu into behind. toggle animates the above
 * layer's translation between 0 and the menu width over 250 ms. On each frame scrollTo moves the
 * shadow with the content, shows or hides the menu, fades it and reports the open rate to
 * ScrollListenerHolder's listener.
 */
package com.pritefen.xiuxian.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧边栏：菜单在内容之后，toggle() 时内容滑开露出菜单。
 */
public class SlidingMenu extends FrameLayout {
    /**
     * Menu layer, added first so the content covers it until the content slides away.
     */
    private final FrameLayout behind;
    /**
     * Holds the view that attachToActivity moves out of the window.
     */
    private final FrameLayout above;
    /**
     * Dark strip of black at 0x60 alpha, kept at the content's edge while the menu is open.
     */
    private final View shadow;
    /**
     * 0 for a menu on the left, 1 for one on the right; this sets the slide direction, the
     * shadow's side and which side of behind gets padding.
     */
    private int mode;
    /**
     * Pixels of content left visible when the menu is open; the menu width is the frame width
     * minus this.
     */
    private int behindOffset;
    /**
     * Alpha is 1 - fadeDegree * (1 - rate), so this is how far the menu fades when it is closed.
     */
    private float fadeDegree;
    /**
     * The target state, flipped at the start of toggle rather than when the animation ends.
     */
    private boolean menuShowing;
    /**
     * The running animation, cancelled by the next toggle so that two never run at once.
     */
    private ValueAnimator animator;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        addView(behind);
        above = new FrameLayout(context);
        addView(above);
        shadow = new View(context);
        shadow.setBackgroundColor(Color.argb(0x60, 0, 0, 0));
        shadow.setVisibility(INVISIBLE);
        // Its width is 0 until setShadowWidthRes sets one.
        addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    /** slideStyle 0 滑动整个窗口，1 只滑动内容。 */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        // Style 1 takes the content frame, so only the content slides; style 0 takes the decor
        // view's first child, so the whole window slides.
        if (slideStyle == 1) {
            parent = parent.findViewById(android.R.id.content);
        }
        View content = parent.getChildAt(0);
        // A view must leave its parent before it can join above; addView throws otherwise.
        parent.removeView(content);
        above.addView(content);
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        LayoutInflater.from(getContext()).inflate(layoutRes, behind);
    }

    /** 0 菜单在左边，1 在右边。 */
    public void setMode(int mode) {
        this.mode = mode;
        ((LayoutParams) shadow.getLayoutParams()).gravity = mode == 1 ? Gravity.END : Gravity.START;
        // The padding side depends on mode, so the stored offset is applied again on the new side.
        setBehindOffset(behindOffset);
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    private void setBehindOffset(int offset) {
        behindOffset = offset;
        // Example: mode 0 with offset 100 pads the right by 100, so the menu fills the left and
        // 100 px stay free where the slid content still shows.
        behind.setPadding(mode == 1 ? offset : 0, 0, mode == 1 ? 0 : offset, 0);
    }

    public void setShadowWidthRes(int resId) {
        // This changes the params object in place; the width applies at the next layout pass.
        shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** 菜单只由 toggle() 打开，触摸内容不会拉出菜单。 */
    public void setTouchModeAbove(int touchMode) {
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        menuShowing = !menuShowing;
        // Example: width 1080 and offset 200 give menuWidth 880; opening slides to +880 in mode 0
        // or to -880 in mode 1, and closing slides to 0.
        int menuWidth = getWidth() - behindOffset;
        int target = menuShowing ? (mode == 1 ? -menuWidth : menuWidth) : 0;
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current translation lets a toggle during an animation reverse from
        // where the content is instead of jumping.
        animator = ValueAnimator.ofFloat(above.getTranslationX(), target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Float) animation.getAnimatedValue(), menuWidth);
            }
        });
        animator.start();
    }

    private void scrollTo(float translation, int menuWidth) {
        // rate is 0 when closed and 1 when fully open; a translation of 440 out of 880 gives 0.5.
        float rate = Math.abs(translation) / menuWidth;
        above.setTranslationX(translation);
        // The shadow is moved by its own width, left in mode 0 and right in mode 1, so it lies
        // just outside the content's edge.
        shadow.setTranslationX(translation + (mode == 1 ? shadow.getWidth() : -shadow.getWidth()));
        // Behind is hidden only at rate 0, so a closed menu draws nothing under the content; the
        // shadow follows the same visibility.
        behind.setVisibility(rate > 0 ? VISIBLE : INVISIBLE);
        shadow.setVisibility(behind.getVisibility());
        // Example: a fadeDegree of 0.35 gives alpha 0.65 as the menu starts to open and 1 when it
        // is fully open.
        behind.setAlpha(1 - fadeDegree * (1 - rate));
        if (ScrollListenerHolder.listener != null) {
            // distance is the absolute translation in pixels, for example 440 at rate 0.5.
            ScrollListenerHolder.listener.onScrollDistanceChanged(rate, (int) Math.abs(translation));
        }
    }
}
