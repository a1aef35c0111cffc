/*
 * Starts KfoQsDbBatch as a separate JVM with the test's own java binary and class path, then
 * checks its exit code and console output; run keeps that output in a field for the assertion
 * messages.
 */
package at.mimetor.kfoqsdb.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The batch started from the command line, as its own process.
 */
public class KfoQsDbBatchTest {

    /**
     * Output of the latest run call; null until the first call in a test.
     */
    private String output;

    private int run(String... args) throws Exception {
        // The launcher takes the first four slots, so the batch arguments are copied in from index
        // 4.
        String[] command = new String[args.length + 4];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        command[3] = KfoQsDbBatch.class.getName();
        System.arraycopy(args, 0, command, 4, args.length);
        // Merging stderr into stdout lets one read collect both the help text and the log lines.
        Process batch = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reads until the child closes its output, so the 120-second wait only starts after that.
        output = new String(batch.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(batch.waitFor(120, TimeUnit.SECONDS));
        return batch.exitValue();
    }

    @Test
    public void generateOptionReachesTheJobThatRunsTheBatchlet() throws Exception {
        assertEquals(output, 0, run("-g"));
        assertTrue(output, output.contains("generateReports=true"));
        assertTrue(output, output.contains("Job KfoQsDbBatch beendet: COMPLETED"));
    }

    @Test
    public void badOptionPrintsTheHelp() throws Exception {
        assertEquals(output, 1, run("-x"));
        assertTrue(output, output.contains("Unrecognized option: -x"));
        assertTrue(output, output.contains("-g,--generate   Erzeugen der Reports"));
        // No job may start when the options cannot be parsed.
        assertTrue(output, !output.contains("Starte Job"));
    }
}
