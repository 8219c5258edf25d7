package com.belsanex.cn.ganga.xiaomi.stub;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

final class ProductPayListener implements OnPayProcessListener {

	ProductPayListener(XiaomiPayExtend parentObj) {

		this.ole = parentObj;
	}

	private XiaomiPayExtend ole;

	public final void finishPayProcess(int code) {
		switch (code) {
		case -18003:
			if (ole.payInfo.payCallback != null) {
				ole.payInfo.payCallback.onFailed("pay failed");
			}
			Log.e("sfwarning","pay failed " + code);
			break;
		case -18006:
			Log.e("sfwarning", "操作正在执行");
			break;
		case 0:
			if (ole.payInfo.payCallback != null) {
				ole.payInfo.payCallback.onSuccess("pay success");
			}
			Log.e("sfwarning","pay success");
			break;
		case -18004:
			if (ole.payInfo.payCallback != null) {
				ole.payInfo.payCallback.onFailed("pay cancel");
			}
			Log.e("sfwarning","pay cancel");
			break;
		default:
			if (ole.payInfo.payCallback != null) {
				ole.payInfo.payCallback.onFailed("pay failed");
			}
			Log.e("sfwarning", "pay failed " + code);
			break;
		}
	}
}
