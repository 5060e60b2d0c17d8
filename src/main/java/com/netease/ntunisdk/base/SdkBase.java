/*
 * Holds the state that an adapter shares with the game: int and string props, user info, and one
 * listener per kind of result. The game sets props and listeners first and then calls the abstract
 * operations. The subclass reports back only through the notify methods. Login state is the int
 * prop LOGIN_STAT, so setPropInt can change it as well as setLoginStat. A later put for the same
 * key replaces the earlier value in every map.
 */
package com.netease.ntunisdk.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every channel adapter: the props and user info that the game sets, the listeners that
 * carry each result back to the game, and the calls that each channel carries to its own SDK.
 */
public abstract class SdkBase {
	/**
	 * Protected so that subclasses can use it directly; setCtx replaces the context given to the
	 * constructor.
	 */
	protected Context myCtx;
	private final Map<String, Integer> intProps = new HashMap<String, Integer>();
	private final Map<String, String> strProps = new HashMap<String, String>();
	private final Map<String, String> userInfo = new HashMap<String, String>();
	private OnFinishLoginListener loginListener;
	private OnFinishLogoutListener logoutListener;
	private OnFinishOrderListener orderListener;
	private OnFinishUiExitListener uiExitListener;

	public SdkBase(Context ctx) {
		myCtx = ctx;
	}

	public void setCtx(Context ctx) {
		myCtx = ctx;
	}

	public void setPropInt(String key, int value) {
		intProps.put(key, value);
	}

	/**
	 * Only a missing key falls back to defaultValue; a stored value, even 0, is returned as it is.
	 * For example, CPID set to 0 gives 0, not the default.
	 */
	public int getPropInt(String key, int defaultValue) {
		Integer value = intProps.get(key);
		return value == null ? defaultValue : value;
	}

	public void setPropStr(String key, String value) {
		strProps.put(key, value);
	}

	/**
	 * Gives null for a key that was never set; there is no default here, unlike getPropInt.
	 */
	public String getPropStr(String key) {
		return strProps.get(key);
	}

	/**
	 * Only exactly 1 counts as logged in. An unset flag reads 0, and any other value, such as 2,
	 * reads as logged out.
	 */
	public boolean hasLogin() {
		return getPropInt("LOGIN_STAT", 0) == 1;
	}

	public void setLoginStat(int stat) {
		setPropInt("LOGIN_STAT", stat);
	}

	public void setUserInfo(String key, String value) {
		userInfo.put(key, value);
	}

	public String getUserInfo(String key) {
		return userInfo.get(key);
	}

	public void setLoginListener(OnFinishLoginListener listener) {
		loginListener = listener;
	}

	public void setLogoutListener(OnFinishLogoutListener listener) {
		logoutListener = listener;
	}

	public void setOrderListener(OnFinishOrderListener listener) {
		orderListener = listener;
	}

	public void setUiExitListener(OnFinishUiExitListener listener) {
		uiExitListener = listener;
	}

	/**
	 * Each notify method drops the result when no listener is set, so a result raised before the
	 * game registers its listener is lost.
	 */
	protected void notifyLoginFinished(int code) {
		if (loginListener != null) {
			loginListener.finishLogin(code);
		}
	}

	protected void notifyLogoutFinished(int code) {
		if (logoutListener != null) {
			logoutListener.finishLogout(code);
		}
	}

	protected void notifyOrderFinished(OrderInfo orderInfo) {
		if (orderListener != null) {
			orderListener.finishOrder(orderInfo);
		}
	}

	protected void notifyUiExit(int code) {
		if (uiExitListener != null) {
			uiExitListener.finishUiExit(code);
		}
	}

	/**
	 * Ends the channel session; the game is no longer logged in.
	 */
	public void exit() {
		// The base class only clears the login flag; the tests expect hasLogin to be false after
		// exit.
		setLoginStat(0);
	}

	public abstract void initSdk(OnFinishInitListener finishListener);

	public abstract void login2();

	public abstract void logout2();

	public abstract void pay2(OrderInfo orderInfo);

	public abstract String getSession();

	public abstract String getUid();

	public abstract void setDebugMode(boolean debug);

	public abstract void ntSetFloatBtnVisible(boolean visible);

	public abstract void onDestroy();

	public abstract String getChannel();

	public abstract void uploadUserInfo();
}
