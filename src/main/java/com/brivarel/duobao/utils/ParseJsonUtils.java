/*
 * Turns JSON response strings into the app's bean objects, with one static method for each
 * response shape. Most methods create their result object before parsing, wrap the parsing in a
 * try, and on failure print the stack trace and return what they have filled so far instead of
 * throwing. Callers therefore get an empty, partial or default result rather than an exception.
 * The list parsers look up a named top-level array and read fixed keys from each element with
 * getString, which throws JSONException on a missing key and ends the loop at that element. No
 * state is shared between the methods, so they can be called in any order and from any thread.
 */
package com.brivarel.duobao.utils;

import com.brivarel.bean.BaseGoodsInfo;
import com.brivarel.bean.BuyGoodsItem;
import com.brivarel.bean.BuyGoodsLogItem;
import com.brivarel.bean.BuyLogList;
import com.brivarel.bean.Buylist;
import com.brivarel.bean.FindItem;
import com.brivarel.bean.FindItemInfo;
import com.brivarel.bean.JoinItem;
import com.brivarel.bean.KindItem;
import com.brivarel.bean.LoginInfo;
import com.brivarel.bean.LucklistItem;
import com.brivarel.bean.NewestResultItem;
import com.brivarel.bean.NoticelistItem;
import com.brivarel.bean.OtherUserInfo;
import com.brivarel.bean.PastResultItem;
import com.brivarel.bean.PastWinerItem;
import com.brivarel.bean.RecommendItemMerchandise;
import com.brivarel.bean.RectGoodsItem;
import com.brivarel.bean.ShareItem;
import com.brivarel.bean.SquareGoodsItem;
import com.brivarel.bean.TALuckCodeItem;
import com.brivarel.bean.TabListItem;
import com.brivarel.bean.TabNoticeItem;
import com.brivarel.bean.TopADItem;
import com.brivarel.bean.TransIdItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and keep no fields. Several response keys feed more than one parser, each
 * reading different fields: "itemlist" is read by four list parsers, "buylist" by three and
 * "pastwiner" by two. The caller must therefore pick the parser that matches the response it
 * received, since a mismatched one fails on the first absent key.
 */
public class ParseJsonUtils {

