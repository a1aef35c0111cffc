/*
 * Converts between Date and "dd.MM.yyyy" text with one SimpleDateFormat held per instance.
 */
package at.mimetor.kfoqsdb.internal.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    private final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    public String parseDate(Date date) {
        return dateFormat.format(date);
    }

    public Date parseString(String stringDate) {
        Date parsedDate;
        try {
            // Null or unparseable input yields null instead of an exception, and the default
            // lenient parsing rolls out-of-range fields, such as day 32, forward.
            parsedDate = stringDate != null ? dateFormat.parse(stringDate) : null;
        } catch (ParseException pe) {
            parsedDate = null;
        }
        return parsedDate;
    }

}
