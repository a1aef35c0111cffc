package at.mimetor.tools.errorhandling.system;

import at.mimetor.tools.errorhandling.SystemException;
import at.mimetor.tools.keyvalue.StringKeyValue;

import javax.ejb.ApplicationException;

/**
 * programming Error
 *
 *
 */
@ApplicationException(rollback = true, inherited = false)
public class ProgramErrorException extends SystemException {
    /**
     * The class stays category "S" and reports its own error class name.
     */
    private static final long serialVersionUID = 8468670410615644076L;

    /**
     * ctor
     * @param message
     * @param params
     */
    public ProgramErrorException(final String message, final StringKeyValue... params) {
        // Without an id, toString shows no id part.
        super(message, params);
    }

    /**
     * ctor
     * @param errorId
     * @param message
     * @param params
     */
    public ProgramErrorException(final String errorId, final String message, final StringKeyValue... params) {
        super(errorId, message, params);
    }

    /**
     * ctor
     * @param errorId
     * @param message
     * @param cause
     * @param params
     */
    public ProgramErrorException(final String errorId, final String message, final Throwable cause, final StringKeyValue... params) {
        // The cause is chained, and the params are stored as a list.
        super(errorId, message, cause, params);
    }

    /**
     * ctor
     * @param message
     * @param cause
     * @param params
     */
    public ProgramErrorException(final String message, final Throwable cause, final StringKeyValue... params) {
        super(message, cause, params);
    }

    /* (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#getErrorClass()
     */
    @Override
    public String getErrorClass() {
        // The class is pinned, so InterceptorException also reports "ProgramErrorException".
        return getErrorClassForClass(ProgramErrorException.class);
    }

}
