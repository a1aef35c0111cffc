/*
 * Country codes in which the displayed code and the stored value are both the constant name.
 */
package at.mimetor.kfoqsdb.internal.enums;

/**
 * ISO-3166 Ländercodes der Vertragspartner.
 */
public enum LanderEnum {
    AT, DE, CH, LI, IT, SI, HU, SK, CZ;

    public String getCountryCode() {
        return name();
    }

    /**
     * "AT" round-trips to AT, while lowercase "at" or an unlisted country give null.
     */
    public static LanderEnum recreateEnum(String value) {
        return EnumStringType.byName(values(), value);
    }

    public String recreateString() {
        return name();
    }
}
