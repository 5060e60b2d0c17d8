/* Stand-in for UC's game SDK (closed, served by no registry): only what UcPlatform calls. */
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private boolean allowContinuousPay;
	private String customInfo;
	private int serverId;
	private float amount;

	public void setAllowContinuousPay(boolean allowContinuousPay) {
		this.allowContinuousPay = allowContinuousPay;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return "amount=" + amount + " customInfo=" + customInfo + " serverId=" + serverId
				+ " allowContinuousPay=" + allowContinuousPay;
	}
}
