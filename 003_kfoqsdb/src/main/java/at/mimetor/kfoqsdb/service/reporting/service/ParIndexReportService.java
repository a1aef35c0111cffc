/*
 * Declares a service that builds a report file from report parameters.
 */
package at.mimetor.kfoqsdb.service.reporting.service;

import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;

import java.io.File;

public interface ParIndexReportService {

	public File getParIndexReport(ReportParameters parameters);
	
}
