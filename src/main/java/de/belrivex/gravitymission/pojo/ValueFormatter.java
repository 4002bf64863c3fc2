/*
 * Static helpers that turn numbers into short display strings and parse JSON text. They share one
 * JsonReader and one one-decimal DecimalFormat across all calls.
 */
package de.belrivex.gravitymission.pojo;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ValueFormatter {
	protected static JsonReader reader = new JsonReader();

	/**
	 * #0.0 always prints exactly one decimal, so 2 becomes 2.0.
	 */
	protected static NumberFormat formatter = new DecimalFormat("#0.0");
	
	/**
	 * Reads timer as minutes with a fraction: 75.5 gives "1h 15m 30s ". Zero parts are left out,
	 * each part keeps a trailing space, and an all-zero result becomes "0s".
	 */
	public static String formatTime(Float timer) {
		int minutes, seconds, hours;
		minutes = timer.intValue();
		seconds = (int) ((timer - minutes) * 60);
		hours = minutes / 60;
		minutes = minutes % 60;
		String time = "";
		if (hours > 0)
			time += hours + "h ";
		time += (minutes > 0 ? minutes + "m " : "");
		time += (seconds > 0 ? seconds + "s " : "");
		if ("".equals(time))
			time = "0s";
		return time;
	}
	
	/**
	 * Takes milliseconds: 90061000 gives "1d1h 1m 1s ". The day part has no space after it, and
	 * sub-second values give "0s".
	 */
	public static String formatTimestamp(long stamp) {
		long l = stamp / 1000;
		int minutes, seconds, hours, days;
		minutes = (int)(l / 60);
		seconds = (int) (l % 60);
		hours = minutes / 60;
		minutes = minutes % 60;
		days = hours / 24;
		hours = hours % 24;
		String time = "";
		if (days > 0)
			time += days + "d";
		time += (hours > 0 ? hours + "h " : "");
		time += (minutes > 0 ? minutes + "m " : "");
		time += (seconds > 0 ? seconds + "s " : "");
		if ("".equals(time))
			time = "0s";
		return time;
	}

	/**
	 * Thresholds are strict, so 1000 prints as "1000". A one-digit whole part gets a decimal: 1500
	 * gives "1.5k", while 15000 stays "15k".
	 */
	public static String formatAmount(Integer amount) {
		String result;
		if (amount > 1000000000) {
			result = amount / 1000000000 + "b";
			if (result.length() == 2) {
				result = formatter.format(amount / 1000000000f) + "b";
			}
		} else if (amount > 1000000) {
			result = amount / 1000000 + "m";
			if (result.length() == 2) {
				result = formatter.format(amount / 1000000f) + "m";
			}
		} else if (amount > 1000) {
			result = amount / 1000 + "k";
			if (result.length() == 2) {
				result = formatter.format(amount / 1000f) + "k";
			}
		} else {
			result = amount.toString();
		}
		
		return result;
	}

	public static JsonValue fromJson(String json) {
		return reader.parse(json);
	}
}
