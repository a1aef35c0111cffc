package at.mimetor.kfoqsdb.internal.enums;

/**
 * LOGID der Zugriffsprotokollierung (GE1001): KFOBOX-Dateizugriff, QS-Eintrag gelesen, angelegt,
 * abgeschlossen und Übernahme durch einen anderen Träger.
 */
public enum LogTypeEnum {
    /**
     * The constant names are the LOGIDs themselves. Renaming one changes the logged identifier.
     */
    KFOTBD, KFOQER, KFOQEA, KFOQEE, KFOTBT
}
