/*
 * Treats null and the empty string as the same missing value.
 */
package com.pribetor.ec.common;

public class CommonUtil {

	/* null または空文字か */
	public static boolean isNull(String s) {
		return s == null || s.length() == 0;
	}
}
