package at.mimetor.tools.errorhandling.system;

import at.mimetor.tools.keyvalue.StringKeyValue;

import javax.ejb.ApplicationException;

/**
 * exception for data acces error
 *
 *
 */
@ApplicationException(rollback = true, inherited = false)
public class FileAccessException extends DataAccessException {
    /**
     * Catch blocks for DataAccessException catch this exception as well.
     */
    private static final long serialVersionUID = 3142697562449842859L;

    /**
     * ctor
     * @param message
     * @param params
     */
    public FileAccessException(final String message, final StringKeyValue... params) {
        // Without an id, toString has no id part.
        super(message, params);
    }

    /**
     * ctor
     * @param id
     * @param message
     * @param params
     */
    public FileAccessException(String id, final String message, final StringKeyValue... params) {
        super(id, message, params);
    }

    /**
     * ctor
     * @param id
     * @param message
     * @param cause
     * @param params
     */
    public FileAccessException(String id, final String message, final Throwable cause, final StringKeyValue... params) {
        // The cause is kept in the chain and is not printed by toString.
        super(id, message, cause, params);
    }

    /**
     * ctor
     * @param message
     * @param cause
     * @param params
     */
    public FileAccessException(final String message, final Throwable cause, final StringKeyValue... params) {
        super(message, cause, params);
    }

    /* (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.system.DataAccessException#getErrorClass()
     */
    @Override
    public String getErrorClass() {
        // Overrides the parent's pinned name so this class reports "FileAccessException".
        return getErrorClassForClass(FileAccessException.class);
    }

}
