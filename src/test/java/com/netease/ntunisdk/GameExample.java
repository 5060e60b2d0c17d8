/*
 * Drives a full game session against the UC adapter under Robolectric and prints each result. The
 * steps run in order: props, listeners, init, login, role upload, the float button, one payment,
 * two logouts and exit. Robolectric does not launch a started activity by itself. So after initSdk
 * the run builds the StartupActivity from the game's next started intent, and init completes only
 * then.
 */
package com.netease.ntunisdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's part, run with: mvn -q test -Dtest=GameExample. It prints what the game receives and
 * what the adapter sent to the stand-in for UC's SDK (its log lines, tag UCGameSDK).
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void run() {
		// Sends android.util.Log output, including the UCGameSDK lines, to stdout next to the
		// game's prints.
		ShadowLog.stream = System.out;
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		SdkHolder.init(game);
		SdkBase sdk = SdkHolder.getInstance();
		sdk.setPropInt("CPID", 500);
		sdk.setPropInt("APPID", 600);
		sdk.setPropInt("SERVER_ID", 7);
		sdk.setLoginListener(code -> System.out.println("game: login result " + code));
		sdk.setLogoutListener(code -> System.out.println("game: logout result " + code));
		sdk.setUiExitListener(code -> System.out.println("game: UI exit " + code));
		sdk.setOrderListener(order -> System.out.println("game: order " + order.getOrderId()
				+ " status " + order.getOrderStatus() + ", UC order " + order.getSdkOrderId()
				+ ", reason " + order.getOrderErrReason()));

		sdk.initSdk(code -> System.out.println("game: init result " + code));
		// Creating this activity runs its onCreate, which is what lets init finish and report its
		// result.
		Robolectric.buildActivity(StartupActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		sdk.login2();
		System.out.println("game: uid " + sdk.getUid() + ", session " + sdk.getSession());
		sdk.setUserInfo("USERINFO_UID", "1001");
		sdk.setUserInfo("USERINFO_NAME", "Archer");
		sdk.setUserInfo("USERINFO_GRADE", "12");
		sdk.setUserInfo("USERINFO_HOSTID", "7");
		sdk.setUserInfo("USERINFO_HOSTNAME", "East");
		sdk.uploadUserInfo();
		sdk.ntSetFloatBtnVisible(false);
		// Price 6 and count 3, so UC is asked for 18.0. UC answers unpaid here, so the order comes
		// back with status 3.
		sdk.pay2(new OrderInfo("GAME-ORDER-1", 6f, 3));
		// The first logout ends the login and prints the success toast. The second finds no login,
		// so it gives only the not-logged-in toast and no logout result.
		sdk.logout2();
		System.out.println("game: toast " + ShadowToast.getTextOfLatestToast());
		sdk.logout2();
		System.out.println("game: toast " + ShadowToast.getTextOfLatestToast());
		// exit clears the login flag, so this prints false.
		sdk.exit();
		System.out.println("game: logged in after exit " + sdk.hasLogin());
	}
}
