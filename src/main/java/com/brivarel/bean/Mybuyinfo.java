package com.brivarel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The asking user's part in a period: count and numbers.
 */
public class Mybuyinfo {
	String buynum;
	List<String> numberlist = new ArrayList<String>();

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
