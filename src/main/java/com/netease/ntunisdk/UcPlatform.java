/*
 * Adapts the UC game SDK to the SdkBase interface. initSdk stores the caller's listener and runs
 * the startup activity, whose finish callback registers a logout listener and initializes
 * UCGameSDK. Login, logout, pay and exit forward to UCGameSDK, and each callback updates the
 * shared LOGIN_STAT, UIN and SESSION properties or the OrderInfo before notifying the base class.
 * The floating button is created after a successful init, shown after login and destroyed on exit,
 * and floatButtonCreated and floatButtonReady track whether one exists. The UI calls cast myCtx to
 * Activity, so the context given must be an Activity.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.StartupActivity;

import org.json.JSONObject;

/**
 * UC game SDK channel adapter
 */
public class UcPlatform extends SdkBase implements StartupActivity.StartupFinishListener {

	/**
	 * Read during init, login, pay and float calls. setDebugMode must be called before initSdk for
	 * init to use the demo ids and the DEBUG log level.
	 */
	private boolean debugMode;
	/**
	 * Set only after createFloatButton returns without throwing; exit and destroyFloatButton act
	 * only while it is true.
	 */
	private boolean floatButtonCreated;
	/**
	 * Kept from initSdk until the startup activity reports back; finishListener does nothing while
	 * it is null.
	 */
	private OnFinishInitListener finishInitListener;
	/**
	 * While true, initFloatButton shows the existing button instead of creating a second one.
	 */
	private boolean floatButtonReady;

	public UcPlatform(Context ctx) {
		super(ctx);
		debugMode = false;
		floatButtonCreated = false;
		finishInitListener = null;
		floatButtonReady = false;
	}

	/**
	 * Called by StartupActivity when it finishes, and only here does UC initialization start.
	 * Without an earlier initSdk call the listener is null and nothing happens.
	 */
	@Override
	public void finishListener() {
		if (finishInitListener != null) {
			initUcSdk(finishInitListener);
		}
	}

	@Override
	public void initSdk(OnFinishInitListener finishListener) {
		// Publishes support for logout and unified login, and no manager feature, through base
		// properties.
		setPropInt("FEATURE_HAS_LOGOUT", 1);
		setPropInt("FEATURE_HAS_MANAGER", 0);
		setPropInt("FEATURE_NEED_UNITED_LOGIN", 1);
		finishInitListener = finishListener;
		StartupActivity.startup(myCtx, this);
	}

