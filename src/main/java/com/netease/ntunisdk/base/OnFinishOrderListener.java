/*
 * Receives the game's own order once the channel has filled in status, order id and reason.
 */
package com.netease.ntunisdk.base;

public interface OnFinishOrderListener {
	void finishOrder(OrderInfo orderInfo);
}
