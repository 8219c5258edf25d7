/*
 * Builds the signed-in user from the channel's user id, name and token, reading the channel id and
 * product code from the application's manifest meta-data under the keys sf_channel_id and
 * sf_product_code.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * 生成登录用户，渠道 id 与产品编码取自应用 manifest 的 meta-data。
 */
public final class SFOnlineUserHolder {
	public static SFOnlineUser createUser(Activity activity, String channelUserId, String userName, String token) {
		Bundle meta;
		try {
			meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// The checked lookup failure is rethrown unchecked, so callers need no catch.
			throw new IllegalStateException(e);
		}
		// The arguments follow SFOnlineUser's constructor order, in which the token comes before
		// the user name.
		return new SFOnlineUser(meta.getString("sf_channel_id"), channelUserId, meta.getString("sf_product_code"),
				token, userName);
	}
}
