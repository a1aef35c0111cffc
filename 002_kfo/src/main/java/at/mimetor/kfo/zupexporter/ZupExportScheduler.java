/*
 * Runs the ZUP export from a container timer at 03:15 and 05:15 every day. Each run reloads the
 * system configuration, logs the enabled flag and calls ZupExportService to export one day; the
 * service checks the flag itself. The timer is non-persistent, so runs missed while the server is
 * down are not replayed.
 */
package at.mimetor.kfo.zupexporter;

import at.mimetor.kfo.zupexportservice.ZupExportService;
import at.mimetor.kfoqsdb.model.dao.RegelWerkDao;

import javax.ejb.Schedule;
import javax.ejb.Singleton;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.inject.Inject;

import org.apache.log4j.Logger;

@Singleton
@TransactionManagement(TransactionManagementType.BEAN)
public class ZupExportScheduler {

    private static final Logger logger = Logger.getLogger(ZupExportScheduler.class);

    @Inject
    private ZupExporter zupExporter;

    @Inject
    private ZupExportService zupExportService;

    @Inject
    private SystemConfiguration systemConfiguration;

    @Inject
    RegelWerkDao regelWerkDao;

    /**
     * Counts the runs of this singleton instance. It is logged before work increments it, so the
     * first run logs 0.
     */
    long counter = 0l;

    @Schedule(dayOfWeek = "*", hour = "3,5", minute = "15", second = "0", persistent = false)
    public void backgroundTask() {
        logger.info("ZupExportScheduler : backgroundTask : counter = " + counter + "");
        work();
    }

    private synchronized void work() {
        counter++;
        // The configuration is loaded here only for the log line below; exportOldestFile calls
        // init again on its own.
        systemConfiguration.init(regelWerkDao);
        logger.info("ZupExportScheduler : work : ZupExportEnabled = " + systemConfiguration.getZupExportEnabled() + "");
        zupExportService.exportOldestFile();
    }
}
