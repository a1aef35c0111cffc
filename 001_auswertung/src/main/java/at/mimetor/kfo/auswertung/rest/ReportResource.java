/*
 * Exposes GET /report/generate to the KFOREPORT role; the query parameters report and traeger
 * choose the report type and traeger code, and the response is the success flag.
 */
package at.mimetor.kfo.auswertung.rest;

import at.mimetor.kfo.auswertung.service.ReportService;

import javax.annotation.security.RolesAllowed;
import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import org.jboss.ejb3.annotation.SecurityDomain;

@Path("/report")
@RequestScoped
@SecurityDomain("kfoqsdb")
@Named
public class ReportResource {
  @Inject private ReportService reportService;

  @GET
  @Path("/generate")
  @RolesAllowed("KFOREPORT")
  public boolean get(@QueryParam("report") Long reportId,
                     @QueryParam("traeger") String tragerCode) {
    // Absent query parameters arrive as null and are passed on unchanged.
    return reportService.generateGenericReport(reportId, tragerCode);
  }
}
