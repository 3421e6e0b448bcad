package com.brivarel.duobao.entity;

/**
 * One delivery step of a prize: time and text.
 */
public class LogisticsInfo {
	String dateTime;
	String info;

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
