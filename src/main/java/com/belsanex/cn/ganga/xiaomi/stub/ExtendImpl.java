/*
 * Keeps the extra data as one static string: setRoleData turns the five role fields into a JSON
 * object, setData stores a raw value, and whichever runs last wins.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏最近上报的角色，下次支付时作为附加信息交给小米。
 */
public final class ExtendImpl {
	public static String extraData;

	public static void setRoleData(String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
		try {
			extraData = new JSONObject().put("roleId", roleId).put("roleName", roleName).put("roleLevel", roleLevel)
					.put("zoneId", zoneId).put("zoneName", zoneName).toString();
		} catch (JSONException e) {
			// On a JSON error, extraData keeps its earlier value.
			e.printStackTrace();
		}
	}

	public static void setData(String key, String value) {
		extraData = value;
	}
}
