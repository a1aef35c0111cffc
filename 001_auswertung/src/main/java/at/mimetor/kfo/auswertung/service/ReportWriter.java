/*
 * Contract for turning query result rows into a spreadsheet file.
 */
package at.mimetor.kfo.auswertung.service;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface ReportWriter {
  File createReport(List<Map<String, Object>> rows);
}
