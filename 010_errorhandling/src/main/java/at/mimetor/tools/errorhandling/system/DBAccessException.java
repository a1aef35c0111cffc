package at.mimetor.tools.errorhandling.system;

import at.mimetor.tools.keyvalue.StringKeyValue;

import javax.ejb.ApplicationException;

/**
 * exception for data acces error
 *
 *
 */
@ApplicationException(rollback = true, inherited = false)
public class DBAccessException extends DataAccessException {
    /**
     * The class extends DataAccessException, so callers that catch that type catch this one as
     * well.
     */
    private static final long serialVersionUID = -7736915546221435243L;

    /**
     * ctor
     *
     * @param message
     * @param params
     */
    public DBAccessException(final String message, final StringKeyValue... params) {
        // The params are passed through unchanged and become the list that getParams returns.
        super(message, params);
    }

    /**
     * ctor
     *
     * @param id
     * @param message
     * @param params
     */
    public DBAccessException(String id, final String message, final StringKeyValue... params) {
        super(id, message, params);
    }

    /**
     * ctor
     *
     * @param id
     * @param message
     * @param cause
     * @param params
     */
    public DBAccessException(String id, final String message, final Throwable cause, final StringKeyValue... params) {
        // The cause is kept in the chain; toString does not print it.
        super(id, message, cause, params);
    }

    /**
     * ctor
     *
     * @param message
     * @param cause
     * @param params
     */
    public DBAccessException(final String message, final Throwable cause, final StringKeyValue... params) {
        super(message, cause, params);
    }

    /*
     * (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#getErrorClass()
     */
    @Override
    public String getErrorClass() {
        // Overrides the pinned "DataAccessException" result of the parent, so this class reports
        // its own name.
        return getErrorClassForClass(DBAccessException.class);
    }

}
