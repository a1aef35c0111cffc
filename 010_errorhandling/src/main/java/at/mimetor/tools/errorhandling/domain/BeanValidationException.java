/*
 * Wraps a bean validation ConstraintViolationException as a constraint validation domain error.
 * Every constructor passes that exception up as the cause, so getCause can return it with its own
 * type, and toString appends its violations after the inherited text. The constructor without a
 * message passes null as the message, and the superclass chain then stores a null error id.
 */
package at.mimetor.tools.errorhandling.domain;

import at.mimetor.tools.keyvalue.StringKeyValue;

import javax.ejb.ApplicationException;
import javax.validation.ConstraintViolationException;

/**
 * exception for bean validation errors
 *
 *
 */
@ApplicationException(rollback = true, inherited = false)
public class BeanValidationException extends ConstraintValidationException {
    private static final long serialVersionUID = 7207802208782881046L;

    /**
     * ctor
     * @param cause
     * @param params
     */
    public BeanValidationException(final ConstraintViolationException cause, final StringKeyValue... params) {
        super(null, cause, params);
    }

    /**
     * ctor
     * @param message
     * @param cause
     * @param params
     */
    public BeanValidationException(final String message, final ConstraintViolationException cause, final StringKeyValue... params) {
        super(message, cause, params);
    }

    /**
     * ctor
     * @param id
     * @param message
     * @param cause
     * @param params
     */
    public BeanValidationException(final String id, final String message, final ConstraintViolationException cause, final StringKeyValue... params) {
        super(id, message, cause, params);
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#getCause()
     */
    @Override
    public synchronized ConstraintViolationException getCause() {
        // The cast holds because each constructor hands a ConstraintViolationException to the
        // superclass as the cause; a null cause given at construction comes back as null.
        return (ConstraintViolationException) super.getCause();
    }

    /*
     * (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#toString()
     */
    @Override
    public String toString() {
        String retString = super.toString();
        // Needs a non-null cause, and appends the string form of the violation set after a space.
        retString += " " + getCause().getConstraintViolations();
        return retString;
    }
}
