/*
 * Refreshes the side menu's role text when the menu is shown, finding the MenuFragment by its
 * container id; without a fragment there, nothing happens.
 */
package com.pritefen.xiuxian.util;

import android.app.Activity;

import com.pp.xxtx.mi.R;
import com.pritefen.xiuxian.fragment.MenuFragment;

public class ActivityHelper {

    /** 菜单打开时，刷新侧边栏中的角色信息（角色在菜单建好之后才加载）。 */
    public static void onMenuShown(Activity activity) {
        MenuFragment menu = (MenuFragment) activity.getFragmentManager().findFragmentById(R.id.fl_home_mu);
        if (menu != null) {
            menu.showRole();
        }
    }
}
