/*
 * Starts the KFOQSDB batch by giving the common main executor a job name, an application id and an
 * inline JSR 352 job that runs one batchlet step, configured from parsed command-line flags.
 */
package at.mimetor.kfoqsdb.batch;

import at.mimetor.kfoqsdb.batch.services.BatchOptions;
import at.mimetor.kfoqsdb.batch.util.Cli;
import at.mimetor.tools.logging.SLF4J;
import at.sozvers.batch.jsr352.main.SvBatchCommonMainExecutor;

import java.util.Properties;

import javax.inject.Inject;

import org.slf4j.Logger;

public class KfoQsDbBatch extends SvBatchCommonMainExecutor {

	@Inject
	@SLF4J
	private static Logger log;

	@Inject
	private Cli cli;

	@Override
	protected String getJobname() {
		return "KfoQsDbBatch";
	}

	@Override
	protected String getApplicationId() {
		return "KFOQSDB";
	}

	/**
	 * The options of the command line decide the job's property generateReports, which the job
	 * also gets as job parameter.
	 */
	@Override
	protected String getJobXml(Properties args) {
		// The property names of args become the parser's arguments; parse ends the process on -h
		// or a parse error.
		BatchOptions batchOptions = cli.parse(args.stringPropertyNames().toArray(new String[0]));
		args.setProperty("generateReports", String.valueOf(batchOptions.isGenerateReports()));
		// The step's batchlet ref resolves to the @Named bean myBatchlet.
		return "<job id=\"" + getJobname() + "\" xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\" version=\"1.0\">"
				+ "<properties><property name=\"generateReports\" value=\"" + batchOptions.isGenerateReports() + "\"/></properties>"
				+ "<step id=\"myBatchlet\"><batchlet ref=\"myBatchlet\"/></step></job>";
	}
	
}
