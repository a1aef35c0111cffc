/*
 * Dispatches report work: the report type in the parameters picks which injected service builds
 * the file, generic reports go to the REST client, and ad hoc report types are fetched by the
 * caller's roles. File generation catches and logs any exception, so a caller gets null alike for
 * missing parameters, an unhandled report type or a failed build.
 */
package at.mimetor.kfoqsdb.service.reporting.service.impl;

import at.mimetor.berez.principal.BerezPrincipal;
import at.mimetor.kfoqsdb.data.entities.ReportType;
import at.mimetor.kfoqsdb.internal.enums.ReportTypeEnum;
import at.mimetor.kfoqsdb.model.dao.NotificationDao;
import at.mimetor.kfoqsdb.model.dao.ReportDao;
import at.mimetor.kfoqsdb.model.dao.ReportTypeDao;
import at.mimetor.kfoqsdb.service.reporting.ReportEnum;
import at.mimetor.kfoqsdb.service.reporting.ReportWriter;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;
import at.mimetor.kfoqsdb.service.reporting.service.ClearingReport;
import at.mimetor.kfoqsdb.service.reporting.service.ExportReportService;
import at.mimetor.kfoqsdb.service.reporting.service.ReportService;
import at.mimetor.tools.logging.SLF4J;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.naming.NamingException;

import org.slf4j.Logger;

public class ReportServiceImpl implements ReportService, Serializable {

  @Inject
  @SLF4J
  private Logger log;

  @Inject
  private ExportReportService exportReportService;

  @Inject
  private ClearingReport clearingReport;
  
  @Inject
  private ReportWriter reportWriter;
  
  @Inject
  private ReportTypeDao reportTypeDao;
  
  @Inject
  private ReportDao reportDao;
  
  @Inject
  private NotificationDao notificationDao;
  
  @Inject
  private ReportRestClientImpl reportRestClient;


  @Override
  public File generateReport( ReportParameters parameters ) {
    log.debug("ReportServiceImpl-generateReport(): start");

    // Null parameters or a null report type return null at once, before the switch.
    if (parameters == null || parameters.getReportType() == null) {
      return null;
    }
    ReportEnum report = parameters.getReportType();
    File file = null;

    try {
      switch (report) {

        case EXPORT:
          file = exportReportService.getExportReport(parameters);
          break;

        case CLEARING:
          file = clearingReport.getClearingReport(parameters);
          break;

        // Any other report type leaves file null.
        default:
          break;
      }
    }
    catch (Exception e) {
      log.error("An error occured: ", e);
    }
    return file;
  }
  

  @Override
  public boolean generateGenericReport(Long selectedReportId, String traegerCode) throws NamingException {
    // NamingException from the JNDI lookup and ProcessingException on an empty response both pass
    // through unchanged.
    return reportRestClient.generateReport(selectedReportId, traegerCode);
  }


  @Override
  public List<ReportType> getAdhocReports(List<BerezPrincipal.Rolle> svRolles) {
    List<String> rollen = new ArrayList<>();
        // svRolles must not be null, since the loop iterates it directly.
        for (BerezPrincipal.Rolle r : svRolles) {
            // Only roles whose application code is "KFOQSDB" count; their names become the filter,
            // and roles of other applications are dropped.
            if ("KFOQSDB".equals(r.applikationsCode())) {
               rollen.add(r.name());
            }
        }
    
    // With no matching role the DAO is skipped and a new empty list is returned; otherwise USER
    // report types for those role names are queried.
    return rollen.isEmpty() ? new ArrayList<>() : reportTypeDao.getReportsByRoleAndType(ReportTypeEnum.USER, rollen);
    }

}
