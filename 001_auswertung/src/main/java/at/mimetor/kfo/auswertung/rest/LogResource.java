/*
 * Exposes GET /log/storelog to the KFOREPORT role in the kfoqsdb security domain; each request
 * runs LogService.storeLog once and returns its success flag.
 */
package at.mimetor.kfo.auswertung.rest;

import at.mimetor.kfo.auswertung.service.LogService;

import javax.annotation.security.RolesAllowed;
import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.ws.rs.GET;
import javax.ws.rs.Path;

import org.jboss.ejb3.annotation.SecurityDomain;

@Path("/log")
@RequestScoped
@SecurityDomain("kfoqsdb")
@Named
public class LogResource {
    @Inject
    private LogService logService;

    @GET
    @Path("/storelog")
    @RolesAllowed("KFOREPORT")
    public boolean get() {
        return logService.storeLog();
    }
}
