/*
 * Partner kinds with a display text; the code from getPartnerArtCode and the value stored through
 * recreateString are both the constant name.
 */
package at.mimetor.kfoqsdb.internal.enums;

public enum PartnerArtEnum {
    VP("Vertragspartner"), WP("Wahlpartner"), EE("Eigene Einrichtung");

    private final String partnerArtText;

    PartnerArtEnum(String partnerArtText) {
        this.partnerArtText = partnerArtText;
    }

    public String getPartnerArtCode() {
        return name();
    }

    public String getPartnerArtText() {
        return partnerArtText;
    }

    /**
     * "EE" gives EE, while the display text "Eigene Einrichtung" or a lowercase code give null.
     */
    public static PartnerArtEnum recreateEnum(String value) {
        return EnumStringType.byName(values(), value);
    }

    public String recreateString() {
        return name();
    }
}
