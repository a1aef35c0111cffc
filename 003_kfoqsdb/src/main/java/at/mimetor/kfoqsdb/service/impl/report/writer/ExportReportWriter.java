/*
 * Specialises the older report writer for the data export. getOutputFile names the file after
 * today's date. getLayoutInstance builds a headline plus thirty columns, StringColumn for text and
 * DateColumn for dates, each keyed by an ExportRowBean.Values constant name. The inherited
 * two-argument write methods call getLayoutInstance, write the three header rows and the
 * autofilter from this layout, and then let each ExportRowBean fill one row.
 */
package at.mimetor.kfoqsdb.service.impl.report.writer;

import at.mimetor.kfoqsdb.service.reporting.ReportWriterImpl_OLD;
import at.mimetor.kfoqsdb.service.reporting.converter.impl.ExportRowBean;
import at.mimetor.kfoqsdb.service.reporting.layout.Column;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportLayout;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;
import at.mimetor.kfoqsdb.service.reporting.layout.impl.DateColumn;
import at.mimetor.kfoqsdb.service.reporting.layout.impl.ReportLayoutImpl;
import at.mimetor.kfoqsdb.service.reporting.layout.impl.StringColumn;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExportReportWriter extends ReportWriterImpl_OLD<ExportRowBean> {

    @Override
    protected File getOutputFile() {
        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        // Only the day is in the name, as yyyyMMdd. A second export on the same day into the same
        // path opens the same file and replaces the first.
        return new File(getPath(), "KFOQSDB Datenexport-" + formatter.format(new Date()) + ".xlsx");
    }

    @Override
    public ReportLayout getLayoutInstance(ReportParameters parameters) {
        List<Column> columns = new ArrayList<>();
        // If getReportType returns ReportEnum.EXPORT, the headline is "Datenexport", since
        // getHeadline ignores its argument; the headline row is then merged across all thirty
        // columns.
        ReportLayout layout = new ReportLayoutImpl(parameters.getReportType().getHeadline(parameters), columns);

        // The first argument is the header label written in row 2. The second is the
        // ExportRowBean.Values constant name, not a label.
        columns.add(new StringColumn( "QS Traeger", ExportRowBean.Values.QSTRAEGER.name()));
        columns.add(new StringColumn( "Ersteller", ExportRowBean.Values.ERSTELLER.name()));
        // Date fields use DateColumn. Every column has setCellStyle(workbook) called on it before
        // any bean writes its row.
        columns.add(new DateColumn( "Erstelldatum", ExportRowBean.Values.ERSTELLDATUM.name()));
        columns.add(new StringColumn( "Partnerart", ExportRowBean.Values.PARTNERART.name()));
        columns.add(new StringColumn( "VPNR", ExportRowBean.Values.VPNR.name()));
        columns.add(new StringColumn( "VP Name", ExportRowBean.Values.NAME.name()));
        columns.add(new StringColumn( "Fachgebiet", ExportRowBean.Values.FACHGEBIET.name()));
        columns.add(new StringColumn( "VP Bundesland", ExportRowBean.Values.BUNDESLAND.name()));
        columns.add(new StringColumn( "ABR Traeger", ExportRowBean.Values.ABRTRAEGER.name()));
        columns.add(new StringColumn( "VSNR", ExportRowBean.Values.VSNR.name()));
        columns.add(new StringColumn( "LZ Traeger", ExportRowBean.Values.LZTRAEGER.name()));
        columns.add(new StringColumn( "Leistungsart", ExportRowBean.Values.LEISTUNGSART.name()));
        columns.add(new StringColumn( "IOTN-Grad LE", ExportRowBean.Values.IOTNLE.name()));
        columns.add(new DateColumn( "IOTN Feststellungsdatum LE", ExportRowBean.Values.IOTNDATUMLE.name()));
        columns.add(new StringColumn( "IOTN-Grad QS", ExportRowBean.Values.IOTNQS.name()));
        columns.add(new DateColumn( "IOTN Feststellungsdatum QS", ExportRowBean.Values.IOTNDATUMQS.name()));
        columns.add(new StringColumn( "Indikation LE", ExportRowBean.Values.INDIKATIONLE.name()));
        // Column width follows label length. This 32-character label gives (int)(32 * 1.14388) =
        // 36, times 256 = 9216, plus 1300 = 10516 units, unless a larger defaultWidth is set.
        columns.add(new DateColumn( "Indikation Feststellungsdatum LE", ExportRowBean.Values.INDIKATIONDATUMLE.name()));
        columns.add(new StringColumn( "Indikation QS", ExportRowBean.Values.INDIKATIONQS.name()));
        columns.add(new DateColumn( "Indikation Feststellungsdatum QS", ExportRowBean.Values.INDIKATIONDATUMQS.name()));
        columns.add(new StringColumn( "Erfolgsannahme", ExportRowBean.Values.ERFOLGSANNAHME.name()));
        columns.add(new DateColumn( "Datum Behandlungsende IB LE", ExportRowBean.Values.BEHANDLUNGSENDEIB.name()));
        columns.add(new StringColumn( "PAR-Index Anfangswert", ExportRowBean.Values.PARANFANG.name()));
        columns.add(new DateColumn( "Datum Behandlungsbeginn HB LE", ExportRowBean.Values.BEHANDLUNGSBEGINNHBLE.name()));
        columns.add(new StringColumn( "PAR-Index Endwert", ExportRowBean.Values.PARENDE.name()));
        columns.add(new DateColumn( "Datum Behandlungsende HB LE", ExportRowBean.Values.BEHANDLUNGSENDEHBLE.name()));
        columns.add(new DateColumn( "Datum Behandlungsabbruch HB LE", ExportRowBean.Values.BEHANDLUNGSABBRUCHHBLE.name()));
        columns.add(new StringColumn( "Stornogrund", ExportRowBean.Values.STORNOGRUND.name()));
        columns.add(new StringColumn( "Stornobenutzer", ExportRowBean.Values.STORNOBENUTZER.name()));
        columns.add(new DateColumn("Stornodatum", ExportRowBean.Values.STORNODATUM.name()));

        return layout;
    }
}
