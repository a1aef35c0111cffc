/*
 * Optionally strips spaces, then caps a string at a maximum length, passing null through
 * unchanged.
 */
package at.mimetor.kfoqsdb.internal.utils;

public class StringUtil {
    public static String truncateAndRemoveSpacesFromString(String string, int length, boolean removeSpaces) {
        if (string == null) {
            return string;
        }
        String returnString = string;
        if (removeSpaces) {
            // Only the plain space character is removed, not tabs or other whitespace.
            returnString = string.replace(" ", "");
        }
        // Truncation runs after removal, so "a b c" with length 2 becomes "abc" and then "ab"; a
        // negative length makes substring throw.
        if (returnString.length() > length) {
            returnString = returnString.substring(0, length);
        }
        return returnString;
    }
}
