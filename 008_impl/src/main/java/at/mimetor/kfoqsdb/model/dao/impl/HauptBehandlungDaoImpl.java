/*
 * Stateless EJB giving HB entries, entity class HauptBenhandlung, the shared GenericDao operations
 * of AbstractDaoImpl; its only own code names that class for getById.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;
import at.mimetor.kfoqsdb.model.dao.HauptBehandlungDao;

import java.io.Serializable;

import javax.ejb.Stateless;

/**
 * Stateless EJB DAO for HB entries.
 */
@Stateless
public class HauptBehandlungDaoImpl extends AbstractDaoImpl<HauptBenhandlung, Long> implements HauptBehandlungDao, Serializable {

    @Override
    public Class<HauptBenhandlung> getManagedClass() {
        return HauptBenhandlung.class;
    }
}
