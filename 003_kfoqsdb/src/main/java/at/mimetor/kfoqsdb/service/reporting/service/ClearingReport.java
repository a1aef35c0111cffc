/*
 * Declares a service that builds a clearing report file from parameters.
 */
package at.mimetor.kfoqsdb.service.reporting.service;

import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;

import java.io.File;

public interface ClearingReport {

	File getClearingReport(ReportParameters parameters);

}
