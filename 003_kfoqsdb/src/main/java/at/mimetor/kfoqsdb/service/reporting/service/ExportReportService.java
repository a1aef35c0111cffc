/*
 * Declares a service that builds an export report file from parameters.
 */
package at.mimetor.kfoqsdb.service.reporting.service;

import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;

import java.io.File;

public interface ExportReportService {
	
	File getExportReport(ReportParameters reportParameters);
}
