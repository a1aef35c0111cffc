package at.mimetor.kfoqsdb.shared.ccdb;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Util {

  private static final Logger logger = LoggerFactory.getLogger(Util.class);

  // year, month, day, 24-hour time down to milliseconds
  public static final String SERIALMSDATEFORMAT = "yyyyMMddHHmmssSSS";

  /**
   * A new formatter per call, since SimpleDateFormat is not thread-safe.
   */
  public static String nowstring() {
    return new SimpleDateFormat(SERIALMSDATEFORMAT).format(new Date()).toString();
  }

  /**
   * Two calls within the same millisecond return the same ID.
   */
  public static String uniqueNowID() {
    return nowstring();
  }

  public static String makeUniqueTempFileName() {

    StringBuilder sb = new StringBuilder();
    // Null TEMP property yields the text "null" as prefix.
    sb.append(System.getProperty("TEMP"));
    sb.append("\\TEMPFILE_");
    sb.append(uniqueNowID());
    return sb.toString();
  }


}
