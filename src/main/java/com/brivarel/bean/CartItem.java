/*
 * Holds one shopping-cart row: the period id, title, image, flag, chosen count, remaining and
 * total values, plus a selection flag. The text values are kept as strings.
 */
package com.brivarel.bean;

public class CartItem {
	/**
	 * Defaults to false, so a new row starts unselected.
	 */
	boolean isCheck;
	String priceid;
	String title;
	String imgurl;
	String isten;
	/**
	 * Numeric values stored as text. Compared as strings, "10" sorts before "9", so parse them
	 * before comparing.
	 */
	String buynum;
	String remain;
	String allprice;

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getIsten() {
		return isten;
	}

	public void setIsten(String isten) {
		this.isten = isten;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAllprice() {
		return allprice;
	}

	public void setAllprice(String allprice) {
		this.allprice = allprice;
	}

	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public String getPriceid() {
		return priceid;
	}

	public void setPriceid(String priceid) {
		this.priceid = priceid;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}
}
