/*
 * Holds the parsed command-line settings; generateReports is the only one, and Cli sets it when -g
 * is given.
 */
package at.mimetor.kfoqsdb.batch.services;

public class BatchOptions {
	
	private boolean generateReports = false;
	
	public BatchOptions() {
	}

	public boolean isGenerateReports() {
		return generateReports;
	}

	public void setGenerateReports(boolean generateReports) {
		this.generateReports = generateReports;
	}
	

}
