package at.mimetor.tools.errorhandling.system;

import at.mimetor.tools.keyvalue.StringKeyValue;

import javax.ejb.ApplicationException;

/**
 * exception for data acces error
 *
 *
 */
@ApplicationException(rollback = true, inherited = false)
public class ServiceAccessException extends DataAccessException {
    /**
     * Code that catches DataAccessException also catches this exception.
     */
    private static final long serialVersionUID = -1190457269132491085L;

    /**
     * ctor
     *
     * @param message
     * @param params
     */
    public ServiceAccessException(final String message, final StringKeyValue... params) {
        // The params become the list returned by getParams.
        super(message, params);
    }

    /**
     * ctor
     *
     * @param id
     * @param message
     * @param params
     */
    public ServiceAccessException(String id, final String message, final StringKeyValue... params) {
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
    public ServiceAccessException(String id, final String message, final Throwable cause, final StringKeyValue... params) {
        // The cause is chained; toString does not print it.
        super(id, message, cause, params);
    }

    /**
     * ctor
     *
     * @param message
     * @param cause
     * @param params
     */
    public ServiceAccessException(final String message, final Throwable cause, final StringKeyValue... params) {
        super(message, cause, params);
    }

    /*
     * (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#getErrorClass()
     */
    @Override
    public String getErrorClass() {
        // Overrides the parent's pinned name, so this class reports "ServiceAccessException".
        return getErrorClassForClass(ServiceAccessException.class);
    }

}
