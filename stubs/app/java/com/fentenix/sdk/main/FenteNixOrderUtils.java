// SKELETON (issue 7): a placeholder so that the tree compiles; issue 7 replaces it with the real class.
package com.fentenix.sdk.main;

public class FenteNixOrderUtils {
	public void setAppid(String v) {
	}

	public void setWaresid(int v) {
	}

	public void setCporderid(String v) {
	}

	public void setAppuserid(String v) {
	}

	public void setPrice(float v) {
	}

	public void setWaresname(String v) {
	}

	public void setCpprivateinfo(String v) {
	}

	public void setNotifyurl(String v) {
	}

	public String getTransdata(String key) {
		return null;
	}

	public static boolean checkPayResult(String signvalue, String publicKey) {
		return false;
	}
}
