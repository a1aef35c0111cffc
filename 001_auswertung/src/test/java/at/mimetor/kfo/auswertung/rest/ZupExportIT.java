/*
 * Runs the ZUP export against the server. Rows inserted for two days must give a file for the
 * older day only, with its rows ordered by time, and only that day's rows get an export_ts. The
 * second test fires the export's EJB timer through jboss-cli and expects the same file and
 * marking.
 */
package at.mimetor.kfo.auswertung.rest;

import static at.mimetor.kfoqsdb.it.ServerDatabase.execute;
import static at.mimetor.kfoqsdb.it.ServerDatabase.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The ZUP export of the oldest completed day, over REST and by its timer.
 */
public class ZupExportIT extends ReportServiceSupport {

    private static final File ZUP = new File(RUN, "zup");

    private static File exportFileOf(String day) throws Exception {
        File file = new File(ZUP, "KFOQSDB_" + day);
        // A file left from an earlier run is deleted first; the export refuses an existing file,
        // as the -6 case in ZupExportServiceImplTest shows.
        Files.deleteIfExists(file.toPath());
        return file;
    }

    private static void protocolRow(String day, String time, String user) throws Exception {
        // Only day, time and user vary between inserted rows; export_ts is not set here.
        execute("INSERT INTO ge1001 (projekt, logid, datumprotokoll, zeitprotokoll, transactionid, logcode, "
                + "versionprotokoll, systemmodus, verarbeitungsmodus, traegerid, benutzerid, appid, zieltraegerid, "
                + "auswahlkriterium1) VALUES ('KF', 'KFOQER', ?, ?, '0000000000001', 'Z', '0100', 'P', 'D', '12', ?, "
                + "'KFOQSDB', '12', '1237010180')", day, time, user);
    }

    @Test
    public void oldestDayIsExportedAndMarked() throws Exception {
        execute("DELETE FROM ge1001 WHERE datumprotokoll IN ('20200101', '20200102')");
        File file = exportFileOf("20200101");
        protocolRow("20200101", "120000000000", "zweiter");
        // The later row is inserted first, yet the file must start with the earlier one, so the
        // export orders rows by time, not by insertion.
        protocolRow("20200101", "080000000000", "erster");
        protocolRow("20200102", "080000000000", "spaeter");

        // The body 2 is the number of rows written, the two rows of the oldest day.
        assertEquals("200 2", get("report", "/zupexport/exportOldestFile"));

        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1);
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).startsWith("ZKFKFOQER0100PD12          erster "));
        // readAllLines drops the CRLF, so the 291-character record shows as 289.
        assertEquals(289, lines.get(0).length());
        assertEquals(Arrays.asList("20200101|t", "20200102|f"), rows("SELECT datumprotokoll, "
                + "export_ts IS NOT NULL FROM ge1001 WHERE datumprotokoll IN ('20200101', '20200102') "
                + "GROUP BY 1, 2 ORDER BY 1"));
    }

    @Test
    public void timerRunsTheSameExport() throws Exception {
        // Deleting all earlier rows makes this day the oldest one left to export, whatever earlier
        // runs left behind.
        execute("DELETE FROM ge1001 WHERE datumprotokoll < '20200101'");
        File file = exportFileOf("20191231");
        protocolRow("20191231", "090000000000", "timer");

        String timers = "/deployment=auswertung.war/subsystem=ejb3/singleton-bean=ZupExportScheduler/service=timer-service";
        String names = cli(timers + ":read-children-names(child-type=timer)");
        // The greedy leading .* makes the regex keep the last quoted 36-character id in the CLI
        // output.
        String timer = names.replaceAll("(?s).*\"([0-9a-f-]{36})\".*", "$1");
        assertTrue(cli(timers + "/timer=" + timer + ":trigger").contains("success"));

        assertTrue(file.exists());
        assertEquals(Arrays.asList("t"), rows("SELECT export_ts IS NOT NULL FROM ge1001 WHERE datumprotokoll = '20191231'"));
    }

    private static String cli(String command) throws Exception {
        Process cli = new ProcessBuilder(new File(RUN, "wildfly-26.1.3.Final/bin/jboss-cli.sh").getPath(), "--connect",
                "--command=" + command).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so the process cannot stall on a full
        // pipe; the wait is capped at 60 seconds.
        String output = new String(cli.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        cli.waitFor(60, TimeUnit.SECONDS);
        return output;
    }
}
