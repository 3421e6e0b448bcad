/*
 * Holds another user's two display values as String fields with plain accessors and no checks;
 * either may be null.
 */
package com.brivarel.bean;

/**
 * Another user's nick and picture.
 */
public class OtherUserInfo {
	String usernick;
	String userpic;

	public String getUsernick() {
		return usernick;
	}

	public void setUsernick(String usernick) {
		this.usernick = usernick;
	}

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}
}
