/*
 * Static entry the game calls for the channel. setLoginListener creates the one XiaomiUserManager
 * and must run before login or logout, which use that manager directly. onCreate loads the channel
 * config and answers the init listener. pay wraps the amount in a one-item request for a new
 * XiaomiPayExtend, role and extra data go to ExtendImpl, and the lifecycle hooks forward nothing.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.xiaomi.config.ConfigLoader;
import com.belsanex.cn.ganga.xiaomi.stub.ExtendImpl;
import com.belsanex.cn.ganga.xiaomi.stub.XiaomiPayExtend;
import com.belsanex.cn.ganga.xiaomi.stub.XiaomiUserManager;

/**
 * 游戏调用渠道 SDK 的唯一入口。
 */
public final class SFOnlineHelper {
	/**
	 * Created on the first setLoginListener call and kept for the process; later calls reuse it
	 * and only register the new listener.
	 */
	private static IUserManager userManager;

	/** 在主线程调用：用户管理的 LoginHandler 需要主线程的 Looper。 */
	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		if (userManager == null) {
			userManager = new XiaomiUserManager();
		}
		userManager.setUserListener(activity, listener);
	}

	public static void onCreate(Activity activity, SFOnlineInitListener listener) {
		try {
			// Any failure, such as missing xiaomi_pay_channel meta-data, is reported as "fail"
			// with the exception message, and "success" is then not sent.
			ConfigLoader.load(activity);
		} catch (Exception e) {
			listener.onResponse("fail", e.getMessage());
			return;
		}
		listener.onResponse("success", "init success");
	}

	public static void login(Activity activity, Object loginExtraLog) {
		userManager.login(activity, loginExtraLog);
	}

	public static void logout(Activity activity, Object logoutExtraLog) {
		userManager.logout(activity, logoutExtraLog);
	}

	/** money 以分为单位。 */
	public static void pay(Activity activity, int payType, String appId, int money, String payName,
			String appUserId, SFOnlinePayResultListener listener) {
		// Example: money 600 and payName "灵石" give a unit price of 600 fen, a count of 1 and the
		// item code "灵石".
		PayExtendInfo info = new PayExtendInfo();
		info.unitPrice = money;
		info.defaultCount = 1;
		info.itemCode = payName;
		info.payCallback = listener;
		// A new XiaomiPayExtend is made for each payment and gets the same request both when built
		// and when called.
		new XiaomiPayExtend(activity, info).payExtend(activity, info);
	}

	public static void setRoleData(Context context, String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		// ExtendImpl keeps the role as a JSON string, replacing any extra data set before.
		ExtendImpl.setRoleData(roleId, roleName, roleLevel, zoneId, zoneName);
	}

	public static void setData(Context context, String key, String value) {
		// The value is stored alone as the extra data, replacing any role JSON set earlier.
		ExtendImpl.setData(key, value);
	}

	// 小米渠道在以下生命周期中没有需要通知的事，所以这里什么也不转交。
	public static void onStop(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onRestart(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}
}
