/*
 * Immutable amount in fen: multiply returns a new value, and valueOfRMBYuan shifts the decimal
 * point two places, so 1200 fen gives 12.00 yuan.
 */
package com.belsanex.cn.ganga.base;

import java.math.BigDecimal;

/**
 * 人民币金额，以分保存。
 */
public final class SFMoney {
	private final BigDecimal fen;

	private SFMoney(BigDecimal fen) {
		this.fen = fen;
	}

	public static SFMoney createFromRMBFen(BigDecimal fen) {
		return new SFMoney(fen);
	}

	public SFMoney multiply(BigDecimal count) {
		return new SFMoney(fen.multiply(count));
	}

	public BigDecimal valueOfRMBYuan() {
		return fen.movePointLeft(2);
	}
}
