package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.Traeger;

/**
 * Träger, by code.
 */
public interface TraegerDao extends GenericDao<Traeger, String> {
}
