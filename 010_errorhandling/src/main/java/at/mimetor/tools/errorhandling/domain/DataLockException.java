package at.mimetor.tools.errorhandling.domain;

import at.mimetor.tools.errorhandling.DomainException;
import at.mimetor.tools.keyvalue.StringKeyValue;

import javax.ejb.ApplicationException;

/**
 * locking exception
 *
 *
 */
@ApplicationException(rollback = true, inherited = false)
public class DataLockException extends DomainException {
    private static final long serialVersionUID = 4757863208053612581L;

    /**
     * ctor
     * @param message
     * @param params
     */
    public DataLockException(final String message, final StringKeyValue... params) {
        // The class stays a domain error "F", so the rollback behaviour of the hierarchy applies
        // to it unchanged.
        super(message, params);
    }

    /**
     * ctor
     * @param id
     * @param message
     * @param params
     */
    public DataLockException(String id, final String message, final StringKeyValue... params) {
        super(id, message, params);
    }

    /**
     * ctor
     * @param id
     * @param message
     * @param cause
     * @param params
     */
    public DataLockException(String id, final String message, final Throwable cause, final StringKeyValue... params) {
        // The cause is kept for the chain; its text is not part of toString.
        super(id, message, cause, params);
    }

    /**
     * ctor
     * @param message
     * @param cause
     * @param params
     */
    public DataLockException(final String message, final Throwable cause, final StringKeyValue... params) {
        super(message, cause, params);
    }

    /* (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#getErrorClass()
     */
    @Override
    public String getErrorClass() {
        // The class is pinned, so a subclass would still report "DataLockException".
        return getErrorClassForClass(DataLockException.class);
    }
}
