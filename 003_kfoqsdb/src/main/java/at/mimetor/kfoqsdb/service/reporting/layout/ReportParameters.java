/*
 * Carries which report to produce and the criteria that filter its data.
 */
package at.mimetor.kfoqsdb.service.reporting.layout;

import at.mimetor.kfoqsdb.model.dao.AbstractDao;
import at.mimetor.kfoqsdb.service.reporting.ReportEnum;

import java.util.List;

public interface ReportParameters {

	ReportEnum getReportType();

	List<AbstractDao.Criterion> getFilters();

}
