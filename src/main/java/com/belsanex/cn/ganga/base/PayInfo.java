/*
 * Base payment request, carrying the game's listener for the order number and the result.
 */
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

public class PayInfo {
	public SFOnlinePayResultListener payCallback;
}
