/*
 * Holds the string constants used to build server requests, plus two cache directory paths and a
 * few fixed keys. Most entries are paths relative to BASE_URL. Several end in an open query
 * parameter such as "itemid=", "pageindex=" or "mobile=", so the caller appends the value
 * directly. The .php entries carry an action code and end with VERSION, which keeps a trailing "&"
 * for more parameters.
 */
package com.brivarel.AsyncHttpClient;

public class Constant {
	/**
	 * Ends with a slash, and none of the relative paths starts with one, so BASE_URL + path joins
	 * with exactly one separator.
	 */
	public static final String BASE_URL = "http://lottery.example/";

	public static final String SHAIDAN_SHARE_INFO_URL = "getShareList.ashx";

	public static final String GROUP_USERNAME = "item_groups";

	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

	public static final String CACHE_DIR = "/zaina/";
	/**
	 * CACHE_DIR already ends with '/', so no separator is added here. The result has no trailing
	 * slash, so a file name must be joined with one.
	 */
	public static final String CACHE_DIR_IMAGE = CACHE_DIR + "image";

	/**
	 * Ends with '&', so every action URL built from it also ends with '&' and the next key=value
	 * pair can follow directly.
	 */
	public static final String VERSION = "v=temp_test&";

	public static final String FIRST_AD_URL = "getIndexAdList.ashx";

	public static final String FIRST_TYPE_URL = "getItemTypeList.ashx";

	/**
	 * These four index-list entries differ only in the sort value sent to one endpoint. NEWEST_URL
	 * repeats the same string as FIRST_ALLCOUNTS_URL.
	 */
	public static final String FIRST_NEARLIEST_URL = "getIndexItemList.ashx?sort=3";

	public static final String FIRST_RENQI_URL = "getIndexItemList.ashx?sort=1";

	public static final String FIRST_ALLCOUNTS_URL = "getIndexItemList.ashx?sort=4";

	public static final String FIRST_NEWEST_URL = "getIndexItemList.ashx?sort=2";

	public static final String NEWEST_URL = "getIndexItemList.ashx?sort=4";// 最新备拍用同一个参数

	/**
	 * The item id is concatenated straight after "itemid=". RECT_GOODS_INFO_URL queries the same
	 * endpoint by priceid instead.
	 */
	public static final String RECT_GOODS_NEWEST_INFO_URL = "getItemDetails.ashx?itemid=";

	public static final String GOODS_PAST_RESULTS = "getPastWinnerList.ashx";

	public static final String NEWEST_RESULT_URL = "getLatestList.ashx?pageindex=";// 最新揭晓

	public static final String S_LOGIN_URL = "login.php?action=s&" + VERSION;

	public static final String GUSHI_NEW = "gushi.php?action=t&" + VERSION;

	public static final String ZAINA_URL = "zaina.php?action=n&" + VERSION;

	public static final String USER_URL_I = "userinfo.php?action=i&" + VERSION;// 检测手机号码是否被注册

	public static final String USER_URL_C = "userinfo.php?action=c&" + VERSION;// 获取个人积分等信息

	public static final String REGISTER_URL = "sendMobileCode.ashx?mobile=";// 发送验证码

	public static final String REGISTER_URL_HUIZHI = "register.php?action=h&"
			+ VERSION;// 注册

	public static final String UPDATE_USER_URL = "register.php?action=u&"
			+ VERSION;// 修改用户密码

	public static final String USER_BLACK = "userinfo.php?action=d&" + VERSION; // 拉黑一个用户

	public static final String KEFU = "kefu";

	public static final String USER_URL_E = "userinfo.php?action=e&" + VERSION;// 申请兑换

	public static final String LOGIN_URL = "login.ashx?";

	public static final String UP_LOAD_PIC_URL = "uploadHead.ashx";// 上传头像

	public static final String GET_USER_LUCK_LIST = "getUserLuckList.ashx";// 获取我的中奖记录

	public static final String GET_USER_GRAB_GOODS = "getUserBuyLog.ashx";// 获取我的夺宝商品

	public static final String GET_USER_GRAB_GOODS_LIST = "getUserLuckNumber.ashx";// 获取我的夺宝号码

	public static final String GET_PAST_WINNER_LIST = "getPastWinnerList.ashx?itemid=";// 获取往期得宝者

	public static final String GET_JOINS = "getItemBuyList.ashx?itemid=";// 获取我的参与记录
	public static final String GET_OTHER_USER_PIC_NICK = "getOtherUserInfo.ashx";// 获取用户头像和昵称
	public static final String UP_JOIN_RECORD = "getUserBuyList.ashx";// 下过获取更多参与记录
	public static final String RECT_GOODS_URL = "getItemListByType.ashx?typeid=";// 查看相同商品的往期列表
	public static final String GET_TAB_NOTICE = "getIndexTabNotice.ashx";// 获取公告
	public static final String PAY_URL = "submitpay.ashx";
	public static final String UP_PAY_STATE = "getPayState.ashx";// 查询支付状态接口
	public static final String KINDS_URL = "getItemTypeList.ashx";// 查看商品的类型表
	/**
	 * An absolute address, unlike the relative paths, so it must not be prefixed with BASE_URL.
	 */
	public static final String GET_USER_PROTOCOL = "http://lottery-site.example/html/user_protocol.htm";
	public static final String FIND_URL = "getFindList.ashx";// 发现界面数据获取

	public static final String RECT_GOODS_INFO_URL = "getItemDetails.ashx?priceid=";

	public static final String GUESS_YOU_LIKE_URL = "guessYouLike.ashx?userid=";

	public static final String GUSHI_USER = "gushi.php?action=u&" + VERSION;// 故事自己接口

	public static final String GUSHI_DEL = "gushi.php?action=d&" + VERSION;// 删除故事

	public static final String CHECK_UPDATE = "update.php?action=c&" + VERSION;// 检查更新

	public static final String GUSHI_PUBLISH = "gushi.php?action=p&" + VERSION;// 发布故事

}
