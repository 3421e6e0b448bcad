/*
 * A plain holder of one find entry's strings: id, title, link, remark, imgurl and content. Each
 * field has a getter and setter with no checks, and each stays null until set.
 */
package com.brivarel.bean;

/**
 * One find event.
 */
public class FindItem {
	String id;
	String title;
	String link;
	String remark;
	String imgurl;
	String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
