/*
 * Holds one joiner of a period as strings: userid, userpic, usernick, buynum, buytime, city and
 * ip. The fields are package-private, with plain getters and setters. Nothing is parsed or
 * validated, so numbers and times stay as the text that was set.
 */
package com.brivarel.bean;

/**
 * One user who joined a period.
 */
public class JoinItem {
	String userid;
	String userpic;
	String usernick;
	String buynum;
	String buytime;
	String city;
	String ip;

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

	public String getUsernick() {
		return usernick;
	}

	public void setUsernick(String usernick) {
		this.usernick = usernick;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public String getBuytime() {
		return buytime;
	}

	public void setBuytime(String buytime) {
		this.buytime = buytime;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
