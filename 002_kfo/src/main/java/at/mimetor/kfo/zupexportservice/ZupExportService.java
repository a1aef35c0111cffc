/*
 * Exports one day of entries and returns a count or an error code.
 */
package at.mimetor.kfo.zupexportservice;

public interface ZupExportService {
    long exportOldestFile();
}
