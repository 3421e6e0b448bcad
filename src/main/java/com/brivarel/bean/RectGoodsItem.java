/*
 * Holds one goods card of a kind list as thirteen String fields with plain getters and setters,
 * with no checks and no value derived from another.
 */
package com.brivarel.bean;

/**
 * One goods card of a kind list.
 */
public class RectGoodsItem {
	String priceid;
	String itemid;
	String title;
	String imgurl;
	/**
	 * progress is stored as given, not computed from buynum or allprice here; a view that draws a
	 * bar must parse it and cope with null.
	 */
	String progress;
	/**
	 * Spelled typeID here while SquareGoodsItem uses typeid, so code copying between the two cards
	 * must use the matching accessor.
	 */
	String typeID;
	String typename;
	/**
	 * allprice and itemprice are text; any sum or ratio needs parsing first.
	 */
	String allprice;
	String itemprice;
	String period;
	String buynum;
	String state;
	String isten;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIsten() {
		return isten;
	}

	public void setIsten(String isten) {
		this.isten = isten;
	}
}
