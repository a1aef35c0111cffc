package at.mimetor.tools.errorhandling;

import at.mimetor.tools.keyvalue.KeyValueUtils;
import at.mimetor.tools.keyvalue.StringKeyValue;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.ejb.ApplicationException;

/**
 * Exception base class
 */
@ApplicationException(rollback = true, inherited = false)
public abstract class TA3JApplicationException extends RuntimeException implements Serializable {

    /** generated */
    private static final long serialVersionUID = 6015657374900189432L;
    /** errorId */
    private String id;
    /** logId um den fehler in log zu finden */
    private String logId;
    /** name value pairs to specifiy exception further */
    private List<StringKeyValue> params;
    /** random generator */
    private static Random randomGen = new Random();

    /**
     * ctor
     * @param message
     * @param params
     */
    public TA3JApplicationException(final String message, final StringKeyValue... params) {
        // Delegates with a null errorId, so a log id and the params list are still set up in one
        // place.
        this(null, message, params);
    }

    /**
     * ctor
     * @param errorId
     * @param message
     * @param params
     */
    public TA3JApplicationException(final String errorId, final String message, final StringKeyValue... params) {
        super(message);
        this.id = errorId;
        // Every instance gets a fresh log id, so two throws with the same message can still be
        // told apart in the log.
        this.logId = getRandomLogId();
        // The varargs array is turned into the List that getParams and getParamsAsString read.
        this.params = KeyValueUtils.transformVariableToList(params);
    }

    /**
     * ctor
     * @param message
     * @param cause
     * @param params
     */
    public TA3JApplicationException(final String message, final Throwable cause, final StringKeyValue... params) {
        this(null, message, cause, params);
    }

    /**
     * ctor
     * @param errorId
     * @param message
     * @param cause
     * @param params
     */
    public TA3JApplicationException(final String errorId, final String message, final Throwable cause, final StringKeyValue... params) {
        super(message, cause);
        this.id = errorId;
        // This matches the constructor without a cause, so chained errors also carry a log id.
        this.logId = getRandomLogId();
        this.params = KeyValueUtils.transformVariableToList(params);
    }

    /**
     * should be implemented how it should be done
     * default implementation is uuid
     * @return logId
     */
    protected String getRandomLogId() {
        // Subclasses may override this. It runs during construction, before any subclass field
        // initializers, so an override must not rely on subclass state.
        return UUID.randomUUID().toString();
    }

    /**
     * @return base classname as errorClass
     */
    protected String getErrorClassForClass(final Class<?> clazz) {
        // Only the simple name is used, for example "DataLockException" with no package.
        return clazz.getSimpleName();
    }

    /**
     * @return the errorId
     */
    public String getId() {
        return id;
    }

    /**
     * @return the logId
     */
    public String getLogId() {
        return logId;
    }

    /**
     * @return the params
     */
    public List<StringKeyValue> getParams() {
        return params;
    }

    /**
     * @return parameters of that error as KeyValueList
     */
    public String getParamsAsString() {
        // With params a=1 and b=2 the result is "{ a=1 b=2 }"; with null or empty params it is
        // "{}".
        String paramsString = "{";
        if (getParams() != null && !getParams().isEmpty()) {
            paramsString += " ";
            for (final Iterator<StringKeyValue> it = getParams().iterator(); it.hasNext();) {
                StringKeyValue value = it.next();
                paramsString += value.getKey() + "=" + value.getValue() + " ";
            }
        }
        paramsString += "}";
        return paramsString;
    }

    /**
     * @return the category of that exception
     */
    public ExceptionCategory getExceptionCategory() {
        // The base class has no category; DomainException and SystemException supply "F" or "S".
        return null;
    }

    /**
     * @return the errorClass
     */
    public String getErrorClass() {
        // This uses the runtime class, so the result changes with the concrete subclass unless an
        // override pins it.
        return getErrorClassForClass(getClass());
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#toString()
     */
    @Override
    public String toString() {
        // The format is class name, then ":message", then " id", then " {params}". Each part
        // appears only when its value is non-null.
        String retString = "";

        // class name
        retString += getClass().getName();

        // message
        if (getMessage() != null) {
            retString += ":" + getMessage();
        }

        // id
        if (id != null) {
            // The id is appended after the message with a space and no label.
            retString += " " +id; 
        }

        // params
        if (getParams() != null) {
            retString += " " + getParamsAsString();
        }

        return retString;
    }
}
