/*
 * Holds one shared SdkBase, built as UcPlatform on the first init; later init calls only swap in
 * the new context.
 */
package com.netease.ntunisdk;

import android.content.Context;

import com.netease.ntunisdk.base.SdkBase;

public class SdkHolder {
	private static SdkBase instance = null;
	
	private SdkHolder(){
	}

	public static void init(Context ctx) {
		if (instance == null) {
			instance = new UcPlatform(ctx);
		} else {
			instance.setCtx(ctx);
		}

	}
	public static SdkBase getInstance() {
		return instance;
	}
}
