/*
 * Holds the numbers of one buy as four String fields and a list that starts empty, so it can be
 * iterated before any setter runs.
 */
package com.brivarel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lucky numbers of one buy, with its header.
 */
public class TALuckCodeItem {
	String title;
	String itemid;
	String period;
	String buynum;
	/**
	 * The list's size is not tied to buynum here; code that shows both must not assume they match.
	 */
	List<String> numberlist = new ArrayList<String>();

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

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public List<String> getNumberlist() {
		return numberlist;
	}

	public void setNumberlist(List<String> numberlist) {
		this.numberlist = numberlist;
	}
}
