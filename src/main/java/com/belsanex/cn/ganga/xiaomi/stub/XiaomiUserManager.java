/*
 * Connects Xiaomi login to the SF framework. login stores the Activity and starts miLogin with a
 * LoginProcessListener, whose result travels through LoginHandler to userListener. The static uid,
 * sessionId, loggedIn and activity are shared with those classes, so the process holds a single
 * login state.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.app.Activity;
import android.os.Handler;

import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

public final class XiaomiUserManager implements IUserManager, SFOnlineLoginListener {

	public static String uid = "";
	static String sessionId = "";
	static boolean loggedIn = false;
	static Activity activity;
	SFOnlineLoginListener userListener;
	/**
	 * A Handler built with no arguments binds to the constructing thread's Looper, so the manager
	 * must be created on a thread that has one.
	 */
	Handler handler = new LoginHandler(this);

	public final void login(Activity activity, Object loginExtraLog) {
		XiaomiUserManager.activity = activity;
		MiCommplatform.getInstance().miLogin(activity,
				new LoginProcessListener(this));
	}

	/**
	 * Logout only notifies the listener. It does not call the SDK or clear uid, sessionId or
	 * loggedIn.
	 */
	public final void logout(Activity activity, Object logoutExtraLog) {
		onLogout(logoutExtraLog);
	}

	public final void setUserListener(Activity activity,
			SFOnlineLoginListener listener) {
		userListener = listener;
	}

	public final void onLogout(Object logoutExtraLog) {
		if (userListener != null) {
			userListener.onLogout(logoutExtraLog);
		}
	}

	/**
	 * These forwarding methods skip a null listener, unlike LoginHandler.
	 */
	public final void onLoginSuccess(SFOnlineUser user,
			Object loginSuccessExtraLog) {
		if (userListener != null) {
			userListener.onLoginSuccess(user, loginSuccessExtraLog);
		}
	}

	public final void onLoginFailed(String description, Object loginFailedExtraLog) {
		if (userListener != null) {
			userListener.onLoginFailed(description, loginFailedExtraLog);
		}
	}

}
