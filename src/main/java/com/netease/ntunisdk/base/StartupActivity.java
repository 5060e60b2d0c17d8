/*
 * startup stores the listener in a static field before it starts the activity, and onCreate reads
 * that field. The listener that runs is therefore whichever startup call came last before
 * onCreate. A second startup before the first onCreate replaces the listener for both activities.
 */
package com.netease.ntunisdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started from the game's activity before the channel's SDK is initialised; once started, it
 * hands on to the listener and finishes. It shows nothing.
 */
public class StartupActivity extends Activity {

	public interface StartupFinishListener {
		void finishListener();
	}

	private static StartupFinishListener finishListener;

	public static void startup(Context ctx, StartupFinishListener listener) {
		finishListener = listener;
		ctx.startActivity(new Intent(ctx, StartupActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs inside onCreate, so nothing continues until the activity is actually created; under
		// Robolectric the tests build it by hand for this reason.
		finishListener.finishListener();
		finish();
	}
}
