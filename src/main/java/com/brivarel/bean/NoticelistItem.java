/*
 * Holds one rotating notice as five String fields with plain accessors; the text is stored exactly
 * as given, so any HTML in it must be rendered or stripped by the code that shows it.
 */
package com.brivarel.bean;

/**
 * One rotating notice of the home screen; text may hold HTML.
 */
public class NoticelistItem {
	String text;
	String priceid;
	String itemid;
	String period;
	/**
	 * Kept as text, not parsed into a time.
	 */
	String resulttime;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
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

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getResulttime() {
		return resulttime;
	}

	public void setResulttime(String resulttime) {
		this.resulttime = resulttime;
	}
}
