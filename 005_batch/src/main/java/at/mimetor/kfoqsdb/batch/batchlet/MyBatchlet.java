/*
 * Provides the batchlet that the job's single step references as myBatchlet.
 */
package at.mimetor.kfoqsdb.batch.batchlet;

import javax.batch.api.AbstractBatchlet;
import javax.batch.runtime.context.JobContext;
import javax.inject.Inject;
import javax.inject.Named;

@Named
public class MyBatchlet extends AbstractBatchlet {

	@Inject
	JobContext jobContext;

	@Override
	public String process() throws Exception {
		// Null makes the step's exit status default to its batch status.
		return null;
	}

}
