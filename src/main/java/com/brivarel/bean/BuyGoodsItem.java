/*
 * Holds one ordered item as strings: priceid, itemid, period, buynum, money, state and title. The
 * fields are package-private, with plain getters and setters. Nothing is parsed or checked here,
 * and each field stays null until set.
 */
package com.brivarel.bean;

/**
 * One line of a paid or unpaid order.
 */
public class BuyGoodsItem {
	String priceid;
	String itemid;
	String period;
	String buynum;
	String money;
	String state;
	String title;

	public String getPriceid() {
		return priceid;
	}

	public void setPriceid(String priceid) {
		this.priceid = priceid;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
