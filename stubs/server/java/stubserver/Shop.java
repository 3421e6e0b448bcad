/*
 * Stand-in for the app's backend (the *.ashx endpoints under Constant.BASE_URL), which can't be
 * had: the shop's rules. Every reply is computed from the data file (stubs/server/data.json) and
 * the request; StubServer carries them over HTTP. Replies are JSON objects whose scalars are all
 * strings, in the key spelling ParseJsonUtils reads. Period states: "0" in progress, "1" sold out
 * and counting down, "2" revealed. What changes (users, codes, orders, pictures) lives in memory
 * only.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Shop {
	/** A sold-out period is drawn this long after its last buy. */
	static final long DRAW_DELAY = 15 * 60 * 1000L;
	/** The number of a period's first share; its shares are numbered on in the order they were bought. */
	static final int FIRST_NUMBER = 10000001;

	/** A request the shop refuses with an HTTP status other than 200. */
	public static class Bad extends RuntimeException {
		final int status;

		Bad(int status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	static class Kind { String id, name, img; }
	static class Item { String itemid, typeid, isten, title, description; int allprice; List<String> imgs; }
	static class Period { String priceid, itemid, begin; int period; transient long ms; transient List<Buy> buys = new ArrayList<Buy>(); }
	static class Buy { String buyid, priceid, userid, time; int buynum; transient long ms; transient int first; }
	static class User { String userid, mobile, nick, token, pic, city, ip; int cumoney; }
	static class Share { String shareid, priceid, time, title, content; List<String> imgs; transient long ms; }
	static class Find { String id, title, img, content; }
	static class Ad { String title, img, itemid; }
	static class Data { String now; List<Kind> kinds; List<Item> items; List<Period> periods; List<Buy> buys; List<User> users; List<Share> shares; List<Find> finds; List<Ad> ads; }
	static class Order { String transid, userid, state = "0"; List<Period> periods = new ArrayList<Period>(); List<Integer> counts = new ArrayList<Integer>(); }

	abstract static class Key<T> { abstract long of(T t); }

	private final Data d;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Map<String, Order> orders = new HashMap<String, Order>();
	private final Random random = new Random();
	private int serial = 1000;
	private String base;
	private long now;

	/** Reads the data; its times are moved by whole minutes so that its "now" is start. */
	public Shop(Reader data, long start) {
		d = new Gson().fromJson(data, Data.class);
		long shift = (start - time(d.now)) / 60000 * 60000;
		for (Period p : d.periods) p.ms = time(p.begin) + shift;
		for (Share s : d.shares) s.ms = time(s.time) + shift;
		for (Buy b : d.buys) {
			b.ms = time(b.time) + shift;
			period(b.priceid).buys.add(b);
		}
		for (Period p : d.periods) {
			sort(p.buys, new Key<Buy>() { long of(Buy b) { return -b.ms; } });
			int n = 0;
			for (Buy b : p.buys) {
				b.first = n;
				n += b.buynum;
			}
		}
	}

	/** The reply to path (e.g. "getItemDetails.ashx") with params p; base is the server's own address. */
	public synchronized Map<String, Object> answer(String base, String path, Map<String, String> p, Map<String, byte[]> files) {
		this.base = base;
		now = System.currentTimeMillis();
		if ("getIndexAdList.ashx".equals(path)) {
			List<Object> list = new ArrayList<Object>();
			for (Ad a : d.ads)
				list.add(m("title", a.title, "adimg", img(a.img), "clickurl", page("itemid", a.itemid), "priceid", latest(a.itemid).priceid, "itemid", a.itemid));
			return m("indexadlist", list);
		} else if ("getIndexTabNotice.ashx".equals(path)) {
			List<Object> tabs = new ArrayList<Object>();
			for (Kind k : d.kinds)
				tabs.add(m("title", k.name, "clickurl", base + "getItemListByType.ashx?typeid=" + k.id, "imgurl", img(k.img)));
			List<Object> notices = new ArrayList<Object>();
			for (Period per : drawn("2")) {
				Map<String, Object> w = winner(per);
				if (notices.size() < 5)
					notices.add(m("text", "恭喜<font color=\"#e53935\">" + w.get("usernick") + "</font>获得" + item(per).title, "priceid", per.priceid, "itemid", per.itemid, "period", per.period, "resulttime", w.get("resulttime")));
			}
			return m("tablist", tabs, "noticelist", notices);
		} else if ("getItemTypeList.ashx".equals(path)) {
			List<Object> list = new ArrayList<Object>();
			for (Kind k : d.kinds)
				list.add(m("name", k.name, "id", k.id, "imgurl", img(k.img)));
			return m("typelist", list);
		} else if ("getIndexItemList.ashx".equals(path)) {
			return m("itemlist", goods(page(indexList(num(p, "sort", 1), !"0".equals(arg(p, "desc"))), p)));
		} else if ("getItemListByType.ashx".equals(path)) {
			String type = arg(p, "typeid");
			List<Period> list = new ArrayList<Period>();
			for (Period per : indexList(1, true)) // typeid "1" is the ten-yuan zone: the items with isten "1"
				if ("1".equals(type) ? "1".equals(item(per).isten) : type.equals(item(per).typeid))
					list.add(per);
			return m("itemlist", goods(page(list, p)));
		} else if ("getLatestList.ashx".equals(path)) {
			List<Object> list = new ArrayList<Object>();
			for (Period per : page(drawn(null), p)) {
				Map<String, Object> w = winner(per);
				list.add(m("priceid", per.priceid, "itemid", per.itemid, "period", per.period, "title", item(per).title, "imgurl", img(item(per).imgs.get(0)),
						"buynum", w.get("buynum"), "state", state(per), "remainsec", Math.max(0, (drawMs(per) - now + 999) / 1000), "yjtime", fmt(drawMs(per)),
						"userid", w.get("userid"), "usernick", w.get("usernick"), "lucknumber", w.get("lucknumber"), "lucktime", w.get("resulttime"), "isten", item(per).isten));
			}
			return m("itemlist", list);
		} else if ("getItemDetails.ashx".equals(path)) {
			if (arg(p, "priceid").length() == 0 && arg(p, "itemid").length() == 0)
				throw new Bad(400, "priceid or itemid is needed");
			Period per = arg(p, "priceid").length() > 0 ? period(arg(p, "priceid")) : latest(arg(p, "itemid"));
			if (per == null)
				throw new Bad(404, "no such item");
			return details(per, arg(p, "userid"));
		} else if ("getItemBuyList.ashx".equals(path)) {
			List<Object> list = new ArrayList<Object>();
			Period per = period(arg(p, "itemid"), arg(p, "period"));
			List<Buy> buys = per == null ? new ArrayList<Buy>() : new ArrayList<Buy>(per.buys);
			Collections.reverse(buys);
			for (Buy b : page(buys, p)) {
				User u = user(b.userid);
				list.add(m("userid", u.userid, "userpic", img(u.pic), "usernick", u.nick, "buynum", b.buynum, "buytime", fmtMs(b.ms), "city", u.city, "ip", u.ip));
			}
			return m("buylist", list);
		} else if ("getPastWinnerList.ashx".equals(path)) {
			List<Object> list = new ArrayList<Object>();
			List<Period> mine = new ArrayList<Period>();
			for (Period per : drawn("2"))
				if (per.itemid.equals(arg(p, "itemid")))
					mine.add(per);
			for (Period per : page(mine, p)) {
				Map<String, Object> w = winner(per);
				w.putAll(m("priceid", per.priceid, "state", "2", "period", per.period));
				list.add(w);
			}
			return m("pastwiner", list);
		} else if ("guessYouLike.ashx".equals(path)) {
			List<Period> list = new ArrayList<Period>();
			for (Period per : indexList(1, true))
				if (list.size() < 6 && bought(per, arg(p, "userid")) == 0)
					list.add(per);
			return m("itemlist", goods(list));
		} else if ("getFindList.ashx".equals(path)) {
			List<Object> list = new ArrayList<Object>();
			for (Find f : d.finds)
				list.add(m("id", f.id, "title", f.title, "content", f.content, "imgurl", img(f.img), "link", page("findid", f.id)));
			return m("eventlist", list);
		} else if ("getShareList.ashx".equals(path)) {
			return m("sharelist", shares(arg(p, "itemid"), p));
		} else if ("sendMobileCode.ashx".equals(path)) {
			String mobile = arg(p, "mobile");
			if (!mobile.matches("1\\d{10}"))
				throw new Bad(400, "手机号码不正确");
			String code;
			do {
				code = String.format("%06d", random.nextInt(1000000));
			} while (code.equals(codes.get(mobile)));
			codes.put(mobile, code);
			System.out.println("[stub server] SMS to " + mobile + ": 验证码 " + code);
			return m("flag", "1", "msg", "验证码已发送");
		} else if ("login.ashx".equals(path)) {
			return login(arg(p, "mobile"), arg(p, "code"));
		} else if ("uploadHead.ashx".equals(path)) {
			User u = auth(p);
			byte[] pic = files.get("userpic");
			if (pic == null || pic.length == 0)
				throw new Bad(400, "userpic is needed");
			if (u == null)
				return m("flag", "0", "msg", "请先登录");
			u.pic = "up" + u.userid + "-" + ++serial + (pic[0] == (byte) 0x89 ? ".png" : ".jpg");
			uploads.put(u.pic, pic);
			return m("flag", "1", "msg", "上传成功", "userpic", img(u.pic));
		} else if ("getUserBuyList.ashx".equals(path)) {
			String state = arg(p, "state");
			List<Object> list = new ArrayList<Object>();
			for (Period per : page(joined(arg(p, "userid"), state), p)) {
				Map<String, Object> w = winner(per);
				Map<String, Object> row = goods(per);
				row.putAll(m("userbuynum", bought(per, arg(p, "userid")), "luckuserid", w.get("userid"), "luckusernick", w.get("usernick"),
						"luckuserbuynum", w.get("buynum"), "lucknumber", w.get("lucknumber"), "lucktime", w.get("resulttime")));
				list.add(row);
			}
			return m("buylist", list);
		} else if ("getUserLuckList.ashx".equals(path)) {
			List<Object> list = new ArrayList<Object>();
			List<Period> won = new ArrayList<Period>();
			for (Period per : drawn("2"))
				if (winner(per).get("userid").equals(arg(p, "userid")))
					won.add(per);
			for (Period per : page(won, p)) {
				Map<String, Object> w = winner(per);
				Map<String, Object> row = goods(per);
				row.putAll(m("luckuserbuynum", w.get("buynum"), "lucknumber", w.get("lucknumber"), "lucktime", w.get("resulttime"),
						"isshare", shared(per) ? "2" : "1"));
				list.add(row);
			}
			return m("lucklist", list);
		} else if ("getUserBuyLog.ashx".equals(path) || "getUserLuckNumber.ashx".equals(path)) {
			Period per = period(arg(p, "itemid"), arg(p, "period"));
			if (per == null)
				throw new Bad(404, "no such period");
			String userid = arg(p, "userid"), buyid = arg(p, "buyid");
			List<Object> rows = new ArrayList<Object>(), numbers = new ArrayList<Object>();
			int count = 0;
			for (Buy b : per.buys)
				if (b.userid.equals(userid) && (buyid.length() == 0 || b.buyid.equals(buyid))) {
					rows.add(m("buyid", b.buyid, "buytime", fmtMs(b.ms), "buynum", b.buynum));
					for (int i = 0; i < b.buynum; i++)
						numbers.add(m("number", FIRST_NUMBER + b.first + i));
					count += b.buynum;
				}
			Item i = item(per);
			return m("buylist", rows, "numberlist", numbers, "title", i.title, "itemid", i.itemid, "period", per.period, "priceid", per.priceid,
					"imgurl", img(i.imgs.get(0)), "state", state(per), "allprice", i.allprice, "allbuynum", count, "buynum", count, "isten", i.isten);
		} else if ("getOtherUserInfo.ashx".equals(path)) {
			User u = user(arg(p, "otheruserid"));
			if (u == null)
				throw new Bad(404, "no such user");
			return m("usernick", u.nick, "userpic", img(u.pic));
		} else if ("submitpay.ashx".equals(path)) {
			return submitpay(p);
		} else if ("getPayState.ashx".equals(path)) {
			User u = auth(p);
			Order o = orders.get(arg(p, "transid"));
			List<Object> list = new ArrayList<Object>();
			if (o == null || u == null || !o.userid.equals(u.userid))
				return m("flag", "0", "msg", "没有这个订单", "state", "", "paylist", list);
			List<Integer> lines = new ArrayList<Integer>();
			for (int i = 0; i < o.periods.size(); i++)
				lines.add(i);
			for (int i : page(lines, p)) {
				Period per = o.periods.get(i);
				list.add(m("priceid", per.priceid, "itemid", per.itemid, "period", per.period, "buynum", o.counts.get(i),
						"money", o.counts.get(i) * share(item(per)), "state", o.state, "title", item(per).title));
			}
			return m("flag", "1", "msg", "", "transid", o.transid, "state", o.state, "paylist", list);
		}
		throw new Bad(404, "unknown path: " + path);
	}

	/**
	 * submitpay.ashx: userid, token and cart, as GET query or POST form parameters. cart holds the
	 * cart's lines as "priceid:buynum,priceid:buynum", where buynum counts shares (人次): a cart
	 * line's money divided by 10 for a ten-yuan item (isten "1"), the money itself otherwise.
	 * Creates an unpaid order (state "0"); its transid is what getPayState.ashx asks about.
	 */
	private Map<String, Object> submitpay(Map<String, String> p) {
		String cart = arg(p, "cart");
		if (cart.length() == 0)
			throw new Bad(400, "cart is needed");
		User u = auth(p);
		if (u == null)
			return m("flag", "0", "msg", "请先登录", "transid", "", "money", "0", "cumoney", "0");
		Order o = new Order();
		int money = 0;
		for (String line : cart.split(",")) {
			String[] pc = line.split(":");
			Period per = pc.length == 2 ? period(pc[0].trim()) : null;
			int count = pc.length == 2 ? number(pc[1].trim(), "cart") : 0;
			if (per == null || count < 1)
				throw new Bad(400, "bad cart line: " + line);
			if (!"0".equals(state(per)) || count > item(per).allprice - sold(per))
				return m("flag", "0", "msg", item(per).title + " 剩余人次不足", "transid", "", "money", "0", "cumoney", u.cumoney);
			o.periods.add(per);
			o.counts.add(count);
			money += count * share(item(per));
		}
		o.transid = "T" + ++serial;
		o.userid = u.userid;
		orders.put(o.transid, o);
		return m("flag", "1", "msg", "", "transid", o.transid, "money", money, "cumoney", u.cumoney);
	}

	/** login.ashx: accepts only the last code sent to that number; creates the user on first login. */
	private Map<String, Object> login(String mobile, String code) {
		if (mobile.length() == 0 || code.length() == 0)
			throw new Bad(400, "mobile and code are needed");
		if (!code.equals(codes.get(mobile)))
			return m("flag", "0", "msg", "验证码错误");
		User u = null;
		for (User x : d.users)
			if (x.mobile.equals(mobile))
				u = x;
		if (u == null) {
			u = new User();
			u.userid = String.valueOf(Integer.parseInt(d.users.get(d.users.size() - 1).userid) + 1);
			u.mobile = mobile;
			u.nick = "用户" + mobile.substring(7);
			u.token = UUID.randomUUID().toString();
			u.pic = "a0.png";
			u.city = "";
			u.ip = "";
			d.users.add(u);
		}
		int won = 0;
		for (Period per : drawn("2"))
			if (winner(per).get("userid").equals(u.userid))
				won++;
		return m("flag", "1", "msg", "登录成功", "userid", u.userid, "userpic", img(u.pic), "mobile", u.mobile, "usernick", u.nick,
				"cumoney", u.cumoney, "token", u.token, "buycount", joined(u.userid, "").size(), "luckcount", won);
	}

	private Map<String, Object> details(Period per, String userid) {
		Item i = item(per);
		String state = state(per);
		List<Object> imgs = new ArrayList<Object>();
		for (String s : i.imgs)
			imgs.add(m("img", img(s)));
		int shares = 0;
		for (Share s : d.shares)
			shares += period(s.priceid).itemid.equals(i.itemid) ? 1 : 0;
		Map<String, Object> info = m("itemid", i.itemid, "priceid", per.priceid, "period", per.period, "title", i.title, "imgurl", imgs, "detailsUrl", page("itemid", i.itemid),
				"allprice", i.allprice, "buynum", sold(per), "countelse", i.allprice - sold(per), "state", state, "begintime", fmt(per.ms),
				"remainsec", Math.max(0, (drawMs(per) - now + 999) / 1000), "sharecount", shares, "yjtime", fmt(drawMs(per)),
				"description", i.description, "itemprice", i.allprice * share(i), "luckurl", page("priceid", per.priceid), "isten", i.isten);
		List<Object> numbers = new ArrayList<Object>();
		for (Buy b : per.buys)
			for (int n = 0; b.userid.equals(userid) && n < b.buynum; n++)
				numbers.add(m("number", FIRST_NUMBER + b.first + n));
		return m("iteminfo", info, "mybuyinfo", m("buynum", numbers.size(), "numberlist", numbers),
				"thisperiodwinner", "2".equals(state) ? winner(per) : m());
	}

	/** getShareList rows: all shares when itemid is empty (or the text "null"), newest first. */
	private List<Object> shares(String itemid, Map<String, String> p) {
		List<Share> list = new ArrayList<Share>();
		for (Share s : d.shares)
			if ("2".equals(state(period(s.priceid))) && (itemid.length() == 0 || "null".equals(itemid) || itemid.equals(period(s.priceid).itemid)))
				list.add(s);
		sort(list, new Key<Share>() { long of(Share s) { return s.ms; } });
		List<Object> rows = new ArrayList<Object>();
		for (Share s : page(list, p)) {
			Period per = period(s.priceid);
			Item i = item(per);
			Map<String, Object> w = winner(per);
			List<Object> imgs = new ArrayList<Object>();
			for (String img : s.imgs)
				imgs.add(m("img", img(img)));
			rows.add(m("detailsurl", page("shareid", s.shareid), "shareid", s.shareid, "userid", w.get("userid"), "usernick", w.get("usernick"), "imgurl", imgs,
					"userpic", w.get("userpic"), "itemid", i.itemid, "period", per.period, "priceid", per.priceid, "itemtitle", i.title, "buynum", w.get("buynum"),
					"lucknumber", w.get("lucknumber"), "lucktime", w.get("resulttime"), "title", s.title, "content", s.content, "inserttime", fmt(s.ms), "isten", i.isten));
		}
		return rows;
	}

	/** The page that a reply's link (detailsUrl, luckurl, a find's link, a share's detailsurl) opens. */
	public synchronized String html(Map<String, String> p) {
		now = System.currentTimeMillis();
		String title, text;
		if (item(arg(p, "itemid")) != null) {
			title = item(arg(p, "itemid")).title;
			text = item(arg(p, "itemid")).description;
		} else if (period(arg(p, "priceid")) != null) {
			Period per = period(arg(p, "priceid"));
			title = item(per).title + " 第" + per.period + "期";
			long sum = 0;
			for (Buy b : per.buys)
				sum += b.ms % 60000;
			text = !"2".equals(state(per)) ? "尚未揭晓" : "幸运号码 = 本期各次购买时间的秒和毫秒之和 " + sum + " 除以总需人次 "
					+ item(per).allprice + " 的余数 + " + FIRST_NUMBER + " = " + winner(per).get("lucknumber");
		} else {
			title = null;
			text = null;
			for (Find f : d.finds)
				if (f.id.equals(arg(p, "findid"))) {
					title = f.title;
					text = f.content;
				}
			for (Share s : d.shares)
				if (s.shareid.equals(arg(p, "shareid"))) {
					title = s.title;
					text = s.content;
				}
			if (title == null)
				throw new Bad(404, "no such page");
		}
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
	}

	/** The picture uploaded under that name, or null. */
	public synchronized byte[] upload(String name) {
		return uploads.get(name);
	}

	/** The last code sent to that number, as the SMS gateway would show it (null if none). */
	public synchronized String codeSentTo(String mobile) {
		return codes.get(mobile);
	}

	/** The in-progress periods, sorted by 1 most bought, 2 newest, 3 nearest to sold out, 4 most shares needed (reversed for desc "0"). */
	private List<Period> indexList(int sort, boolean desc) {
		List<Period> list = new ArrayList<Period>();
		for (Period per : d.periods)
			if ("0".equals(state(per)))
				list.add(per);
		if (sort == 1)
			sort(list, new Key<Period>() { long of(Period per) { return sold(per); } });
		else if (sort == 2)
			sort(list, new Key<Period>() { long of(Period per) { return per.ms; } });
		else if (sort == 3)
			sort(list, new Key<Period>() { long of(Period per) { return sold(per) * 10000L / item(per).allprice; } });
		else if (sort == 4)
			sort(list, new Key<Period>() { long of(Period per) { return item(per).allprice; } });
		else
			throw new Bad(400, "sort is 1 to 4");
		if (!desc)
			Collections.reverse(list);
		return list;
	}

	/** Sold-out periods, latest draw first; state null for both "1" and "2". */
	private List<Period> drawn(String state) {
		List<Period> list = new ArrayList<Period>();
		for (Period per : d.periods)
			if (!"0".equals(state(per)) && (state == null || state.equals(state(per))))
				list.add(per);
		sort(list, new Key<Period>() { long of(Period per) { return drawMs(per); } });
		return list;
	}

	/** The periods userid joined, latest buy first; state "0" keeps those not revealed yet, "2" the revealed ones. */
	private List<Period> joined(final String userid, String state) {
		List<Period> list = new ArrayList<Period>();
		for (Period per : d.periods)
			if (bought(per, userid) > 0 && (state.length() == 0 || ("0".equals(state) ? !"2".equals(state(per)) : state.equals(state(per)))))
				list.add(per);
		sort(list, new Key<Period>() {
			long of(Period per) {
				long last = 0;
				for (Buy b : per.buys)
					last = b.userid.equals(userid) ? b.ms : last;
				return last;
			}
		});
		return list;
	}

	private List<Object> goods(List<Period> periods) {
		List<Object> list = new ArrayList<Object>();
		for (Period per : periods)
			list.add(goods(per));
		return list;
	}

	/** One goods row, in the shapes of parseSquareGoodsJson, parseJsonRecommend and parseRectGoodsJson at once. */
	private Map<String, Object> goods(Period per) {
		Item i = item(per);
		String typename = "";
		for (Kind k : d.kinds)
			typename = k.id.equals(i.typeid) ? k.name : typename;
		return m("priceid", per.priceid, "itemid", i.itemid, "period", per.period, "title", i.title, "imgurl", img(i.imgs.get(0)),
				"typeid", i.typeid, "typeID", i.typeid, "typename", typename, "allprice", i.allprice, "itemprice", i.allprice * share(i),
				"buynum", sold(per), "progress", sold(per) * 100 / i.allprice, "state", state(per), "inserttime", fmt(per.ms), "isten", i.isten);
	}

	/**
	 * The winner of a revealed period (keys of thisperiodwinner and pastwiner), all "" before.
	 * Lucky number: the sum of the seconds and milliseconds of the period's buy times, modulo
	 * the shares needed, plus FIRST_NUMBER; the winner is who holds it.
	 */
	private Map<String, Object> winner(Period per) {
		if (!"2".equals(state(per)))
			return m("userid", "", "userpic", "", "usernick", "", "buynum", "", "buytime", "", "resulttime", "", "lucknumber", "", "ip", "", "city", "");
		long sum = 0;
		for (Buy b : per.buys)
			sum += b.ms % 60000;
		int luck = (int) (sum % item(per).allprice);
		Buy w = null;
		for (Buy b : per.buys)
			w = w == null && luck < b.first + b.buynum ? b : w;
		User u = user(w.userid);
		return m("userid", u.userid, "userpic", img(u.pic), "usernick", u.nick, "buynum", bought(per, u.userid), "buytime", fmtMs(w.ms),
				"resulttime", fmt(drawMs(per)), "lucknumber", FIRST_NUMBER + luck, "ip", u.ip, "city", u.city);
	}

	private boolean shared(Period per) {
		for (Share s : d.shares)
			if (s.priceid.equals(per.priceid))
				return true;
		return false;
	}

	private String state(Period per) {
		long draw = drawMs(per);
		return draw == 0 ? "0" : draw > now ? "1" : "2";
	}

	/** When a sold-out period is drawn; 0 while it is in progress. */
	private long drawMs(Period per) {
		return sold(per) < item(per).allprice ? 0 : per.buys.get(per.buys.size() - 1).ms + DRAW_DELAY;
	}

	private int sold(Period per) {
		return bought(per, null);
	}

	/** Shares userid bought in the period (all users' for null). */
	private int bought(Period per, String userid) {
		int n = 0;
		for (Buy b : per.buys)
			n += userid == null || b.userid.equals(userid) ? b.buynum : 0;
		return n;
	}

	/** The price of one share: 10 in the ten-yuan zone, else 1. */
	private static int share(Item i) {
		return "1".equals(i.isten) ? 10 : 1;
	}

	/** The user named by userid whose token matches, or null. */
	private User auth(Map<String, String> p) {
		User u = user(arg(p, "userid"));
		return u != null && u.token.equals(arg(p, "token")) ? u : null;
	}

	private User user(String userid) {
		for (User u : d.users)
			if (u.userid.equals(userid))
				return u;
		return null;
	}

	private Item item(String itemid) {
		for (Item i : d.items)
			if (i.itemid.equals(itemid))
				return i;
		return null;
	}

	private Item item(Period per) {
		return item(per.itemid);
	}

	private Period period(String priceid) {
		for (Period per : d.periods)
			if (per.priceid.equals(priceid))
				return per;
		return null;
	}

	private Period period(String itemid, String period) {
		for (Period per : d.periods)
			if (per.itemid.equals(itemid) && String.valueOf(per.period).equals(period))
				return per;
		return null;
	}

	/** The item's latest period (highest period number), or null. */
	private Period latest(String itemid) {
		Period last = null;
		for (Period per : d.periods)
			if (per.itemid.equals(itemid) && (last == null || per.period > last.period))
				last = per;
		return last;
	}

	/** One page of list: pageindex (from 1) and pagesize (default 1 and 20). */
	private <T> List<T> page(List<T> list, Map<String, String> p) {
		int index = num(p, "pageindex", 1), size = num(p, "pagesize", 20);
		if (index < 1 || size < 1)
			throw new Bad(400, "bad pageindex or pagesize");
		int from = (int) Math.min(list.size(), (index - 1L) * size);
		return new ArrayList<T>(list.subList(from, (int) Math.min(list.size(), (long) from + size)));
	}

	private String img(String name) {
		return base + "img/" + name;
	}

	private String page(String key, String id) {
		return base + "page.ashx?" + key + "=" + id;
	}

	private static String arg(Map<String, String> p, String key) {
		return p.containsKey(key) ? p.get(key).trim() : "";
	}

	private static int num(Map<String, String> p, String key, int dflt) {
		return arg(p, key).length() == 0 ? dflt : number(arg(p, key), key);
	}

	private static int number(String s, String key) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			throw new Bad(400, "bad " + key + ": " + s);
		}
	}

	/** Sorts by key, largest first; ties keep their order. */
	private static <T> void sort(List<T> list, final Key<T> key) {
		Collections.sort(list, new Comparator<T>() {
			public int compare(T a, T b) {
				return Long.compare(key.of(b), key.of(a));
			}
		});
	}

	/** A reply object from key, value pairs; every scalar becomes a string. */
	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			map.put((String) kv[i], kv[i + 1] instanceof List || kv[i + 1] instanceof Map ? kv[i + 1] : String.valueOf(kv[i + 1]));
		return map;
	}

	private static long time(String s) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(s.length() == 19 ? s + ".000" : s).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException("bad time in the data file: " + s);
		}
	}

	private static String fmt(long ms) {
		return ms == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	private static String fmtMs(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(ms));
	}
}
