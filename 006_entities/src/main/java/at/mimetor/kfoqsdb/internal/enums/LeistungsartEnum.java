/*
 * Kinds of treatment, each with a code and a display text.
 */
package at.mimetor.kfoqsdb.internal.enums;

/**
 * Leistungsart; der Code ist der Diskriminator der Spalte "Leistungsart".
 */
public enum LeistungsartEnum {
    /**
     * Unlike its neighbours it has no recreateEnum or recreateString, so EnumStringType cannot be
     * configured with it.
     */
    HB("Hauptbehandlung"), IB("Interzeptive Behandlung"), IF("IOTN-Feststellung");

    private final String leistungsartText;

    LeistungsartEnum(String leistungsartText) {
        this.leistungsartText = leistungsartText;
    }

    /**
     * The code is the constant name, for example IB, and the text is for display only.
     */
    public String getLeistungsartCode() {
        return name();
    }

    public String getLeistungsartText() {
        return leistungsartText;
    }
}
