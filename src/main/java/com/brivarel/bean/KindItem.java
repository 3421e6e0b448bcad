/*
 * Holds one goods kind as three String fields read and written only through plain getters and
 * setters, with no checks.
 */
package com.brivarel.bean;

/**
 * One goods kind.
 */
public class KindItem {
	String name;
	String id;
	String imgurl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
