/*
 * Builds the export report file. It loads the QsEintrag entries visible for the Traeger code held
 * in the parameters and wraps each entry in an ExportRowBean. It then hands that list, with the
 * same parameters, to ExportReportWriter and returns the file the writer produces.
 */
package at.mimetor.kfoqsdb.service.impl;

import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.model.dao.QsEintragDao;
import at.mimetor.kfoqsdb.service.impl.report.writer.ExportReportWriter;
import at.mimetor.kfoqsdb.service.reporting.converter.impl.ExportRowBean;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;
import at.mimetor.kfoqsdb.service.reporting.layout.impl.DefaultReportParameters;
import at.mimetor.kfoqsdb.service.reporting.service.ExportReportService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ExportReportServiceImpl implements ExportReportService {

    @Inject
    ExportReportWriter exportReportWriter;

    @Inject
    QsEintragDao qsEintragDao;

    @Override
    public File getExportReport(ReportParameters parameters) {

        List<ExportRowBean> beans = new ArrayList<>();

        // The parameters must be a DefaultReportParameters, because the cast is needed to reach
        // getTraegerCode. Any other ReportParameters implementation fails here with a
        // ClassCastException before the DAO is called.
        List<QsEintrag> qsEintragList = qsEintragDao.getQsEntriesVisibleForTraeger(
                parameters.getFilters(),
                null,
                ((DefaultReportParameters)parameters).getTraegerCode());

        // One bean is created per entry, in the order the DAO returned them. An empty result still
        // reaches the writer, as an empty list.
        for (QsEintrag qsEintrag : qsEintragList) {

            beans.add(new ExportRowBean(qsEintrag));

        }

        return exportReportWriter.write(beans, parameters);
    }

}
