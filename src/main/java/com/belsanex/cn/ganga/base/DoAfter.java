/*
 * Receives the outcome of PayExtend.createOrder: the new order, or a message and its cause.
 */
package com.belsanex.cn.ganga.base;

/**
 * 下单之后要做的事。
 */
public interface DoAfter {
	void afterSuccess(SFOrder order);

	void afterFailed(String message, Exception exception);
}
