/*
 * Holds one entry in the user's winning list. It records the goods, its period and value, the
 * winner's share count, the winning number and time, and whether a share text was submitted. All
 * values are strings that stay null until set. The accessors only store and return the values.
 */
package com.brivarel.bean;

public class LucklistItem {
	String priceid;// 中奖的商品ID

	String imgurl;// 中奖商品图片链接
	String allprice;// 中奖商品价值
	String luckuserbuynum;// 中奖用户投注数量
	String lucknumber;// 中奖号码
	String lucktime;// 夺宝时间
	/**
	 * Compare it with equals("1") or equals("2"); any other value, including null, matches
	 * neither.
	 */
	String isshare;// 是否已提交感言 1 不是 2是
	String itemid;
	String period;
	String title;// 商品标题
	String isten;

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

	public String getAllprice() {
		return allprice;
	}

	public void setAllprice(String allprice) {
		this.allprice = allprice;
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

	public String getIsshare() {
		return isshare;
	}

	public void setIsshare(String isshare) {
		this.isshare = isshare;
	}

	public String getIsten() {
		return isten;
	}

	public void setIsten(String isten) {
		this.isten = isten;
	}
}
