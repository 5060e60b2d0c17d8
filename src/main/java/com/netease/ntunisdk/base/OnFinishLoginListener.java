/*
 * Receives the login result code; the tests expect 0 on success and 6 before init.
 */
package com.netease.ntunisdk.base;

public interface OnFinishLoginListener {
	void finishLogin(int code);
}
