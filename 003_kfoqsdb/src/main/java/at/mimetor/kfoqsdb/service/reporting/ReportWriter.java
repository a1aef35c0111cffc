/*
 * Declares a writer that turns a list of key-to-value maps into one report file.
 */
package at.mimetor.kfoqsdb.service.reporting;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface ReportWriter {
    File createReport(List<Map<String, Object>> rows);
}
