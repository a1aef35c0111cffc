/*
 * Data access for ReportType entities plus two native SQL queries on the current Hibernate
 * session. saveOrUpdate dispatches to the inherited save or update by id. executeSQLForReport runs
 * a caller-supplied statement, binds one traeger value, and returns each row as a map keyed by
 * column alias. getReportsByRoleAndType joins report types to rw rows by role name and keeps those
 * whose rwvalue matches one of the given roles and whose type matches the enum.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import at.mimetor.kfoqsdb.data.entities.ReportType;
import at.mimetor.kfoqsdb.internal.enums.ReportTypeEnum;
import at.mimetor.kfoqsdb.model.dao.ReportTypeDao;
import at.mimetor.kfoqsdb.transformer.AliasToEntityOrderedMapResultTransformer;
import at.mimetor.tools.logging.SLF4J;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.DateType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.slf4j.Logger;

public class ReportTypeDaoImpl extends AbstractDaoImpl<ReportType, Long> implements ReportTypeDao, Serializable {

    @Inject
    @SLF4J
    private Logger log;

    @Override
    protected Logger getLog() {
        return log;
    }

    public Class getManagedClass() {
        return ReportType.class;
    }

    @Override
    public void saveOrUpdate(ReportType report) {
        log.debug("saveOrUpdate() - start");
        if (report.getId() == null) {
            log.debug("saveOrUpdate() - saving new notification");
            save(report);
        } else {
            log.debug("saveOrUpdate() - updating existing report with id: {}", report.getId());
            update(report);
        }
        log.debug("saveOrUpdate() - end");
    }

    @Override
    public List<Map<String, Object>> executeSQLForReport(String statement, String traeger) {
        // Any question mark counts as a placeholder. A quoted '?' is unquoted first, so traeger =
        // '?' becomes traeger = :traeger, and every occurrence binds the same value.
        boolean hasTraegerParameter = statement.contains("?");
        if (hasTraegerParameter) {
            statement = statement.replace("'?'", "?").replace("?", ":traeger");
        }
        final SQLQuery sqlQuery = getCurrentSession().createSQLQuery(statement);
        if (hasTraegerParameter) {
            sqlQuery.setParameter("traeger", traeger);
        }
        sqlQuery.setResultTransformer(AliasToEntityOrderedMapResultTransformer.INSTANCE);
        return sqlQuery.list();
    }

    @Override
    public List<ReportType> getReportsByRoleAndType(ReportTypeEnum reportTypeEnum, List<String> rollen) {
        StringBuilder stringBuilder = new StringBuilder("SELECT DISTINCT rt.\"ID\" AS \"id\", rt.\"Erstelldatum\" as \"erstelldatum\", " +
                "rt.\"type\" as \"type\", rt.\"role\" as \"role\", rt.\"name\" as \"name\" " +
                "FROM reporttype rt INNER JOIN rw r " +
                "ON r.rwname = rt.role " +
                "WHERE ");

        // With more than one role, the OR chain is wrapped in parentheses so that the trailing AND
        // applies to the whole chain. For three roles the clause reads (r.rwvalue = :rolle0 OR
        // r.rwvalue = :rolle1 OR r.rwvalue = :rolle2 ) AND type = ...
        if (rollen.size() > 1) {
            stringBuilder.append("(");
        }

        // role values are bound as named parameters rolle0..rolleN
        stringBuilder.append("r.rwvalue = :rolle0 ");

        for (int i = 1; i < rollen.size(); i++) {
            stringBuilder.append("OR r.rwvalue = :rolle" + i + " ");
            if (i == rollen.size() - 1) {
                stringBuilder.append(") ");
            }
        }

        stringBuilder.append("AND type = '" + reportTypeEnum + "' ");

        SQLQuery sqlQuery = getCurrentSession().createSQLQuery(stringBuilder.toString());
        // The loop binds one value for each rolleN name that the loop above wrote, in the same
        // index order.
        for (int i = 0; i < rollen.size(); i++) {
            sqlQuery.setParameter("rolle" + i, rollen.get(i));
        }
        // The aliases registered as scalars here are the properties that aliasToBean sets on each
        // ReportType.
        sqlQuery.addScalar("id", LongType.INSTANCE);
        sqlQuery.addScalar("erstelldatum", DateType.INSTANCE);
        sqlQuery.addScalar("role", StringType.INSTANCE);
        sqlQuery.addScalar("name", StringType.INSTANCE);

        sqlQuery.setResultTransformer(Transformers.aliasToBean(ReportType.class));
        return sqlQuery.list();
    }
}
