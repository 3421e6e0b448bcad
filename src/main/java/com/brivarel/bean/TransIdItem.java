/*
 * Holds a submit reply as four String fields; PayActivity starts payment only when flag equals the
 * string "1", then passes transid and money on to Pay.
 */
package com.brivarel.bean;

/**
 * The reply of an order submit: its transid and money.
 */
public class TransIdItem {
	String flag;
	String transid;
	String money;
	String cumoney;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getTransid() {
		return transid;
	}

	public void setTransid(String transid) {
		this.transid = transid;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCumoney() {
		return cumoney;
	}

	public void setCumoney(String cumoney) {
		this.cumoney = cumoney;
	}
}
