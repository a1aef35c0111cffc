/*
 * Declares the reporting entry points: building a report file from parameters, triggering a
 * generic report by id and traegerCode, and listing ad hoc report types allowed for a set of
 * roles.
 */
package at.mimetor.kfoqsdb.service.reporting.service;

import at.mimetor.berez.principal.BerezPrincipal;
import at.mimetor.kfoqsdb.data.entities.ReportType;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;

import java.io.File;
import java.util.List;

import javax.naming.NamingException;

public interface ReportService {

  File generateReport(ReportParameters parameters);

  boolean generateGenericReport(Long selectedReportId, String traegerCode) throws NamingException;

  List<ReportType> getAdhocReports(List<BerezPrincipal.Rolle> rollen);

}
