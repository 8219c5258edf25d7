/*
 * Immutable signed-in user whose getters only return what the constructor stored.
 */
package com.belsanex.cn.ganga.helper;

/**
 * 渠道登录成功后的用户。
 */
public final class SFOnlineUser {
	private final String channelId;
	private final String channelUserId;
	private final String productCode;
	private final String token;
	private final String userName;

	/**
	 * The arguments run channel id, channel user id, product code, token, user name; the token
	 * comes before the name, so swapping these two would go unnoticed by the compiler.
	 */
	public SFOnlineUser(String channelId, String channelUserId, String productCode, String token, String userName) {
		this.channelId = channelId;
		this.channelUserId = channelUserId;
		this.productCode = productCode;
		this.token = token;
		this.userName = userName;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getToken() {
		return token;
	}

	public String getUserName() {
		return userName;
	}
}
