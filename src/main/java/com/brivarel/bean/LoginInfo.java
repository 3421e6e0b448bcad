/*
 * Carries a login reply as ten String fields with plain getters and setters; nothing here parses,
 * checks or defaults a value, so each getter may return null.
 */
package com.brivarel.bean;

/**
 * The reply of a login; flag "1" means success.
 */
public class LoginInfo {
	String flag;
	String msg;
	/**
	 * userid and the token below are kept here as given; PayActivity sends a userid and token read
	 * from the shared preferences, not from this object.
	 */
	String userid;
	String userpic;
	String mobile;
	String usernick;
	/**
	 * cumoney stays text like the counts below; code that adds or compares it must parse it and
	 * handle null or non-numeric values.
	 */
	String cumoney;
	String token;
	String buycount;
	String luckcount;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUsernick() {
		return usernick;
	}

	public void setUsernick(String usernick) {
		this.usernick = usernick;
	}

	public String getCumoney() {
		return cumoney;
	}

	public void setCumoney(String cumoney) {
		this.cumoney = cumoney;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getBuycount() {
		return buycount;
	}

	public void setBuycount(String buycount) {
		this.buycount = buycount;
	}

	public String getLuckcount() {
		return luckcount;
	}

	public void setLuckcount(String luckcount) {
		this.luckcount = luckcount;
	}
}
