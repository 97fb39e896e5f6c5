package com.velvimex.cypcloudcheck.basecomponents.view.wheel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The Class JudgeDate.
 */
public class JudgeDate {

	/**
	 * Judge null
	 * 
	 * @param str
	 *            String
	 * @return boolean
	 */
	public static boolean isNull(String str) {
		// Only null counts as null; an empty string returns false here.
		if (str == null)
			return true;
		else
			return false;
	}

	/**
	 * Judge whether the string is a valid date in the given format
	 * 
	 * @param sDate
	 *            the date string
	 * @param format
	 *            the date pattern
	 * @return boolean
	 */
	public static boolean isDate(String sDate, String format) {
		boolean isDate = false;
		if (!isNull(sDate)) {
				// The constructor sits outside the try, so a null or invalid pattern throws
				// instead of returning false.
				SimpleDateFormat formatter = new SimpleDateFormat(format);
				// Strict parsing rejects out-of-range fields, such as month 13, instead of rolling
				// them over.
				formatter.setLenient(false);
				try {
					Date newDate = formatter.parse(sDate);
					formatter.format(newDate);
					isDate = true;
				} catch (Exception e) {
					isDate = false;
				}
		}

		return isDate;

	}
}
