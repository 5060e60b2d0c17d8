/* Stand-in for UC's game SDK (closed, served by no registry): only what UcPlatform calls. */
package cn.uc.gamesdk.info;

/** A paid order; the stand-in itself never answers paid, so only a caller of its own makes one. */
public class OrderInfo {
	private final String orderId;
	private final float orderAmount;
	private final int payWay;
	private final String payWayName;

	public OrderInfo(String orderId, float orderAmount, int payWay, String payWayName) {
		this.orderId = orderId;
		this.orderAmount = orderAmount;
		this.payWay = payWay;
		this.payWayName = payWayName;
	}

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public int getPayWay() {
		return payWay;
	}

	public String getPayWayName() {
		return payWayName;
	}
}
