/*
 * Implements BehandlungsabbruchReportService; the only method ignores its parameters and returns
 * null, so callers get no file.
 */
package at.mimetor.kfoqsdb.service.impl.report.impl;

import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;
import at.mimetor.kfoqsdb.service.reporting.service.BehandlungsabbruchReportService;

import java.io.File;

public class BehandlungsabbruchReportServiceImpl implements BehandlungsabbruchReportService {
    @Override
    public File getBehandlungsabbruchReport(ReportParameters parameters) {
        return null;
    }
}
