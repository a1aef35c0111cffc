package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.Partner;

/**
 * Vertragspartner, by VPNR.
 */
public interface PartnerDao extends GenericDao<Partner, String> {
}
