/*
 * Base for channel payments: a subclass implements payExtend and calls createOrder, which makes an
 * order id from a random UUID, reports it to the game's pay listener, then hands the order to the
 * DoAfter.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.UUID;

/**
 * 渠道支付：先下单，再由渠道付款。
 */
public abstract class PayExtend {

	public abstract void payExtend(Context context, PayInfo payInfo);

	protected void createOrder(Context context, PayInfo payInfo, DoAfter doAfter, Object extra) {
		SFOrder order;
		try {
			// Removing the four hyphens from the 36-character UUID leaves a 32-character hex id.
			order = new SFOrder(UUID.randomUUID().toString().replace("-", ""));
			if (payInfo.payCallback != null) {
				payInfo.payCallback.onOderNo(order.orderId);
			}
		} catch (Exception e) {
			// Any exception here, including one thrown by the game's onOderNo, ends the order and
			// afterSuccess is not called.
			doAfter.afterFailed("create order failed", e);
			return;
		}
		doAfter.afterSuccess(order);
	}
}
