/*
 * Stand-in for the channel's JqGame sign-in and billing SDK, which is not rebuilt here. Init
 * succeeds, login signs in a guest, role reports and bills are logged under the tag "JqGame", and
 * every bill is unpaid. Only a test's own call makes init fail, a bill paid, or the account switch.
 */
package com.belvenor.jqgamesdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.result.IResult;
import com.belvenor.jqgamesdk.result.SwitchAccountListener;

import java.util.UUID;

public class JqGame {
	private static final String TAG = "JqGame";
	private static boolean initFails = false;
	private static boolean paid = false;
	private static SwitchAccountListener switchAccountListener;

	/** For tests: makes every later init fail, or succeed again. */
	public static void setInitFails(boolean fails) {
		initFails = fails;
	}

	/** For tests: makes every later bill paid, or unpaid again. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** For tests: what the SDK's own account screen does when the player switches account. */
	public static void switchAccount() {
		switchAccountListener.onLogout();
	}

	public static void init(Activity activity, IResult<String> result) {
		Log.d(TAG, "init");
		if (initFails) {
			result.onFail("init failed");
		} else {
			result.onSuccess("init");
		}
	}

	public static void setSwitchAccountListener(SwitchAccountListener listener) {
		switchAccountListener = listener;
	}

	/** Signs in a guest: the uid is kept on the device, the token is new each time. */
	public static void login(Activity activity, IResult<LoginInfo> result) {
		SharedPreferences prefs = activity.getSharedPreferences("jqgame", Context.MODE_PRIVATE);
		String uid = prefs.getString("guestUid", null);
		if (uid == null) {
			uid = "guest-" + UUID.randomUUID();
			prefs.edit().putString("guestUid", uid).apply();
		}
		String token = UUID.randomUUID().toString();
		Log.d(TAG, "login uid=" + uid + " token=" + token);
		result.onSuccess(new LoginInfo(uid, token));
	}

	public static void commitRoleInfo(RoleInfo roleInfo) {
		Log.d(TAG, "commitRoleInfo " + roleInfo);
	}

	public static void pay(Activity activity, PaymentInfo paymentInfo, IResult<String> result) {
		Log.d(TAG, "pay " + paymentInfo);
		if (paid) {
			result.onSuccess("paid");
		} else {
			result.onFail("unpaid");
		}
	}
}
