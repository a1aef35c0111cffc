/*
 * Drives /log/storelog against the KFOBOX folders the server reads. A gzip log of five JSON lines
 * must give three ge1001 rows and move the file from log to archive. A file that is not gzip, or a
 * missing log folder, must answer false, and a user without the report role gets 403. Each test
 * restores what it changes in the shared folders.
 */
package at.mimetor.kfo.auswertung.rest;

import static at.mimetor.kfoqsdb.it.ServerDatabase.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/**
 * /log/storelog reads the gzip JSON logs of the KFOBOX, protocols the accesses and archives
 * the files.
 */
public class StoreLogIT extends ReportServiceSupport {

    private static final File LOG = new File(RUN, "kfobox/log");
    private static final File ARCHIVE = new File(RUN, "kfobox/archive");

    private static String line(String user, String app, String message) {
        // Builds one log line; reqId and level are extra attributes the reader ignores, and quotes
        // in the message are escaped to keep the JSON valid.
        return "{\"reqId\":\"r\",\"level\":1,\"time\":\"2026-11-30T10:15:00+0100\",\"user\":\"" + user
                + "\",\"app\":\"" + app + "\",\"message\":\"" + message.replace("\"", "\\\"") + "\"}\n";
    }

    @Test
    public void auditEntriesWithVsnrAreProtocolledAndTheFileArchived() throws Exception {
        // The nanoTime suffix makes the user and the file name unique, so the query by benutzerid
        // sees only this run's rows.
        String user = "box" + System.nanoTime();
        File log = new File(LOG, user + ".log.gz");
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(log))) {
            // The expected result keeps three of the five lines: the access whose file name holds
            // VPNR and VSNR, the rename inside one folder and the rename between folders. The line
            // of app files and the name without numbers give no row.
            out.write((line(user, "admin_audit", "File accessed: \"/" + user + "/files/12_Wien/123450_1237010180_Befund.pdf\"")
                    + line(user, "files", "File accessed: \"/" + user + "/files/12_Wien/123450_4563150385.pdf\"")
                    + line(user, "admin_audit", "File accessed: \"/" + user + "/files/12_Wien/ohne-nummer.pdf\"")
                    + line(user, "admin_audit", "File renamed: \"/12_Wien/a_234560_4563150385.pdf\" to \"/12_Wien/b_4563150385.pdf\"")
                    + line(user, "admin_audit", "File renamed: \"/12_Wien/x_7902311299.pdf\" to \"/13_NOE/x_7902311299.pdf\""))
                    .getBytes(StandardCharsets.UTF_8));
        }

        assertEquals("200 true", get("report", "/log/storelog"));

        // The log time 10:15:00 appears as 101500 padded with zeros. A rename between folders
        // carries the source folder, the target folder and the VSNR as its three criteria.
        assertEquals(Arrays.asList("KFOTBD|20261130|101500000000|00|KFOBOX|1237010180|123450|null",
                "KFOTBD|20261130|101500000000|00|KFOBOX|4563150385|234560|null",
                "KFOTBD|20261130|101500000000|00|KFOBOX|12_Wien|13_NOE|7902311299"),
                rows("SELECT logid, datumprotokoll, zeitprotokoll, traegerid, bearbgrund, auswahlkriterium1, "
                        + "auswahlkriterium2, auswahlkriterium3 FROM ge1001 WHERE benutzerid = ? ORDER BY transactionid", user));
        assertFalse(log.exists());
        assertTrue(new File(ARCHIVE, log.getName()).exists());
    }

    @Test
    public void aFileThatIsNotGzipStopsTheRunAndStays() throws Exception {
        File log = new File(LOG, "kaputt-" + System.nanoTime() + ".log");
        Files.write(log.toPath(), "kein gzip".getBytes(StandardCharsets.UTF_8));
        try {
            assertEquals("200 false", get("report", "/log/storelog"));
            assertTrue(log.exists());
        } finally {
            // The broken file is removed in finally so it cannot make later runs answer false.
            Files.delete(log.toPath());
        }
    }

    @Test
    public void aMissingLogFolderAnswersFalse() throws Exception {
        File moved = new File(RUN, "kfobox/log-" + System.nanoTime());
        Files.move(LOG.toPath(), moved.toPath());
        try {
            assertEquals("200 false", get("report", "/log/storelog"));
        } finally {
            // The folder is moved back even when the assertion fails, because the other tests
            // write into it.
            Files.move(moved.toPath(), LOG.toPath());
        }
    }

    @Test
    public void onlyTheReportRoleMayCall() throws Exception {
        // Only the status is compared, because the body of the 403 answer is not fixed.
        assertEquals("403", get("bearb12", "/log/storelog").substring(0, 3));
    }
}
