package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.ReportType;
import at.mimetor.kfoqsdb.internal.enums.ReportTypeEnum;

import java.util.List;
import java.util.Map;

/**
 * Report types: looking them up by role and type, and running their SQL.
 */
public interface ReportTypeDao extends GenericDao<ReportType, Long> {

    /**
     * Runs a report's SQL for the carrier; each row maps the column aliases to their values in
     * column order.
     */
    List<Map<String, Object>> executeSQLForReport(String statement, String traeger);

    /**
     * The report types of this type that rw allows to at least one of the roles.
     */
    List<ReportType> getReportsByRoleAndType(ReportTypeEnum reportTypeEnum, List<String> rollen);
}
