/*
 * Holds a username and a password as public text fields in a serializable object, with a readable
 * toString.
 */
package com.eltevan.jsyx.api.vo;

import java.io.Serializable;

public class UserInfo implements Serializable {
	public String username;
	public String password;

	@Override
	public String toString() {
		return "UserInfo{" +
				"username='" + username + '\'' +
				", password='" + password + '\'' +
				'}';
	}
}
