/*
 * Holds a shopping-cart row like CartItem, but adds an int amount and a reference to the row's
 * checkbox ImageView. That lets code holding the item change the row's check image directly. The
 * counts stay strings; only moneys is numeric.
 */
package com.brivarel.bean;

import android.widget.ImageView;

public class GoodsInCartItem {
	String priceid;
	String title;
	String imgUrl;
	String allprice;// 云购次数
	String remain;// 剩余次数
	boolean isCheck;// 是否被选中
	String isten;// 是否接受一元购 1：接受，2：不接受
	String buynum;// 参与多少次
	/**
	 * Defaults to 0 and is never derived from buynum in this class. Whoever updates buynum must
	 * also set this field.
	 */
	int moneys;// 参与多少钱
	/**
	 * Null until setOne_checkbox is called, so callers must set it before use.
	 */
	ImageView one_checkbox;

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public String getPriceid() {
		return priceid;
	}

	public void setPriceid(String priceid) {
		this.priceid = priceid;
	}

	public String getIsten() {
		return isten;
	}

	public void setIsten(String isten) {
		this.isten = isten;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public ImageView getOne_checkbox() {
		return one_checkbox;
	}

	public void setOne_checkbox(ImageView one_checkbox) {
		this.one_checkbox = one_checkbox;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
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

	public int getMoneys() {
		return moneys;
	}

	public void setMoneys(int moneys) {
		this.moneys = moneys;
	}

}
