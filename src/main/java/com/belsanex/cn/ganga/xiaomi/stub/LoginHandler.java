package com.belsanex.cn.ganga.xiaomi.stub;

import android.os.Handler;
import android.os.Message;

import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

final class LoginHandler extends Handler {
	LoginHandler(XiaomiUserManager parentObj) {
		this.ole = parentObj;
	}
	
	private XiaomiUserManager ole;

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			SFOnlineUser user = ISFOnlineUserHoloder.createUser(XiaomiUserManager.activity, XiaomiUserManager.uid, XiaomiUserManager.uid, XiaomiUserManager.sessionId);
			ole.userListener.onLoginSuccess(user, "LoginSuccess");
			XiaomiUserManager.loggedIn = true;
			break;

		case 1:
			ole.userListener.onLoginFailed("failed", "LoginFailed");
			XiaomiUserManager.loggedIn = false;
			break;
		}
	}
}
