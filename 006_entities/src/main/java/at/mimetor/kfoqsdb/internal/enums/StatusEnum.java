package at.mimetor.kfoqsdb.internal.enums;

/**
 * Status eines QS-Eintrags: NEU beim Anlegen, BEGINN nach dem ersten Speichern, ENDE nach dem
 * Abschluss, STORNIERT nach dem Storno.
 */
public enum StatusEnum {
    NEU, BEGINN, ENDE, STORNIERT;

    /**
     * Stored by name. An unknown or null value reads as null, not as NEU.
     */
    public static StatusEnum recreateEnum(String value) {
        return EnumStringType.byName(values(), value);
    }

    public String recreateString() {
        return name();
    }
}
