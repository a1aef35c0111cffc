/*
 * Builds one report. The report type's stored SQL runs for the given traeger code, and
 * ReportWriter turns the rows into an xlsx file. The file's bytes are saved as a Report together
 * with an unread Notification pointing at it. Any exception along the way is logged and turned
 * into false.
 */
package at.mimetor.kfo.auswertung.service;

import at.mimetor.kfoqsdb.data.entities.Notification;
import at.mimetor.kfoqsdb.data.entities.Report;
import at.mimetor.kfoqsdb.data.entities.ReportType;
import at.mimetor.kfoqsdb.model.dao.NotificationDao;
import at.mimetor.kfoqsdb.model.dao.ReportDao;
import at.mimetor.kfoqsdb.model.dao.ReportTypeDao;
import at.mimetor.tools.logging.SLF4J;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.sql.Date;
import java.util.List;
import java.util.Map;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;

@Named
@RequestScoped
public class ReportServiceImpl implements ReportService, Serializable {

  @Inject private ReportTypeDao reportTypeDao;
  @Inject private ReportDao reportDao;
  @Inject private ReportWriter reportWriter;
  @Inject private NotificationDao notificationDao;

  @Inject @SLF4J private Logger log;

  @Override
  public boolean generateGenericReport(Long selectedReportId, String tragerCode) {

    File file = null;
    try {
      ReportType reportType = reportTypeDao.getById(selectedReportId);
      // An unknown id is reported through the same catch block as every other failure.
      if(reportType == null)
        throw new RuntimeException("ReportType with id " + selectedReportId + " does not exist");
      List<Map<String, Object>> list = reportTypeDao.executeSQLForReport(reportType.getSql(),tragerCode);
      // If the writer returns null after a failed write, file.toPath() below throws and the method
      // returns false.
      file = reportWriter.createReport(list);

      Report report = new Report();
      report.setFile(Files.readAllBytes(file.toPath()));
      // One java.sql.Date taken from the current time is shared by the report and its
      // notification.
      Date currDate = new Date(new java.util.Date().getTime());
      report.setErstelldatum(currDate);
      report.setProdukt("KFOQSDB");
      report.setTraeger(tragerCode);
      report.setTitel(reportType.getName()+".xlsx");
      report.setReportType(reportType);
      // Saved before the notification that references it.
      reportDao.saveOrUpdate(report);

      Notification notification = new Notification();
      notification.setErstelldatum(currDate);
      notification.setGelesen(false);
      notification.setReport(report);
      notification.setText(reportType.getName() + ".xlsx");
      notification.setTitel("Neue Auswertung");
      notification.setTraeger(tragerCode);
      notificationDao.saveOrUpdate(notification);

    } catch(Exception e) {
      log.error("An error occured: ", e);
      return false;
    }
    return true;
  }
}
