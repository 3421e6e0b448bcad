/*
 * Holds one period's header as strings (title, itemid, period, priceid, imgurl, state, allprice,
 * allbuynum, isten) together with the Buylist entries of that period. The fields are
 * package-private, with plain getters and setters. No value is parsed or checked.
 */
package com.brivarel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's buys of one period, with the period's header.
 */
public class BuyLogList {
	String title;
	String itemid;
	String period;
	String priceid;
	String imgurl;
	String state;
	String allprice;
	String allbuynum;
	String isten;
	/**
	 * Starts as an empty list, so getMBuylist is not null unless setMBuylist stored null. The
	 * getter returns this same list, so changes made through it change this object.
	 */
	List<Buylist> mBuylist = new ArrayList<Buylist>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getPriceid() {
		return priceid;
	}

	public void setPriceid(String priceid) {
		this.priceid = priceid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAllprice() {
		return allprice;
	}

	public void setAllprice(String allprice) {
		this.allprice = allprice;
	}

	public String getAllbuynum() {
		return allbuynum;
	}

	public void setAllbuynum(String allbuynum) {
		this.allbuynum = allbuynum;
	}

	public String getIsten() {
		return isten;
	}

	public void setIsten(String isten) {
		this.isten = isten;
	}

	public List<Buylist> getMBuylist() {
		return mBuylist;
	}

	public void setMBuylist(List<Buylist> mBuylist) {
		this.mBuylist = mBuylist;
	}
}
