/*
 * Channel sign-in contract: SFOnlineHelper creates the manager, registers the game's listener
 * through setUserListener, then forwards login and logout to it.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;

/**
 * 渠道的用户管理：登录、退出，并把结果交给游戏的监听。
 */
public interface IUserManager {
	void login(Activity activity, Object loginExtraLog);

	void logout(Activity activity, Object logoutExtraLog);

	void setUserListener(Activity activity, SFOnlineLoginListener listener);
}