	private void initUcSdk(final OnFinishInitListener finishListener) {
		try {
			// The logout listener is registered before initSDK runs. If registering fails, the
			// error is only logged and initialization continues.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String data) {
							logoutCallback(code, data);

						}

						public void logoutCallback(int code, String data) {
							if (debugMode) {
								Log.w("SdkUC", "游戏接收到用户退出通知。" + data + code);
							}
							// Codes -10 and -11 clear the login state and report logout result 2.
							// Code 0 clears it, reports 0 and posts a hide of the float button.
							// Code -2 reports 1 and keeps the session. Any other code is ignored.
							switch (code) {
							case -11:
							case -10:
								setPropInt("LOGIN_STAT", 0);
								setPropStr("UIN", "");
								setPropStr("SESSION", "not_login");
								Toast.makeText(myCtx, "注销成功", Toast.LENGTH_LONG)
										.show();
								notifyLogoutFinished(2);
								break;
							case -2:
								notifyLogoutFinished(1);
								break;
							case 0:
								// 账户退出成功
								setPropInt("LOGIN_STAT", 0);
								setPropStr("UIN", "");
								setPropStr("SESSION", "not_login");
								Toast.makeText(myCtx, "注销成功", Toast.LENGTH_LONG)
										.show();
								notifyLogoutFinished(0);
								postShowFloatButton((Activity) myCtx, 100.0, 50.0, false);
								break;
							default:
								break;
							}

						}
					});
		} catch (UCCallbackListenerNullException e) {
			Log.e("SdkUC:setLogoutNotifyListener",
					"UCCallbackListenerNullException");
			e.printStackTrace();
		}
		try {
			GameParamInfo gameParamInfo = new GameParamInfo();
			// Missing properties read as 0. With debugMode on, a 0 cpId or gameId replaces all
			// three ids, server id included, with the UcDemoConfig values; for example, an unset
			// CPID becomes 20087, 119474 and 1333.
			gameParamInfo.setCpId(getPropInt("CPID", 0));
			gameParamInfo.setGameId(getPropInt("APPID", 0));
			gameParamInfo.setServerId(getPropInt("SERVER_ID", 0));
			if (debugMode) {
				if ((gameParamInfo.getCpId() == 0) || (gameParamInfo.getGameId() == 0)) {
					gameParamInfo.setCpId(UcDemoConfig.cpId);
					gameParamInfo.setGameId(UcDemoConfig.gameId);
					gameParamInfo.setServerId(UcDemoConfig.serverId);
					Log.e("SdkUC", "Big Warning, input id inforamtion is invalid, in debugMode just use demo Id information, plz check it");
				}
			}
			
			gameParamInfo.setFeatureSwitch(new FeatureSwitch(
					true, false));
			// Only SCR_ORIENTATION 2 selects landscape; the default 1 or any other value selects
			// portrait.
			if (getPropInt("SCR_ORIENTATION", 1) == 2) {
					UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			} else {
					UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			}
			UCGameSDK.defaultSDK().setLoginUISwitch(
					UCLoginFaceType.USE_WIDGET);
			UCLogLevel logLevel = (debugMode) ? UCLogLevel.DEBUG : UCLogLevel.ERROR;
			// initSDK receives the application context rather than the activity, and its callback
			// decides what finishInit reports.
			UCGameSDK.defaultSDK().initSDK(
					((Activity) myCtx).getApplicationContext(), logLevel, debugMode,
					gameParamInfo, new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							initCallback(code, msg);
						}

						public void initCallback(int code, String msg) {
							if (debugMode) {
								Log.w("SdkUC", "UCGameSDK初始化接口返回数据 msg:"
										+ msg + "," + "code:" + code + ",debug:" + debugMode + "\n");
							}
							// Code 0 reports success, then queues float-button creation on the UI
							// thread. Code -100 reports failure 1. Other codes do not call
							// finishInit at all.
							switch (code) {
							case -100:
								finishListener.finishInit(1);
								break;
							case 0:
								finishListener.finishInit(0);
								postInitFloatButton((Activity) myCtx);
								break;
							default:
								break;
							}
						}
					});

		} catch (UCCallbackListenerNullException e) {
			Log.e("SdkUC:initSDK", "UCCallbackListenerNullException");
			e.printStackTrace();
			// A rejected listener still completes init, with result 1, so the caller gets an
			// answer.
			finishListener.finishInit(1);
		}
	}

	@Override
	public void login2() {
		try {
			UCCallbackListener<String> ucCallbackListener = new UCCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) {
					loginCallback(code, msg);
				}

				public void loginCallback(int code, String msg) {
					if (debugMode) {
						Log.w("SdkUC", "UCGameSdk登录接口返回数据:code=" + code + ",msg="
								+ msg);
					}
					// With no login held, code -600 clears the session and reports login result 1
					// before the UI exit; with a login held it only reports the UI exit. Code -10
					// clears the session and reports 6. Other codes do nothing.
					switch (code) {
					case -600:
						if (!hasLogin()) {
							setLoginStat(0);
							setPropStr("UIN", "");
							setPropStr("SESSION", "not_login");
							notifyLoginFinished(1);
							notifyUiExit(0);
						} else {
							notifyUiExit(0);
						}
						break;					
					// 登录成功
					case 0:
						// SESSION stores the UC sid. UIN is fixed to "0", so getUid returns "0"
						// after any successful login.
						String sid = UCGameSDK.defaultSDK().getSid(); // 成功登录之后获取sid
						setPropInt("LOGIN_STAT", 1);
						setPropStr("UIN", "0");
						setPropStr("SESSION", sid);
						notifyLoginFinished(0);
						// Posted through runOnUiThread, with visible true at 100, 50.
						postShowFloatButton((Activity) myCtx, 100.0, 50.0, true);
						break;
					case -10:
						setLoginStat(0);
						setPropStr("UIN", "");
						setPropStr("SESSION", "not_login");
						notifyLoginFinished(6);
						break;
					default:
						break;
					}
				}
			};
			if (debugMode) {
				Log.w("SdkUC", "UCGameSdk try login here!");
			}
			UCGameSDK.defaultSDK().login((Activity) myCtx, ucCallbackListener);
		} catch (UCCallbackListenerNullException e) {
			Log.e("SdkUC:login", "UCCallbackListenerNullException");
			e.printStackTrace();
			// When the listener is rejected, login fails locally with result 10 and a cleared
			// session.
			setLoginStat(0);
			setPropStr("UIN", "");
			setPropStr("SESSION", "not_login");
			notifyLoginFinished(10);
		}
	}

	@Override
	public String getSession() {
		// Reads the sid live from UCGameSDK rather than the stored SESSION property; returns
		// "not_login" when logged out.
		return hasLogin() ? UCGameSDK.defaultSDK().getSid() : "not_login";
	}


	@Override
	public void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	@Override
	public void logout2() {
		// When logged out, this only shows a toast and sends no notification. Otherwise the result
		// arrives through the logout listener set in initUcSdk.
		if (!hasLogin()) {
			Toast.makeText(myCtx, "账号未登录", Toast.LENGTH_LONG).show();
		} else {
			try {
				UCGameSDK.defaultSDK().logout();
			} catch (UCCallbackListenerNullException e) {
				Log.e("SdkUC:logout", "UCCallbackListenerNullException");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void exit() {
		if (debugMode) {
			Log.w("SdkUC:exit", "call exitSDK()");
		}
		// Only a button that was actually created is destroyed, and the destroy runs through
		// runOnUiThread.
		if (floatButtonCreated) {
			postDestroyFloatButton((Activity) myCtx);
		}
		UCGameSDK.defaultSDK().exitSDK();
		super.exit();
	}

	@Override
	public void pay2(final OrderInfo orderInfo) {
		PaymentInfo paymentInfo = new PaymentInfo();
		// Continuous pay is allowed by default; only an ALLOW_CONTINUE_PAY of 0 turns it off.
		paymentInfo.setAllowContinuousPay(0 != getPropInt("ALLOW_CONTINUE_PAY", 1));
		
		//调用方游戏订单号
		String order = orderInfo.getOrderId();
		// The game's order id goes out as custom info and is also used as the description.
		paymentInfo.setCustomInfo(order);
		orderInfo.setOrderDesc(order);
		// Status 0 marks the order as pending, which the -500 branch checks before reporting.
		orderInfo.setOrderStatus(0);  //init
		paymentInfo.setServerId(getPropInt("SERVER_ID", 0));
		
		// Amount is unit price times count; for example, price 6.0 and count 3 send 18.0.
		float amount = orderInfo.getProductCurrentPrice() * orderInfo.getCount();
		paymentInfo.setAmount(amount);
		
		if (debugMode) {
			Log.w("SdkUC", "pay info" + order + "amount = " + amount);
		}

		UCCallbackListener<cn.uc.gamesdk.info.OrderInfo> ucCallbackListener = new UCCallbackListener<cn.uc.gamesdk.info.OrderInfo>() {
			@Override
			public void callback(int code,
					cn.uc.gamesdk.info.OrderInfo uco) {
				payCallback(code, uco);

			}

			public void payCallback(int payStatusCode,
					cn.uc.gamesdk.info.OrderInfo orderInfo_uc) {

				if (debugMode) {
					Log.w("SdkUC", "UCGameSdk付费返回数据:code=" + payStatusCode);
				}

				// Each handled code ends with status 1 on success, or status 3 with a reason,
				// before notifyOrderFinished. Unhandled codes leave the order at 0 and report
				// nothing.
				switch (payStatusCode) {

				case -10:
					orderInfo.setSdkOrderId("");
					orderInfo.setOrderStatus(3);
					orderInfo.setOrderErrReason("Sdk not initialized");
					notifyOrderFinished(orderInfo);
					break;

				// 支付成功
				case 0: {
					// A success that returns no order data is still reported as a failure with
					// status 3.
					if (orderInfo_uc != null) {
						// 获取SDK的订单号
						String orderID = orderInfo_uc.getOrderId();
						orderInfo.setSdkOrderId(orderID);
						if (debugMode) {
							Log.w("SdkUC : pay",
									orderID + "," + orderInfo_uc.getOrderAmount()
											+ "," + orderInfo_uc.getPayWay() + ","
											+ orderInfo_uc.getPayWayName());
						}
						orderInfo.setOrderStatus(1);
						notifyOrderFinished(orderInfo);
					} else {
						orderInfo.setSdkOrderId("");
						orderInfo.setOrderStatus(3);
						orderInfo
								.setOrderErrReason("cannot find returned order info data");
						notifyOrderFinished(orderInfo);
					}
					// Success and cancel both also report that the pay UI closed.
					notifyUiExit(0);
					break;
				}
				/**
				 * 取消支付
				 */
				case -500: {
					// Reports a cancel only while the order is still at 0, so an order that is
					// already finished is not reported a second time.
					if (orderInfo.getOrderStatus() == 0) {
						orderInfo.setSdkOrderId("");
						orderInfo.setOrderStatus(3);
						orderInfo.setOrderErrReason("user cancelled");
						notifyOrderFinished(orderInfo);
					}
					notifyUiExit(0);
					break;
				}
				default:
					break;
				}
			}

		};
		try {
			UCGameSDK.defaultSDK().pay(((Activity) myCtx).getApplicationContext(),
					paymentInfo, ucCallbackListener);
		} catch (UCCallbackListenerNullException e) {
			Log.e("SdkUC : pay",
					"UCCallbackListenerNullException");
			e.printStackTrace();
			// A rejected listener fails the order at once with status 3.
			orderInfo.setSdkOrderId("");
			orderInfo.setOrderStatus(3);
			orderInfo.setOrderErrReason("catch an UCCallbackListenerNullException");
			notifyOrderFinished(orderInfo);
		}

	}

	@Override
	public String getUid() {
		return hasLogin() ? getPropStr ("UIN") : "";
	}

	/**
	 * Reached through postInitFloatButton on the UI thread. After one successful creation, later
	 * calls show the button instead.
	 */
	public void initFloatButton(Activity act) {
		if (floatButtonReady) {
			showFloatButton2(act, 50, 100, true);
		} else {
			try {
				if (debugMode) {
					Log.w("SdkUC", "try to createFloatButton");
				}
				UCGameSDK.defaultSDK().createFloatButton(act,
						new UCCallbackListener<String>() {
							@Override
							public void callback(int code, String msg) {
								floatCallback(code, msg);
							}
		
							// 悬浮窗按钮的回调
							public void floatCallback(int code, String data) {
								if (debugMode) {
									Log.w("SdkUC", "floatingButton callback, code = "
											+ code + "; data = " + data);
								}
		
								// 根据返回的信息, 判断如何处理
								if (code == -701) {
									notifyUiExit(0);
								}
							}
						});
				// Set only when creation threw nothing, so exit() destroys only a button that was
				// made and a later init shows it instead of making another.
				floatButtonCreated = true;
				floatButtonReady = true;
			} catch (UCCallbackListenerNullException e) {
				Log.e("SdkUC : createFloatButton",
						"UCCallbackListenerNullException");
			} catch (UCFloatButtonCreateException e) {
				Log.e("SdkUC : creatFloatButton",
						"UCFloatButtonCreateException");
			}
		}
	}
	
	public void postInitFloatButton(final Activity act) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initFloatButton(act);
			}
		});
	}
	
	public void showFloatButton2(Activity act, double floatx, double floaty,
			boolean visible) {
		if (debugMode) {
			Log.w("SdkUC", "try to showFloatButton");
		}
		try {
			UCGameSDK.defaultSDK().showFloatButton(act, floatx, floaty, visible);
		} catch (UCCallbackListenerNullException e) {
			Log.e("UCGameSDK:showFloatButton", "UCCallbackListenerNullException");
		}
	}
	
	public void postShowFloatButton(final Activity act, final double floatx, final double floaty,
			final boolean visible) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showFloatButton2(act, floatx, floaty, visible);
			}
		});
	}

	@Override
	public void ntSetFloatBtnVisible(boolean visible) {
		// Shows or hides the button at the fixed position 50, 100, directly on the calling thread
		// rather than through runOnUiThread.
		showFloatButton2((Activity) myCtx, 50.0, 100.0, visible);	
	}

	/**
	 * 销毁悬浮按钮
	 *
	 * @param act
	 */
	public void destroyFloatButton(Activity act) {
		// Guard makes repeated destroy calls harmless; the flags reset so the next init creates a
		// button, which can be destroyed again.
		if (floatButtonCreated) {
			// Clearing both flags lets a later initFloatButton create a new button rather than
			// show the destroyed one.
			UCGameSDK.defaultSDK().destoryFloatButton(act);
			floatButtonCreated = false;
			floatButtonReady = false;
		}
	}

	public void postDestroyFloatButton(final Activity act) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				destroyFloatButton(act);
			}
		});
	}	
	/**
	 * Nothing is released here; the button and SDK are torn down in exit.
	 */
	@Override
	public void onDestroy() {
	}

	@Override
	public String getChannel() {
		return "uc_platform";
	}


	/**
	 * Sends role fields from getUserInfo to UCGameSDK under the key loginGameRole. Any exception
	 * from building the JSON or from the submit is logged and dropped.
	 */
	@Override
	public void uploadUserInfo() {
		try {
			JSONObject gameRoleInfo = new JSONObject();
			gameRoleInfo.put(
					"roleId",
					getUserInfo("USERINFO_UID"));
			gameRoleInfo.put(
					"roleName",
					getUserInfo("USERINFO_NAME"));
			gameRoleInfo.put(
					"roleLevel",
					getUserInfo("USERINFO_GRADE"));
			gameRoleInfo.put(
					"zoneId",
					getUserInfo("USERINFO_HOSTID"));
			gameRoleInfo.put(
					"zoneName",
					getUserInfo("USERINFO_HOSTNAME"));
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",
					gameRoleInfo);
		} catch (Exception e) {
			Log.e("UCGameSDK:upLoadUserInfo", "Exception");
		}
	}
}
