package at.mimetor.kfoqsdb.shared.ccdb;

import java.io.File;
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

  private static String lastID = "";

  /**
   * A call within the millisecond of the one before waits for the next millisecond, so no two
   * calls return the same ID.
   */
  public static synchronized String uniqueNowID() {
    String id = nowstring();
    while (id.equals(lastID)) {
      id = nowstring();
    }
    lastID = id;
    return id;
  }

  public static String makeUniqueTempFileName() {

    StringBuilder sb = new StringBuilder();
    // the JVM's temp directory (TEMP on Windows)
    sb.append(System.getProperty("java.io.tmpdir"));
    sb.append(File.separator).append("TEMPFILE_");
    sb.append(uniqueNowID());
    return sb.toString();
  }


}
