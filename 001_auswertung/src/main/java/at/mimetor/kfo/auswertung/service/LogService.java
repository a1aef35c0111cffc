package at.mimetor.kfo.auswertung.service;

/**
 * Auswertungen für KFO
 */
public interface LogService {
    /**
     * Returns true only when every log file was processed and archived.
     */
    boolean storeLog();
}
