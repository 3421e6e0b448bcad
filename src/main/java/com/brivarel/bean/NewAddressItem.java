/*
 * Holds one shipping address as five String fields with plain accessors; AddNewAddressAdapter
 * shows only receiver, mobile and detailedAddress in a row.
 */
package com.brivarel.bean;

/**
 * One shipping address.
 */
public class NewAddressItem {
	String receiver;
	String mobile;
	/**
	 * city is kept apart from detailedAddress, and the address row shows only detailedAddress, so
	 * the city is not displayed there.
	 */
	String city;
	String detailedAddress;
	/** "1" for the default address, "0" otherwise. */
	String isdefault;

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDetailedAddress() {
		return detailedAddress;
	}

	public void setDetailedAddress(String detailedAddress) {
		this.detailedAddress = detailedAddress;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
}
