// SKELETON (issue 8): a placeholder so that the tree compiles; issue 8 replaces it with the real class.
package com.lanlador.easytools.view.viewpage.bean;

public class CycleVpEntity {
	public void setIurl(String iurl) {
	}

	public void setItemid(String itemid) {
	}
}
