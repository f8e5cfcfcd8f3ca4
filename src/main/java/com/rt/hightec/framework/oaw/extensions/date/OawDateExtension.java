/*
 * Builds a timestamp string for the current moment by formatting the date and the time with the
 * default locale's long styles, joined by a single space.
 */
package com.rt.hightec.framework.oaw.extensions.date;

import java.text.DateFormat;
import java.util.Date;

public class OawDateExtension {

	public static String getDateLong() {
		String date = DateFormat.getDateInstance(DateFormat.LONG).format(
				new Date());
		String time = DateFormat.getTimeInstance(DateFormat.LONG).format(
				new Date());

		return (date + " " + time);
	}
}
