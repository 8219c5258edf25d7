/*
 * Callbacks the user manager sends to the game: success with the user, failure with a description,
 * and logout.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineLoginListener {
	void onLoginSuccess(SFOnlineUser user, Object loginSuccessExtraLog);

	void onLoginFailed(String description, Object loginFailedExtraLog);

	void onLogout(Object logoutExtraLog);
}
