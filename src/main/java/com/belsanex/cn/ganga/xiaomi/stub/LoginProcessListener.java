/*
 * Receives the Xiaomi SDK login result and, on code 0, copies uid and sessionId into
 * XiaomiUserManager's statics. It then posts message 0 (success) or 1 (failure) to the manager's
 * LoginHandler; unlisted codes post nothing.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

final class LoginProcessListener implements OnLoginProcessListener {
	private XiaomiUserManager userManager;

	LoginProcessListener(XiaomiUserManager userManager) {

		this.userManager = userManager;
	}

	public final void finishLoginProcess(int code, MiAccountInfo user) {
		Log.e("xiaomi", "miLogin #code=" + code);
		switch (code) {
		case 0: // 登录成功。
			Log.e("xiaomi", "miLogin #uid=" + user.getUid());
			XiaomiUserManager.uid = String.valueOf(user.getUid());
			XiaomiUserManager.sessionId = user.getSessionId();
			
			// The statics are written before the message is posted, so LoginHandler builds the
			// user from the new values.
			userManager.handler.sendEmptyMessage(0);
			Log.e("xiaomi", "登录成功");
			break;
		case -102: // 登录失败。
			userManager.handler.sendEmptyMessage(1);
			Log.e("xiaomi", "登录失败");
			break;
		case -12: // 取消登录
			userManager.handler.sendEmptyMessage(1);
			Log.e("xiaomi", "取消登录");
			break;
		case -106: // 使用游戏账户登录。
			// This code posts success without touching uid or sessionId, so the user is built from
			// whatever they last held, which is empty if no earlier login set them.
			userManager.handler.sendEmptyMessage(0);
			Log.e("xiaomi", "使用游戏账户登录");
			break;
		default:
			break;
		}

	}
}
