package at.mimetor.kfoqsdb.internal.enums;

/**
 * Modus der Eingabemaske eines QS-Eintrags.
 */
public enum PageMode {
    /**
     * Has no recreate methods, so it cannot be mapped through EnumStringType.
     */
    VIEW, CHANGE, STORNO
}
