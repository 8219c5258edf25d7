/* Stand-in for the Xiaomi game-center SDK's order description. */
package com.xiaomi.gamecenter.sdk.entry;

/**
 * Collects an order's fields through setters only, and MiCommplatform.miUniPay in this stub
 * ignores it, answering just with its stored pay code.
 */
public class MiBuyInfo {
	private String cpOrderId;
	private String cpUserInfo;
	private int amount;
	private String extraInfo;
	private String productCode;
	private int count;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setCpUserInfo(String cpUserInfo) {
		this.cpUserInfo = cpUserInfo;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
