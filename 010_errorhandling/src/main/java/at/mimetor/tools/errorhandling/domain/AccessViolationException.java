package at.mimetor.tools.errorhandling.domain;

import at.mimetor.tools.errorhandling.DomainException;
import at.mimetor.tools.keyvalue.StringKeyValue;

import javax.ejb.ApplicationException;

/**
 * exception for zugriff verweigert
 *
 *
 */
@ApplicationException(rollback = true, inherited = false)
public class AccessViolationException extends DomainException {
    /**
     * This class reports its own name as error class and keeps the domain category "F".
     */
    private static final long serialVersionUID = 4404922574221802843L;

    /**
     * ctor
     * @param message
     * @param params
     */
    public AccessViolationException(final String message, final StringKeyValue... params) {
        // Without an id, toString shows only the class name, the message and the params.
        super(message, params);
    }

    /**
     * ctor
     * @param id
     * @param message
     * @param params
     */
    public AccessViolationException(String id, final String message, final StringKeyValue... params) {
        super(id, message, params);
    }

    /**
     * ctor
     * @param id
     * @param message
     * @param cause
     * @param params
     */
    public AccessViolationException(String id, final String message, final Throwable cause, final StringKeyValue... params) {
        // The cause is kept as the Throwable cause, and the params are stored as a list.
        super(id, message, cause, params);
    }

    /**
     * ctor
     * @param message
     * @param cause
     * @param params
     */
    public AccessViolationException(final String message, final Throwable cause, final StringKeyValue... params) {
        super(message, cause, params);
    }

    /* (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#getErrorClass()
     */
    @Override
    public String getErrorClass() {
        // The class is pinned explicitly, so subclasses of this class would still report
        // "AccessViolationException".
        return getErrorClassForClass(AccessViolationException.class);
    }
}
