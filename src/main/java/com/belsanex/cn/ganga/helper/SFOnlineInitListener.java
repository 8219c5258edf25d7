package com.belsanex.cn.ganga.helper;

/**
 * Each SFOnlineHelper.onCreate call makes exactly one synchronous call to this.
 */
public interface SFOnlineInitListener {
	/** state 为 "success" 或 "fail"，msg 为说明。 */
	void onResponse(String state, String msg);
}
