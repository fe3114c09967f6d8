/*
 * Sends debug logs tagged with the given object's runtime class name.
 */
package com.pribetor.ec.utility;

import android.util.Log;

public class Debug {

	/* 呼び出し元のクラス名でログ出力 */
	public static void d(Object o, String msg, Throwable e) {
		Log.d(o.getClass().getName(), msg, e);
	}
}
