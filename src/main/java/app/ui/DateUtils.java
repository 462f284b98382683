/*
 * Reads date and time fields from a Date through a Calendar in the default time zone and locale.
 * Each accessor builds a fresh Calendar via getCalendar, so no state is shared between calls.
 */
package app.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/**
	 * Seconds and milliseconds are zeroed while every other field stays as given, so the result
	 * marks the start of that minute.
	 */
	public static Calendar getCalendar(Date now) {
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTime(now);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		return calendar;
	}

	public static int getDayOfMonth(Date now) {
		return getCalendar(now).get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Calendar.HOUR runs from 0 to 11, so both noon and midnight give 0. A time of 13:45 gives 1
	 * here and 13 from getHour.
	 */
	public static int getHour12(Date now) {
		return getCalendar(now).get(Calendar.HOUR);
	}

	public static int getHourFor(Date now, boolean hours24) {
		return hours24 ? getHour(now) : getHour12(now);
	}

	public static int getHour(Date now) {
		return getCalendar(now).get(Calendar.HOUR_OF_DAY);
	}

	public static int getMinute(Date now) {
		return getCalendar(now).get(Calendar.MINUTE);
	}

	/**
	 * The month is zero-based as in Calendar, so January is 0 and December is 11.
	 */
	public static int getMonth(Date now) {
		return getCalendar(now).get(Calendar.MONTH);
	}

	public static Date now() {
		return Calendar.getInstance(Locale.getDefault()).getTime();
	}

}
