package com.lanlador.easytools.view.viewpage.bean;

/**
 * One picture of a CycleViewPager: its address, and the item it shows.
 */
public class CycleVpEntity {
	private String iurl;
	private String itemid;

	public String getIurl() {
		return iurl;
	}

	public void setIurl(String iurl) {
		this.iurl = iurl;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}
}
