package at.mimetor.tools.errorhandling.system;

import at.mimetor.tools.errorhandling.SystemException;
import at.mimetor.tools.keyvalue.StringKeyValue;

import javax.ejb.ApplicationException;

/**
 * exception for data acces error
 *
 *
 */
@ApplicationException(rollback = true, inherited = false)
public class DataAccessException extends SystemException {
    /**
     * This is the parent of the DB, file and service access exceptions. Each of them overrides the
     * error class again.
     */
    private static final long serialVersionUID = -7423794604297373454L;

    /**
     * ctor
     * @param message
     * @param params
     */
    public DataAccessException(final String message, final StringKeyValue... params) {
        // The category is "S", inherited from SystemException.
        super(message, params);
    }

    /**
     * ctor
     * @param id
     * @param message
     * @param params
     */
    public DataAccessException(String id, final String message, final StringKeyValue... params) {
        super(id, message, params);
    }

    /**
     * ctor
     * @param id
     * @param message
     * @param cause
     * @param params
     */
    public DataAccessException(String id, final String message, final Throwable cause, final StringKeyValue... params) {
        // The cause is chained, and the params are stored as a list.
        super(id, message, cause, params);
    }

    /**
     * ctor
     * @param message
     * @param cause
     * @param params
     */
    public DataAccessException(final String message, final Throwable cause, final StringKeyValue... params) {
        super(message, cause, params);
    }

    /* (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#getErrorClass()
     */
    @Override
    public String getErrorClass() {
        // The class is pinned, so a subclass without an override would report
        // "DataAccessException".
        return getErrorClassForClass(DataAccessException.class);
    }
}
