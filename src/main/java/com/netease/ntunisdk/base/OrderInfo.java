/*
 * Carries one order from the game to a channel and back. The constructor fixes the game's id, unit
 * price and count, which stay final. The channel writes status, its own order id and an error
 * reason through setters, then hands this same object to the order listener. orderStatus reads 0
 * and the strings read null until they are set. The tests read status 1 as paid and 3 as cancelled
 * or failed.
 */
package com.netease.ntunisdk.base;

/**
 * The game's order: the game gives its id, price and count; the channel fills in the result.
 */
public class OrderInfo {
	private final String orderId;
	/**
	 * Unit price per item. The tests expect the amount sent to UC to be price times count, e.g. 6
	 * × 3 = 18.0.
	 */
	private final float productCurrentPrice;
	private final int count;
	private String orderDesc;
	private int orderStatus;
	private String sdkOrderId;
	private String orderErrReason;

	public OrderInfo(String orderId, float productCurrentPrice, int count) {
		this.orderId = orderId;
		this.productCurrentPrice = productCurrentPrice;
		this.count = count;
	}

	public String getOrderId() {
		return orderId;
	}

	public float getProductCurrentPrice() {
		return productCurrentPrice;
	}

	public int getCount() {
		return count;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getSdkOrderId() {
		return sdkOrderId;
	}

	public void setSdkOrderId(String sdkOrderId) {
		this.sdkOrderId = sdkOrderId;
	}

	public String getOrderErrReason() {
		return orderErrReason;
	}

	public void setOrderErrReason(String orderErrReason) {
		this.orderErrReason = orderErrReason;
	}
}
