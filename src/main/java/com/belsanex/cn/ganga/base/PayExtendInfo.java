/*
 * Payment request with a price per unit in fen and a quantity; SFOnlineHelper.pay sets the count
 * to 1.
 */
package com.belsanex.cn.ganga.base;

public class PayExtendInfo extends PayInfo {
	public boolean isCharge;
	/** 单价，以分为单位。 */
	public int unitPrice;
	public int defaultCount;
	public String itemCode;
}
