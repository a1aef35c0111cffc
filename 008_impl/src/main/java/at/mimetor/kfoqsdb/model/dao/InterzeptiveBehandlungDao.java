package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.leistungsart.InterzeptiveBehandlung;

/**
 * QS entries of Leistungsart IB.
 */
public interface InterzeptiveBehandlungDao extends GenericDao<InterzeptiveBehandlung, Long> {
}
