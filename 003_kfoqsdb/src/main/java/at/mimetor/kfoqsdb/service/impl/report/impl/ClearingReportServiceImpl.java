/*
 * Builds the clearing report. It asks the injected QsEintragDao for the duplicate QS entries of
 * one Traeger code and wraps each ClearingDTO in a ClearingRowBean. It then hands the list and the
 * parameters to ClearingReportWriter and returns that writer's file.
 */
package at.mimetor.kfoqsdb.service.impl.report.impl;

import at.mimetor.kfoqsdb.data.entities.dto.ClearingDTO;
import at.mimetor.kfoqsdb.model.dao.QsEintragDao;
import at.mimetor.kfoqsdb.service.impl.report.writer.ClearingReportWriter;
import at.mimetor.kfoqsdb.service.reporting.converter.impl.ClearingRowBean;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;
import at.mimetor.kfoqsdb.service.reporting.layout.impl.DefaultReportParameters;
import at.mimetor.kfoqsdb.service.reporting.service.ClearingReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClearingReportServiceImpl  implements ClearingReport {

    @Inject
    ClearingReportWriter clearingReportWriter;

    @Inject
    QsEintragDao qsEintragDao;

    @Override
    public File getClearingReport(ReportParameters parameters) {
        List<ClearingRowBean> beans = new ArrayList<>();
        // The cast means callers must pass DefaultReportParameters; any other ReportParameters
        // implementation throws ClassCastException here.
        List<ClearingDTO> qsEintragList = this.qsEintragDao.getDuplicateQsEntriesForTraeger(((DefaultReportParameters) parameters).getTraegerCode());

        // An empty result still yields a report, with only the header rows.
        for( ClearingDTO clearingDTO : qsEintragList ){
            beans.add(new ClearingRowBean(clearingDTO));
        }

        return clearingReportWriter.write(beans, parameters);
    }
}
