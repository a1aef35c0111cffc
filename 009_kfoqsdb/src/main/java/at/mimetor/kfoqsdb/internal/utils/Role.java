package at.mimetor.kfoqsdb.internal.utils;

/**
 * Role names as constants, all sharing the KFOQSDB prefix.
 */
public final class Role {

    /**
     * Define role for administrator of application
     */
    public static final String ADMIN = "KFOQSDB.ADMIN";

    /**
     * Define role which allows reading
     */
    public static final String LESER = "KFOQSDB.LESER";

    /**
     * Define role which allows to "Bearbeiten [eintragen, loeschen, aendern, Reports]"
     */
    public static final String BEARB = "KFOQSDB.BEARB";

}
