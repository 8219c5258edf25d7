/*
 * Runs a Xiaomi payment for a PayExtendInfo. payExtend stores the context and info and calls
 * createOrder with this object as its DoAfter. afterSuccess then submits the order to
 * MiCommplatform.miUniPay, choosing by ConfigLoader.PayChannel.channel between an amount purchase
 * (0) and a product-code purchase (1). The matching listener and afterFailed both report through
 * payInfo.payCallback.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayExtend;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.xiaomi.config.ConfigLoader;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.math.BigDecimal;

public final class XiaomiPayExtend extends PayExtend implements DoAfter {
	private Context context;
	
	PayExtendInfo payInfo;
	
	public XiaomiPayExtend(Context payActivity, PayInfo payInfo) {
		context = payActivity;
		
		// The cast throws ClassCastException unless a PayExtendInfo is passed.
		this.payInfo = (PayExtendInfo) payInfo;
	}

	@Override
	public void payExtend(Context payActivity, PayInfo payInfo) {
		context = payActivity;
		// isCharge is cleared on the previous info object before it is replaced, so the
		// constructor must have stored a non-null info; the new info keeps its own isCharge.
		this.payInfo.isCharge = false;
		this.payInfo = (PayExtendInfo) payInfo;
		createOrder(payActivity, this.payInfo, this, null);
	}

	@Override
	public void afterFailed(String message, Exception exception) {
		if (payInfo.payCallback != null) {
			payInfo.payCallback.onFailed(message);
	    }
	}

	@Override
	public void afterSuccess(SFOrder order) {
	    // Both branches submit the same way, so isCharge does not change the outcome.
	    if (payInfo.isCharge) {
	    	submitPayment(order);
	    } else {
	    	submitPayment(order);
	    }
	}

	private void submitPayment(SFOrder order) {
		// unitPrice is treated as fen, multiplied by defaultCount, converted to yuan and cut to an
		// int, e.g. 600 fen × 2 gives 12.
		int price = SFMoney.createFromRMBFen(new BigDecimal(payInfo.unitPrice)).multiply(new BigDecimal(payInfo.defaultCount)).valueOfRMBYuan().intValue();
		// A channel other than 0 or 1 submits nothing, and payCallback is never called.
		if (ConfigLoader.PayChannel.channel == 0) {
			MiBuyInfo miBuyInfo = new MiBuyInfo();
			miBuyInfo.setCpOrderId(order.orderId);
			// The order id is sent both as the order id and as the user info.
			miBuyInfo.setCpUserInfo(order.orderId);
			miBuyInfo.setAmount(price);
			miBuyInfo.setExtraInfo(ExtendImpl.extraData);
			try {
				// context must be an Activity. A failure here is only printed, and payCallback is
				// not told.
				MiCommplatform.getInstance().miUniPay((Activity) context,
						miBuyInfo, new AmountPayListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (ConfigLoader.PayChannel.channel == 1) {
			MiBuyInfo miBuyInfo = new MiBuyInfo();
			miBuyInfo.setCpOrderId(order.orderId);
			miBuyInfo.setProductCode(payInfo.itemCode);
			miBuyInfo.setCount(payInfo.defaultCount);
			try {
				MiCommplatform.getInstance().miUniPay((Activity) context,
						miBuyInfo, new ProductPayListener(this));
			} catch (RemoteException e) {
				Log.e("sfwarning", "e=" + e);
				e.printStackTrace();
			}
		}
	}
}
