/*
 * Exposes GET /zupexport/exportOldestFile to the KFOREPORT role and returns the long value from
 * ZupExportService.exportOldestFile as the response.
 */
package at.mimetor.kfo.auswertung.rest;

import at.mimetor.kfo.zupexportservice.ZupExportService;

import javax.annotation.security.RolesAllowed;
import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.ws.rs.GET;
import javax.ws.rs.Path;

import org.jboss.ejb3.annotation.SecurityDomain;

@Path("/zupexport")
@RequestScoped
@SecurityDomain("kfoqsdb")
@Named
public class ZupExportResource {
  @Inject
  private ZupExportService zupExportService;

  @GET
  @Path("/exportOldestFile")
  @RolesAllowed("KFOREPORT")
  public long get(){
    return zupExportService.exportOldestFile();
  }

}
