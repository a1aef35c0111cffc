/*
 * Stand-in for the launcher of the SV batch framework (at.sozvers.batch.jsr352), which no registry
 * serves. Its main method takes the command line, creates the one subclass through CDI (Weld SE),
 * asks it for job name, application id and job XML, starts that job on the JSR-352 runtime
 * jberet-se, waits for it and ends the process with the job's outcome: exit code 0 when the job
 * COMPLETED, 1 otherwise.
 */
package at.sozvers.batch.jsr352.main;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.batch.runtime.BatchStatus;

import org.jberet.job.model.Job;
import org.jberet.job.model.JobParser;
import org.jberet.operations.JobOperatorImpl;
import org.jberet.runtime.JobExecutionImpl;
import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

public abstract class SvBatchCommonMainExecutor {

    /**
     * The container id under which jberet-se looks up the Weld container for the batch artifacts.
     */
    private static final String CONTAINER_ID = "STATIC_INSTANCE";

    protected abstract String getJobname();

    protected abstract String getApplicationId();

    /**
     * The job XML for the command-line arguments; what it puts into args is passed to the job as
     * job parameters.
     */
    protected abstract String getJobXml(Properties args);

    public static void main(String[] args) throws Exception {
        int exitCode;
        try (WeldContainer container = new Weld(CONTAINER_ID).initialize()) {
            exitCode = container.select(SvBatchCommonMainExecutor.class).get().execute(args);
        }
        System.exit(exitCode);
    }

    /**
     * Each argument becomes a property: "name=value" as it says, any other argument as a name with
     * an empty value.
     */
    private int execute(String[] args) throws Exception {
        Properties parameters = new Properties();
        for (String arg : args) {
            int equals = arg.indexOf('=');
            parameters.setProperty(equals > 0 ? arg.substring(0, equals) : arg, equals > 0 ? arg.substring(equals + 1) : "");
        }
        String jobXml = getJobXml(parameters);
        Job job = JobParser.parseJob(new ByteArrayInputStream(jobXml.getBytes(StandardCharsets.UTF_8)),
                getClass().getClassLoader(), null);

        System.out.println("Starte Job " + getJobname() + " der Anwendung " + getApplicationId() + " mit " + parameters);
        JobOperatorImpl jobOperator = new JobOperatorImpl();
        JobExecutionImpl execution = (JobExecutionImpl) jobOperator.getJobExecution(jobOperator.start(job, parameters));
        execution.awaitTermination(0, TimeUnit.SECONDS);
        System.out.println("Job " + getJobname() + " beendet: " + execution.getBatchStatus() + " ("
                + execution.getExitStatus() + ")");
        return execution.getBatchStatus() == BatchStatus.COMPLETED ? 0 : 1;
    }
}
