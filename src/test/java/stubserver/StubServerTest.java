/*
 * Starts StubServer on the stubs/server folder for each test and checks its answers over real HTTP
 * with HttpURLConnection and Gson. The tests cover index list order and paging, item details and
 * the lucky-number rule, login by the last code sent, order creation, and error answers. get
 * stores each status in a field so a test can check it after reading the JSON body, which error
 * answers carry too.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The backend stand-in's rules, over HTTP. */
public class StubServerTest {
	private StubServer server;
	/**
	 * Status of the last get, read by the bad-request test.
	 */
	private int status;

	@Before
	public void start() throws IOException {
		server = new StubServer(0, new File("stubs/server"));
	}

	@After
	public void stop() {
		server.stop();
	}

	private JsonObject get(String path) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		status = c.getResponseCode();
		// HttpURLConnection throws from getInputStream on a 4xx or 5xx status, so those bodies
		// come from the error stream.
		try (InputStreamReader in = new InputStreamReader(status < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8")) {
			return new JsonParser().parse(in).getAsJsonObject();
		}
	}

	/**
	 * A missing key fails with an exception, since getAsJsonArray then gives null.
	 */
	private static List<JsonObject> list(JsonObject o, String key) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : o.getAsJsonArray(key))
			list.add(e.getAsJsonObject());
		return list;
	}

	private static String s(JsonObject o, String key) {
		return o.get(key).getAsString();
	}

	@Test
	public void indexListSortsByTheFourOrdersAndPages() throws IOException {
		// keys[sort] names the field that sort 1 to 4 orders by; keys[0] is never read.
		String[] keys = {"", "buynum", "inserttime", "progress", "allprice"};
		for (int sort = 1; sort <= 4; sort++) {
			String url = "getIndexItemList.ashx?sort=" + sort + "&pageindex=1&pagesize=50&desc=";
			List<JsonObject> desc = list(get(url + "1"), "itemlist"), asc = list(get(url + "0"), "itemlist");
			assertEquals(10, desc.size());
			for (int i = 0; i < desc.size(); i++) {
				// The ascending list must be the descending one reversed, matched by priceid.
				assertEquals(s(desc.get(i), "priceid"), s(asc.get(desc.size() - 1 - i), "priceid"));
				assertEquals("0", s(desc.get(i), "state"));
				if (i > 0) {
					String a = s(desc.get(i - 1), keys[sort]), b = s(desc.get(i), keys[sort]);
					// Sort 2 (inserttime) is compared as text, the others as integers; each must
					// not increase.
					assertTrue("sort " + sort + ": " + a + " before " + b, sort == 2 ? a.compareTo(b) >= 0 : Integer.parseInt(a) >= Integer.parseInt(b));
				}
			}
		}
		List<JsonObject> all = list(get("getIndexItemList.ashx?sort=1&pagesize=50"), "itemlist");
		List<JsonObject> page2 = list(get("getIndexItemList.ashx?sort=1&pageindex=2&pagesize=3"), "itemlist");
		// With 10 items in pages of 3, page 2 starts at the fourth item, page 4 holds the last one
		// and page 5 is empty.
		assertEquals(3, page2.size());
		assertEquals(s(all.get(3), "priceid"), s(page2.get(0), "priceid"));
		assertEquals(1, list(get("getIndexItemList.ashx?sort=1&pageindex=4&pagesize=3"), "itemlist").size());
		assertEquals(0, list(get("getIndexItemList.ashx?sort=1&pageindex=5&pagesize=3"), "itemlist").size());
	}

	@Test
	public void itemDetailsByPriceidAndByItemid() throws IOException {
		// priceid 101 is a revealed period in which user 1 holds 20 numbers.
		JsonObject revealed = get("getItemDetails.ashx?priceid=101&userid=1&token=token-u1");
		assertEquals("2", s(revealed.getAsJsonObject("iteminfo"), "state"));
		JsonObject mine = revealed.getAsJsonObject("mybuyinfo");
		assertEquals("20", s(mine, "buynum"));
		assertEquals(20, list(mine, "numberlist").size());
		// the lucky number: the seconds and milliseconds of the period's buy times, summed, modulo 50, + 10000001
		long sum = 0;
		for (JsonObject buy : list(get("getItemBuyList.ashx?itemid=1&period=1"), "buylist"))
			sum += Long.parseLong(s(buy, "buytime").substring(17).replace(".", ""));
		JsonObject winner = revealed.getAsJsonObject("thisperiodwinner");
		assertEquals(String.valueOf(10000001 + sum % 50), s(winner, "lucknumber"));
		String numbers = get("getUserBuyLog.ashx?itemid=1&period=1&userid=" + s(winner, "userid")).get("numberlist").toString();
		// The winner's numbers for that period include the lucky number, as a quoted string.
		assertTrue(numbers.contains("\"" + s(winner, "lucknumber") + "\""));

		// By itemid alone the answer is the latest period, still open, with no buys and an empty
		// winner object, even with an empty token.
		JsonObject latest = get("getItemDetails.ashx?itemid=1&userid=1&token=");
		assertEquals("2", s(latest.getAsJsonObject("iteminfo"), "period"));
		assertEquals("0", s(latest.getAsJsonObject("iteminfo"), "state"));
		assertEquals("0", s(latest.getAsJsonObject("mybuyinfo"), "buynum"));
		assertEquals(0, latest.getAsJsonObject("thisperiodwinner").entrySet().size());

		JsonObject counting = get("getItemDetails.ashx?priceid=501").getAsJsonObject("iteminfo");
		assertEquals("1", s(counting, "state"));
		long remain = Long.parseLong(s(counting, "remainsec"));
		// A counting-down item has more than 0 and at most 900 seconds left.
		assertTrue(remain > 0 && remain <= 15 * 60);
	}

	@Test
	public void loginAcceptsOnlyTheLastCodeSentToTheNumber() throws IOException {
		String login = "login.ashx?mobile=13900000001&code=";
		// No code has been sent yet, so any code is refused.
		assertEquals("0", s(get(login + "123456"), "flag"));
		get("sendMobileCode.ashx?mobile=13900000001");
		String first = server.codeSentTo("13900000001");
		get("sendMobileCode.ashx?mobile=13900000001");
		String last = server.codeSentTo("13900000001");
		assertEquals("0", s(get(login + first), "flag"));
		JsonObject ok = get(login + last);
		assertEquals("1", s(ok, "flag"));
		// The new number becomes user 5, and logging in again keeps the same user and token.
		assertEquals("5", s(ok, "userid"));
		assertEquals(s(ok, "token"), s(get(login + last), "token"));
		assertEquals("5", s(get(login + last), "userid"));

		get("sendMobileCode.ashx?mobile=13800000002");
		JsonObject known = get("login.ashx?mobile=13800000002&code=" + server.codeSentTo("13800000002"));
		assertEquals("2", s(known, "userid"));
		assertEquals("token-u2", s(known, "token"));
	}

	@Test
	public void submitpayCreatesAnUnpaidOrderOfItsUser() throws IOException {
		// cart is priceid:count pairs; 23 is 3 × 1 for 102 plus 2 × 10 for 301, matching the line
		// money of 20 checked below.
		JsonObject order = get("submitpay.ashx?userid=2&token=token-u2&cart=102:3,301:2");
		assertEquals("1", s(order, "flag"));
		assertEquals("23", s(order, "money"));
		JsonObject state = get("getPayState.ashx?userid=2&token=token-u2&transid=" + s(order, "transid") + "&pageindex=1&pagesize=20");
		List<JsonObject> lines = list(state, "paylist");
		assertEquals(2, lines.size());
		assertEquals("102", s(lines.get(0), "priceid"));
		assertEquals("3", s(lines.get(0), "buynum"));
		assertEquals("20", s(lines.get(1), "money"));
		assertEquals("0", s(lines.get(1), "state"));
		// Another user's token sees none of this order's lines.
		assertEquals(0, list(get("getPayState.ashx?userid=1&token=token-u1&transid=" + s(order, "transid")), "paylist").size());
		assertEquals("0", s(get("submitpay.ashx?userid=2&token=token-u1&cart=102:3"), "flag"));
		assertEquals("0", s(get("submitpay.ashx?userid=2&token=token-u2&cart=102:36"), "flag"));
	}

	@Test
	public void badRequestsGetAnErrorStatusOrAnEmptyList() throws IOException {
		String[] bad = {"nosuch.ashx", "getIndexItemList.ashx?sort=5", "getIndexItemList.ashx?sort=1&pageindex=x",
				"getItemDetails.ashx", "getItemDetails.ashx?priceid=999", "submitpay.ashx?userid=2&token=token-u2&cart=102",
				"sendMobileCode.ashx?mobile=12", "login.ashx?mobile=13900000001", "img/nosuch.png"};
		for (String path : bad) {
			// Each bad path answers flag 0 with an error status, a missing image included.
			assertEquals(path, "0", s(get(path), "flag"));
			assertTrue(path, status >= 400);
		}
		// An unknown user gets an empty list rather than an error.
		assertEquals(0, list(get("getUserBuyList.ashx?userid=99&pageindex=1&pagesize=8"), "buylist").size());
		assertEquals(4, list(get("getItemTypeList.ashx"), "typelist").size());
	}
}
