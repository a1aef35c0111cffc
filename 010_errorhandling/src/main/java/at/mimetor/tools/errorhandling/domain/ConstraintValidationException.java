package at.mimetor.tools.errorhandling.domain;

import at.mimetor.tools.errorhandling.DomainException;
import at.mimetor.tools.keyvalue.StringKeyValue;

import javax.ejb.ApplicationException;

/**
 * exception for constraint validation errors
 *
 *
 */
@ApplicationException(rollback = true, inherited = false)
public class ConstraintValidationException extends DomainException {
    /**
     * The class is used as the single-field validation error. BeanValidationException extends it
     * and keeps this error class.
     */
    private static final long serialVersionUID = 7207802208782881036L;

    /**
     * ctor
     * @param message
     * @param params
     */
    public ConstraintValidationException(final String message, final StringKeyValue... params) {
        // The params attach field details to the error; they are shown in toString as "{ k=v }".
        super(message, params);
    }

    /**
     * ctor
     * @param id
     * @param message
     * @param params
     */
    public ConstraintValidationException(String id, final String message, final StringKeyValue... params) {
        super(id, message, params);
    }

    /**
     * ctor
     * @param id
     * @param message
     * @param cause
     * @param params
     */
    public ConstraintValidationException(String id, final String message, final Throwable cause, final StringKeyValue... params) {
        // The cause stays reachable through getCause, which BeanValidationException narrows by a
        // cast.
        super(id, message, cause, params);
    }

    /**
     * ctor
     * @param message
     * @param cause
     * @param params
     */
    public ConstraintValidationException(final String message, final Throwable cause, final StringKeyValue... params) {
        super(message, cause, params);
    }

    /* (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#getErrorClass()
     */
    @Override
    public String getErrorClass() {
        // The class is pinned, so BeanValidationException reports "ConstraintValidationException"
        // as well.
        return getErrorClassForClass(ConstraintValidationException.class);
    }
}
