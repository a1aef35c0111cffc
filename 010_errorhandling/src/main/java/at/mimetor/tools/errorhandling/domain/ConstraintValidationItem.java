/*
 * Serializable holder for one constraint error, with an error id, a message and optional key-value
 * params, read through public fields by ConstraintValidationListException.toString.
 */
package at.mimetor.tools.errorhandling.domain;

import at.mimetor.tools.keyvalue.StringKeyValue;

import java.io.Serializable;

/**
 * single constraint error
 *
 */
public class ConstraintValidationItem implements Serializable {
    private static final long serialVersionUID = -8471487153021195610L;

    public String id;

    public String message;

    public StringKeyValue[] params;

    /**
     * ctor
     * @param id
     * @param message
     * @param params
     */
    public ConstraintValidationItem(final String id, final String message, final StringKeyValue... params) {
        this.id = id;
        this.message = message;
        // The varargs array is stored as passed, and it may be null.
        this.params = params;
    }
}
