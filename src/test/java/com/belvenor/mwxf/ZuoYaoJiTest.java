/*
 * Runs ZuoYaoJi under Robolectric with the JqGame SDK classes, the Lua bridge and a local collect
 * server in place. Tests check results in four places: log lines under the JqGame, LuaEngine and
 * SDK tags, toasts and dialogs through Robolectric shadows, and the lines the collect server
 * queues. Handler work only runs when runHandler idles the main looper, so a test calls it after
 * each call that posts to the handler. Statics in CommonSDK_Utils and JqGame outlive a test, so
 * they are reset before each one. The collect server starts once for the class, and its queue is
 * cleared on each start.
 */
package com.belvenor.mwxf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.belvenor.jqgamesdk.common.JqGame;

import collect.CollectServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * What the game's Java side does, as the game runs it: ZuoYaoJi starts, then the Lua's calls go
 * through the bridge and the handler's looper to the engine, the SDK, the collect server or the
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ZuoYaoJiTest {
	/**
	 * Serves both as the bridge's log tag and as the start of each of its messages, which is why
	 * checks filter with SDK and then with SDK plus the call's name.
	 */
	private static final String SDK = "cocos2d-x jingqi-----------";

	@BeforeClass
	public static void startCollectServer() throws Exception {
		// start() returns early once a server is running, so every test in the run shares the one
		// server on port 3011.
		CollectServer.start();
	}

	@Before
	public void resetStatics() throws Exception {
		// The bridge keeps its state in statics, which outlive a test.
		Field initcpCount = CommonSDK_Utils.class.getDeclaredField("initcpCount");
		initcpCount.setAccessible(true);
		// initcpCount is private, so it is set by reflection. From 1, a failing init is tried
		// three times before the activity finishes, which the retry tests count on.
		initcpCount.setInt(null, 1);
		CommonSDK_Utils.isInited = false;
		CommonSDK_Utils.isintologin = false;
		CommonSDK_Utils.submited = false;
		CommonSDK_Utils.createName = "";
		// Puts JqGame back to a succeeding init and unpaid bills, because a test that changes
		// these leaves them changed.
		JqGame.setInitFails(false);
		JqGame.setPaid(false);
	}

	private static ActivityController<ZuoYaoJi> start() {
		// Cleared first, so that report() does not match a line left over from an earlier test.
		CollectServer.received.clear();
		// setup() drives create, start, postCreate, resume and visible, so onResume has already
		// reached the bridge once when this returns.
		return Robolectric.buildActivity(ZuoYaoJi.class).setup();
	}

	private static void runHandler() {
		// Runs every message queued on the main looper, where the handler does its work; without
		// this call, work the handler was sent stays pending.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Gives the messages under tag that start with prefix, in the order they were logged; an empty
	 * prefix returns them all.
	 */
	private static List<String> logs(String tag, String prefix) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				messages.add(item.msg);
			}
		}
		return messages;
	}

	/** Logs in through the handler and answers the stand-in's "login uid=... token=..." words. */
	private static String[] login() {
		CommonSDK_Utils.Login();
		runHandler();
		List<String> signIns = logs("JqGame", "login ");
		// Uses the newest sign-in line, so repeated logins in one test return the latest values;
		// for example, "login uid=U token=T" gives {"U", "T"}, that is, uid first and token
		// second.
		String[] words = signIns.get(signIns.size() - 1).split(" ");
		return new String[] {words[1].substring("uid=".length()), words[2].substring("token=".length())};
	}

	/** Waits for the report at path and checks its keys, in order, and its sign. */
	private static String report(String path, String... keys) throws InterruptedException {
		String line;
		// Each poll waits up to 10 seconds for the next line, and lines for other paths are taken
		// off the queue and dropped.
		while ((line = CollectServer.received.poll(10, TimeUnit.SECONDS)) != null) {
			if (line.startsWith(path + " ")) {
				// Joining the keys with "=[^&]*&" makes the pattern require exactly these keys, in
				// this order, each with a value free of "&", followed by a 32-digit hex sign that
				// the server found to match; keys a and b give "a=[^&]*&b=[^&]*&sign=…".
				assertTrue(line, line.matches(path + " " + String.join("=[^&]*&", keys) + "=[^&]*&sign=[0-9a-f]{32} \\(sign matches\\)"));
				return line;
			}
		}
		throw new AssertionError("no report at " + path);
	}

	@Test
	public void startTheGame() throws Exception {
		ActivityController<ZuoYaoJi> game = start();
		assertTrue(CommonSDK_Utils.getIsinit());
		report("/collect_init", "channel", "cpu", "device_id", "device_model", "ip", "memory", "mobile", "platform",
				"sys_version", "timestamp");
		// Because setup() resumed the activity once, after pause and destroy each of resume, pause
		// and destroy has reached the bridge exactly once.
		game.pause().stop().destroy();
		assertEquals(1, logs(SDK, SDK + "SDKonResume").size());
		assertEquals(1, logs(SDK, SDK + "SDKonPause").size());
		assertEquals(1, logs(SDK, SDK + "SDKdestory").size());
	}

	@Test
	public void failedInitRetriesThenFinishesAndTheChannelButtonWaits() {
		JqGame.setInitFails(true);
		ZuoYaoJi game = start().get();
		// A failing init is tried three times, each failure shows a toast, and then the activity
		// finishes.
		assertEquals(3, logs("JqGame", "init").size());
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("初始化失败，请退出重进", ShadowToast.getTextOfLatestToast());
		assertTrue(game.isFinishing());
		assertFalse(CommonSDK_Utils.getIsinit());
		// Login2 has run, but init has not succeeded.
		CommonSDK_Utils.Login2();
		CommonSDK_Utils.BtnChannelLogin();
		runHandler();
		// One sign-in is logged, so the button reached JqGame even though init never succeeded.
		assertEquals(1, logs("JqGame", "login ").size());
	}

	@Test
	public void netFailDialogRetriesWithinTheSameLimitOrQuits() {
		ZuoYaoJi game = start().get();
		// Init starts failing only after a good startup init, so the retries count on from the
		// value that startup left behind.
		JqGame.setInitFails(true);
		CommonSDK_Utils.InterNetFaile();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		runHandler();
		assertEquals(3, ShadowToast.shownToastCount());
		assertTrue(game.isFinishing());
		// The count is not reset, so a later retry finishes at once.
		CommonSDK_Utils.InterNetFaile();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		runHandler();
		// Four inits in all: the good one at startup and three failed retries; the second dialog's
		// retry added none.
		assertEquals(4, logs("JqGame", "init").size());
		CommonSDK_Utils.InterNetFaile();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		runHandler();
		// The negative button kills the process, which Robolectric's shadow records instead of
		// carrying out.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void loginThenChannelButtonLogsInAgain() {
		start();
		CommonSDK_Utils.BtnChannelLogin();
		runHandler();
		// Before any login, the channel button sends nothing to Lua.
		assertTrue(logs("LuaEngine", "").isEmpty());
		String[] first = login();
		CommonSDK_Utils.BtnChannelLogin();
		runHandler();
		String[] second = login();
		List<String> lua = logs("LuaEngine", "");
		// Three Lua calls come from the two logins and the button press; the first is the first
		// login's LoginCB.
		assertEquals(3, lua.size());
		// LoginCB gets an empty first argument, then token, uid, the OS release, channel id 1 and
		// channel name jqgame, the last two being AndroidUtils' values.
		assertEquals(String.format("local uc=require'AndroidSDK_common';uc:LoginCB(\"\",\"%s\",\"%s\",\"%s\",\"1\",\"jqgame\");",
				first[1], first[0], Build.VERSION.RELEASE), lua.get(0));
		// JqGame keeps the guest uid in shared preferences, so a second login keeps the uid but
		// gets a new token.
		assertEquals(first[0], second[0]);
		assertFalse(first[1].equals(second[1]));
	}

	@Test
	public void loginTokenLogsTheUid() {
		start();
		CommonSDK_Utils.LoginToken("u5");
		runHandler();
		assertEquals(1, logs(SDK, SDK + "sendLoginUidRun channelUid:u5").size());
	}

	@Test
	public void roleReportsCreationThenEnterServerThenEachLevelUpButNoneForABadLevel() {
		start();
		String uid = login()[0];
		CommonSDK_Utils.CreateRole("Ann");
		CommonSDK_Utils.UserInformation19("r1", "Ann", "10", 7, "s7", "0", "0");
		CommonSDK_Utils.UserInformation19("r1", "Ann", "10", 7, "s7", "0", "0");
		CommonSDK_Utils.UserInformation19("r1", "Ann", "11", 7, "s7", "0", "0");
		CommonSDK_Utils.UserInformation19("r1", "Ann", "11", 7, "s7", "0", "0");
		// Of the four calls, only the first at level 10 reports entering the server, because the
		// repeat adds nothing; the first call at level 11 reports one level-up, and its repeat
		// adds nothing.
		assertEquals(1, logs(SDK, SDK + "UserInformation into createRole").size());
		assertEquals(1, logs(SDK, SDK + "UserInformation into enterServer").size());
		assertEquals(1, logs(SDK, SDK + "UserInformation 升级").size());
		List<String> reports = logs("JqGame", "commitRoleInfo");
		assertEquals(3, reports.size());
		// The third commit carries the role's level, 11, and server, 7, as strings, along with the
		// uid from login.
		assertEquals("commitRoleInfo uid=" + uid + " gameServerId=7 roleLev=11 roleName=Ann", reports.get(2));
		try {
			// A level that is not a number throws NumberFormatException out of the call, before
			// anything more is committed.
			CommonSDK_Utils.UserInformation19("r1", "Ann", "twelve", 7, "s7", "0", "0");
			fail();
		} catch (NumberFormatException e) {
			assertEquals(3, logs("JqGame", "commitRoleInfo").size());
		}
	}

	@Test
	public void unpaidBillCancelsTheLoadingAndAPaidOneDoesNot() {
		start();
		String uid = login()[0];
		CommonSDK_Utils.UserInformation19("r1", "Ann", "10", 7, "s7", "0", "0");
		CommonSDK_Utils.Pay("o1", 6.99f, "gems", "60 gems");
		runHandler();
		// 6.99 reaches the bill as orderAmount 6, so the amount is cut to a whole number. roleName
		// and serverId come from the last UserInformation19 call, and extraInfo repeats the order
		// id.
		assertEquals("pay orderAmount=6 subject=gems roleName=Ann cpBillNo=o1 uid=" + uid + " serverId=7 extraInfo=o1",
				logs("JqGame", "pay ").get(0));
		List<String> lua = logs("LuaEngine", "local uiqueue");
		assertEquals(1, lua.size());
		// An unpaid bill tells Lua to cancel with type 116.
		assertEquals("local uiqueue=require'uiqueue';uiqueue.setresponsetoui({type=116,cancel = true});", lua.get(0));
		JqGame.setPaid(true);
		CommonSDK_Utils.Pay("o2", 6, "gems", "60 gems");
		runHandler();
		// A paid bill adds no cancel line, so the count stays at 1.
		assertEquals(1, logs("LuaEngine", "local uiqueue").size());
	}

	@Test
	public void switchingAccountLogsOutSoTheNextRoleCallEntersAgain() {
		start();
		CommonSDK_Utils.UserInformation19("r1", "Ann", "10", 7, "s7", "0", "0");
		// Calls the listener that the bridge registered with JqGame, as the SDK's account screen
		// would.
		JqGame.switchAccount();
		assertEquals("local uiqueue=require'uiqueue';uiqueue.setresponsetoui({type=999911});", logs("LuaEngine", "").get(0));
		assertEquals("", CommonSDK_Utils.roleNames);
		assertFalse(CommonSDK_Utils.submited);
		CommonSDK_Utils.UserInformation19("r1", "Ann", "10", 7, "s7", "0", "0");
		// Because submited was cleared, the same role call reports entering the server a second
		// time.
		assertEquals(2, logs(SDK, SDK + "UserInformation into enterServer").size());
	}

	@Test
	public void dataReportsReachTheCollectServerSigned() throws Exception {
		start();
		GameSendDataPT.SendLogin("u1");
		// The report is posted from another thread, so report() waits on the server's queue
		// instead of checking at once.
		runHandler();
		// The keys are expected in alphabetical order, which the pattern in report() enforces.
		assertTrue(report("/collect_login_register", "channel", "cpu", "device_id", "device_model", "ip", "memory", "mobile",
				"platform", "sys_version", "timestamp", "uid").contains("&uid=u1&"));
		GameSendDataPT.SendEnterGame("7", "r9");
		runHandler();
		assertTrue(report("/collect_enter_game", "channel", "cpu", "device_id", "device_model", "ip", "memory", "mobile",
				"platform", "rid", "server", "sys_version", "timestamp", "uid").contains("&rid=r9&server=7&"));
		GameSendDataPT.GameErrorData("lua", "boom");
		runHandler();
		// An error report also carries the rid, server, type and uid keys.
		assertTrue(report("/collect_error_msg", "channel", "cpu", "device_id", "device_model", "ip", "memory", "mobile", "msg",
				"platform", "rid", "server", "sys_version", "timestamp", "type", "uid").contains("&msg=boom&"));
	}

	@Test
	public void deviceFactsComeFromTheDevice() {
		ZuoYaoJi game = start().get();
		TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow is set before the reads, so SimState and PhoneType see an absent SIM and a
		// CDMA phone.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		// The id must parse as a UUID and print back unchanged, so it must be in the lower-case
		// canonical form.
		assertEquals(MobileUtils.getOpenUDID(), UUID.fromString(MobileUtils.getOpenUDID()).toString());
		assertEquals(Build.VERSION.RELEASE, MobileUtils.getSystemVersion());
		assertEquals("noSIM", MobileUtils.SimState());
		assertEquals("CDMA", MobileUtils.PhoneType());
		assertTrue(Long.parseLong(MobileUtils.getTotalMemory()) > 0);
		assertEquals(game.getCacheDir().getPath(), MobileUtils.getWritablePath());
	}

	@Test
	public void pasteBoardTakesTwoCallsOnOneThread() throws Exception {
		ZuoYaoJi game = start().get();
		// Both calls run on one thread that is not the main thread, and it is joined before the
		// check; the second text is the one left on the clipboard.
		Thread gl = new Thread(new Runnable() {
			@Override
			public void run() {
				MobileUtils.setStringToPasteBoard("first");
				MobileUtils.setStringToPasteBoard("second");
			}
		});
		gl.start();
		gl.join();
		ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("second", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void dialogMessageShowsAShortToast() {
		start();
		// Sends a HANDLER_DIALOG message straight to the handler, without going through the
		// bridge.
		Message.obtain(CommonSDK_Utils.mainHandler, NewGameHandler.HANDLER_DIALOG, new NewGameHandler.DialogMessage("hi")).sendToTarget();
		runHandler();
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void callsThatOnlyLog() {
		start();
		CommonSDK_Utils.ChangeUser();
		CommonSDK_Utils.PostGift("g1");
		// In this build, the channel id is an empty string.
		assertEquals("", CommonSDK_Utils.getChannelId());
		assertEquals(1, logs(SDK, SDK + "ChangeUser").size());
		assertEquals(1, logs(SDK, SDK + "PostGift").size());
	}
}
