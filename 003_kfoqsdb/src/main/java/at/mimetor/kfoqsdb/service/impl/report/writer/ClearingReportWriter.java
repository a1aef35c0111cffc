/*
 * Specialises the older report writer for the clearing report. getOutputFile names the file after
 * today's date. getLayoutInstance defines a headline and four text columns, each keyed by a
 * ClearingRowBean.Values constant name.
 */
package at.mimetor.kfoqsdb.service.impl.report.writer;

import at.mimetor.kfoqsdb.service.reporting.ReportWriterImpl_OLD;
import at.mimetor.kfoqsdb.service.reporting.converter.impl.ClearingRowBean;
import at.mimetor.kfoqsdb.service.reporting.layout.Column;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportLayout;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;
import at.mimetor.kfoqsdb.service.reporting.layout.impl.ReportLayoutImpl;
import at.mimetor.kfoqsdb.service.reporting.layout.impl.StringColumn;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClearingReportWriter  extends ReportWriterImpl_OLD<ClearingRowBean> {

    @Override
    protected File getOutputFile() {
        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        // Only the day is in the name, as yyyyMMdd. Two clearing reports written on the same day
        // into the same path therefore open the same file, and the later one replaces the earlier.
        return new File(getPath(), "KFOQSDB BereinigungsReport-" + formatter.format(new Date()) + ".xlsx");
    }

    @Override
    public ReportLayout getLayoutInstance(ReportParameters parameters) {
        List<Column> columns = new ArrayList<>();
        ReportLayout layout = new ReportLayoutImpl(parameters.getReportType().getHeadline(parameters), columns);

        // The first argument is the label shown in the column-name row. The second is the
        // ClearingRowBean.Values constant name, not a label.
        columns.add(new StringColumn( "VPNR", ClearingRowBean.Values.VPNR.name()));
        columns.add(new StringColumn( "ABR Traeger", ClearingRowBean.Values.ABRTRAEGER.name()));
        columns.add(new StringColumn( "VSNR", ClearingRowBean.Values.VSNR.name()));
        columns.add(new StringColumn( "Leistungsart", ClearingRowBean.Values.LEISTUNGSART.name()));

        return layout;
    }
}
