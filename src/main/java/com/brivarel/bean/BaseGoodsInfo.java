/*
 * Carries the details of one goods item for its current period, with every scalar kept as the
 * string received. It also holds a nested Mybuyinfo object and a map of string pairs for this
 * period's winner. The list, the map and the nested object are created at construction, so their
 * getters return an object until a setter replaces it. Setters store the given reference, and
 * getters hand back that same live object.
 */
package com.brivarel.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseGoodsInfo {
	/**
	 * Kept as text, so checks must use equals("1"), equals("2") or equals("3"), not numeric
	 * comparison.
	 */
	String state;// 商品的状态，1夺宝中，2揭晓中，3已揭晓
	String isten;// 是否接受一元购 1：接受，2：不接受
	String buynum;// 当前用户购买数量-没有登录则返回0
	String begintime;// 开始夺宝时间
	/**
	 * Only the raw number of seconds is stored here; formatting happens elsewhere. For example,
	 * "3725" is 1 h 2 min 5 s and formats to 01:02:05. Integer.parseInt throws
	 * NumberFormatException on null or non-numeric text.
	 */
	String remainsec;// 剩余时间(争抢时间) 单位秒 转换00:00:00
	String sharecount;// 分享总次数
	String yjtime;// 本期幸运者选出时间
	String description;// 商品描述
	String itemprice;// 商品的单价
	String detailsUrl;// 图文详情链接
	/**
	 * Created eagerly, so callers can read from it before any setter runs. Passing null to
	 * setmMybuyinfo removes that guarantee.
	 */
	Mybuyinfo mMybuyinfo = new Mybuyinfo();// 我的参与信息对象

	String luckurl;// 查看计算过程的链接

	public Mybuyinfo getmMybuyinfo() {
		return mMybuyinfo;
	}

	public void setmMybuyinfo(Mybuyinfo mMybuyinfo) {
		this.mMybuyinfo = mMybuyinfo;
	}

	private String title;
	private String period;
	/**
	 * The getter returns this same mutable list, so adding to it changes this object directly.
	 */
	private List<String> imgurls = new ArrayList<String>();
	private String itemid;// 商品id
	private String priceid;// 本期id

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

	public List<String> getImgurls() {
		return imgurls;
	}

	public void setImgurls(List<String> imgurls) {
		this.imgurls = imgurls;
	}

	public String getDetailsUrl() {
		return detailsUrl;
	}

	public void setDetailsUrl(String detailsUrl) {
		this.detailsUrl = detailsUrl;
	}

	/**
	 * Like the other fields without a modifier, this is package-private. Any class in
	 * com.brivarel.bean can read or write it without going through the accessors.
	 */
	String allprice;

	public String getAllprice() {
		return allprice;
	}

	public void setAllprice(String allprice) {
		this.allprice = allprice;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public String getCountelse() {
		return countelse;
	}

	public void setCountelse(String countelse) {
		this.countelse = countelse;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getRemainsec() {
		return remainsec;
	}

	public void setRemainsec(String remainsec) {
		this.remainsec = remainsec;
	}

	public String getSharecount() {
		return sharecount;
	}

	public void setSharecount(String sharecount) {
		this.sharecount = sharecount;
	}

	public String getYjtime() {
		return yjtime;
	}

	public void setYjtime(String yjtime) {
		this.yjtime = yjtime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getItemprice() {
		return itemprice;
	}

	public void setItemprice(String itemprice) {
		this.itemprice = itemprice;
	}

	public String getLuckurl() {
		return luckurl;
	}

	public void setLuckurl(String luckurl) {
		this.luckurl = luckurl;
	}

	public String getIsten() {
		return isten;
	}

	public void setIsten(String isten) {
		this.isten = isten;
	}

	public Map<String, String> getThisperiodwinner() {
		return thisperiodwinner;
	}

	public void setThisperiodwinner(Map<String, String> thisperiodwinner) {
		this.thisperiodwinner = thisperiodwinner;
	}

	String countelse;// 剩余数量

	/**
	 * Starts empty, so an item with no winner data yields an empty map rather than null.
	 */
	private Map<String, String> thisperiodwinner = new HashMap<>();

}
