/*
 * Reads the Xiaomi pay mode from manifest meta-data into the static PayChannel.channel during
 * SFOnlineHelper.onCreate; the field stays 0 until a load succeeds.
 */
package com.belsanex.cn.ganga.xiaomi.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 小米渠道的配置，初始化时从应用 manifest 的 meta-data 读出。
 */
public final class ConfigLoader {
	private static final String PAY_CHANNEL = "xiaomi_pay_channel";

	public static final class PayChannel {
		/** 0 按金额支付，1 按商品支付。 */
		public static int channel;
	}

	public static void load(Context context) throws PackageManager.NameNotFoundException {
		Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA).metaData;
		// No meta-data at all or no such key throws, which onCreate turns into a "fail" response.
		if (meta == null || !meta.containsKey(PAY_CHANNEL)) {
			throw new IllegalStateException("no meta-data " + PAY_CHANNEL);
		}
		PayChannel.channel = meta.getInt(PAY_CHANNEL);
	}
}
