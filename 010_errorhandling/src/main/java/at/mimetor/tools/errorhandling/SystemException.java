package at.mimetor.tools.errorhandling;

import at.mimetor.tools.keyvalue.StringKeyValue;

import javax.ejb.ApplicationException;

/**
 * class for system error
 * handhabung:
 *
 * <ol>
 * <li> fehlermeldung loggen, wenns geht </li>
 * <li> fehler nach oben weiterwerfen </li>
 * </ol>
 *
 */
@ApplicationException(rollback = true, inherited = false)
public abstract class SystemException extends TA3JApplicationException {

    /**
     * The value equals the one in DomainException, but serialization compares it per class, so
     * there is no conflict.
     */
    private static final long serialVersionUID = 8532463090199695098L;

    /**
     * ctor
     * @param message
     * @param params
     */
    public SystemException(final String message, final StringKeyValue... params) {
        // Subclasses without an id end up with a null id, which toString skips.
        super(message, params);
    }

    /**
     * ctor
     * @param errorId
     * @param message
     * @param params
     */
    public SystemException(final String errorId, final String message, final StringKeyValue... params) {
        super(errorId, message, params);
    }

    /**
     * ctor
     * @param errorId
     * @param message
     * @param cause
     * @param params
     */
    public SystemException(final String errorId, final String message, final Throwable cause, final StringKeyValue... params) {
        super(errorId, message, cause, params);
    }

    /**
     * ctor
     * @param message
     * @param cause
     * @param params
     */
    public SystemException(final String message, final Throwable cause, final StringKeyValue... params) {
        super(message, cause, params);
    }

    /* (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#getErrorClass()
     */
    @Override
    public String getErrorClass() {
        // The class is pinned here, so a subclass without its own override reports
        // "SystemException".
        return getErrorClassForClass(SystemException.class);
    }

    /* (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#getExceptionCategory()
     */
    @Override
    public ExceptionCategory getExceptionCategory() {
        // Every system error is marked as category "S" unless a subclass overrides this.
        return ExceptionCategory.SYSTEMFEHLER;
    }
}
