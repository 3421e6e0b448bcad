/*
 * A plain holder of one find list entry: id, name, content, imgurl and link, all strings. Each has
 * a getter and setter and stays null until set.
 */
package com.brivarel.bean;

/**
 * One entry of the find list.
 */
public class FindItemInfo {
	String id;
	String name;
	String content;
	String imgurl;
	String link;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
