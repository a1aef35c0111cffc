/*
 * Holds one dynamically typed value: a type tag picks which of three value slots (string, int,
 * date) toString and the equals methods read. An attribute container of type CCAttribs lets an
 * item of type "item" hold named sub-values. Value setters retag the item and fill one slot, while
 * the named set and get overloads forward to the container. Strings and dates are copied on the
 * way in and out, and the copy constructor duplicates every slot, passing the container through
 * the CCAttribs copy constructor. Date text goes through shared static SimpleDateFormat instances,
 * both for output and for the multi-format parsing in string2Date.
 */
package at.mimetor.kfoqsdb.shared.ccdb;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for dynamic configurable data
 */
public class CCItem {

	private static final Logger logger = LoggerFactory.getLogger(CCItem.class);
	/**
	 * Uses "HH" (24-hour clock), so times after noon keep their hour.
	 */
	private static SimpleDateFormat dateformat		= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	/**
	 * Tried in this order by string2Date; the first format that parses the whole string wins. The
	 * indices match the DATEFORMAT_* constants below.
	 */
	private static SimpleDateFormat dateformats[]	= {
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"),
					new SimpleDateFormat("dd.MM.yyyy"),
					new SimpleDateFormat("yyyyMMdd"),
					new SimpleDateFormat("yyyyMMddHHmmssSSS")
				};

	/**
	 * Indices for toString(int); any other value falls back to the ISO pattern of dateformat.
	 */
	public static final int DATEFORMAT_ISO_DATETIME		= 0;
	public static final int DATEFORMAT_SV_DATE			= 1;
	public static final int DATEFORMAT_SERIAL_DATE		= 2;
	public static final int DATEFORMAT_SERIAL_TIMESTAMP	= 3;
	
	/**
	 * Tag such as "string", "int", "date" or "item"; toString prints any other non-null tag as
	 * [CCItem/tag]. The other slots keep their old values when the tag changes.
	 */
	private String		_type;
	private String		_stringvalue;
	private int			_intvalue;
	private Date		_datevalue;
	/**
	 * Null after the value constructors; the named getters then return null or 0, while the named
	 * setters need a container from the no-argument constructor or setAttribs.
	 */
	private CCAttribs 	_attribs;


	/**
	 * Besides the copy constructor, the only constructor that creates a CCAttribs, so the named
	 * setters work on the result.
	 */
	public CCItem() {
		_type 			= "item";
		_attribs 		= new CCAttribs();
		_intvalue 		= 0;
		_stringvalue    = null;
		_datevalue 		= null;
	}

	/**
	 * A null original yields the same empty item as the no-argument constructor; otherwise the
	 * Date is rebuilt from its millisecond value so the two items never share it.
	 */
	public CCItem(CCItem original) {
		if (original==null) {
			_type = "item";
			_attribs = new CCAttribs();
			_intvalue 		= 0;
			_stringvalue    = null;
			_datevalue 		= null;
		} else {
			_type = original._type;
			_attribs = (original._attribs==null) ? null : new CCAttribs(original._attribs);
			_stringvalue = (original._stringvalue==null) ? null : new String(original._stringvalue);
			_intvalue = original._intvalue;
			_datevalue = (original._datevalue==null) ? null : new Date(original._datevalue.getTime());
		}
	}

	/**
	 * _intvalue and _datevalue keep their Java defaults, 0 and null.
	 */
	public CCItem(String theType, String theValue) {
		_type 			= theType;
		_attribs 		= null;
		_stringvalue 	= theValue;
	}

	public CCItem(String theValue) {
		this("string",theValue);
	}

	/**
	 * Stores theIntValue under the given type name; the one-argument form uses "int", like set(int).
	 */
	public CCItem(String theType, int theIntValue) {
		_type 			= theType;
		_attribs 		= null;
		_intvalue 		= theIntValue;
	}

	public CCItem(int theIntValue) {
		this("int",theIntValue);
	}

	/**
	 * The date is copied by its millisecond value, so later changes to the caller's Date do not
	 * reach this item.
	 */
	public CCItem(String theType, Date theDateValue) {
		_type 			= theType;
		_attribs 		= null;
		_stringvalue    = null;
		_intvalue 		= 0;
		if (theDateValue==null) {
			_datevalue 	= null;
		} else {
			_datevalue 	= new Date(theDateValue.getTime());
		}
	}

	public CCItem(Date theDateValue) {
		this("date",theDateValue);
	}
	
	public CCItem deepCopy() {
		return new CCItem(this);
	}
	
	
	/**
	 * Picks the slot by tag: new CCItem(5) prints "5", an unset date prints "", and an item
	 * without a container prints "{}".
	 */
	public String toString() {
		switch (_type) {
			case "string":
				return _stringvalue==null ? "" : new String(_stringvalue);
			case "int":
				return (new Integer(_intvalue)).toString();
			case "date":
				return _datevalue==null ? "" : dateformat.format(_datevalue);
			case "item":
				return _attribs==null ? "{}" : new String("[CCItem/attribs="+_attribs.toString()+"]");
		}
		return _type==null ? "<nulltype>" : "[CCItem/"+_type+"]";
	}

	/**
	 * Only the "date" case uses modifier: 1 gives the dd.MM.yyyy pattern, while -1 or 4 fall back
	 * to the ISO pattern; other tags print as in toString().
	 */
	public String toString(int modifier) {
		switch (_type) {
			case "string":
				return _stringvalue==null ? "" : new String(_stringvalue);
			case "int":
				return (new Integer(_intvalue)).toString();
			case "date":
				if (DATEFORMAT_ISO_DATETIME <= modifier && modifier < dateformats.length) {
					return _datevalue==null ? "" : dateformats[modifier].format(_datevalue);
				}
				return _datevalue==null ? "" : dateformat.format(_datevalue);
			case "item":
				return _attribs==null ? "{}" : new String("[CCItem/attribs="+_attribs.toString()+"]");
		}
		return _type==null ? "<nulltype>" : "[CCItem/"+_type+"]";
	}

	
	
