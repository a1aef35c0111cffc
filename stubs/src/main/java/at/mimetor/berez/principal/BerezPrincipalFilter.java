/*
 * Stand-in for the BereZ sign-in integration: a servlet filter (registered in the front end's
 * web.xml) that hands the application a BerezPrincipal made from the container login. User name and
 * roles come from the WildFly Elytron identity, the carrier code from its attribute "traeger".
 */
package at.mimetor.berez.principal;

import java.io.IOException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.wildfly.security.auth.server.SecurityDomain;
import org.wildfly.security.auth.server.SecurityIdentity;

public class BerezPrincipalFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest http = (HttpServletRequest) request;
        if (http.getUserPrincipal() == null) {
            chain.doFilter(request, response);
            return;
        }
        SecurityIdentity identity = SecurityDomain.getCurrent().getCurrentSecurityIdentity();
        List<String> roles = new ArrayList<>();
        identity.getRoles().forEach(roles::add);
        BerezPrincipal principal = new BerezPrincipal(http.getUserPrincipal().getName(),
                identity.getAttributes().getFirst("traeger"), roles);
        chain.doFilter(new HttpServletRequestWrapper(http) {
            @Override
            public Principal getUserPrincipal() {
                return principal;
            }
        }, response);
    }
}
