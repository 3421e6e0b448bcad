/*
 * Holds one tab entry as three String fields with plain accessors; clickurl and imgurl are stored
 * as given and are not checked or resolved here.
 */
package com.brivarel.bean;

/**
 * One home-screen tab entry.
 */
public class TabListItem {
	String title;
	String clickurl;
	String imgurl;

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

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
