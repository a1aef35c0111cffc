package at.mimetor.tools.errorhandling.system;

import at.mimetor.tools.errorhandling.SystemException;
import at.mimetor.tools.keyvalue.StringKeyValue;

import javax.ejb.ApplicationException;

/**
 * configuration exception, throw it for example if config is broken, check log for more log informations
 */
@ApplicationException(rollback = true, inherited = false)
public class ConfigurationException extends SystemException {
    /**
     * The class inherits category "S" from SystemException and overrides only the error class.
     */
    private static final long serialVersionUID = 7593366844476633493L;

    /**
     * ctor
     * @param message
     * @param params
     */
    public ConfigurationException(final String message, final StringKeyValue... params) {
        // Without an id, the log id alone ties this error to its log lines.
        super(message, params);
    }

    /**
     * ctor
     * @param errorId
     * @param message
     * @param params
     */
    public ConfigurationException(final String errorId, final String message, final StringKeyValue... params) {
        super(errorId, message, params);
    }

    /**
     * ctor
     * @param errorId
     * @param message
     * @param cause
     * @param params
     */
    public ConfigurationException(final String errorId, final String message, final Throwable cause, final StringKeyValue... params) {
        // The cause is chained through RuntimeException, and the params are turned into a list.
        super(errorId, message, cause, params);
    }

    /**
     * ctor
     * @param message
     * @param cause
     * @param params
     */
    public ConfigurationException(final String message, final Throwable cause, final StringKeyValue... params) {
        super(message, cause, params);
    }

    /* (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#getErrorClass()
     */
    @Override
    public String getErrorClass() {
        // The class is pinned, so a subclass would still report "ConfigurationException".
        return getErrorClassForClass(ConfigurationException.class);
    }

}
