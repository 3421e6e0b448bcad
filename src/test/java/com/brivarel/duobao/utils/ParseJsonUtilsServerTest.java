/*
 * Sends the app's own HttpRestClient requests to a per-test server, waits for each reply on the
 * main looper, and parses it with ParseJsonUtils. For list replies, a helper checks that the
 * parser made one bean per element of the named JSON array. The single-object replies get field
 * checks. The calls run in one fixed order because later ones reuse earlier results: the login
 * needs the SMS code sent just before it, and payment needs the login's token and the order's
 * transid. That token also authorises the head upload, whose stored picture is read back at the
 * end.
 */
package com.brivarel.duobao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.BaseGoodsInfo;
import com.brivarel.bean.BuyLogList;
import com.brivarel.bean.LoginInfo;
import com.brivarel.bean.RecommendItemMerchandise;
import com.brivarel.bean.TALuckCodeItem;
import com.brivarel.bean.TabNoticeItem;
import com.brivarel.bean.TransIdItem;
import com.brivarel.duobao.testing.TestServer;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The stand-in's replies to the app's own requests (HttpRestClient) parse into full beans (ParseJsonUtils). */
@RunWith(RobolectricTestRunner.class)
public class ParseJsonUtilsServerTest {
	/**
	 * Each test gets a fresh server with unchanged data, so the fixed expectations below (state
	 * "2", 20 numbers, token-u3) hold on every run.
	 */
	@Rule
	public TestServer server = new TestServer();

	/**
	 * Returns the reply body as UTF-8 text, or "failed <status>" on failure. Either outcome sets
	 * body[0] and ends the wait, and a failure string then breaks the JSON parse with the text
	 * visible in the message.
	 */
	private String request(boolean post, String url, RequestParams params) {
		// A one-element array lets the anonymous handler write a result the enclosing method can
		// read.
		final String[] body = new String[1];
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, byte[] reply) {
				body[0] = new String(reply, java.nio.charset.StandardCharsets.UTF_8);
			}

