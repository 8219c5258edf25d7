/*
 * onOderNo receives the id made by PayExtend.createOrder; onSuccess or onFailed carry the
 * payment's result message.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onOderNo(String orderNo);

	void onSuccess(String msg);

	void onFailed(String msg);
}
