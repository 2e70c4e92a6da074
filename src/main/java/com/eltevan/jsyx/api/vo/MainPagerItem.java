/*
 * Holds one pager entry: image URL, news id, date text and news type, all starting as empty
 * strings, with constructors that fill the first two, three or four of these. It implements
 * Parcelable so Android can pass it between components. transform converts GMT time text to the
 * device's local time.
 */
package com.eltevan.jsyx.api.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MainPagerItem implements Parcelable {
	public String Date = new String();
	public String IMG_URL = new String();
	public String NEWS_ID = new String();
	public String newsType = new String();

	/**
	 * Android looks up this static CREATOR to rebuild instances from a Parcel; it hands the work
	 * to the Parcel constructor.
	 */
	public static final Parcelable.Creator<MainPagerItem> CREATOR = new Parcelable.Creator<MainPagerItem>() {
		@Override
		public MainPagerItem createFromParcel(Parcel in) {
			return new MainPagerItem(in);
		}

		@Override
		public MainPagerItem[] newArray(int size) {
			return new MainPagerItem[size];
		}
	};

	public MainPagerItem(String IMG_URL, String NEWS_ID, String Date,
			String newsType) {
		super();
		this.IMG_URL = IMG_URL;
		this.NEWS_ID = NEWS_ID;
		this.Date = Date;
		this.newsType = newsType;
	}

	public MainPagerItem() {
	}

	public MainPagerItem(String IMG_URL, String NEWS_ID, String Date) {
		super();
		this.IMG_URL = IMG_URL;
		this.NEWS_ID = NEWS_ID;
		this.Date = Date;
	}

	public MainPagerItem(String IMG_URL, String NEWS_ID) {
		super();
		this.IMG_URL = IMG_URL;
		this.NEWS_ID = NEWS_ID;
	}

	// 把GMT时间转换为本地时区时间，解析失败时返回空串
	public String transform(String date) {
		// Example: "2014-12-20 12:00:00" in GMT becomes "2014-12-20 20:00:00" on a device whose
		// zone is eight hours ahead. Only ParseException is caught here.
		String finalString = "";
		SimpleDateFormat localFmt = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		localFmt.setTimeZone(Calendar.getInstance().getTimeZone());

		SimpleDateFormat gmtFmt = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		gmtFmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date parsed = new Date();
		try {
			parsed = gmtFmt.parse(date);
			finalString = localFmt.format(parsed);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return finalString;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(IMG_URL);
		dest.writeString(NEWS_ID);
	}

	public MainPagerItem(Parcel parcle) {
		IMG_URL = parcle.readString();
		NEWS_ID = parcle.readString();
	}
}
