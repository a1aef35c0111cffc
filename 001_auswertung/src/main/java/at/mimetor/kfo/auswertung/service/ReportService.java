/*
 * Contract for building a report from a stored report type.
 */
package at.mimetor.kfo.auswertung.service;

public interface ReportService {
  boolean generateGenericReport(Long selectedReportId, String tragerCode);
}
