/*
 * Holds one past-winner row as eleven String fields with plain getters and setters and no checks;
 * PastResultItem adds nothing, so a PastResultItem can be passed wherever a PastWinerItem is
 * expected.
 */
package com.brivarel.bean;

/**
 * One past winner of an item.
 */
public class PastWinerItem {
	String priceid;
	String state;
	String period;
	String resulttime;
	String userid;
	String userpic;
	String usernick;
	/**
	 * lucknumber is a String, so leading zeros or long numbers are kept exactly as the reply gave
	 * them.
	 */
	String lucknumber;
	String buynum;
	String city;
	/**
	 * city and ip are separate strings; nothing here checks or formats either.
	 */
	String ip;

	public String getPriceid() {
		return priceid;
	}

	public void setPriceid(String priceid) {
		this.priceid = priceid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getResulttime() {
		return resulttime;
	}

	public void setResulttime(String resulttime) {
		this.resulttime = resulttime;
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

	public String getUsernick() {
		return usernick;
	}

	public void setUsernick(String usernick) {
		this.usernick = usernick;
	}

	public String getLucknumber() {
		return lucknumber;
	}

	public void setLucknumber(String lucknumber) {
		this.lucknumber = lucknumber;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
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
