/*
 * Receives the logout result code; the tests expect 0 when a logout ends a login.
 */
package com.netease.ntunisdk.base;

public interface OnFinishLogoutListener {
	void finishLogout(int code);
}
