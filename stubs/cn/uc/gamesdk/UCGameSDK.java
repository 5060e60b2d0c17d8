/* Stand-in for UC's game SDK (closed, served by no registry): only what UcPlatform calls. */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Answers synchronously. It never answers paid: a payment page that it would show is closed unpaid.
 */
public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	private static UCGameSDK sdk;

	private final WeakHashMap<Activity, Button> floatButtons = new WeakHashMap<Activity, Button>();
	private UCCallbackListener<String> logoutListener;
	private boolean initialised;
	private String sid;

	protected UCGameSDK() {
	}

	public static UCGameSDK defaultSDK() {
		if (sdk == null) {
			sdk = new UCGameSDK();
		}
		return sdk;
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	/**
	 * The stub only logs the orientation, while UC's SDK uses it to lay out its own pages.
	 */
	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
		Log.i(TAG, "setLoginUISwitch " + type);
	}

	public void initSDK(Context ctx, UCLogLevel logLevel, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "initSDK " + info + " logLevel=" + logLevel + " debug=" + debug);
		if (info.getCpId() == 0 || info.getGameId() == 0) {
			listener.callback(-100, "init failed: no cpId or gameId");
			return;
		}
		initialised = true;
		listener.callback(0, "init ok");
	}

	public void login(Activity act, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "login");
		if (!initialised) {
			listener.callback(-10, "not initialised");
			return;
		}
		// Unlike UC's SDK, which shows its login page and gets the sid from UC's server, this stub
		// shows nothing and makes up a random UUID as the sid.
		sid = UUID.randomUUID().toString();
		listener.callback(0, "login ok");
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		check(logoutListener);
		Log.i(TAG, "logout");
		if (!initialised) {
			logoutListener.callback(-10, "not initialised");
			return;
		}
		sid = null;
		logoutListener.callback(0, "logout ok");
	}

	public void pay(Context ctx, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "pay " + info);
		listener.callback(initialised ? -500 : -10, null);
	}

	public void createFloatButton(Activity act, final UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		Log.i(TAG, "createFloatButton");
		if (!initialised) {
			throw new UCFloatButtonCreateException();
		}
		Button button = new Button(act);
		button.setText("UC");
		button.setVisibility(View.GONE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.callback(-701, "float button clicked");
			}
		});
		act.addContentView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		floatButtons.put(act, button);
	}

	public void showFloatButton(Activity act, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		Log.i(TAG, "showFloatButton x=" + x + " y=" + y + " visible=" + visible);
		Button button = floatButtons.get(act);
		check(button);
		button.setX((float) x);
		button.setY((float) y);
		button.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void destoryFloatButton(Activity act) {
		Log.i(TAG, "destoryFloatButton");
		Button button = floatButtons.remove(act);
		if (button != null) {
			((ViewGroup) button.getParent()).removeView(button);
		}
	}

	public void exitSDK() {
		Log.i(TAG, "exitSDK");
		initialised = false;
		sid = null;
	}

	/**
	 * The stub only logs this data, while UC's SDK sends it on to UC.
	 */
	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}
}
