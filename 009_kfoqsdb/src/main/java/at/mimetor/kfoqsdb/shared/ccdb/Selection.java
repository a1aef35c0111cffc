/*
 * Combines boolean tests: the base test always passes, while and, or and not evaluate only the
 * argument selections, never the receiver's own test.
 */
package at.mimetor.kfoqsdb.shared.ccdb;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Selection {

  private static final Logger logger = LoggerFactory.getLogger(Selection.class);

  public boolean test() {
    return true;
  }

  /**
   * Short-circuits, so sb.test() runs only when sa.test() is true.
   */
  public boolean and(Selection sa, Selection sb) {
    return sa.test() && sb.test();
  }

  public boolean or(Selection sa, Selection sb) {
    return sa.test() || sb.test();
  }

  public boolean not(Selection sa) {
    return !sa.test();
  }
}
