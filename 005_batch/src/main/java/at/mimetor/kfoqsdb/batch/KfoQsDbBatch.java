package at.mimetor.kfoqsdb.batch;

import at.mimetor.tools.logging.SLF4J;
import at.sozvers.batch.jsr352.main.SvBatchCommonMainExecutor;

import java.util.Properties;

import javax.inject.Inject;

import org.slf4j.Logger;

/**
 * Supplies the job name, application id and job XML, built from the given arguments, to the common
 * executor it extends.
 */
public class KfoQsDbBatch extends SvBatchCommonMainExecutor {

	@Inject
	@SLF4J
	private static Logger log;

	@Override
	protected String getJobname() {
		return null;
	}

	@Override
	protected String getApplicationId() {
		return null;
	}

	@Override
	protected String getJobXml(Properties args) {
		return null;
	}
	
}
