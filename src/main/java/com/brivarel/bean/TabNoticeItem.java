/*
 * Holds a notice list and a tab list. Both start empty, so the getters return a list until a
 * setter replaces it, and each getter returns the live list.
 */
package com.brivarel.bean;

import java.util.ArrayList;
import java.util.List;

public class TabNoticeItem {
	List<NoticelistItem> mNoticelistItem = new ArrayList<NoticelistItem>();

	public List<NoticelistItem> getmNoticelistItem() {
		return mNoticelistItem;
	}

	public void setmNoticelistItem(List<NoticelistItem> mNoticelistItem) {
		this.mNoticelistItem = mNoticelistItem;
	}

	public List<TabListItem> getmTabListItem() {
		return mTabListItem;
	}

	public void setmTabListItem(List<TabListItem> mTabListItem) {
		this.mTabListItem = mTabListItem;
	}

	List<TabListItem> mTabListItem = new ArrayList<TabListItem>();

}