	/**
	 * 根据传入的data进行Json解析
	 * 
	 */
	public static List<SquareGoodsItem> parseSquareGoodsJson(String strResult) {		

		// The list is created outside the try so it can be returned even when the input is not
		// JSON, has no "itemlist" array, or an element lacks a key. In that last case the elements
		// before the bad one stay in the list. For example, with three elements where the second
		// lacks "isten", the result holds only the first.
		List<SquareGoodsItem> cellList = new ArrayList<SquareGoodsItem>();
		try {
			// "itemlist" must be an array at the top level of the object. A missing key or a
			// non-array value throws JSONException here, and the method then returns an empty
			// list.
			JSONArray arrary=new JSONObject(strResult).getJSONArray("itemlist");
			int sum = arrary.length();
			// The length is read once before the loop; each field below fetches element i again
			// with getJSONObject, which throws if that element is not an object.
			for(int i=0; i<sum; i++){	

				// The bean is filled field by field and added only after all fourteen keys have
				// been read, so an element that fails part way never reaches the list half-filled.
				SquareGoodsItem mSquareGoodsItem=new SquareGoodsItem();
				String title=arrary.getJSONObject(i).getString("title");
				mSquareGoodsItem.setTitle(title);
				String imgurl=arrary.getJSONObject(i).getString("imgurl");
				mSquareGoodsItem.setImgurl(imgurl);
				String typename=arrary.getJSONObject(i).getString("typename");
				mSquareGoodsItem.setTypename(typename);
				String priceid=arrary.getJSONObject(i).getString("priceid");
				mSquareGoodsItem.setPriceid(priceid);
				String itemid=arrary.getJSONObject(i).getString("itemid");
				mSquareGoodsItem.setItemid(itemid);
				String progress=arrary.getJSONObject(i).getString("progress");
				mSquareGoodsItem.setProgress(progress);
				String typeid=arrary.getJSONObject(i).getString("typeid");
				mSquareGoodsItem.setTypeid(typeid);
				String allprice=arrary.getJSONObject(i).getString("allprice");
				mSquareGoodsItem.setAllprice(allprice);
				String itemprice=arrary.getJSONObject(i).getString("itemprice");
				mSquareGoodsItem.setItemprice(itemprice);
				String period=arrary.getJSONObject(i).getString("period");
				mSquareGoodsItem.setPeriod(period);
				String buynum=arrary.getJSONObject(i).getString("buynum");
				mSquareGoodsItem.setBuynum(buynum);
				String state=arrary.getJSONObject(i).getString("state");
				mSquareGoodsItem.setState(state);
				String inserttime=arrary.getJSONObject(i).getString("inserttime");
				mSquareGoodsItem.setInserttime(inserttime);
				String isten=arrary.getJSONObject(i).getString("isten");
				mSquareGoodsItem.setIsten(isten);
				cellList.add(mSquareGoodsItem);
			}
			return cellList;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cellList;
	}

	/**
	 * 根据传入的data进行Json解析
	 * 
	 */
	public static List<RecommendItemMerchandise> parseJsonRecommend(String strResult) {

		// Follows the same pattern as parseSquareGoodsJson but reads neither "inserttime" nor
		// "isten". Those keys may be absent from the response without affecting this parser.
		List<RecommendItemMerchandise> cellList = new ArrayList<RecommendItemMerchandise>();
		try {
			//寻找itemlist的键值对
			JSONArray arrary=new JSONObject(strResult).getJSONArray("itemlist");
			// An empty "itemlist" array skips the loop and returns an empty list, which a caller
			// cannot tell apart from a parse failure.
			int sum = arrary.length();
			for(int i=0; i<sum; i++){
				//将每个对象解析出来
				RecommendItemMerchandise adMerchandise=new RecommendItemMerchandise();
				String title=arrary.getJSONObject(i).getString("title");
				adMerchandise.setTitle(title);
				String imgurl=arrary.getJSONObject(i).getString("imgurl");
				adMerchandise.setImgurl(imgurl);
				String typename=arrary.getJSONObject(i).getString("typename");
				adMerchandise.setTypename(typename);
				String progress=arrary.getJSONObject(i).getString("progress");
				adMerchandise.setProgress(progress);
				String itemid=arrary.getJSONObject(i).getString("itemid");
				adMerchandise.setItemid(itemid);
				String typeid=arrary.getJSONObject(i).getString("typeid");
				adMerchandise.setTypeid(typeid);
				String allprice=arrary.getJSONObject(i).getString("allprice");
				adMerchandise.setAllprice(allprice);
				String itemprice=arrary.getJSONObject(i).getString("itemprice");
				adMerchandise.setItemprice(itemprice);
				String period=arrary.getJSONObject(i).getString("period");
				adMerchandise.setPeriod(period);
				String buynum=arrary.getJSONObject(i).getString("buynum");
				adMerchandise.setBuynum(buynum);
				String state=arrary.getJSONObject(i).getString("state");
				adMerchandise.setState(state);
				String priceid=arrary.getJSONObject(i).getString("priceid");
				adMerchandise.setPriceid(priceid);

				// Reached only after all twelve keys of the element were read without an
				// exception.
				cellList.add(adMerchandise);
			}

			return cellList;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cellList;
	}

	
	/**
	 * Reads "eventlist" as an array, while parseUserInfoJson reads the same key as a single
	 * object, so a given response parses with only one of the two. The element's "title" value is
	 * stored through setName, not a title setter.
	 */
	public static List<FindItemInfo> parseJsonForType(String strResult) {

		List<FindItemInfo> cellList = new ArrayList<FindItemInfo>();
		try {
			JSONArray arrary=new JSONObject(strResult).getJSONArray("eventlist");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){
				FindItemInfo categoryInfo=new FindItemInfo();
				String id=arrary.getJSONObject(i).getString("id");
				categoryInfo.setId(id);
				String name=arrary.getJSONObject(i).getString("title");
				categoryInfo.setName(name);
				String content=arrary.getJSONObject(i).getString("content");
				categoryInfo.setContent(content);
				String imgurl=arrary.getJSONObject(i).getString("imgurl");
				categoryInfo.setImgurl(imgurl);
				String link=arrary.getJSONObject(i).getString("link");
				categoryInfo.setLink(link);

				// Each element needs all five keys: id, title, content, imgurl and link. A failure
				// keeps the earlier elements only.
				cellList.add(categoryInfo);
			}

			return cellList;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cellList;
	}
	
	
	/**
	 * 根据传入的data进行Json解析
	 * 
	 */
	public static boolean parseJsonForLogin(String strResult) {	

		// Starts as false, so malformed input, a missing "flag" key, or any flag other than "1"
		// all give false.
		boolean success=false;
		try {
			// The comparison is on the string returned by getString. Only an exact match of "1"
			// sets success, so a value such as "01" or "1 " counts as a failure.
			if(new JSONObject(strResult).getString("flag").equals("1")){
				success=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}
	
	
	/**
	 * 根据传入的data进行Json解析
	 * 
	 */
	public static List<TopADItem> parseJsonForAD(String strResult) {	

		// The list of top banner entries is returned partly filled if an element fails, in the
		// same way as the other list parsers.
		List<TopADItem > mTopADItemList = new ArrayList<TopADItem>();
		try {
			//需要按照层次进行逐层解析
			JSONArray arrary=new JSONObject(strResult).getJSONArray("indexadlist");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){	

				//在解析数组里面的一个json对象
				TopADItem  mTopADItem= new TopADItem();
				// All five values are read into locals before any setter runs, so an element
				// missing any key is neither filled nor added.
				String title=arrary.getJSONObject(i).getString("title");
				String adimg=arrary.getJSONObject(i).getString("adimg");
				String clickurl = arrary.getJSONObject(i).getString("clickurl");
				String priceid=arrary.getJSONObject(i).getString("priceid");
				String itemid=arrary.getJSONObject(i).getString("itemid");
				mTopADItem.setTitle(title);
				mTopADItem.setClickurl(clickurl);
				mTopADItem.setAdimg(adimg);
				mTopADItem.setPriceid(priceid);
				mTopADItem.setItemid(itemid);
				// Entries keep the order of the "indexadlist" array.
				mTopADItemList.add(mTopADItem);
			}
			return mTopADItemList;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mTopADItemList;
	}

	
	
	/**
	 * This method can parse json which is like the structure below: 
	 * {"D004": [{ "singer":{"id":1324023, "name":"张三","gender":"男","age":53}},
	 * { "singer":{"id":1355143, "name":"李四","gender":"女","age":36}}]}
	 */
	public static void parseJsonMulti(String strResult) {	

		// Collects one text line per entry while the loop runs.
		String result = "";
		try {
			//D004是总的那一层
			JSONArray jsonObjs = new JSONObject(strResult).getJSONArray("D004");
			// Each element of "D004" must be an object holding a "singer" object. If an element is
			// not an object, the cast throws ClassCastException. That exception is not a
			// JSONException, so the handler below does not catch it and it reaches the caller.
			for (int i = 0; i < jsonObjs.length(); i++) {
				//每个数组里面的json对象都只有一个对象，名字是singer
				JSONObject jsonObj = ((JSONObject)jsonObjs.opt(i)).getJSONObject("singer");
				// getInt needs "id" to be a number or a numeric string, and throws JSONException
				// otherwise. The "age" field in the sample structure is not read.
				int id =  jsonObj.getInt("id");
				String name = jsonObj.getString("name");
				String gender = jsonObj.getString("gender");
				// For an entry with id 7, the line starts with "ID号7, 姓名：" followed by the name,
				// then the gender after "性别：", and ends with a newline.
				result += "ID号"+id+", 姓名："+name+",性别："+gender+"\n";
			}
		} catch (JSONException e) {
			// Only JSONException is handled here, unlike the other methods, which catch Exception.
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}


	public static FindItem parseUserInfoJson(String strResult) {
		// item stays null until every key has been read, so a caller must handle a null return for
		// malformed input or a missing key.
		FindItem item = null;
		try {
			// Here "eventlist" must be a single object, not an array. Its six keys are all
			// required before the bean is built.
			JSONObject OBJECT=new JSONObject(strResult).getJSONObject("eventlist");
				String id =  OBJECT.getString("id");
				String title = OBJECT.getString("title");
				String link = OBJECT.getString("link");
				String remark=OBJECT.getString("remark");
				String imgurl=OBJECT.getString("imgurl");
				String content=OBJECT.getString("content");

				// The bean is created only after all reads succeed, which is why a failure yields
				// null rather than a half-filled object.
				item = new FindItem();
				item.setId(id);
				item.setTitle(title);

				item.setLink(link);
				item.setRemark(remark);
				item.setImgurl(imgurl);
				item.setContent(content);
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}
	
	public static List<NewestResultItem> parseNewestResultsJson(String strResult) {
		// Each element must carry all fourteen keys. Countdown and time values such as
		// "remainsec", "yjtime" and "lucktime" are passed through as strings with no conversion.
		List<NewestResultItem> item_list = new ArrayList<NewestResultItem>();
		try {
			JSONArray arrary=new JSONObject(strResult).getJSONArray("itemlist");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){

				String priceid=arrary.getJSONObject(i).getString("priceid");
				
				String itemid=arrary.getJSONObject(i).getString("itemid");
				
				String period=arrary.getJSONObject(i).getString("period");
				
				String title=arrary.getJSONObject(i).getString("title");
				
				String imgurl=arrary.getJSONObject(i).getString("imgurl");
				
				String buynum=arrary.getJSONObject(i).getString("buynum");
				
				String state=arrary.getJSONObject(i).getString("state");
				
				String remainsec=arrary.getJSONObject(i).getString("remainsec");
				
				String yjtime=arrary.getJSONObject(i).getString("yjtime");
				
				String userid=arrary.getJSONObject(i).getString("userid");
				
				String usernick=arrary.getJSONObject(i).getString("usernick");
				
				String lucknumber=arrary.getJSONObject(i).getString("lucknumber");
				
				String lucktime=arrary.getJSONObject(i).getString("lucktime");
				
				String isten=arrary.getJSONObject(i).getString("isten");
				
				// Built after the reads, so a failing element adds nothing while earlier elements
				// stay in the list.
				NewestResultItem item = new NewestResultItem();
				
				item.setPriceid(priceid);
				item.setItemid(itemid);
				item.setPeriod(period);
				item.setTitle(title);
				item.setImgurl(imgurl);
				item.setBuynum(buynum);
				item.setState(state);
				item.setRemainsec(remainsec);
				item.setYjtime(yjtime);
				item.setUserid(userid);
				item.setUsernick(usernick);
				item.setLucknumber(lucknumber);
				item.setLucktime(lucktime);
				item.setIsten(isten);
				
				item_list.add(item);
			}
			return item_list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item_list;
	}
	
	
	public static List<KindItem> parseKindsJson(String strResult) {
		// Reads the top-level "typelist" array. Each element needs "name", "id" and "imgurl".
		List<KindItem> item_list = new ArrayList<KindItem>();
		try {
			JSONArray arrary=new JSONObject(strResult).getJSONArray("typelist");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){

				String name=arrary.getJSONObject(i).getString("name");
				String id=arrary.getJSONObject(i).getString("id");
				String imgurl=arrary.getJSONObject(i).getString("imgurl");
				
				KindItem item = new KindItem();
				item.setName(name);
				item.setId(id);
				item.setImgurl(imgurl);
				
				// Categories keep the order of the server array, and duplicates are not filtered.
				item_list.add(item);
			}
	
			return item_list;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return item_list;
	}
	
	public static BaseGoodsInfo parseGoodsInfoJson(String strResult) {
		// Created before parsing. Image URLs are appended to it during parsing, but the scalar
		// setters run only at the end. A failure after the image loop therefore returns an object
		// with image URLs but none of the other fields.
		BaseGoodsInfo mBaseGoodsInfo = new BaseGoodsInfo();
		try {
			// "iteminfo" must be an object. Further down, the whole string is parsed again to
			// reach "mybuyinfo" and "thisperiodwinner", which sit beside "iteminfo" at the top
			// level.
			JSONObject OBJECT=new JSONObject(strResult).getJSONObject("iteminfo");
			
			String itemid = OBJECT.getString("itemid");
			
			String priceid = OBJECT.getString("priceid");
			
			String period = OBJECT.getString("period");
			
			String title = OBJECT.getString("title");
			
			// "imgurl" here is an array of objects, each with an "img" key. The URLs are appended
			// in array order.
			JSONArray arrayimgurl=OBJECT.getJSONArray("imgurl");
			int s = arrayimgurl.length();
			for(int j=0; j<s; j++){	
				
				String img=arrayimgurl.getJSONObject(j).getString("img");
				
				// If an entry lacks "img", the entries before it have already been added when the
				// catch runs.
				mBaseGoodsInfo.getImgurls().add(img);
			}

			
			String detailsUrl = OBJECT.getString("detailsUrl");
			
			String allprice = OBJECT.getString("allprice");
			
			String buynum = OBJECT.getString("buynum");
			
			String countelse = OBJECT.getString("countelse");
			
			String state = OBJECT.getString("state");
			
			String begintime = OBJECT.getString("begintime");
			
			String remainsec = OBJECT.getString("remainsec");
			
			String sharecount = OBJECT.getString("sharecount");
			
			String yjtime = OBJECT.getString("yjtime");
			
			String description = OBJECT.getString("description");
			
			String itemprice = OBJECT.getString("itemprice");
			
			String luckurl = OBJECT.getString("luckurl");
			
			String isten = OBJECT.getString("isten");
			
			
			// "mybuyinfo" must exist as an object, even an empty one. If it is missing,
			// getJSONObject throws and everything after it is skipped, including all the scalar
			// setters.
			JSONObject OBJECTMyBuy=new JSONObject(strResult).getJSONObject("mybuyinfo");
			
			// An empty object skips this block, so "buynum" and "numberlist" are required only
			// when the object has at least one entry.
			if (OBJECTMyBuy.length() > 0) {
				String mybuynum=OBJECTMyBuy.getString("buynum");
				mBaseGoodsInfo.getmMybuyinfo().setBuynum(mybuynum);
				// Each element of "numberlist" is an object with a "number" key. The numbers are
				// appended in order to the purchase info held by the bean.
				JSONArray myarrayimgurl=OBJECTMyBuy.getJSONArray("numberlist");
				for(int j=0; j<myarrayimgurl.length(); j++){	
					
					String number=myarrayimgurl.getJSONObject(j).getString("number");
					
					mBaseGoodsInfo.getmMybuyinfo().getNumberlist().add(number);
				}
			}
			// "thisperiodwinner" is also required as an object. When it has any entries, all eight
			// keys must be present, and they are copied into the bean's map under the same names.
			JSONObject  thisperiodwinner= new JSONObject(strResult).getJSONObject("thisperiodwinner");
			if(thisperiodwinner!= null &&  thisperiodwinner.length() > 0){
				mBaseGoodsInfo.getThisperiodwinner().put("userid",thisperiodwinner.getString("userid"));
				mBaseGoodsInfo.getThisperiodwinner().put("userpic", thisperiodwinner.getString("userpic"));
				mBaseGoodsInfo.getThisperiodwinner().put("usernick", thisperiodwinner.getString("usernick"));
				mBaseGoodsInfo.getThisperiodwinner().put("buynum", thisperiodwinner.getString("buynum"));
				mBaseGoodsInfo.getThisperiodwinner().put("buytime", thisperiodwinner.getString("buytime"));
				mBaseGoodsInfo.getThisperiodwinner().put("resulttime", thisperiodwinner.getString("resulttime"));
				mBaseGoodsInfo.getThisperiodwinner().put("lucknumber", thisperiodwinner.getString("lucknumber"));
				mBaseGoodsInfo.getThisperiodwinner().put("ip", thisperiodwinner.getString("ip"));
			}
			
			// These setters run only after the purchase and winner sections succeed. A failure in
			// either returns the bean without its scalar fields.
			mBaseGoodsInfo.setItemid(itemid);
			mBaseGoodsInfo.setPriceid(priceid);
			mBaseGoodsInfo.setPeriod(period);
			mBaseGoodsInfo.setTitle(title);
			mBaseGoodsInfo.setDetailsUrl(detailsUrl);
			mBaseGoodsInfo.setAllprice(allprice);
			mBaseGoodsInfo.setBuynum(buynum);
			mBaseGoodsInfo.setCountelse(countelse);
			mBaseGoodsInfo.setState(state);
			mBaseGoodsInfo.setBegintime(begintime);
			mBaseGoodsInfo.setRemainsec(remainsec);
			mBaseGoodsInfo.setSharecount(sharecount);
			mBaseGoodsInfo.setYjtime(yjtime);
			mBaseGoodsInfo.setDescription(description);
			mBaseGoodsInfo.setItemprice(itemprice);
			mBaseGoodsInfo.setLuckurl(luckurl);
			mBaseGoodsInfo.setIsten(isten);
			return mBaseGoodsInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mBaseGoodsInfo;
	}
	
	
	public static List<RectGoodsItem> parseRectGoodsJson(String strResult) {
		// Follows the same pattern as the other "itemlist" parsers, but the type key here is
		// spelled "typeID". JSON key lookup is case-sensitive, so a response using "typeid" fails
		// at that line.
		List<RectGoodsItem> item_list = new ArrayList<RectGoodsItem>();
		try {
			JSONArray arrary=new JSONObject(strResult).getJSONArray("itemlist");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){

				String priceid=arrary.getJSONObject(i).getString("priceid");
				
				String itemid=arrary.getJSONObject(i).getString("itemid");
				
				String title=arrary.getJSONObject(i).getString("title");
				
				String imgurl=arrary.getJSONObject(i).getString("imgurl");
				
				String progress=arrary.getJSONObject(i).getString("progress");
						
				String typeID=arrary.getJSONObject(i).getString("typeID");
				
				String typename=arrary.getJSONObject(i).getString("typename");
						
				String allprice=arrary.getJSONObject(i).getString("allprice");
				
				String itemprice=arrary.getJSONObject(i).getString("itemprice");
				
				
				String period=arrary.getJSONObject(i).getString("period");
				
				String buynum=arrary.getJSONObject(i).getString("buynum");
				
				String state=arrary.getJSONObject(i).getString("state");
				
				String isten=arrary.getJSONObject(i).getString("isten");
				
				
				// Created after all thirteen keys are read, so only fully read elements are added.
				RectGoodsItem item = new RectGoodsItem();
				
				item.setPriceid(priceid);
				item.setItemid(itemid);
				item.setTitle(title);
				item.setImgurl(imgurl);
				item.setProgress(progress);
				item.setTypeID(typeID);
				item.setTypename(typename);
				item.setAllprice(allprice);
				item.setItemprice(itemprice);
				item.setPeriod(period);
				item.setBuynum(buynum);
				item.setState(state);
				item.setIsten(isten);
				
				item_list.add(item);
			}
			return item_list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item_list;
	}
	
	
	/**
	 * 根据传入的data进行Json解析
	 * 
	 */
	public static List<ShareItem> parseShareInfoJson(String strResult) {	

		// Each element of "sharelist" needs its scalar keys plus an "imgurl" array. A failing
		// element stops the loop and keeps the earlier shares.
		List<ShareItem> item_list = new ArrayList<ShareItem>();
		try {
			JSONArray arrary=new JSONObject(strResult).getJSONArray("sharelist");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){

				// The share bean exists before the image loops so URLs can be attached while
				// parsing. It is added to the list only at the end, so a failing element is
				// dropped along with the images already attached to it.
				ShareItem mShareItem= new ShareItem();
				String detailsurl=arrary.getJSONObject(i).getString("detailsurl");
				String shareid=arrary.getJSONObject(i).getString("shareid");
				String userid=arrary.getJSONObject(i).getString("userid");
				String usernick=arrary.getJSONObject(i).getString("usernick");
				// "imgurl" must be an array of objects, each with an "img" key. A missing array or
				// entry key ends parsing at this share.
				JSONArray arrayimgurl=arrary.getJSONObject(i).getJSONArray("imgurl");
				int s = arrayimgurl.length();
				for(int j=0; j<s; j++){	
					
					String img=arrayimgurl.getJSONObject(j).getString("img");
					
					mShareItem.getImgurls().add(img);
				}
				JSONArray arraythumbimgurl=arrary.getJSONObject(i).getJSONArray("imgurl");
				int ss = arraythumbimgurl.length();
				for(int j=0; j<ss; j++){	
					
					String img=arraythumbimgurl.getJSONObject(j).getString("img");
					
					mShareItem.getThumbimgurls().add(img);
				}
				// The remaining keys are read after the images, so a missing one still discards
				// the whole share.
				String userpic=arrary.getJSONObject(i).getString("userpic");
				String itemid=arrary.getJSONObject(i).getString("itemid");
				String period=arrary.getJSONObject(i).getString("period");
			
				String priceid=arrary.getJSONObject(i).getString("priceid");
				String itemtitle=arrary.getJSONObject(i).getString("itemtitle");
				String buynum=arrary.getJSONObject(i).getString("buynum");
				String lucknumber=arrary.getJSONObject(i).getString("lucknumber");
				String lucktime=arrary.getJSONObject(i).getString("lucktime");
				String title=arrary.getJSONObject(i).getString("title");
				String content=arrary.getJSONObject(i).getString("content");
				String inserttime=arrary.getJSONObject(i).getString("inserttime");
				String isten=arrary.getJSONObject(i).getString("isten");


				mShareItem.setDetailsurl(detailsurl);
				mShareItem.setShareid(shareid);
				mShareItem.setUserid(userid);
				mShareItem.setUsernick(usernick);
				mShareItem.setUserpic(userpic);
				mShareItem.setItemid(itemid);
				mShareItem.setPeriod(period);
				mShareItem.setPriceid(priceid);
				mShareItem.setItemtitle(itemtitle);
				mShareItem.setBuynum(buynum);
				mShareItem.setLucknumber(lucknumber);
				mShareItem.setLucktime(lucktime);
				mShareItem.setTitle(title);
				mShareItem.setContent(content);
				mShareItem.setInserttime(inserttime);
				mShareItem.setIsten(isten);

				
				// Shares keep the order of the server array.
				item_list.add(mShareItem);
			}
			return item_list;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return item_list;
	}
	

	public static LoginInfo parseLoginInfoJson(String strResult) {
		// Returned in every case. If "flag" or "msg" is missing, no setter is called and the bean
		// stays as constructed.
		LoginInfo mLoginInfo = new LoginInfo();
		// Every field starts as "", so when the setters run they receive "" instead of null for
		// any user key that was not read.
		String flag = "";
		String msg = "";
		String userid = "";
		String userpic = "";
		String mobile = "";
		String usernick = "";
		String cumoney = "";
		String token = "";
		String buycount = "";
		String luckcount = "";
		try {
			// "flag" and "msg" are required. If either is missing, control jumps to the outer
			// catch before any setter runs.
			JSONObject OBJECT=new JSONObject(strResult);
			 flag = OBJECT.getString("flag");
			 msg = OBJECT.getString("msg");
			// The inner try lets a response that carries only "flag" and "msg" still produce a
			// bean. Reads stop at the first missing key: keys read before it keep their values and
			// the rest stay "". For example, with "userid" and "userpic" present but no "mobile",
			// userid and userpic are set while mobile through luckcount stay empty.
			try {
				 userid = OBJECT.getString("userid");
				 userpic = OBJECT.getString("userpic");
				 mobile = OBJECT.getString("mobile");
				 usernick = OBJECT.getString("usernick");
				 cumoney = OBJECT.getString("cumoney");
				 token = OBJECT.getString("token");
				 buycount = OBJECT.getString("buycount");
				 luckcount = OBJECT.getString("luckcount");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Runs after the inner try whether or not it failed, so flag and msg are always set
			// once the outer reads succeed.
			mLoginInfo.setFlag(flag);
			mLoginInfo.setMsg(msg);
			mLoginInfo.setUserid(userid);
			mLoginInfo.setUserpic(userpic);
			mLoginInfo.setMobile(mobile);
			mLoginInfo.setUsernick(usernick);
			mLoginInfo.setCumoney(cumoney);
			mLoginInfo.setToken(token);
			mLoginInfo.setBuycount(buycount);
			mLoginInfo.setLuckcount(luckcount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mLoginInfo;
	}
	
	
	/**
	 * 根据传入的data进行Json解析
	 * 
	 */
	public static TransIdItem parseTransIdItemJson(String strResult) {	

		// All four keys are required. Since the setters run only after every read, any missing key
		// returns the bean with none of them set.
		TransIdItem mTransIdItem = new TransIdItem();
		try {
			JSONObject OBJECT=new JSONObject(strResult);
			String flag = OBJECT.getString("flag");
			String transid = OBJECT.getString("transid");
			String money = OBJECT.getString("money");
			String cumoney = OBJECT.getString("cumoney");
			
			mTransIdItem.setFlag(flag);
			mTransIdItem.setTransid(transid);
			mTransIdItem.setMoney(money);
			mTransIdItem.setCumoney(cumoney);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mTransIdItem;

	}
	
	
	/**
	 * 根据传入的data进行Json解
	 * 
	 */
	public static List<JoinItem> parseJoinItemJson(String strResult) {	

		// "buylist" elements here describe participants, each with seven keys. parseRecordsJson
		// and parseBuyLogListJson read the same key with different fields.
		List<JoinItem> item_list = new ArrayList<JoinItem>();
		try {
			JSONArray arrary=new JSONObject(strResult).getJSONArray("buylist");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){

				JoinItem mJoinItem= new JoinItem();
				String userid=arrary.getJSONObject(i).getString("userid");
				String userpic=arrary.getJSONObject(i).getString("userpic");
				String usernick=arrary.getJSONObject(i).getString("usernick");
				String buynum=arrary.getJSONObject(i).getString("buynum");
				String buytime=arrary.getJSONObject(i).getString("buytime");
				String city=arrary.getJSONObject(i).getString("city");
				String ip=arrary.getJSONObject(i).getString("ip");

				mJoinItem.setUserid(userid);
				mJoinItem.setUserpic(userpic);
				mJoinItem.setUsernick(usernick);
				mJoinItem.setBuynum(buynum);
				mJoinItem.setBuytime(buytime);
				mJoinItem.setCity(city);
				mJoinItem.setIp(ip);

				// Added only after all seven values were read, so the list never holds a partly
				// read participant.
				item_list.add(mJoinItem);
			}
			return item_list;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return item_list;
	}
	
	/**
	 * 根据传入的data进行Json解
	 * 
	 */
	public static TabNoticeItem parseTabNoticeItemJson(String strResult) {	
		// The tab list and the notice list are parsed in separate try blocks. A missing or broken
		// "tablist" does not stop "noticelist" from being read, and tabs added before a failure
		// are kept.
		TabNoticeItem mTabNoticeItem = new TabNoticeItem();
		try {
			JSONArray arrary=new JSONObject(strResult).getJSONArray("tablist");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){
				TabListItem mTabListItem = new TabListItem();
				String title=arrary.getJSONObject(i).getString("title");
				String clickurl=arrary.getJSONObject(i).getString("clickurl");
				String imgurl=arrary.getJSONObject(i).getString("imgurl");
				
				mTabListItem.setTitle(title);
				mTabListItem.setClickurl(clickurl);
				mTabListItem.setImgurl(imgurl);

				// Appended to the list held by the bean, so the returned object carries the tabs
				// even if the notice section fails.
				mTabNoticeItem.getmTabListItem().add(mTabListItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			
			// The string is parsed a second time here. A missing "noticelist" leaves the bean with
			// tabs only.
			JSONArray arrary=new JSONObject(strResult).getJSONArray("noticelist");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){
				NoticelistItem mNoticelistItem = new NoticelistItem();
				String text=arrary.getJSONObject(i).getString("text");
				String priceid=arrary.getJSONObject(i).getString("priceid");
				String itemid=arrary.getJSONObject(i).getString("itemid");
				String period=arrary.getJSONObject(i).getString("period");
				String resulttime=arrary.getJSONObject(i).getString("resulttime");
				mNoticelistItem.setText(text);
				mNoticelistItem.setPriceid(priceid);
				mNoticelistItem.setItemid(itemid);
				mNoticelistItem.setPeriod(period);
				mNoticelistItem.setResulttime(resulttime);

				mTabNoticeItem.getmNoticelistItem().add(mNoticelistItem);
			}
			// Returns the same object as the final return, which is reached when the notice
			// section fails.
			return mTabNoticeItem;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mTabNoticeItem;

	}
	
	/**
	 * 根据传入的data进行Json解析
	 * 
	 */
	public static List<PastWinerItem> parsePastWinerItemJson(String strResult) {	

		// "pastwiner" elements need eleven keys. parsePastResultItemJson reads the same key and
		// fields into PastResultItem instead.
		List<PastWinerItem>  mPastWinerList =new ArrayList<PastWinerItem>();
		try {
			JSONArray arrary=new JSONObject(strResult).getJSONArray("pastwiner");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){

				PastWinerItem mPastWinerItem = new PastWinerItem();
				String priceid= arrary.getJSONObject(i).getString("priceid");
				String state= arrary.getJSONObject(i).getString("state");
				String period= arrary.getJSONObject(i).getString("period");
				String resulttime = arrary.getJSONObject(i).getString("resulttime");
				String userid= arrary.getJSONObject(i).getString("userid");
				String userpic = arrary.getJSONObject(i).getString("userpic");
				String usernick = arrary.getJSONObject(i).getString("usernick");
				String lucknumber = arrary.getJSONObject(i).getString("lucknumber");
				String buynum= arrary.getJSONObject(i).getString("buynum");
				String city = arrary.getJSONObject(i).getString("city");
				String ip = arrary.getJSONObject(i).getString("ip");
				
				mPastWinerItem.setPriceid(priceid);
				mPastWinerItem.setState(state);
				mPastWinerItem.setPeriod(period);
				mPastWinerItem.setResulttime(resulttime);
				mPastWinerItem.setUserid(userid);
				mPastWinerItem.setUserpic(userpic);
				mPastWinerItem.setUsernick(usernick);
				mPastWinerItem.setLucknumber(lucknumber);
				mPastWinerItem.setBuynum(buynum);
				mPastWinerItem.setCity(city);
				mPastWinerItem.setIp(ip);


				// Past winners keep server order. A failing element ends the list at that point.
				mPastWinerList.add(mPastWinerItem);
			}

			return mPastWinerList;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mPastWinerList;
	}
	
	/**
	 * 根据传入的data进行Json解
	 * 
	 */
	public static List<BuyGoodsLogItem> parseRecordsJson(String strResult) {	

		// "buylist" elements here carry goods and winner fields (fourteen keys), unlike the
		// participant rows read by parseJoinItemJson from the same key.
		List<BuyGoodsLogItem>  mBuyGoodsLogItemList =new ArrayList<BuyGoodsLogItem>();
		try {
			
			JSONArray arrary=new JSONObject(strResult).getJSONArray("buylist");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){

				BuyGoodsLogItem mBuyGoodsLogItem = new BuyGoodsLogItem();
				String title= arrary.getJSONObject(i).getString("title");
				String itemid= arrary.getJSONObject(i).getString("itemid");
				String period= arrary.getJSONObject(i).getString("period");
				String priceid= arrary.getJSONObject(i).getString("priceid");
				String imgurl= arrary.getJSONObject(i).getString("imgurl");
				String state= arrary.getJSONObject(i).getString("state");
				String allprice= arrary.getJSONObject(i).getString("allprice");
				String buynum= arrary.getJSONObject(i).getString("buynum");
				String userbuynum= arrary.getJSONObject(i).getString("userbuynum");
				String luckusernick= arrary.getJSONObject(i).getString("luckusernick");
				String luckuserbuynum= arrary.getJSONObject(i).getString("luckuserbuynum");
				String lucknumber= arrary.getJSONObject(i).getString("lucknumber");
				String lucktime= arrary.getJSONObject(i).getString("lucktime");
				String isten= arrary.getJSONObject(i).getString("isten");
				
				mBuyGoodsLogItem.setTitle(title);
				mBuyGoodsLogItem.setItemid(itemid);
				mBuyGoodsLogItem.setPeriod(period);
				mBuyGoodsLogItem.setPriceid(priceid);
				mBuyGoodsLogItem.setImgurl(imgurl);
				mBuyGoodsLogItem.setState(state);
				mBuyGoodsLogItem.setAllprice(allprice);
				mBuyGoodsLogItem.setBuynum(buynum);
				mBuyGoodsLogItem.setUserbuynum(userbuynum);
				mBuyGoodsLogItem.setLuckusernick(luckusernick);
				mBuyGoodsLogItem.setLuckuserbuynum(luckuserbuynum);
				mBuyGoodsLogItem.setLucknumber(lucknumber);
				mBuyGoodsLogItem.setLucktime(lucktime);
				mBuyGoodsLogItem.setIsten(isten);
				

				// Added only after all fourteen keys were read.
				mBuyGoodsLogItemList.add(mBuyGoodsLogItem);
			}

			return mBuyGoodsLogItemList;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mBuyGoodsLogItemList;
	}
	
	/**
	 * 根据传入的data进行Json解析
	 * 
	 */
	public static List<BuyGoodsItem> parseBuyGoodsItemJson(String strResult) {	

		// Reads the top-level "paylist" array. Each element needs seven keys, including "money".
		List<BuyGoodsItem> item_list = new ArrayList<BuyGoodsItem>();
		try {
			JSONArray arrary=new JSONObject(strResult).getJSONArray("paylist");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){

				BuyGoodsItem mJoinItem= new BuyGoodsItem();
				String priceid=arrary.getJSONObject(i).getString("priceid");
				String itemid=arrary.getJSONObject(i).getString("itemid");
				String period=arrary.getJSONObject(i).getString("period");
				String buynum=arrary.getJSONObject(i).getString("buynum");
				String money=arrary.getJSONObject(i).getString("money");
				String state=arrary.getJSONObject(i).getString("state");
				String title=arrary.getJSONObject(i).getString("title");

				mJoinItem.setPriceid(priceid);
				mJoinItem.setItemid(itemid);
				mJoinItem.setPeriod(period);
				mJoinItem.setBuynum(buynum);
				mJoinItem.setMoney(money);
				mJoinItem.setState(state);
				mJoinItem.setTitle(title);

				// The local named mJoinItem holds a BuyGoodsItem; it is added only after all reads
				// succeed.
				item_list.add(mJoinItem);
			}
			return item_list;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return item_list;
	}
	
	/**
	 * 根据传入的data进行Json解析
	 * 
	 */
	public static List<PastResultItem > parsePastResultItemJson(String strResult) {	

		// Reads the same "pastwiner" shape as parsePastWinerItemJson, with all eleven keys
		// required for each element.
		List<PastResultItem> item_list = new ArrayList<PastResultItem>();
		try {
			JSONArray arrary=new JSONObject(strResult).getJSONArray("pastwiner");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){

				PastResultItem mJoinItem= new PastResultItem ();
				String priceid=arrary.getJSONObject(i).getString("priceid");
				String state=arrary.getJSONObject(i).getString("state");
				String period=arrary.getJSONObject(i).getString("period");
				String resulttime=arrary.getJSONObject(i).getString("resulttime");
				String userid=arrary.getJSONObject(i).getString("userid");
				String userpic=arrary.getJSONObject(i).getString("userpic");
				String usernick=arrary.getJSONObject(i).getString("usernick");
				String lucknumber=arrary.getJSONObject(i).getString("lucknumber");
				String buynum=arrary.getJSONObject(i).getString("buynum");
				String city=arrary.getJSONObject(i).getString("city");
				String ip=arrary.getJSONObject(i).getString("ip");

				mJoinItem.setPriceid(priceid);
				mJoinItem.setState(state);
				mJoinItem.setPeriod(period);
				mJoinItem.setResulttime(resulttime);
				mJoinItem.setUserid(userid);
				mJoinItem.setUsernick(usernick);
				mJoinItem.setUserpic(userpic);
				mJoinItem.setLucknumber(lucknumber);
				mJoinItem.setBuynum(buynum);
				mJoinItem.setCity(city);
				mJoinItem.setIp(ip);

				// Elements before a failing one stay in the list.
				item_list.add(mJoinItem);
			}
			return item_list;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return item_list;
	}
	
	/**
	 * 根据传入的data进行Json解
	 * 
	 */
	public static BuyLogList parseBuyLogListJson(String strResult) {	
		// The purchase rows and the header fields are parsed in separate try blocks, so either
		// part can fail without losing the other.
		BuyLogList mBuyLogList = new BuyLogList();
		try {
			JSONArray arrary=new JSONObject(strResult).getJSONArray("buylist");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){
				Buylist mBuylist = new Buylist();
				String buyid=arrary.getJSONObject(i).getString("buyid");
				String buytime=arrary.getJSONObject(i).getString("buytime");
				String buynum=arrary.getJSONObject(i).getString("buynum");
				
				mBuylist.setBuyid(buyid);
				mBuylist.setBuynum(buynum);
				mBuylist.setBuytime(buytime);

				// Rows are appended to the list held by the bean. A row missing "buyid", "buytime"
				// or "buynum" stops the loop, and earlier rows are kept.
				mBuyLogList.getMBuylist().add(mBuylist);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			
			// Each header value parses the whole string again. All nine keys must be present,
			// because the header setters run only after every read succeeds. The rows parsed above
			// remain either way.
			String title =  new JSONObject(strResult).getString("title");
			String itemid =  new JSONObject(strResult).getString("itemid");
			String period =  new JSONObject(strResult).getString("period");
			String priceid = new JSONObject(strResult).getString("priceid");
			String imgurl = new JSONObject(strResult).getString("imgurl");
			String state = new JSONObject(strResult).getString("state");
			String allprice = new JSONObject(strResult).getString("allprice");
			String allbuynum= new JSONObject(strResult).getString("allbuynum");
			String isten=new JSONObject(strResult).getString("isten");
			
			
			mBuyLogList.setTitle(title);
			mBuyLogList.setItemid(itemid);
			mBuyLogList.setPeriod(period);
			mBuyLogList.setPriceid(priceid);
			mBuyLogList.setImgurl(imgurl);
			mBuyLogList.setState(state);
			mBuyLogList.setAllprice(allprice);
			mBuyLogList.setAllbuynum(allbuynum);
			mBuyLogList.setIsten(isten);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mBuyLogList;
	}
	
	/**
	 * 根据传入的data进行Json解析
	 * 
	 */
	public static TALuckCodeItem parseTALuckCodeJson(String strResult) {	

		// The lucky numbers and the header fields are parsed in separate try blocks, so numbers
		// survive a header failure and the other way round.
		TALuckCodeItem mTALuckCodeItem = new TALuckCodeItem();
		try {
			// "numberlist" elements are objects with a "number" key. Numbers are appended in
			// order, and a bad element keeps the ones before it.
			JSONArray arrary=new JSONObject(strResult).getJSONArray("numberlist");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){

				String number =  arrary.getJSONObject(i).getString("number");
				mTALuckCodeItem.getNumberlist().add(number);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			
			// All four header keys must be present, because their setters run only after every
			// read. Each read parses the string again.
			String title =  new JSONObject(strResult).getString("title");
			String itemid =  new JSONObject(strResult).getString("itemid");
			String period =  new JSONObject(strResult).getString("period");
			String buynum=new JSONObject(strResult).getString("buynum");
			
			
			mTALuckCodeItem.setTitle(title);
			mTALuckCodeItem.setItemid(itemid);
			mTALuckCodeItem.setPeriod(period);
			mTALuckCodeItem.setBuynum(buynum);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mTALuckCodeItem;
	}
	
	/**
	 * 根据传入的data进行Json解析
	 * 
	 */
	public static List<LucklistItem> parseUserLuckJson(String strResult) {	
		// Each "lucklist" element needs eleven keys, including "isshare". A failure returns the
		// elements read before it.
		List<LucklistItem> mModels = new ArrayList<LucklistItem>();
		try {
			JSONArray arrary=new JSONObject(strResult).getJSONArray("lucklist");
			int sum = arrary.length();
			for(int i=0; i<sum; i++){
				LucklistItem mLucklistItem = new LucklistItem();
				String title =  arrary.getJSONObject(i).getString("title");
				String itemid =  arrary.getJSONObject(i).getString("itemid");
				String period = arrary.getJSONObject(i).getString("period");
				String priceid = arrary.getJSONObject(i).getString("priceid");
				String imgurl = arrary.getJSONObject(i).getString("imgurl");
				String allprice = arrary.getJSONObject(i).getString("allprice");
				String luckuserbuynum = arrary.getJSONObject(i).getString("luckuserbuynum");
				String lucknumber = arrary.getJSONObject(i).getString("lucknumber");
				String lucktime = arrary.getJSONObject(i).getString("lucktime");
				String isshare = arrary.getJSONObject(i).getString("isshare");
				String isten = arrary.getJSONObject(i).getString("isten");
					
				mLucklistItem.setTitle(title);
				mLucklistItem.setItemid(itemid);
				mLucklistItem.setPeriod(period);
				mLucklistItem.setPriceid(priceid);
				mLucklistItem.setImgurl(imgurl);
				mLucklistItem.setAllprice(allprice);
				mLucklistItem.setLuckuserbuynum(luckuserbuynum);
				mLucklistItem.setLucknumber(lucknumber);
				mLucklistItem.setLucktime(lucktime);
				mLucklistItem.setIsten(isten);
				mLucklistItem.setIsshare(isshare);

				// Added only after every key of the element was read.
				mModels.add(mLucklistItem);
			}
			return mModels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mModels;
	}
	

	public static OtherUserInfo parseOtherUserInfo(String strResult) {
		// Returned even on failure. Both keys are read before either setter runs, so a missing
		// "userpic" leaves "usernick" unset as well.
		OtherUserInfo mModel = new OtherUserInfo();
		try {
			JSONObject ob = new JSONObject(strResult);
			String usernick =  ob.getString("usernick");
			String userpic = ob.getString("userpic");
			mModel.setUsernick(usernick);
			mModel.setUserpic(userpic);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mModel;
	}
}
