/*
 * Two categories split exceptions into domain errors and system errors, each with a one-letter
 * short code from getKuerzel.
 */
package at.mimetor.tools.errorhandling;

public enum ExceptionCategory {

    FACHLICHERFEHLER("F"),
    SYSTEMFEHLER("S");

    /** kuerzel */
    private final String kuerzel;

    /**
     * ctor
     * @param kuerzel
     */
    private ExceptionCategory(final String kuerzel) {
        this.kuerzel = kuerzel;
    }

    /**
     * @return the kuerzel
     */
    public String getKuerzel() {
        return kuerzel;
    }
}
