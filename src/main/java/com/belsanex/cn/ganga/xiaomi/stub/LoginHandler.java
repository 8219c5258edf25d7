/*
 * Moves login results onto this handler's thread. Message 0 builds a user from XiaomiUserManager's
 * static activity, uid and sessionId and reports success; message 1 reports failure. Both update
 * the shared loggedIn flag, and any other what value is ignored.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.os.Handler;
import android.os.Message;

import com.belsanex.cn.ganga.base.SFOnlineUserHolder;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

final class LoginHandler extends Handler {
	LoginHandler(XiaomiUserManager userManager) {
		this.userManager = userManager;
	}
	
	private XiaomiUserManager userManager;

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// uid is passed twice, once for each id argument. userListener is not null-checked
			// here, so setUserListener must run before a login result arrives.
			SFOnlineUser user = SFOnlineUserHolder.createUser(XiaomiUserManager.activity, XiaomiUserManager.uid, XiaomiUserManager.uid, XiaomiUserManager.sessionId);
			userManager.userListener.onLoginSuccess(user, "LoginSuccess");
			XiaomiUserManager.loggedIn = true;
			break;

		case 1:
			userManager.userListener.onLoginFailed("failed", "LoginFailed");
			XiaomiUserManager.loggedIn = false;
			break;
		}
	}
}