			@Override
			public void onFailure(int status, Header[] headers, byte[] reply, Throwable error) {
				body[0] = "failed " + status;
			}
		};
		if (post)
			HttpRestClient.post(url, params, handler);
		else
			HttpRestClient.get(url, params, handler);
		// android-async-http delivers its callbacks through the main looper, so body[0] is only
		// set while waitUntil idles it; after 10 s it fails.
		TestServer.waitUntil(() -> body[0] != null);
		return body[0];
	}

	private String get(String url) {
		// Every URL passed here already ends its path with '?', so the appended "&os=android"
		// joins the query, e.g. "getFindList.ashx?&os=android".
		return request(false, url + "&os=android", new RequestParams());
	}

	/** Every element of the reply's array made a bean. */
	private static void assertAll(String reply, String key, List<?> beans) throws Exception {
		// The reply is the assertion message, so a failure shows the raw body; requiring at least
		// one bean stops an empty array from passing as 0 == 0.
		assertTrue(reply, beans.size() > 0);
		assertEquals(reply, new JSONObject(reply).getJSONArray(key).length(), beans.size());
	}

	@Test
	public void repliesParseIntoFullBeans() throws Exception {
		String r = get("getIndexItemList.ashx?sort=3&pageindex=1&pagesize=8&desc=1");
		assertAll(r, "itemlist", ParseJsonUtils.parseSquareGoodsJson(r));
		r = get("guessYouLike.ashx?userid=");
		assertAll(r, "itemlist", ParseJsonUtils.parseJsonRecommend(r));
		// Compares the first liked item field by field, since a count match alone would not show
		// that the parser copied the fields.
		JSONObject liked = new JSONObject(r).getJSONArray("itemlist").getJSONObject(0);
		RecommendItemMerchandise bean = ParseJsonUtils.parseJsonRecommend(r).get(0);
		assertEquals(liked.getString("typename") + " " + liked.getString("progress") + " " + liked.getString("buynum") + " " + liked.getString("state"),
				bean.getTypename() + " " + bean.getProgress() + " " + bean.getBuynum() + " " + bean.getState());
		r = get("getItemListByType.ashx?typeid=1");
		assertAll(r, "itemlist", ParseJsonUtils.parseRectGoodsJson(r));
		r = get("getFindList.ashx?");
		assertAll(r, "eventlist", ParseJsonUtils.parseJsonForType(r));
		r = get("getIndexAdList.ashx?");
		assertAll(r, "indexadlist", ParseJsonUtils.parseJsonForAD(r));
		r = get("getItemTypeList.ashx?");
		assertAll(r, "typelist", ParseJsonUtils.parseKindsJson(r));
		r = get("getLatestList.ashx?pageindex=1&pagesize=8");
		assertAll(r, "itemlist", ParseJsonUtils.parseNewestResultsJson(r));
		r = get("getShareList.ashx?itemid=null");
		assertAll(r, "sharelist", ParseJsonUtils.parseShareInfoJson(r));
		r = get("getItemBuyList.ashx?itemid=1&period=1&pageindex=1&pagesize=20");
		assertAll(r, "buylist", ParseJsonUtils.parseJoinItemJson(r));
		r = get("getPastWinnerList.ashx?itemid=4&pageindex=1&pagesize=8");
		// The same pastwiner reply is fed to two parsers, and each must yield one bean per
		// element.
		assertAll(r, "pastwiner", ParseJsonUtils.parsePastResultItemJson(r));
		assertAll(r, "pastwiner", ParseJsonUtils.parsePastWinerItemJson(r));
		r = get("getUserBuyList.ashx?userid=1&pageindex=1&pagesize=8");
		assertAll(r, "buylist", ParseJsonUtils.parseRecordsJson(r));
		r = get("getUserLuckList.ashx?userid=2&pageindex=1&pagesize=8");
		assertAll(r, "lucklist", ParseJsonUtils.parseUserLuckJson(r));
		r = get("getIndexTabNotice.ashx?");
		TabNoticeItem notices = ParseJsonUtils.parseTabNoticeItemJson(r);
		assertEquals(new JSONObject(r).getJSONArray("noticelist").length(), notices.getmNoticelistItem().size());
		// Exactly 4 tab entries are expected, while the notice count is taken from the reply
		// itself.
		assertEquals(4, notices.getmTabListItem().size());

		// The user 1 and token-u1 pair gets the full detail, including the caller's own buy
		// numbers (20) and the period winner's lucky number starting "1000".
		BaseGoodsInfo info = ParseJsonUtils.parseGoodsInfoJson(get("getItemDetails.ashx?priceid=101&userid=1&token=token-u1"));
		assertEquals("2", info.getState());
		assertEquals(20, info.getmMybuyinfo().getNumberlist().size());
		assertTrue(info.getThisperiodwinner().get("lucknumber").startsWith("1000"));
		BuyLogList log = ParseJsonUtils.parseBuyLogListJson(get("getUserBuyLog.ashx?itemid=1&period=1&userid=1"));
		assertEquals("20", log.getAllbuynum());
		assertEquals(1, log.getMBuylist().size());
		TALuckCodeItem numbers = ParseJsonUtils.parseTALuckCodeJson(get("getUserLuckNumber.ashx?itemid=1&period=1&userid=1&buyid=1"));
		assertEquals("20", numbers.getBuynum());
		assertEquals(20, numbers.getNumberlist().size());

		get("sendMobileCode.ashx?mobile=13800000003");
		// codeSentTo reads the code the server issued for this mobile, so it works only after the
		// sendMobileCode request above.
		LoginInfo login = ParseJsonUtils.parseLoginInfoJson(get("login.ashx?mobile=13800000003&code=" + server.stub().codeSentTo("13800000003")));
		assertEquals("1", login.getFlag());
		assertEquals("token-u3", login.getToken());
		// The cart is written as itemid:count (1001:2). The returned transid is needed for the
		// pay-state query that follows.
		TransIdItem order = ParseJsonUtils.parseTransIdItemJson(get("submitpay.ashx?userid=3&token=token-u3&cart=1001:2"));
		assertEquals("1", order.getFlag());
		r = get("getPayState.ashx?userid=3&token=token-u3&transid=" + order.getTransid() + "&pageindex=1&pagesize=20");
		assertAll(r, "paylist", ParseJsonUtils.parseBuyGoodsItemJson(r));

		// PersonalActivity's head upload: multipart userpic, userid and token
		File pic = File.createTempFile("head", ".png");
		// REPLACE_EXISTING is required because createTempFile has already created the target file.
		Files.copy(new File("stubs/server/img/c3.png").toPath(), pic.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		RequestParams params = new RequestParams();
		params.put("userpic", pic, "image/jpeg");
		params.add("userid", "3");
		params.add("token", "token-u3");
		// Only the raw reply is checked here, for a "flag":"1" field.
		assertTrue(request(true, "uploadHead.ashx?os=android", params).contains("\"flag\":\"1\""));
		// A userpic path containing "/img/up3-" shows the upload was stored for user 3.
		assertTrue(ParseJsonUtils.parseOtherUserInfo(get("getOtherUserInfo.ashx?otheruserid=3")).getUserpic().contains("/img/up3-"));
	}
}
