/*
 * Stand-in for the JqGame SDK's bill; the SDK is not rebuilt here.
 */
package com.belvenor.jqgamesdk.bean.cp;

public class PaymentInfo {
	private String orderAmount;
	private String subject;
	private String roleName;
	private String cpBillNo;
	private String uid;
	private String serverId;
	private String extraInfo;

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setCpBillNo(String cpBillNo) {
		this.cpBillNo = cpBillNo;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	@Override
	public String toString() {
		return "orderAmount=" + orderAmount + " subject=" + subject + " roleName=" + roleName + " cpBillNo=" + cpBillNo
				+ " uid=" + uid + " serverId=" + serverId + " extraInfo=" + extraInfo;
	}
}
