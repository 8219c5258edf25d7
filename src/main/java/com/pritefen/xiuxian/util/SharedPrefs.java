/*
 * Saves and reads role and account values in one private preferences file named "xiuxian". Each
 * save opens an editor, writes one key and applies it. The getters fall back to an empty string or
 * 0 for a key never saved.
 */
package com.pritefen.xiuxian.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 角色信息的本地存储。
 */
public class SharedPrefs {
    private static final String NAME = "xiuxian";

    /**
     * Every helper goes through this, so all keys share one file, and MODE_PRIVATE keeps that file
     * to this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getter called
        // right after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * A key saved as an int must be read with getInt; reading it with getString throws
     * ClassCastException.
     */
    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Each saver writes one fixed key. Getters exist only for roleName, roleLevel, zoneName and
     * vip, the four values MenuFragment shows.
     */
    public static void saveNickname(Context context, String value) { putString(context, "nickname", value); }
    public static void savePartyName(Context context, String value) { putString(context, "partyName", value); }
    public static void saveVip(Context context, int value) { putInt(context, "vip", value); }
    public static void saveZoneId(Context context, int value) { putInt(context, "zoneId", value); }
    public static void saveBalance(Context context, int value) { putInt(context, "balance", value); }
    public static void saveRoleLevelCTime(Context context, int value) { putInt(context, "roleLevelCTime", value); }
    public static void saveRoleCTime(Context context, int value) { putInt(context, "roleCTime", value); }
    /**
     * roleLevel is stored as an int, so the menu shows a number such as 42.
     */
    public static void saveRoleLevel(Context context, int value) { putInt(context, "roleLevel", value); }
    public static void saveRoleName(Context context, String value) { putString(context, "roleName", value); }
    public static void saveZoneName(Context context, String value) { putString(context, "zoneName", value); }
    public static void saveRoleId(Context context, int value) { putInt(context, "roleId", value); }
    public static void saveAppId(Context context, String value) { putString(context, "appId", value); }

    /**
     * With the defaults, a role never saved shows a blank name and zone, level 0 and VIP 0.
     */
    public static String getRoleName(Context context) { return prefs(context).getString("roleName", ""); }
    public static int getRoleLevel(Context context) { return prefs(context).getInt("roleLevel", 0); }
    public static String getZoneName(Context context) { return prefs(context).getString("zoneName", ""); }
    public static int getVip(Context context) { return prefs(context).getInt("vip", 0); }
}
