package at.mimetor.kfoqsdb.frontend;

import javax.enterprise.context.ApplicationScoped;
import javax.faces.annotation.FacesConfig;

/**
 * Runs JSF in its 2.3 mode, in which CDI can inject FacesContext (ApplicationControllerBean).
 */
@FacesConfig(version = FacesConfig.Version.JSF_2_3)
@ApplicationScoped
public class FacesConfiguration {
}
