/*
 * Holds one row of the newest-draws list as fourteen String fields with plain getters and setters
 * and no checks. Nothing here links state to the time or winner fields, so each getter can return
 * null whatever state holds, and numeric values stay text for the caller to parse.
 */
package com.brivarel.bean;

/**
 * One row of the newest draws: counting down or revealed.
 */
public class NewestResultItem {
	/**
	 * priceid and itemid are separate values here, and neither is derived from the other.
	 */
	String priceid;
	String itemid;
	/**
	 * period is a String, so sorting or comparing rows by it compares text, where "10" orders
	 * before "9".
	 */
	String period;
	String title;
	String imgurl;
	String buynum;
	String state;
	/**
	 * Kept as text; a countdown built on it must parse it first and cope with null or a
	 * non-number.
	 */
	String remainsec;
	String yjtime;
	String userid;
	String usernick;
	String lucknumber;
	String lucktime;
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

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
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

	public String getRemainsec() {
		return remainsec;
	}

	public void setRemainsec(String remainsec) {
		this.remainsec = remainsec;
	}

	public String getYjtime() {
		return yjtime;
	}

	public void setYjtime(String yjtime) {
		this.yjtime = yjtime;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsernick() {
		return usernick;
	}

	public void setUsernick(String usernick) {
		this.usernick = usernick;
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