	public String getType() {
		return _type;
	}
	
	/**
	 * Adds a named sub-item to the container without changing this item's own tag or slots.
	 */
	public void set(String aname, CCItem avalue) {
		_attribs.set(aname, avalue);
	}

	/**
	 * Only the tag and string slot change; an earlier int or date stays and still shows in
	 * structureString. A null argument throws from the String copy constructor.
	 */
	public void set(String theStringValue) {
		_type 			= "string";
		_stringvalue 	= new String(theStringValue);
	}

	public void set( int theIntValue) {
		_type 			= "int";
		_intvalue 		= theIntValue;
	}

	/**
	 * Copies the instant; a null argument throws when getTime is called.
	 */
	public void set( Date theDateValue) {
		_type 			= "date";
		_datevalue 		= new Date(theDateValue.getTime());
	}

	public void set(String aname, String theStringValue) {
		_attribs.set(aname, theStringValue);
	}


	public  void set(String aname, int theIntValue) {
		_attribs.set(aname, theIntValue);
	}


	public void set(String aname, Date theDateValue) {
		_attribs.set(aname, theDateValue);
	}

	/**
	 * Replaces the container with one built by the CCAttribs copy constructor from attr.
	 */
	public void setAttribs(CCAttribs attr) {
		_attribs = new CCAttribs(attr);
	}
	
	/**
	 * Returns null only when there is no container; otherwise the result goes through the copy
	 * constructor, which turns a null from the container into an empty "item".
	 */
	public CCItem get(String aname) {
		if (_attribs==null) {
			System.out.printf("...cannot get attribute %s, attribs is null%n", aname);
			return null;
		}
		return new CCItem(_attribs.get(aname));
	}
	
	
	public String getString() {
		if (_stringvalue == null) return null;
		return new String(_stringvalue);
	}

	/**
	 * Returns the int slot whatever the tag; items never given an int hold 0.
	 */
	public int getInt() {
		return _intvalue;
	}

	public Date getDate() {
		if (_datevalue == null) return null;
		return new Date(_datevalue.getTime());
	}


	public String getString(String aname) {
		if (_attribs==null) return null;
		return _attribs.getString(aname);
	}


	public int getInt(String aname) {
		if (_attribs==null) return 0;
		return _attribs.getInt(aname);
	}


	public Date getDate(String aname) {
		if (_attribs==null) return null;
		return _attribs.getDate(aname);
	}


	/**
	 * Hands out a new CCAttribs built from the container, not the container object itself.
	 */
	public CCAttribs getAttribs() {
		if (_attribs==null)
			return null;
		return new CCAttribs(_attribs);
	}

	/**
	 * Tries each format in turn and returns the first parse that takes the whole string, no longer
	 * than the pattern, or null if none does; a date-only pattern thus does not take a serial
	 * timestamp.
	 */
	public static Date string2Date(String s) {
		Date rd = null;
		for (int i=0; i<dateformats.length; i++) {
			ParsePosition pos = new ParsePosition(0);
			rd = dateformats[i].parse(s, pos);
			// Example: a 17-character serial timestamp is longer than the 8-character yyyyMMdd
			// pattern, so index 2 is skipped, and index 3, whose pattern has 17 characters, can
			// take it.
			if (rd == null || pos.getIndex() < s.length() || s.length() > dateformats[i].toPattern().length()) {
				continue;
			}
			return rd;
		}
		return null;
	}

	/**
	 * For "date" the instants are compared; for "string" the stored text must equal d formatted
	 * with the ISO pattern; every other tag gives false.
	 */
	public boolean equals(Date d) {
		if (_type == "date") return _datevalue.equals(d);
		if (_type == "string") return _stringvalue.equals(dateformat.format(d));
		return false;
	}

	/**
	 * For "int", a string that is not a number throws NumberFormatException. For "date", a null or
	 * empty s matches only an unset date, and an unset date matches no other s.
	 */
	public boolean equals(String s) {
		if (_type == "int") return (Integer.parseInt(s) == _intvalue);
		if (_type == "date") {
			if (_datevalue == null && (s==null || s.length()==0)) {
				return true;
			}
			// Through string2Date any of the four patterns can match, so dd.MM.yyyy text equals a
			// stored date only if that date lies at local midnight with zero milliseconds.
			Date td = s==null ? null : string2Date(s);
			if (td==null) return false;
			return td.equals(_datevalue);
		}
		if (_type == "string") {
			if (_stringvalue == null) {
				return (s==null);
			}
			if (s == null) return false;
			return _stringvalue.equals(s);
		}
		return false;
	}

	/**
	 * A null prefix becomes "CCItem:" and unset string, date and container parts are left out; for
	 * a null prefix and new CCItem(7) the result is CCItem:..type="int".intvalue=7.
	 */
	public String structureString(String prefix) {
		return String.format("%s.%s.intvalue=%d%s%s%s",
				prefix==null ? "CCItem:" : prefix+":",
				_type==null ? "no_type" : ".type=\""+_type+"\"",
				_intvalue,
				_stringvalue==null ? "" : ".stringvalue=\""+_stringvalue+"\"",
				_datevalue==null ? "" : ".datevalue="+dateformat.format(_datevalue),
				_attribs==null ? "" : ".attribs="+_attribs.toString()
			);
	}

	/**
	 * Written at debug level, so it appears only when the logger has debug enabled.
	 */
	public void dumpLog(String prefix) {
		logger.debug(structureString(prefix));
	}

}
