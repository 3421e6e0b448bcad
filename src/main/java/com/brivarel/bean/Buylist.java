/*
 * Holds one participation record: an id, a time and a quantity, all stored as the strings
 * received.
 */
package com.brivarel.bean;

public class Buylist {

	String buyid;// 参与记录ID

	String buytime;// 参与时间

	String buynum;// 参与数量

	public String getBuyid() {
		return buyid;
	}

	public void setBuyid(String buyid) {
		this.buyid = buyid;
	}

	public String getBuytime() {
		return buytime;
	}

	public void setBuytime(String buytime) {
		this.buytime = buytime;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}
}
