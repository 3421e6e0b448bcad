/*
 * Extends ItemMerchandise and redeclares same-named fields, which hide the parent's. Every
 * inherited accessor still reads and writes the parent's fields, and the three overrides just call
 * super.
 */
package com.brivarel.bean;

public class RecommendItemMerchandise extends ItemMerchandise {
	// 不一样的属性

	String itemid;

	String progress;// 进度条

	String period;// 夺宝期数

	String typeid;

	String allprice;// 总价

	String itemprice;// 剩余次数

	String buynum;// 参与编号

	String state;// 状态
	
	String priceid;

	@Override
	public String getTitle() {
		return super.getTitle();
	}

	@Override
	public void setTitle(String title) {
		super.setTitle(title);
	}

	@Override
	public String getImgurl() {
		return super.getImgurl();
	}

	@Override
	public void setImgurl(String imgurl) {
		super.setImgurl(imgurl);
	}

	@Override
	public String getTypename() {
		return super.getTypename();
	}

	@Override
	public void setTypename(String typename) {
		super.setTypename(typename);
	}
}
