/*
 * Stand-in for com.kevin.loopview.internal.ItemData, part of an outside image-loop library that no
 * registry serves. Written from the app's callers: one page of an AdLoopView.
 */
package com.kevin.loopview.internal;

public class ItemData {

	public String id;
	public String imgUrl;
	public String link;
	public String descText;
	public String type;
	public String itemid;

	public ItemData(String id, String imgUrl, String link, String descText, String type, String itemid) {
		this.id = id;
		this.imgUrl = imgUrl;
		this.link = link;
		this.descText = descText;
		this.type = type;
		this.itemid = itemid;
	}
}
