/*
 * Side menu content: onCreateView inflates the layout, wires the logout button to
 * SFOnlineHelper.logout and fills the role text from SharedPrefs. showRole can be called again
 * later to refresh that text after the role has been saved.
 */
package com.pritefen.xiuxian.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.pp.xxtx.mi.R;
import com.pritefen.xiuxian.util.SharedPrefs;

/**
 * 侧边栏：显示游戏最近上报的角色，并可退出登录。
 */
public class MenuFragment extends Fragment {
    private TextView roleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i8_menu_fragment, container, false);
        roleView = view.findViewById(R.id.tv_menu_role);
        view.findViewById(R.id.btn_menu_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SFOnlineHelper.logout(getActivity(), "Logout");
            }
        });
        showRole();
        return view;
    }

    public void showRole() {
        // ActivityHelper can call this before onCreateView has set roleView; it then does nothing.
        if (roleView == null) {
            return;
        }
        // Example: a saved name, level 42, zone name and VIP 3 give four lines: the name, then
        // "等级：42", the zone after "区服：", and "VIP：3"; values never saved show as empty text or 0.
        roleView.setText(SharedPrefs.getRoleName(getActivity()) + "\n等级：" + SharedPrefs.getRoleLevel(getActivity())
                + "\n区服：" + SharedPrefs.getZoneName(getActivity()) + "\nVIP：" + SharedPrefs.getVip(getActivity()));
    }
}
