/*
 * Activates JAX-RS and roots every resource path under /kfo.
 */
package at.mimetor.kfo.auswertung.rest;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

@ApplicationPath("/kfo")
public class ReportApplication extends Application {
}
