/*
 * Session-scoped bean that reads the signed-in user's name, traeger code and admin role from the
 * container principal in the JSF external context. It also keeps the last page requested through
 * navigateToPage for the rest of the session.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import at.mimetor.berez.principal.BerezPrincipal;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.inject.Named;

@Named("applicationController")
@SessionScoped
public class ApplicationControllerBean implements Serializable {

  private static final long serialVersionUID = 2117705827022272080L;

  /**
   * This is the start page, and it is kept until navigateToPage receives a non-empty value.
   */
  private String currentPage = "home.xhtml";

  @Inject
  private FacesContext fc;

  /**
   * Reads the FacesContext of the current request instead of the injected one, and is true when
   * any faces message is queued.
   */
  public boolean hasMessages() {
    FacesContext context = FacesContext.getCurrentInstance();
    return context.getMessages().hasNext();
  }

  @PostConstruct
  public void init() {
  }

  public boolean isAdmin() {
    return fc.getExternalContext().isUserInRole("KFOQSDB.ADMIN");
  }

  public String getUserName() {
    return getBerZPrincipal().eindeutigerBenutzername();
  }

  /**
   * Requires an authenticated request whose principal is a BerezPrincipal; otherwise the cast
   * fails, or the getters that call this throw on a null principal.
   */
  public BerezPrincipal getBerZPrincipal() {
    return ((BerezPrincipal) fc.getExternalContext().getUserPrincipal());
  }

  public String getTraegerCode() {
    BerezPrincipal berezPrincipal = getBerZPrincipal();
    return berezPrincipal.traeger().code();
  }

  public String getTraegerCode(BerezPrincipal berezPrincipal) {
    return berezPrincipal.traeger().code();
  }

  public String getUniqueUser(BerezPrincipal berezPrincipal) {
    return berezPrincipal.eindeutigerBenutzername();
  }

  /**
   * A null or empty page keeps the stored value, so at session start navigateToPage(null) returns
   * "home.xhtml".
   */
  public String navigateToPage(String page) {
    if (page != null && !"".equals(page)) {
      this.currentPage = page;
    }
    return currentPage;
  }
}
