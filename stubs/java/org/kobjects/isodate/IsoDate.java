// Stand-in for org.kobjects.isodate.IsoDate: ISO 8601 dates as SOAP sends them.
package org.kobjects.isodate;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class IsoDate {
	/**
	 * This stub has no TIME constant (2), and any type but DATE_TIME is read as a plain date,
	 * unlike the library, which also parses a bare time of day.
	 */
	public static final int DATE = 1;
	public static final int DATE_TIME = 3;

	/**
	 * Reads "yyyy-MM-dd" (DATE, or DATE_TIME text shorter than 11 characters: midnight) or
	 * "yyyy-MM-ddTHH:mm:ss" with an optional fraction and an optional zone ("Z", "+hh:mm",
	 * "-hhmm"). Text without a zone is local time.
	 */
	public static Date stringToDate(String text, int type) {
		int hour = 0, minute = 0, second = 0, millisecond = 0;
		Integer offsetMinutes = null;
		if (type == DATE_TIME && text.length() >= 11) {
			hour = number(text, 11, 13);
			minute = number(text, 14, 16);
			second = number(text, 17, 19);
			int position = 19;
			if (position < text.length() && text.charAt(position) == '.') {
				int end = ++position;
				while (end < text.length() && Character.isDigit(text.charAt(end)))
					end++;
				millisecond = number((text.substring(position, end) + "000").substring(0, 3), 0, 3);
				position = end;
			}
			if (position < text.length()) {
				final String zone = text.substring(position).replace(":", "");
				offsetMinutes = 0;
				if (!zone.equals("Z")) {
					offsetMinutes = number(zone, 1, 3) * 60 + (zone.length() >= 5 ? number(zone, 3, 5) : 0);
					if (zone.charAt(0) == '-')
						offsetMinutes = -offsetMinutes;
				}
			}
		}
		final Calendar calendar = offsetMinutes == null ? Calendar.getInstance()
				: Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calendar.clear();
		calendar.set(number(text, 0, 4), number(text, 5, 7) - 1, number(text, 8, 10), hour, minute, second);
		calendar.set(Calendar.MILLISECOND, millisecond);
		final long offset = offsetMinutes == null ? 0 : offsetMinutes * 60000L;
		return new Date(calendar.getTimeInMillis() - offset);
	}

	/** In GMT: "yyyy-MM-dd" (DATE) or "yyyy-MM-ddTHH:mm:ss.SSSZ" (DATE_TIME). */
	public static String dateToString(Date date, int type) {
		final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calendar.setTime(date);
		String text = String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
		if (type == DATE_TIME)
			text += String.format(Locale.US, "T%02d:%02d:%02d.%03dZ", calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
					calendar.get(Calendar.MILLISECOND));
		return text;
	}

	private static int number(String text, int start, int end) {
		return Integer.parseInt(text.substring(start, end));
	}
}
