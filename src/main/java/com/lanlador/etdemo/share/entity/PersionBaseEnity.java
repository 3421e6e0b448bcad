package com.lanlador.etdemo.share.entity;

/**
 * A person of the share list: the name and the picture's URL.
 */
public class PersionBaseEnity {
	private String fname;
	private String ficon;

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getFicon() {
		return ficon;
	}

	public void setFicon(String ficon) {
		this.ficon = ficon;
	}
}
