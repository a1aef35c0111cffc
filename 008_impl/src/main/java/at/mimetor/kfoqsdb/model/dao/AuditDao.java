package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.Audit;

/**
 * Audit rows.
 */
public interface AuditDao extends GenericDao<Audit, Long> {
}
