package at.mimetor.tools.errorhandling;

import at.mimetor.tools.keyvalue.StringKeyValue;

import javax.ejb.ApplicationException;

/**
 * base class for domain errors
 *
 *
 */
@ApplicationException(rollback = true, inherited = false)
public abstract class DomainException extends TA3JApplicationException {
    /**
     * DomainException and SystemException share this serialVersionUID value; each class has its
     * own stream identity, so the equal number does not link them.
     */
    private static final long serialVersionUID = 8532463090199695098L;

    /**
     * ctor
     * @param message
     * @param params
     */
    public DomainException(final String message, final StringKeyValue... params) {
        // Without an id the base class stores a null id, and toString then leaves the id out.
        super(message, params);
    }

    /**
     * ctor
     * @param id
     * @param message
     * @param params
     */
    public DomainException(String id, final String message, final StringKeyValue... params) {
        super(id, message, params);
    }

    /**
     * ctor
     * @param id
     * @param message
     * @param cause
     * @param params
     */
    public DomainException(String id, final String message, final Throwable cause, final StringKeyValue... params) {
        super(id, message, cause, params);
    }

    /**
     * ctor
     * @param message
     * @param cause
     * @param params
     */
    public DomainException(final String message, final Throwable cause, final StringKeyValue... params) {
        super(message, cause, params);
    }


    /* (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#getErrorClass()
     */
    @Override
    public String getErrorClass() {
        // The class is pinned explicitly, so every subclass that does not override this reports
        // "DomainException" and not its own simple name.
        return getErrorClassForClass(DomainException.class);
    }

    /* (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#getExceptionCategory()
     */
    @Override
    public ExceptionCategory getExceptionCategory() {
        // Every domain error is marked as a business error, code "F"; subclasses shown here do not
        // override this.
        return ExceptionCategory.FACHLICHERFEHLER;
    }
}
