/*
 * Abstract base holding one Date. The date is set by parsing text with a pattern the caller gives
 * and read back as text in any pattern, using Locale.CHINA and the default time zone both ways.
 */
package com.eltevan.jsyx.api.vo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class History implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Date date;

	public void setDateByFormat(String dateString, String format)
	{
		try
		{
			date = new SimpleDateFormat(format, Locale.CHINA).parse(dateString);
		}
		catch (Exception e)
		{
			// Any failure, such as unparseable text, a bad pattern or null input, stores the epoch
			// instead.
			date = new Date(0);
		}
	}

	public String getDateByFormat(String format)
	{
		String dateString;
		try
		{
			dateString = new SimpleDateFormat(format, Locale.CHINA).format(date);
		}
		catch (Exception e)
		{
			// Reached when formatting throws, for example when no date was ever set.
			dateString = "";
		}
		return dateString;
	}
}
