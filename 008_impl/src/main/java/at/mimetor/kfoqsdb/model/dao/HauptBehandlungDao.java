package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;

/**
 * QS entries of Leistungsart HB.
 */
public interface HauptBehandlungDao extends GenericDao<HauptBenhandlung, Long> {
}
