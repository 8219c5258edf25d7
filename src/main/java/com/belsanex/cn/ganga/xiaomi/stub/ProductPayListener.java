/*
 * Maps pay result codes exactly as AmountPayListener does, but is attached to product-code
 * purchases (channel 1) in XiaomiPayExtend.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

final class ProductPayListener implements OnPayProcessListener {

	ProductPayListener(XiaomiPayExtend payExtend) {

		this.payExtend = payExtend;
	}

	private XiaomiPayExtend payExtend;

	/**
	 * Only codes 0, -18003, -18004 and -18006 have their own branch; any other code falls to
	 * default and is reported as "pay failed" together with the code in the log.
	 */
	public final void finishPayProcess(int code) {
		switch (code) {
		case -18003:
			if (payExtend.payInfo.payCallback != null) {
				payExtend.payInfo.payCallback.onFailed("pay failed");
			}
			Log.e("sfwarning","pay failed " + code);
			break;
		case -18006:
			Log.e("sfwarning", "操作正在执行");
			break;
		case 0:
			if (payExtend.payInfo.payCallback != null) {
				payExtend.payInfo.payCallback.onSuccess("pay success");
			}
			Log.e("sfwarning","pay success");
			break;
		case -18004:
			if (payExtend.payInfo.payCallback != null) {
				payExtend.payInfo.payCallback.onFailed("pay cancel");
			}
			Log.e("sfwarning","pay cancel");
			break;
		default:
			if (payExtend.payInfo.payCallback != null) {
				payExtend.payInfo.payCallback.onFailed("pay failed");
			}
			Log.e("sfwarning", "pay failed " + code);
			break;
		}
	}
}
