/*
 * Checked exception carrying a message and an underlying cause, raised when a service cannot be
 * obtained.
 */
package at.mimetor.kfoqsdb.service;

public class ServiceUnavailableException extends Exception {
    private static final long serialVersionUID = 1L;
 
 
    public ServiceUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
