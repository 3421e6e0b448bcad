/*
 * Holds the summary of one goods entry, with ids, counts, status and display text all kept as
 * strings. RecommendItemMerchandise extends this class and routes title, image and type name
 * through these accessors. Fields without a modifier are package-private and visible across
 * com.brivarel.bean.
 */
package com.brivarel.bean;

public class ItemMerchandise {
	String priceid;// 商品id

	String itemid;

	/**
	 * Stored as text. Parse it before driving a progress widget; Integer.parseInt throws on null
	 * or non-numeric input.
	 */
	String progress;// 进度条

	String period;// 夺宝期数

	String typeid;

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

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	/**
	 * Both this and itemprice are strings, so parse them before any arithmetic with them.
	 */
	String allprice;// 总价

	public String getAllprice() {
		return allprice;
	}

	public void setAllprice(String allprice) {
		this.allprice = allprice;
	}

	public String getItemprice() {
		return itemprice;
	}

	public void setItemprice(String itemprice) {
		this.itemprice = itemprice;
	}

	String itemprice;// 剩余积分

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	String buynum;// 参与编号

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	/**
	 * A string code; compare it with equals.
	 */
	String state;// 状态

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	String inserttime;// 揭晓时间

	public String getInserttime() {
		return inserttime;
	}

	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}

	String isten;// 是否是一元购 1：接受，2：不接受

	public String getIsten() {
		return isten;
	}

	public void setIsten(String isten) {
		this.isten = isten;
	}

	String title;// 标题

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	String imgurl;// 图片链接

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	String typename;

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
