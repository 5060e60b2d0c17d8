/*
 * Checks the UC adapter behind SdkHolder through the game-facing SdkBase API. UCGameSDK's log
 * lines and the toasts serve as the record of what reached UC. setUp clears both singletons by
 * reflection, then sets fresh props and listeners that append each result as a string to results,
 * so each test can assert the exact order of callbacks. The initSdk helper also builds the
 * StartupActivity, because init completes only there. The login helper clears results afterwards,
 * so later assertions see only what follows.
 */
package com.netease.ntunisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.StartupActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UcPlatformTest {
	/**
	 * Every listener appends here in call order, e.g. "order 3 user cancelled"; tests compare the
	 * whole list.
	 */
	private final List<String> results = new ArrayList<String>();
	private Activity activity;
	private SdkBase sdk;
	private OrderInfo order;

	/** Robolectric keeps static fields from test to test: start each with a new adapter and SDK. */
	static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		// getDeclaredField finds only fields declared on owner itself. A null target works because
		// the field is static.
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	@Before
	public void setUp() throws Exception {
		// Must run before SdkHolder.init, because init keeps an existing adapter, as
		// secondInitKeepsTheAdapterAndItsLogin shows; without this the previous test's adapter and
		// login would carry over.
		setStatic(SdkHolder.class, "instance", null);
		// A new UCGameSDK starts with its initialised flag off, no sid and no float buttons from
		// an earlier test.
		setStatic(UCGameSDK.class, "sdk", null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		SdkHolder.init(activity);
		sdk = SdkHolder.getInstance();
		sdk.setPropInt("CPID", 11);
		sdk.setPropInt("APPID", 22);
		sdk.setPropInt("SERVER_ID", 33);
		sdk.setLoginListener(code -> results.add("login " + code));
		sdk.setLogoutListener(code -> results.add("logout " + code));
		sdk.setOrderListener(o -> results.add("order " + o.getOrderStatus() + " " + o.getOrderErrReason()));
		sdk.setUiExitListener(code -> results.add("uiExit " + code));
		order = new OrderInfo("G-1", 6f, 3);
	}

	private void initSdk() {
		sdk.initSdk(code -> results.add("init " + code));
		// getNextStartedActivity takes the intent that startup sent; setting up the activity runs
		// its onCreate, which lets init finish and report.
		Robolectric.buildActivity(StartupActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
	}

	private void login() {
		initSdk();
		sdk.login2();
		// Drops "init 0" and "login 0", so tests assert only what follows.
		results.clear();
	}

	/**
	 * Joins every message logged under UCGameSDK since the last ShadowLog.clear, one per line;
	 * tests match substrings of it.
	 */
	private static String ucLog() {
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSDK")) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	/**
	 * Returns the first Button among the content view's direct children, where addContentView puts
	 * the float button, or null once it has been removed.
	 */
	private Button floatButton() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof Button) {
				return (Button) content.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void initGoesThroughStartupActivityToUc() {
		initSdk();
		assertEquals(Arrays.asList("init 0"), results);
		// The props set in setUp are expected to reach UC unchanged, with ERROR logging while
		// debug mode is off.
		assertTrue(ucLog().contains("cpId=11 gameId=22 serverId=33 logLevel=ERROR"));
	}

	@Test
	public void initFailsWithoutCpIdUnlessDebugModeUsesDemoIds() {
		// CPID 0 makes the first init report 1. After setDebugMode(true), a second init reports 0,
		// and UC is expected to see UcDemoConfig's ids with DEBUG logging.
		sdk.setPropInt("CPID", 0);
		initSdk();
		sdk.setDebugMode(true);
		initSdk();
		assertEquals(Arrays.asList("init 1", "init 0"), results);
		assertTrue(ucLog().contains("cpId=" + UcDemoConfig.cpId + " gameId=" + UcDemoConfig.gameId
				+ " serverId=" + UcDemoConfig.serverId + " logLevel=DEBUG"));
	}

	@Test
	public void onlyOrientationTwoIsLandscape() {
		sdk.setPropInt("SCR_ORIENTATION", 2);
		initSdk();
		assertTrue(ucLog().contains("setOrientation LANDSCAPE"));
		// Clearing the log between the two inits keeps the second check from matching the first
		// init's line; orientation 2 gives LANDSCAPE and 3 gives PORTRAIT.
		ShadowLog.clear();
		sdk.setPropInt("SCR_ORIENTATION", 3);
		initSdk();
		assertTrue(ucLog().contains("setOrientation PORTRAIT"));
	}

	@Test
	public void loginSetsUidAndSession() {
		initSdk();
		sdk.login2();
		assertEquals(Arrays.asList("init 0", "login 0"), results);
		assertTrue(sdk.hasLogin());
		// Expects uid "0" and a session equal to the sid that UCGameSDK holds after login.
		assertEquals("0", sdk.getUid());
		assertNotNull(sdk.getSession());
		assertEquals(UCGameSDK.defaultSDK().getSid(), sdk.getSession());
	}

	@Test
	public void loginBeforeInitFails() {
		// Without init UC answers -10, which the game is expected to receive as login code 6, with
		// the login flag left off.
		sdk.login2();
		assertEquals(Arrays.asList("login 6"), results);
		assertFalse(sdk.hasLogin());
	}

	@Test
	public void logoutEndsTheLogin() {
		login();
		sdk.logout2();
		assertEquals(Arrays.asList("logout 0"), results);
		assertFalse(sdk.hasLogin());
		// A logout that ends a login gives result 0, clears the flag and shows the success toast.
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutWhenNotLoggedInOnlyToasts() {
		initSdk();
		sdk.logout2();
		// With no login, no logout result reaches the game; only the not-logged-in toast appears.
		assertEquals(Arrays.asList("init 0"), results);
		assertEquals("账号未登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidOrderIsCancelled() {
		login();
		sdk.pay2(order);
		// UC answers -500 to an unpaid payment. The game gets status 3 with reason "user
		// cancelled", then UI exit 0. UC gets 6 × 3 = 18.0 and the game's order id as customInfo.
		// allowContinuousPay is true while ALLOW_CONTINUE_PAY is unset and false once it is 0.
		assertEquals(Arrays.asList("order 3 user cancelled", "uiExit 0"), results);
		assertTrue(ucLog().contains("pay amount=18.0 customInfo=G-1 serverId=33 allowContinuousPay=true"));
		sdk.setPropInt("ALLOW_CONTINUE_PAY", 0);
		sdk.pay2(new OrderInfo("G-2", 6f, 3));
		assertTrue(ucLog().contains("customInfo=G-2 serverId=33 allowContinuousPay=false"));
	}

	@Test
	public void payBeforeInitFails() {
		sdk.pay2(order);
		// Before init UC answers -10. The order gets status 3 with "Sdk not initialized", there is
		// no UI exit, and the UC order id is empty rather than null.
		assertEquals(Arrays.asList("order 3 Sdk not initialized"), results);
		assertEquals("", order.getSdkOrderId());
	}

	@Test
	public void paidOrderCarriesUcOrderId() throws Exception {
		// The protected constructor allows this anonymous subclass, whose pay answers 0 with a UC
		// order, so the paid path can run.
		setStatic(UCGameSDK.class, "sdk", new UCGameSDK() {
			@Override
			public void pay(Context ctx, PaymentInfo info,
					UCCallbackListener<cn.uc.gamesdk.info.OrderInfo> listener) {
				listener.callback(0, new cn.uc.gamesdk.info.OrderInfo("UC-9", 18f, 1, "test"));
			}
		});
		login();
		sdk.pay2(order);
		// When paid, the order gets status 1 and no reason, UC's order id is copied onto the
		// game's order, and UI exit 0 follows.
		assertEquals(Arrays.asList("order 1 null", "uiExit 0"), results);
		assertEquals("UC-9", order.getSdkOrderId());
	}

	@Test
	public void uploadUserInfoSendsTheRole() {
		login();
		sdk.setUserInfo("USERINFO_UID", "r1");
		sdk.setUserInfo("USERINFO_NAME", "Hero");
		sdk.setUserInfo("USERINFO_GRADE", "7");
		sdk.setUserInfo("USERINFO_HOSTID", "s1");
		sdk.setUserInfo("USERINFO_HOSTNAME", "North");
		sdk.uploadUserInfo();
		// Each USERINFO_ value is expected in the JSON sent with type loginGameRole, as roleId,
		// roleName, roleLevel, zoneId and zoneName.
		String log = ucLog();
		for (String part : new String[] {"submitExtendData loginGameRole", "\"roleId\":\"r1\"",
				"\"roleName\":\"Hero\"", "\"roleLevel\":\"7\"", "\"zoneId\":\"s1\"", "\"zoneName\":\"North\""}) {
			assertTrue(part, log.contains(part));
		}
	}

	@Test
	public void floatButtonShowsAfterLoginHidesAndGoesWithExit() {
		login();
		// UC creates the button hidden, so VISIBLE here means that login showed it. Hiding sets
		// GONE, and exit is expected to remove the button and clear the login.
		assertEquals(View.VISIBLE, floatButton().getVisibility());
		assertEquals("UC", floatButton().getText());
		sdk.ntSetFloatBtnVisible(false);
		assertEquals(View.GONE, floatButton().getVisibility());
		sdk.exit();
		assertNull(floatButton());
		assertFalse(sdk.hasLogin());
	}

	@Test
	public void secondInitKeepsOneFloatButtonAndInitAfterExitMakesANewOne() {
		login();
		initSdk();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// A second init while the button exists must not add another one. After exit has removed
		// it, init adds exactly one again.
		assertEquals(1, content.getChildCount());
		sdk.exit();
		initSdk();
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void secondInitKeepsTheAdapterAndItsLogin() {
		login();
		// A second SdkHolder.init with another activity is expected to keep the same adapter, its
		// login and its channel name uc_platform.
		SdkHolder.init(Robolectric.buildActivity(Activity.class).setup().get());
		assertSame(sdk, SdkHolder.getInstance());
		assertTrue(sdk.hasLogin());
		assertEquals("uc_platform", sdk.getChannel());
	}
}
