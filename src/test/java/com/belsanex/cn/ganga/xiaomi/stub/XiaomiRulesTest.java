/*
 * Robolectric tests of the money arithmetic and of how the Xiaomi pay and sign-in listeners turn
 * SDK result codes into the game's callbacks. Each test records its callbacks as strings in a
 * shared list and compares the whole sequence in order.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules under sign-in and payment: money, and the Xiaomi SDK's result codes. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiRulesTest {
	/**
	 * An activity built through its lifecycle for each test instance, giving the listeners and
	 * managers a real Context.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> results = new ArrayList<>();

	@Test
	public void moneyIsKeptInFenAndPaidInYuan() {
		// 600 fen times 2 is 1200 fen, which is 12.00 yuan after the point shift.
		BigDecimal yuan = SFMoney.createFromRMBFen(new BigDecimal(600)).multiply(new BigDecimal(2)).valueOfRMBYuan();
		// compareTo is used because 12.00 and 12 differ in scale, and BigDecimal.equals compares
		// scale too.
		assertEquals(0, new BigDecimal(12).compareTo(yuan));
	}

	@Test
	public void payResultCodes() {
		// Five codes are fed but four results are expected, so one of these codes must produce no
		// callback.
		int[] codes = {0, -18003, -18004, -18006, 7};
		List<String> expected = Arrays.asList("success:pay success", "failed:pay failed", "failed:pay cancel",
				"failed:pay failed");
		// The amount listener and the product listener are both held to the same mapping.
		List<Function<XiaomiPayExtend, OnPayProcessListener>> listeners = Arrays.asList(AmountPayListener::new,
				ProductPayListener::new);
		for (Function<XiaomiPayExtend, OnPayProcessListener> listener : listeners) {
			// Cleared so that each listener is judged only on its own results.
			results.clear();
			PayExtendInfo info = new PayExtendInfo();
			info.payCallback = new SFOnlinePayResultListener() {
				@Override
				public void onOderNo(String orderNo) {
				}

				@Override
				public void onSuccess(String msg) {
					results.add("success:" + msg);
				}

				@Override
				public void onFailed(String msg) {
					results.add("failed:" + msg);
				}
			};
			for (int code : codes) {
				// A new XiaomiPayExtend for each code, all sharing one info and so one callback.
				listener.apply(new XiaomiPayExtend(activity, info)).finishPayProcess(code);
			}
			assertEquals(expected, results);
		}
	}

	@Test
	public void signInCodes() {
		XiaomiUserManager manager = new XiaomiUserManager();
		manager.setUserListener(activity, new SFOnlineLoginListener() {
			@Override
			public void onLoginSuccess(SFOnlineUser user, Object extra) {
				results.add("success:" + user.getChannelUserId() + ":" + user.getChannelId());
			}

			@Override
			public void onLoginFailed(String description, Object extra) {
				results.add("failed:" + description);
			}

			@Override
			public void onLogout(Object extra) {
				results.add("logout");
			}
		});
		manager.login(activity, "Login");
		// Built on the same manager, so its results reach the listener registered above.
		LoginProcessListener listener = new LoginProcessListener(manager);
		for (int code : new int[] {-102, -12, -106, 5}) {
			listener.finishLoginProcess(code, null);
		}
		// The listener's callbacks go through a main-thread handler, so the queued work must run
		// before the results are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("success:10001:5F85C1433E8964B1", "failed:failed", "failed:failed",
				"success:10001:5F85C1433E8964B1"), results);
		// After a successful sign-in the static loggedIn flag must be set.
		assertTrue(XiaomiUserManager.loggedIn);
	}
}
