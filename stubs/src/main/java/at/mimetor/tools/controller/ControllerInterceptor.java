/*
 * Stand-in for the controller interceptor of the mimetor tools library: refuses an action of a
 * @Controller bean with a SecurityException when the logged-in user lacks the container roles its
 * @ControllerAction names (with anyRoleAllowed: has no role at all).
 */
package at.mimetor.tools.controller;

import at.mimetor.berez.principal.BerezPrincipal;

import java.io.Serializable;
import java.security.Principal;
import java.util.Arrays;

import javax.annotation.Priority;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

@Controller
@Interceptor
@Priority(Interceptor.Priority.APPLICATION)
public class ControllerInterceptor implements Serializable {

    private static final long serialVersionUID = 1L;

    @AroundInvoke
    public Object checkRoles(InvocationContext invocation) throws Exception {
        ControllerAction action = invocation.getMethod().getAnnotation(ControllerAction.class);
        if (action != null && !allowed(action)) {
            throw new SecurityException("Keine Berechtigung für " + invocation.getMethod().getName());
        }
        return invocation.proceed();
    }

    private static boolean allowed(ControllerAction action) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        if (facesContext == null) {
            return false;
        }
        ExternalContext externalContext = facesContext.getExternalContext();
        if (action.anyRoleAllowed()) {
            Principal principal = externalContext.getUserPrincipal();
            return principal instanceof BerezPrincipal && ((BerezPrincipal) principal).rollen().findAny().isPresent();
        }
        return Arrays.stream(action.rolesAllowed()).anyMatch(externalContext::isUserInRole);
    }
}
