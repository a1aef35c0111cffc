package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.leistungsart.IF;

/**
 * QS entries of Leistungsart IF.
 */
public interface IfDao extends GenericDao<IF, Long> {
}
