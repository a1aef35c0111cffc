/*
 * Wraps one Date and renders it through an index table of SimpleDateFormat patterns, the same as
 * CCItem's plus a time-of-day pattern at index 4. Instances come from the current time, a Date,
 * milliseconds, another CCTime or a string. addSeconds, add and subtract return new instances
 * built from the millisecond value rather than changing this one.
 */
package at.mimetor.kfoqsdb.shared.ccdb;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CCTime {

	private static final Logger logger = LoggerFactory.getLogger(CCTime.class);
	
	private static SimpleDateFormat dateformat		= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	/**
	 * As in CCItem, the hours are HH (24-hour); index 4 formats the time of day only.
	 */
	private static SimpleDateFormat dateformats[]	= {
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"),
					new SimpleDateFormat("dd.MM.yyyy"),
					new SimpleDateFormat("yyyyMMdd"),
					new SimpleDateFormat("yyyyMMddHHmmssSSS"),
					new SimpleDateFormat("HHmmss")
				};

	public static final int DATEFORMAT_ISO_DATETIME		= 0;
	public static final int DATEFORMAT_SV_DATE			= 1;
	public static final int DATEFORMAT_SERIAL_DATE		= 2;
	public static final int DATEFORMAT_SERIAL_TIMESTAMP	= 3;
	public static final int DATEFORMAT_SERIAL_DAYTIME	= 4;

	/**
	 * Null when a string constructor fails to parse; toString(int) then gives "", while the
	 * arithmetic methods and toSerialDateString need a non-null date.
	 */
	private Date _myDate;

	public CCTime() {
		_myDate = new Date();
	}
	
	public CCTime(Date iDate) {
		_myDate = new Date(iDate.getTime());
	}

	public CCTime(CCTime orig) {
		this(orig._myDate);
	}

	public CCTime(long millis) {
		_myDate = new Date(millis);
	}
	
	/**
	 * modifier must be 0 to 4; DateFormat.parse(String) may stop before the end of s, so trailing
	 * text is accepted here, unlike in string2Date.
	 */
	public CCTime(String s, int modifier) {
		Date rd = null;
		try {
			rd = dateformats[modifier].parse(s);
		}
		catch (ParseException e) {
			logger.error(String.format("Error parsing time/date string \"%s\" with format %d: %s", s, modifier, e));
			rd = null;
		}
		_myDate = rd;
	}

	public CCTime(String s) {
		_myDate = string2Date(s);
	}
	
	
	/**
	 * 1000L*sec is long arithmetic, so spans of any int number of seconds do not overflow.
	 */
	public CCTime addSeconds(int sec) {
		return new CCTime(_myDate.getTime()+1000L*sec);
	}
	
	public String toString(int modifier) {
		// Indices outside 0 to 4 fall back to the ISO pattern.
		if (DATEFORMAT_ISO_DATETIME <= modifier && modifier < dateformats.length) {
			return _myDate==null ? "" : dateformats[modifier].format(_myDate);
		}
		return _myDate==null ? "" : dateformat.format(_myDate);
	}
	
	public CCTime add(CCDeltaTime p) {
		// Shifts by the millisecond count of the CCDeltaTime; subtract uses the same value with
		// the opposite sign.
		return new CCTime(_myDate.getTime() + p.getMillis());
	}
	
	public CCTime subtract(CCDeltaTime p) {
		return new CCTime(_myDate.getTime() - p.getMillis());
	}
	
	public String toSerialDateString() {
		return dateformats[DATEFORMAT_SERIAL_DATE].format(_myDate);
	}
	
	public String toSerialTime() {
		return toString(DATEFORMAT_SERIAL_TIMESTAMP);
	}
	
	public String toSerialDayTime() {
		return toString(DATEFORMAT_SERIAL_DAYTIME);
	}
	
	public String toString() {
		return toString(0);
	}
	
	/**
	 * The first format that parses the whole string, no longer than the pattern, wins, so a
	 * date-only pattern does not take a serial timestamp.
	 */
	public static Date string2Date(String s) {
		Date rd = null;
		for (int i=0; i<dateformats.length; i++) {
			ParsePosition pos = new ParsePosition(0);
			rd = dateformats[i].parse(s, pos);
			// Here the table has five entries, so a six-character string can also fall through to
			// HHmmss, whose pattern is six characters long.
			if (rd == null || pos.getIndex() < s.length() || s.length() > dateformats[i].toPattern().length()) {
				continue;
			}
			return rd;
		}
		return null;
	}

}
