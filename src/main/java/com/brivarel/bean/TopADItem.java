/*
 * Holds one ad as five String fields with plain accessors; an ad carries both a clickurl and a
 * priceid and itemid pair, and nothing here says which one a tap should use.
 */
package com.brivarel.bean;

/**
 * One home-screen ad.
 */
public class TopADItem {
	String title;
	String clickurl;
	String adimg;
	String priceid;
	String itemid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getClickurl() {
		return clickurl;
	}

	public void setClickurl(String clickurl) {
		this.clickurl = clickurl;
	}

	public String getAdimg() {
		return adimg;
	}

	public void setAdimg(String adimg) {
		this.adimg = adimg;
	}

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
}
