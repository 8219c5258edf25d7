/*
 * Stand-in for the Xiaomi game-center SDK (sign-in and billing are not rebuilt here).
 * Sign-in answers at once with the stand-in account; payment answers unpaid (-18004)
 * unless a test's own call has set another code.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
	/** The uid of the stand-in account; stubs/roles.properties holds its role. */
	public static final long ACCOUNT_UID = 10001;
	private static final MiCommplatform instance = new MiCommplatform();
	private int loginCode = 0;
	private int payCode = -18004;

	public static MiCommplatform getInstance() {
		return instance;
	}

	/** For tests: 0 signs in, -102 fails, -12 is cancelled. */
	public void setLoginCode(int code) {
		loginCode = code;
	}

	/** For tests: 0 pays, -18004 is unpaid. */
	public void setPayCode(int code) {
		payCode = code;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		MiAccountInfo account = loginCode == 0 ? new MiAccountInfo(ACCOUNT_UID, UUID.randomUUID().toString()) : null;
		listener.finishLoginProcess(loginCode, account);
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) throws RemoteException {
		// Ignores buyInfo and answers at once with the set code; the real SDK bills the order
		// buyInfo describes.
		listener.finishPayProcess(payCode);
	}
}
