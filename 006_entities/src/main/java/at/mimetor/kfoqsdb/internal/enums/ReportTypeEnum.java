package at.mimetor.kfoqsdb.internal.enums;

/**
 * Art einer Auswertung (Spalte type der Tabelle reporttype).
 */
public enum ReportTypeEnum {
    USER
}
