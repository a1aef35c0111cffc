package at.mimetor.tools.errorhandling.system;

import at.mimetor.tools.keyvalue.StringKeyValue;

/**
 * This class has no getErrorClass override, so it reports "ProgramErrorException". Category "S" is
 * inherited.
 */
public class InterceptorException extends ProgramErrorException {
    private static final long serialVersionUID = 3468638834190983404L;

    /**
     * ctor
     * @param errorId
     * @param message
     * @param params
     */
    public InterceptorException(String errorId, final String message, final StringKeyValue... params) {
        // The id comes first here, which is the opposite order to the listing in the parent class;
        // the behaviour is the same.
        super(errorId, message, params);
    }

    /**
     * ctor
     * @param errorId
     * @param message
     * @param cause
     * @param params
     */
    public InterceptorException(String errorId, final String message, final Throwable cause, final StringKeyValue... params) {
        // The cause is chained through the parent constructors to RuntimeException.
        super(errorId, message, cause, params);
    }

    /**
     * ctor
     * @param message
     * @param params
     */
    public InterceptorException(final String message, final StringKeyValue... params) {
        super(message, params);
    }

    /**
     * ctor
     * @param message
     * @param cause
     * @param params
     */
    public InterceptorException(final String message, final Throwable cause, final StringKeyValue... params) {
        super(message, cause, params);
    }

}
