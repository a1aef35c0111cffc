package at.mimetor.tools.errorhandling.system;

import at.mimetor.tools.errorhandling.SystemException;
import at.mimetor.tools.keyvalue.StringKeyValue;

import javax.ejb.ApplicationException;

/**
 * exception for losing sessions etc
 *
 *
 */
@ApplicationException(rollback = true, inherited = false)
public class UnassignedException extends SystemException {
    /**
     * The category is "S", inherited; only the error class is overridden.
     */
    private static final long serialVersionUID = 4514677142566921076L;

    /**
     * ctor
     * @param message
     * @param params
     */
    public UnassignedException(final String message, final StringKeyValue... params) {
        // Without an id, only the log id identifies the occurrence.
        super(message, params);
    }

    /**
     * ctor
     * @param id
     * @param message
     * @param params
     */
    public UnassignedException(String id, final String message, final StringKeyValue... params) {
        super(id, message, params);
    }

    /**
     * ctor
     * @param id
     * @param message
     * @param cause
     * @param params
     */
    public UnassignedException(String id, final String message, final Throwable cause, final StringKeyValue... params) {
        // The cause is chained, and the params are stored as a list.
        super(id, message, cause, params);
    }

    /**
     * ctor
     * @param message
     * @param cause
     * @param params
     */
    public UnassignedException(final String message, final Throwable cause, final StringKeyValue... params) {
        super(message, cause, params);
    }

    /* (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#getErrorClass()
     */
    @Override
    public String getErrorClass() {
        // The class is pinned, so a subclass would still report "UnassignedException".
        return getErrorClassForClass(UnassignedException.class);
    }

}
