/*
 * Looks up a String value bound under a JNDI name and returns a caller-supplied default when the
 * name is blank, the lookup fails, or the bound object is not a String. readString delegates to
 * the generic fetchPropertyValue, which turns blank names and NamingException into the checked
 * PropertyValueException that readString catches.
 */
package at.mimetor.kfoqsdb.internal.utils;

import at.mimetor.tools.logging.SLF4J;

import java.io.Serializable;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;

@ApplicationScoped
public class ContextUtils implements Serializable {

    @Inject
    @SLF4J
    private Logger logger;

    public String readString(String jndiname, String defaultreturn) {
        String rets;

        try {
            // The String cast happens here, at the call site, inside the try, so a bound
            // non-String value raises ClassCastException and falls back to the default.
            rets = this.<String>fetchPropertyValue(jndiname);
        } catch (PropertyValueException | ClassCastException e) {
            logger.debug("Requested string property not found! [{}]", e);
            rets = defaultreturn;
        }

        return rets;
    }

    private <T> T fetchPropertyValue(String jndiname) throws PropertyValueException {
        // Blank covers null, empty and whitespace-only names, so all three fail before any lookup.
        if (StringUtils.isBlank(jndiname)) {
            throw new PropertyValueException("provided JNDI name was null.");
        }
        try {
            logger.debug("Fetching JNDI property value for '{}'", jndiname);
            // A new InitialContext is created for every call, and no value is cached between
            // calls.
            return InitialContext.doLookup(jndiname);
        } catch (NamingException e) {
            logger.error("Requested JNDI Property not found! [{}]", jndiname);
            logger.debug("Underlying error: {}", e.getMessage());
            // swallow or throw --> throw!
            throw new PropertyValueException(e);
        }
    }

    /**
     * Checked wrapper used to signal to readString that no usable value was found.
     */
    public static class PropertyValueException extends Exception {
        private static final long serialVersionUID = 6354790292532802254L;

        public PropertyValueException(final String message) {
            super(message);
        }

        public PropertyValueException(final Throwable t) {
            super(t);
        }
    }

}
