package at.mimetor.kfoqsdb.internal.enums;

/**
 * Art eines Regelwerk-Eintrags (Tabelle rw).
 */
public enum RWTypeEnum {
    /**
     * Stored by name in rw.rwtype, so renaming it orphans existing rows.
     */
    CONFIG_SYSTEM
}
