package at.mimetor.kfoqsdb.model.dao.impl;

import at.mimetor.kfoqsdb.data.entities.Partner;
import at.mimetor.kfoqsdb.model.dao.PartnerDao;

import java.io.Serializable;

import javax.ejb.Stateless;

/**
 * Stateless EJB DAO for Vertragspartner.
 */
@Stateless
public class PartnerDaoImpl extends AbstractDaoImpl<Partner, String> implements PartnerDao, Serializable {

    @Override
    public Class<Partner> getManagedClass() {
        return Partner.class;
    }
}
