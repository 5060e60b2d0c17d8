/*
 * Receives a code when the channel's UI closes; the tests see 0 after a payment that reached UC.
 */
package com.netease.ntunisdk.base;

public interface OnFinishUiExitListener {
	void finishUiExit(int code);
}
