/*
 * Maps menu actions to JSF navigation outcomes and declares each action's access through
 * ControllerAction. Every action accepts any role except edit, which requires KFOQSDB.ADMIN or
 * KFOQSDB.BEARB.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import at.mimetor.tools.controller.Controller;
import at.mimetor.tools.controller.ControllerAction;
import at.mimetor.tools.logging.SLF4J;

import javax.enterprise.inject.Model;
import javax.inject.Inject;

import org.slf4j.Logger;

@Controller
@Model
public class ApplicationNaviController {

  @Inject @SLF4J
  private Logger log;

  @ControllerAction(anyRoleAllowed = true)
  public String home() {
    return "home";
  }

  @ControllerAction(anyRoleAllowed = true)
  public String search() {
    return "search";
  }

  /**
   * This is the only role-restricted action, and its outcome names the view editQsEintrag rather
   * than matching the method name.
   */
  @ControllerAction(rolesAllowed = { "KFOQSDB.ADMIN", "KFOQSDB.BEARB" })
  public String edit() {
    return "editQsEintrag";
  }

  @ControllerAction(anyRoleAllowed = true)
  public String reports() {
    return "reports";
  }

  @ControllerAction(anyRoleAllowed = true)
  public String notification() {
    return "notification";
  }

}
