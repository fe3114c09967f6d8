/*
 * Computes a daily trigger time from the local clock.
 */
package com.pribetor.ec.utility;

import java.util.Calendar;

public class DateUtil {

	/* 現在から ds 秒以上後の次の h:m:s (今日、なければ明日) */
	public static long next(int h, int m, int s, int ds) {
		Calendar cl = Calendar.getInstance();
		long min = cl.getTimeInMillis() + ds * 1000L;
		cl.set(Calendar.HOUR_OF_DAY, h);
		cl.set(Calendar.MINUTE, m);
		cl.set(Calendar.SECOND, s);
		cl.set(Calendar.MILLISECOND, 0);
		// Example: at 08:00 with h=7, m=30 and ds=0, today's 07:30 is already past, so tomorrow's
		// 07:30 is returned.
		if (cl.getTimeInMillis() < min) {
			cl.add(Calendar.DATE, 1);
		}
		return cl.getTimeInMillis();
	}
}
