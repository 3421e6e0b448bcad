/*
 * Holds one share post as sixteen String fields and two lists of picture addresses, all with plain
 * getters and setters and no checks. The two lists start empty rather than null, so a share with
 * no pictures can be iterated at once; a setter, though, may replace a list with any value,
 * including null.
 */
package com.brivarel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One share (晒单) with its pictures.
 */
public class ShareItem {
	String detailsurl;
	String shareid;
	String userid;
	String usernick;
	String userpic;
	String itemid;
	String period;
	String priceid;
	String itemtitle;
	String buynum;
	String lucknumber;
	String lucktime;
	String title;
	String content;
	/**
	 * inserttime and lucktime stay text and are not compared or parsed here.
	 */
	String inserttime;
	String isten;
	/**
	 * imgurls and thumbimgurls are separate lists with no rule here tying their sizes or order;
	 * code pairing a thumbnail with its picture by index must check both sizes.
	 */
	List<String> imgurls = new ArrayList<String>();
	List<String> thumbimgurls = new ArrayList<String>();

	public String getDetailsurl() {
		return detailsurl;
	}

	public void setDetailsurl(String detailsurl) {
		this.detailsurl = detailsurl;
	}

	public String getShareid() {
		return shareid;
	}

	public void setShareid(String shareid) {
		this.shareid = shareid;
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

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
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

	public String getPriceid() {
		return priceid;
	}

	public void setPriceid(String priceid) {
		this.priceid = priceid;
	}

	public String getItemtitle() {
		return itemtitle;
	}

	public void setItemtitle(String itemtitle) {
		this.itemtitle = itemtitle;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getInserttime() {
		return inserttime;
	}

	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}

	public String getIsten() {
		return isten;
	}

	public void setIsten(String isten) {
		this.isten = isten;
	}

	/**
	 * Returns the stored list itself, so a caller that adds to it changes this item.
	 */
	public List<String> getImgurls() {
		return imgurls;
	}

	/**
	 * Keeps the given list without copying, so later changes by the caller show through this item.
	 */
	public void setImgurls(List<String> imgurls) {
		this.imgurls = imgurls;
	}

	public List<String> getThumbimgurls() {
		return thumbimgurls;
	}

	public void setThumbimgurls(List<String> thumbimgurls) {
		this.thumbimgurls = thumbimgurls;
	}
}
