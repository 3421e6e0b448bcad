// Stand-in for the billing SDK's order helper (com.fentenix.sdk.main.FenteNixOrderUtils): builds an
// order signed with the app's private key and checks a pay answer's signature against the given
// public key (RSA, java.security). No key pair exists for PayConfig's keys, so no answer passes.
package com.fentenix.sdk.main;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import android.util.Base64;

public class FenteNixOrderUtils {
	private static final String SIGN_ALGORITHM = "SHA1withRSA";
	private final Map<String, Object> order = new LinkedHashMap<String, Object>();

	public void setAppid(String appid) {
		order.put("appid", appid);
	}

	public void setWaresid(int waresid) {
		order.put("waresid", waresid);
	}

	public void setCporderid(String cporderid) {
		order.put("cporderid", cporderid);
	}

	public void setAppuserid(String appuserid) {
		order.put("appuserid", appuserid);
	}

	public void setPrice(float price) {
		order.put("price", price);
	}

	public void setWaresname(String waresname) {
		order.put("waresname", waresname);
	}

	public void setCpprivateinfo(String cpprivateinfo) {
		order.put("cpprivateinfo", cpprivateinfo);
	}

	public void setNotifyurl(String notifyurl) {
		order.put("notifyurl", notifyurl);
	}

	/** "transdata=<order json>&sign=<RSA signature>&signtype=RSA", or null if the key is no RSA key. */
	public String getTransdata(String privateKey) {
		try {
			String transdata = new JSONObject(order).toString();
			Signature signer = Signature.getInstance(SIGN_ALGORITHM);
			signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			signer.update(transdata.getBytes("UTF-8"));
			return "transdata=" + URLEncoder.encode(transdata, "UTF-8") + "&sign="
					+ URLEncoder.encode(Base64.encodeToString(signer.sign(), Base64.NO_WRAP), "UTF-8") + "&signtype=RSA";
		} catch (Exception e) {
			return null;
		}
	}

	/** True only if signvalue's sign is a valid signature of its transdata under publicKey. */
	public static boolean checkPayResult(String signvalue, String publicKey) {
		try {
			String transdata = null;
			String sign = null;
			for (String pair : signvalue.split("&")) {
				if (pair.startsWith("transdata=")) {
					transdata = URLDecoder.decode(pair.substring(10), "UTF-8");
				} else if (pair.startsWith("sign=")) {
					sign = URLDecoder.decode(pair.substring(5), "UTF-8");
				}
			}
			if (transdata == null || sign == null) {
				return false;
			}
			Signature verifier = Signature.getInstance(SIGN_ALGORITHM);
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			verifier.update(transdata.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
