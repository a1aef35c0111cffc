/*
 * Declares a writer of RowBean lists into a report file, either on one sheet or with one sheet per
 * map key. The layout is passed in or built by getLayoutInstance from the parameters.
 */
package at.mimetor.kfoqsdb.service.reporting;

import at.mimetor.kfoqsdb.service.reporting.layout.ReportLayout;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface ReportWriter_OLD<T extends RowBean> {
    File write(List<T> data, ReportParameters parameters, ReportLayout layout);

    File write(List<T> data, ReportParameters parameters);

    File write(Map<String, List<T>> data, ReportParameters parameters, ReportLayout layout);

    File write(Map<String, List<T>> data, ReportParameters parameters);

    ReportLayout getLayoutInstance(ReportParameters parameters);
}
