package at.mimetor.kfoqsdb.exeptions;

import javax.ejb.ApplicationException;

/**
 * Die Importdatei hat nicht den Aufbau der Beispiel-Importdatei; was der Import bis dahin
 * gespeichert hat, wird zurückgerollt.
 */
@ApplicationException(rollback = true)
public class FieldMappingException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Reaches the caller unwrapped, and rollback=true still makes the container roll back the
     * transaction.
     */
    public FieldMappingException(String message) {
        super(message);
    }

    public FieldMappingException(String message, Throwable cause) {
        super(message, cause);
    }
}
