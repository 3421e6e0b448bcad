/*
 * Describes one entry of the user's purchase log. It records the goods and period, the total and
 * the user's share counts, and the winner's id, nickname, share count, number and time. Every
 * value is a string, and every field is null until its setter runs. The accessors only store and
 * return values; they do not validate them.
 */
package com.brivarel.bean;

public class BuyGoodsLogItem {
	/**
	 * This and itemid are distinct keys, matching Constant's separate detail URLs ending in
	 * "priceid=" and "itemid=".
	 */
	String priceid;// 商品参与ID
	String title;// 商品名称
	String itemid;// 商品id
	String period;// 商品期数
	String imgurl;// 商品图片链接
	String allprice;// 商品单价
	/**
	 * Stored as text, so compare it with equals, not as a number.
	 */
	String state;// 商品的参与状态-云购中或者中奖标识-1、2、3
	/**
	 * Counts are strings, so arithmetic needs parsing first, e.g. Integer.parseInt("5") gives 5.
	 * Null or non-numeric text throws NumberFormatException.
	 */
	String buynum;// 参与多少份
	String userbuynum;// 当前用户参与多少份
	String luckuserid;// 中奖用户id
	String luckusernick;// 中奖用户昵称
	String luckuserbuynum;// 中奖用户参与多少份
	String lucknumber;// 当前中奖号码
	String lucktime;// 中奖时间
	String isten;// 是否为一元购商品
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
	public String getBuynum() {
		return buynum;
	}
	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}
	public String getUserbuynum() {
		return userbuynum;
	}
	public void setUserbuynum(String userbuynum) {
		this.userbuynum = userbuynum;
	}
	public String getLuckuserid() {
		return luckuserid;
	}
	public void setLuckuserid(String luckuserid) {
		this.luckuserid = luckuserid;
	}
	public String getLuckusernick() {
		return luckusernick;
	}
	public void setLuckusernick(String luckusernick) {
		this.luckusernick = luckusernick;
	}
	public String getLuckuserbuynum() {
		return luckuserbuynum;
	}
	public void setLuckuserbuynum(String luckuserbuynum) {
		this.luckuserbuynum = luckuserbuynum;
	}
	public String getLucknumber() {
		return lucknumber;
	}
	public void setLucknumber(String lucknumber) {
		this.lucknumber = lucknumber;
	}
	public String getLucktime() {
		return lucktime;
	}
	public void setLucktime(String lucktime) {
		this.lucktime = lucktime;
	}
	public String getIsten() {
		return isten;
	}
	public void setIsten(String isten) {
		this.isten = isten;
	}
	

}
