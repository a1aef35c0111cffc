/*
 * Reasons for a cancellation, each with a numeric code and a display text; the stored value is the
 * code as text, not the name.
 */
package at.mimetor.kfoqsdb.internal.enums;

/**
 * Grund der Stornierung; gespeichert wird die Nummer (EnumIntType).
 */
public enum StornogrundEnum {
    /**
     * Lookup compares codes, not ordinals, so the order of the constants does not affect stored
     * rows.
     */
    NICHTSTORNIERT(0, "Nicht storniert"), FEHLERFASSUNG(1, "Fehlerfassung"), DOPPELERFASSUNG(2, "Doppelerfassung"),
    TRAEGERWECHSEL(3, "Tr\u00e4gerwechsel");

    private final int code;
    private final String stornogrundText;

    StornogrundEnum(int code, String stornogrundText) {
        this.code = code;
        this.stornogrundText = stornogrundText;
    }

    public String getStornogrundText() {
        return stornogrundText;
    }

    /**
     * Each constant's code text is compared with the value, so "3" gives TRAEGERWECHSEL, while
     * "03", " 3" or "TRAEGERWECHSEL" give null.
     */
    public static StornogrundEnum recreateEnum(String value) {
        for (StornogrundEnum stornogrund : values()) {
            if (stornogrund.recreateString().equals(value)) {
                return stornogrund;
            }
        }
        return null;
    }

    /**
     * The digits of the code, for example "0" for NICHTSTORNIERT.
     */
    public String recreateString() {
        return String.valueOf(code);
    }
}
