/*
 * Groups two ItemMerchandise references into one object. Both are null until set, and nothing here
 * requires both to be present.
 */
package com.brivarel.bean;

public class ItemListMerchandise {
	
	ItemMerchandise listMerchandisel;
	
	ItemMerchandise listMerchandiser;

	public ItemMerchandise getListMerchandisel() {
		return listMerchandisel;
	}

	public void setListMerchandisel(ItemMerchandise listMerchandisel) {
		this.listMerchandisel = listMerchandisel;
	}

	public ItemMerchandise getListMerchandiser() {
		return listMerchandiser;
	}

	public void setListMerchandiser(ItemMerchandise listMerchandiser) {
		this.listMerchandiser = listMerchandiser;
	}

}
