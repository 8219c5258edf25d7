/*
 * Holds one order id, set once when the order is made.
 */
package com.belsanex.cn.ganga.base;

public final class SFOrder {
	public final String orderId;

	public SFOrder(String orderId) {
		this.orderId = orderId;
	}
}
